package de.quasavik.util;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Liest einen String aus durch ";" oder "," getrennten Integerwerten
 * und Spannen (z.B. "3-6").
 *
 */
public class StringToIntVector {

    /**
     * Both hold the result of the last completed setIntegers call, in input order with duplicates
     * kept.
     */
    Vector<Integer> intVector = null;
    int [] intArray = null;

    /**
     * Decodiert String und merkt sich intern die eigentliche
     * Information der Zahlen.<br>
     * Wiederholte Verwendung der public Methode überschreibt die
     * alte Information.
     * @param intVectorS
     * @throws UnsupportedStringException
     */
    public void setIntegers(String intVectorS) throws UnsupportedStringException {

        // Blank input resets both fields to null, so getIntArray then returns null rather than an
        // empty array.
        if (intVectorS==null || intVectorS.trim().length()==0) {
            //leere Eingabe, interne Daten zuruecksetzen
            this.intVector = null;
            this.intArray  = null;
            return;
        }

        //neuen interne daten herstellen
        intVector = new Vector<Integer>();

        //sublists
        String sublist = intVectorS.replaceAll(",", ";");
        // Commas count as semicolons. Empty parts, as in "1;;2", are skipped.
        StringTokenizer st = new StringTokenizer(sublist, ";");
        int i, i1, i2;
        String work;
        while (st.hasMoreTokens()) {
            work = st.nextToken().trim();
            if (work.length()>0) {
                i1 = -1;
                i2 = -1;
                //Einzelzahl oder Span
                if ((i=work.indexOf('-'))>-1) {
                    //Start-Ende
                    if ((i>0) && (i<work.length()-1)) { 
                        try {
                            i1 = Integer.parseInt(work.substring(0, i));
                            i2 = Integer.parseInt(work.substring(i+1));
                        }
                        catch (NumberFormatException e) {
                            throw new UnsupportedStringException("Die Spanne " + work +
                                " im String " + intVectorS + " ist falsch formatiert und kann nicht ausgewertet werden!");
                        }
                    }
                    else {
                        throw new UnsupportedStringException("Die Spanne " + work +
                            " im String " + intVectorS + " ist falsch formatiert und kann nicht ausgewertet werden!");
                    }
                }
                else {
                    //Einzelwert
                    try {
                        i1 = Integer.parseInt(work);
                        i2 = i1;
                    }
                    catch (NumberFormatException e) {
                        throw new UnsupportedStringException("Der Wert " + work +
                        " im String " + intVectorS + " ist keine Integer-Zahl.");
                    }
                }
                // Spans are inclusive: "3-6" adds 3, 4, 5 and 6. A descending span such as "6-3"
                // adds nothing.
                for (i=i1; i<=i2; i++)
                    intVector.add(new Integer(i));
            }
        }

        //werte auch gleich in ein array sichern
        intArray = new int[intVector.size()];
        // intArray is replaced only after every token has parsed. After an exception it still
        // holds the previous result.
        i = 0;
        for (int g : intVector)
            intArray[i++] = g;
    }

    /**
     * Liefert die interne Information in Form eines
     * Arrays int[] zurück.
     * @return int[]
     */
    public int[] getIntArray() {
        return intArray;
    }

    /**
     * Test
     * @param args
     */
    public static void main(String[] args) {
        StringToIntVector s = new StringToIntVector();
        try {
            s.setIntegers("1,2,3-6,9,8");
        }
        catch (UnsupportedStringException e) {
            e.printStackTrace();
        }
        int[] i = s.getIntArray();
        for (int j=0; j<i.length; j++)
            System.out.println("Wert " + j + " : " + i[j]);

        System.out.println(getStringFromArray(i, true));
        System.out.println(getStringFromArray(i, false));
    }

    /**
     * Statische Konvertierung eines int-Array in
     * den entsprechenden String; getrennt durch ";"
     * @param i
     * @return
     */
    public static String getStringFromArray(int[] i) {
        if (i.length==0)
            return "";
        // A negative first value is written as empty text, later ones as numbers: {-1, 2} gives
        // ";2".
        StringBuffer sb = new StringBuffer(i[0] > -1?Integer.toString(i[0]):"");
        for (int j=1; j<i.length; j++) {
            sb.append(";");
            sb.append(i[j]);
        }
        return sb.toString();
    }

    /**
     * Statische zusammengefasste Konvertierung eines int-Array in
     * den entsprechenden String; getrennt durch ";".<br>
     *
     * @param i
     * @return
     */
    public static String getStringFromArray(int[] i, boolean summiert) {
        if (!summiert)
            return getStringFromArray(i);

        if (i.length==0)
            return "";

        //ermittle aufeinanderfolgende stringteile
        StringBuffer sb = new StringBuffer("");
        // Runs that rise by exactly one collapse to "from-to": {1,2,3,4,5,6,9,8} gives "1-6;9;8",
        // and {4,5} gives "4-5".
        int x = i[0];
        boolean abgeschlossen = true;
        sb.append(i[0]);
        for (int j=1; j<i.length; j++) {
            if (i[j]==x+1) {
                //gahts noch
                x = i[j];
                abgeschlossen = false;
            }
            else {
                if (!abgeschlossen) {
                    //scliessen
                    sb.append("-");
                    sb.append(x);
                    abgeschlossen = true;
                }
                //neue nummer und semikolonn
                sb.append(";");
                sb.append(i[j]);
                x = i[j];

            }
        }

        // Closes a run that reaches the end of the array.
        if (!abgeschlossen) {
            sb.append("-");
            sb.append(x);
        }
        return sb.toString();
    }
}
