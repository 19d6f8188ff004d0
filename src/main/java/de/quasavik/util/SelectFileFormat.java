/*
 * Classifies a data file into one of the FILEFORMAT constants by examining at most its first 1024
 * characters, read as ISO-8859-1 so each char holds one raw byte value. The checks run in a fixed
 * order: zero bytes near the start mark a binary file, which is then tested for the DRK marker
 * byte; the text "SPLVHTML-File" selects SPLVHTML; otherwise an XML declaration is sought, then a
 * SplvProg element or a tml:tabml root whose opening tag carries version 1.0. Any other XML counts
 * as SPLVML, and a null or missing file or a read error yields FILEFORMAT_UNDEFINED.
 */
package de.quasavik.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.IOException;

/**
 * Ermittelt das Format einer Datendatei.<br>Erkannt werden:
 * <ul>
 * <li>TabML Version 1</li>
 * <li>SPLVML</li>
 * <li>SPLV-HTML</li>
 * <li>DRK</li>
 * </ul>
 *
 */
public class SelectFileFormat
{

    /**
     * Fileformat having not been defined
     */
    public static final int FILEFORMAT_UNDEFINED = -1 ;

    /**
     * TABML V1 Fileformat constant
     */
    public static final int FILEFORMAT_TABML_VERSION_1 = 0 ;

    /**
     * SPLVML Fileformat constant
     */
    public static final int FILEFORMAT_SPLVML = 1 ;

    /**
     * SPLVHTML Fileformat constant
     */
    public static final int FILEFORMAT_SHT = 2;

    /**
     * DRK Fileformat constant
     */
    public static final int FILEFORMAT_DRK = 3;

    /**
     * C'tor
     */
    private SelectFileFormat()
    {
    }

    /**
     * Ermittelt das Format der Datei anhand ihrer ersten 1024 Zeichen
     * @param file
     * @return eine der FILEFORMAT-Konstanten
     */
    public static int getFileFormat(File file)
    {
        if(file == null) return FILEFORMAT_UNDEFINED ;
        if(!file.exists()) return FILEFORMAT_UNDEFINED ;

        int fileformat = FILEFORMAT_UNDEFINED ;

        char buffer[] = new char[1024] ;
        InputStreamReader reader = null ;

        try
        {
            reader = new InputStreamReader(new FileInputStream(file), "ISO-8859-1") ;
            reader.read(buffer,0,1024) ;
            // Built from the whole array, so its length is always 1024, trailing zero chars
            // included.
            String bufferAsString = new String(buffer) ;

            // && binds tighter than ||, so this means: chars 0 and 1 are both zero, or chars 4
            // through 7 are all zero.
            if(buffer[0] == 0x00 && buffer[1] == 0x00 || buffer[4]==0x00 && buffer[5]==0x00 && buffer[6]==0x00 && buffer[7]== 0x00 )
            {
                //Binaerdatei, evtl. DRK

                if(buffer[8] == 0xC1)
                {
                    //DRK
                    return FILEFORMAT_DRK ;
                }
                // Binary but not DRK: still UNDEFINED. The finally block closes the reader on this
                // early return too.
                return fileformat ;
            }
            else if(bufferAsString.indexOf("SPLVHTML-File")>-1)
            {
                //SPLVHTML
                fileformat = FILEFORMAT_SHT ;

            }
            else
            {
                //ByteCounter für nächste Test wichtig
                int i=0;
                int bufferLength = bufferAsString.length() ;

                boolean xmlDeclarationFound = false ;

                //Suche nach XML-Declaration
                for( ; i<bufferLength && !xmlDeclarationFound; i++)
                {
                    // When '<' is found, i skips to the next char, and the loop's own i++ moves
                    // one further. For "<?xml" at offset 0, i ends at 2, just past the '?'.
                    if(buffer[i] == '<' && i+1 < bufferLength)
                    {
                        //potentielle XML-Declaration gefunden
                        i++ ;

                        if(buffer[i] == '?') xmlDeclarationFound = true ;
                    }
                }

                // The SplvProg tag must start after the declaration's '?', not merely appear
                // somewhere in the buffer.
                if (xmlDeclarationFound)
                {
                    //XML-Datei

                    if(bufferAsString.indexOf("<SplvProg>")>i)
                    {
                        //Test auf Splvml
                        fileformat = FILEFORMAT_SPLVML ;
                    }
                    else
                    {
                        //Nun Test auf TabML

                        xmlDeclarationFound = false ;

                        // Resumes scanning from the first char after the declaration's '?' rather
                        // than from 0.
                        for( ; i<bufferLength && !xmlDeclarationFound; i++)
                        {
                            if(buffer[i] == '<' && i+1 < bufferLength)
                            {
                                //potentielle tabml-Declaration gefunden
                                i++ ;
                                switch( buffer[i])
                                {
                                    // Markup starting with "<!" is skipped and the scan continues.
                                    case '!':   break ;
                                    case 't':   if(bufferAsString.indexOf("<tml:tabml") == i-1)
                                                {
                                                    xmlDeclarationFound = true ;
                                                    // With '<' at p, i is p+1 here; +8 and the loop's
                                                    // i++ give p+10, the first char after "<tml:tabml".
                                                    i=i+8 ;
                                                    break ;
                                                }
                                                //sonstiges XML-Dokument wird als SPLVML behandelt
                                                return FILEFORMAT_SPLVML ;
                                    // The first other element, or a second "<?", decides SPLVML
                                    // immediately.
                                    default:
                                            {
                                                //sonstiges XML-Dokument wird als SPLVML behandelt
                                                return FILEFORMAT_SPLVML ;
                                            }
                                }
                            }
                        }

                        if(xmlDeclarationFound)
                        {
                            //Prüfen der Version

                            //Parsing bis zum  Ende der tml-Section

                            String tmlSection = bufferAsString.substring(i) ;

                            //Match id V1
                            int versionPos = tmlSection.indexOf("version=\"1.0\"") ;
                            // Both double- and single-quoted attribute values are accepted.
                            if(versionPos==-1)  versionPos = tmlSection.indexOf("version='1.0'");

                            if(versionPos>-1)
                            {
                                //Check ob Tml Version
                                int endOfTmlTagPos = tmlSection.indexOf(">") ;

                                // The version text must come before the first '>', i.e. inside the
                                // tabml opening tag itself.
                                if(endOfTmlTagPos>-1 && endOfTmlTagPos > versionPos) fileformat = FILEFORMAT_TABML_VERSION_1 ;
                            }
                        }
                    }
                }
            }

            reader.close() ;
        }
        catch (FileNotFoundException e)
        {
            fileformat = FILEFORMAT_UNDEFINED ;

        }
        catch (IOException e)
        {
            fileformat = FILEFORMAT_UNDEFINED ;
        }
        finally
        {
            // Runs on every path, including the early returns, so the stream is always released.
            try { if(reader != null) reader.close() ; } catch (IOException e) { }
        }

        return fileformat ;
    }

    /**
     *
     * @param filename
     */
    public static int getFileFormat(String filename)
    {
        return getFileFormat(new File(filename)) ;
    }

    /**
     * Command-line use: prints the numeric constant for the path in the first argument.
     */
    public static void main(String[] args)
    {
        int i = SelectFileFormat.getFileFormat(args[0]) ;

        System.out.println("Format : " + i) ;
    }
}
