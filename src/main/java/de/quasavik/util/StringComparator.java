package de.quasavik.util;

import java.util.Comparator;

/**
 * Comparator für Collection.<br>
 * Dreht im einfachsten Fall nur Vorzeichen von compare(). Kann für eigene
 * Sortierungen (Kriterien) hergenommen werden.
 *
 */
public class StringComparator implements Comparator<String>
{
    private boolean reverse = false;

    /**
     * C'tor
     * @param reverse
     */
    public StringComparator(boolean reverse)
    {
        this.reverse = reverse ;
    }

    /**
     * Vergleicht beides Strings
     * @param str1
     * @param str2
     * @return Ganzzahl, die je nach Vergleichsergebnis das Vorzeichen trägt.
     */
    public int compare(String str1, String str2)
    {
        // Null sorts before any string, also when reverse is set. Otherwise the first differing
        // char decides by the difference of the UTF-16 values: "ab" against "b" gives 'a' - 'b' =
        // -1. If one string is a prefix of the other, the shorter comes first. Results are
        // therefore not limited to -1, 0 and 1.
        int retVal = 0 ;

        if(str1==str2)
        {
            retVal = 0 ;
        }
        else if(str1==null && str2==null)
        {
            retVal = 0 ;
        }
        else if(str1==null)
        {
            retVal = -1 ;
        }
        else if(str2==null)
        {
            retVal =1 ;
        }
        else
        {
            char[] workArray1 = str1.toCharArray();
            char[] workArray2 = str2.toCharArray();
            char diff1 = ' ';
            char diff2 = ' ';
            for (int l = 0; l < workArray1.length &&
                            l < workArray2.length &&
                            retVal == 0; l++)
            {
                diff1 = workArray1[l];
                diff2 = workArray2[l];
                if (this.reverse)
                {
                    retVal = diff2 - diff1;
                }
                else
                {
                    retVal = diff1 - diff2;
                }
            }
            if (retVal == 0)
            {
                retVal = this.reverse ? workArray2.length - workArray1.length : workArray1.length - workArray2.length;
            }
        }
        return retVal;
    }
}
