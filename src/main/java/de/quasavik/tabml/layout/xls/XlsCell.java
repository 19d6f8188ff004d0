/*
 * Excel output cell that decides whether its text is a number in German notation. isNumeric scans
 * the text once, builds a dot-decimal value string for getNumericText, and derives an Excel number
 * format from the digit grouping and decimal places. getDatatypeString runs that scan lazily while
 * no format is stored. resetText clears the flag and the format, so the next call parses again.
 * checkText separately unescapes entities and the 0x80 euro character in incoming text.
 */
package de.quasavik.tabml.layout.xls;

import de.quasavik.tabml.layout.TabmlCell;

import org.xml.sax.Attributes;

/** Zelle für die Ausgabe im Excel-Format. */

public class XlsCell extends TabmlCell {
	
	protected StringBuffer valuestring;
	
	protected boolean numeric = false;
	
	/** Formatdefinition für Datenübernahme in Tabellenkalkulationsdateien. */
	protected String dataTypeString = null;

	/**
	 * Initialisierungen
	 *@param typeName  Typ der Zelle
	 */
	public XlsCell(String typeName)  {
		super(typeName);
	}

	public XlsCell(String typeName, int endpos) {
		super(typeName, endpos);
	}

	public XlsCell(String typeName, int endpos, int slice) {
		super(typeName, endpos,slice);
	}

	public XlsCell(int type,int endpos,int slice,int width) {
		super(type,endpos,slice,width);
	}
	
	/**
	 * Copies layout attributes from the parent cell but empties the text, so the new cell starts
	 * with no content.
	 */
	public XlsCell(TabmlCell parent) {
		super(parent.getType(), parent.getEndpos(), parent.getSlice(), parent.getWidth());
		ignoreCell = parent.getIgnoreCell();
		style      = parent.getStyle();
		text.setLength(0);
		sliceCellnumber = parent.getSliceCellnumber();
		realCellnumber = parent.getRealCellnumber();
		slice = parent.getSlice();
	}

    /** Art der Daten in der Zelle feststellen.
     * Möglich sind Text und Zahlen.
     * @return  Wahrheitswert
     */
    public boolean isNumeric() {
    	// "@" is Excel's text format and stays the result whenever the scan does not succeed.
    	numeric = true;
    	dataTypeString = "@";
    	
    	// Nur Zellen mit Zahlenwerten werden geprüft
    	if (style!=STYLE_DATA && style!=STYLE_VALUE) {
            return false;
        }
        
        boolean   decpoint    = false;
    	boolean   sign        = false;
        boolean   space       = false;
    	int       countComma  = 0;
        int       separator   = ' ';
        int       countPre    = 0;
        
    	int       strlen      = text.length();
        
        // Blank or whitespace-only text is never numeric, so the loop is skipped and the format
        // stays "@".
        if (text.toString().trim().length() == 0) {
            numeric = false;
        }

    	int       pos         = 0;

        valuestring = new StringBuffer();
    	while (numeric && pos<strlen) {
    		switch (text.charAt(pos)) {
    			case '+':
    			case '-':
    			       // A sign is accepted only once and only before any digit or comma has been
    			       // stored: "-12" passes, "1-2" fails. Dots and spaces store nothing, so "
    			       // -5" still passes.
    			       if (sign || valuestring.length() > 0) {
                           numeric = false;
                       } else {
                           sign = true;
                           valuestring.append(text.charAt(pos));
                           pos++;
                       }
                       break;
    			// The comma is the decimal mark; it is stored as '.' so the value string reads as
    			// a dot-decimal number.
    			case ',':
    			       if (decpoint) {
                           numeric = false;
                       } else {
                           decpoint = true;
                           valuestring.append('.');
                           pos++;
                       }
                       break;
    			// Dot and space act as thousands separators. They are dropped from the value, and
    			// the last one seen sets the grouping character of the format.
    			case '.':   separator = ',';
    					space = true;
    					pos++;
    					break;
    			case ' ' :  separator = ' ';
    					space = true;
    					pos++;
    					break;
    			case '0' :
    			case '1' :
    			case '2' :
    			case '3' :
    			case '4' :
    			case '5' :
    			case '6' :
    			case '7' :
    			case '8' :
    			case '9' :
                        valuestring.append(text.charAt(pos));
                        if (decpoint) {
                            countComma++;
                        } else {
                            countPre++;
                        }
    					pos++;
    					break;
    			// Any other character ends the loop without advancing pos, because numeric is now
    			// false.
    			default:
    				numeric = false;
    		}
    	}
        if (numeric) {
            StringBuffer sb = new StringBuffer();
            if (space) {
                sb.append("#");
                sb.append((char) separator);
                if (separator != '.') {
                    // b is the number of complete three-digit groups before the decimal mark. For
                    // "1.234.567,5": countPre=7, b=2, one extra "###," is added, giving
                    // "#,###,##0.0". For "1.234,5": b=1, no extra group, giving "#,##0.0".
                    int b = countPre / 3;
                    for (int i=1; i<b; i++) {
                        sb.append("###");
                        sb.append((char) separator);
                    }
                }
                sb.append("##");
            }
            sb.append('0');
            if (decpoint) {
                sb.append('.');
                for (int i=0; i<countComma; i++) {
                    sb.append('0');
                }
            }
            dataTypeString = sb.toString();
        }
    	return numeric;
    }
    
    /**
     * Falls back to "0" when the last scan failed or never built a value string.
     */
    public String getNumericText() {
        if (numeric && valuestring != null) {
            return valuestring.toString();
        } else {
            return "0";
        }
    }
    
    /** Den Inhalt des Textes bereinigen.
     * Umgewandelt werden "&gt;" nach ">", "&lt;" nach "<", "&amp;" nach "&"
     * und das Zeichen 0x80 nach "EUR"; Zeilenumbrüche werden entfernt.
     * @param value  Eingangstext
     * @return  bereinigter Text
     */
    public String checkText(String value) {
    	int pos = 0;
    	int strLen = value.length();
    	char c[] = value.toCharArray();
    	// Each input character yields at most three output characters ("EUR"), so a buffer three
    	// times the input length always suffices.
    	char d[] = new char[strLen * 3];
 
    	for (int i=0; i<strLen; i++) {
    		switch (c[i]) {
    		case '\u0080':
                    "EUR".getChars(0, 3, d, pos);
                    pos+=3;
                    break;
    		case '&' :
    				// The bounds check ensures the whole entity is present before it is replaced.
    				// A trailing "&g" is kept unchanged as a literal '&' followed by its letters.
    				if (i+3<strLen && c[i+1]=='g' && c[i+2]=='t' && c[i+3]==';') {
                        ">".getChars(0, 1, d, pos);
                        pos++;
                        i+=3;
    				} else if (i+3<strLen && c[i+1]=='l' && c[i+2]=='t' && c[i+3]==';') {
                        "<".getChars(0, 1, d, pos);
                        pos++;
                        i+=3;
    				} else if (i+4<strLen && c[i+1]=='a' && c[i+2]=='m' && c[i+3]=='p' && c[i+4]==';') {
                        "&".getChars(0, 1, d, pos);
                        pos++;
                        i+=4;
    				} else {
    					d[pos++] = '&';
    				}
    				break;
    		// Newlines are dropped without replacement; other control characters pass through.
    		case '\n': break;
    		default:
                d[pos++] = c[i];
    		}
    	}
    	return new String(d, 0, pos);
    }
	
	/** Interne Textinformation reinitialisieren.
	 */
	@Override
	public void resetText() {
		// valuestring is kept, but numeric is now false, so getNumericText returns "0" until the
		// text is scanned again.
		super.resetText();
		numeric = false;
		dataTypeString = null;
		return;	
	}	

	/**
	 *  Behandeln den Inhalt des Elements character-name.
	 *  Nur die Daten "euro" werden hier ausgewertet.
	 *  @param attributes enthält den Wert des Elements
	 */
	public void addSpecialCharacter(Attributes attributes) {
		// Missing attributes or a missing character-name are ignored; only "euro" adds text, as
		// "EUR", matching checkText.
		if (attributes == null) {
			return;
		}
		String attTyp = attributes.getValue("","character-name");
		if (attTyp == null) {
			return;
		}
		if (attTyp.equals("euro")) {
			text.append("EUR");
		}
		return;
	}
	
	/** Einen Zeilenumbruch einfügen */
	public void addLinefeed()  {
		text.append("\n");
		return;
	}
	
	/** Rückgabe der Formatdefinition für Excel.
	 * @return  Der Formatstring*/
	public String getDatatypeString() {
		// A null format means no scan since construction or the last resetText.
		if (dataTypeString == null) {
			isNumeric();
		}
        return dataTypeString;
    }

}
