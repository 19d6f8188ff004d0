package de.quasavik.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

/**
 * Klasse für verschiedene Auswertungsfunktionalitäten von Strings
 * mit verschiedenen Patterns
 *
 */
public class StringUtilities {

	/**
	 * Systemseparator für Zeilenumbruch
	 */
	public static final String LINE_SEP = System.getProperty("line.separator");

	public static final String NEIN = "NEIN";

	public static final String JA = "JA";

	public static final String YES = "yes";

	public static final String NO = "no";

	public static final String WAHR = "wahr";

	public static final String FALSCH = "falsch";

	public static final String FALSE = "FALSE";

	public static final String TRUE = "TRUE";
	
	/**
	 * Standard-Anführungszeichen
	 */
	public static final char DEFAULT_QUOTATION_CHAR = '\"';

	/**
	 * Überprüft ob ein String ein regulärer Ausdruck ist
	 * @param pattern
	 * @return boolean
	 */
	public static boolean isRegularExpression(final String pattern) {

		// Any failure, including a null pattern, counts as not a regular expression.
		boolean retVal = true;

		try {
			Pattern
					.compile(pattern);
		} catch (Exception e) {
			retVal = false;
		}

		return retVal;

	}

	/**
	 * Überprüft ob ein String die Platzhalter "?" oder "*" enthält
	 * @param pattern
	 * @return boolean
	 */
	public static boolean isPattern(final String pattern) {

		boolean retVal = false;
		if (pattern != null) {
			if (pattern.indexOf("?") >= 0 || pattern.indexOf("*") >= 0) {

				retVal = true;
			}
		}
		return retVal;

	}

	/**
	 * Überprüft ob der String name mit pattern übereinstimmt. Prüft auch, ob pattern ein regulärer Ausdruck ist.
	 * @param name
	 * @param pattern
	 * @return boolean
	 */
	public static boolean matches(String name, final String pattern) {

		boolean retVal = false;
		int index;
		// A null pattern matches everything, even a null name.
		if (pattern == null)
			return true;
		if (name == null)
			retVal = false;
		else if (isRegularExpression(pattern)) {
			// A pattern that compiles is used as a regex and must match the whole name, so "a*" is
			// regex repetition, not a wildcard. Wildcards are translated only when the pattern
			// does not compile. For example, "*.txt" becomes ".*.txt", whose '.' then matches any
			// character.
			retVal = name.matches(pattern);
		} else if (isPattern(pattern)) {
			String regexPattern = pattern;
			// Each pass turns one '?' into '.'.
			while ((index = regexPattern.indexOf("?")) >= 0) {
				regexPattern = regexPattern.substring(0, index) + "."
						+ regexPattern.substring(index + 1);
			}
			regexPattern = regexPattern.replace("*", ".*");
			if (isRegularExpression(regexPattern)) {
				retVal = name.matches(regexPattern);
			}
		} else if (StringUtilities.equals(name, pattern)) {
			// Plain equality is reached only when the pattern neither compiles nor contains a
			// wildcard.
			retVal = true;
		}
		return retVal;

	}

	/**
	 * Überprüft ob zwei Strings gleich sind. Ein Null-String ist gleich einem Null-String
	 * @param str1
	 * @param str2
	 * @return boolean
	 */
	public static boolean equals(final String str1, final String str2) {

		boolean retVal = false;
		if (str1 == str2) {
			retVal = true;
		} else if(str1==null && str2!=null) {
			retVal = false;
		} else if (str1!=null && str2==null) {
			retVal = false;
		}else {
			retVal = str1.equals(str2);
		}
		return retVal;

	}

	/**
	 *
	 * @param str
	 * @return String
	 */
	public static String removeQuotation(final String str) {

		String newStr = str;

		if (newStr == null) {
			return newStr;
		}

		// At most one double quote is removed from each end, then at most one single quote. The
		// ends are handled independently, so "abc with only a leading quote also gives abc.
		if (newStr.startsWith("\"") && newStr.length() > 0) {
			newStr = newStr.substring(1);
		}

		if (newStr.endsWith("\"") && newStr.length() > 0) {
			newStr = newStr.substring(0, newStr.length() - 1);
		}

		if (newStr.startsWith("\'") && newStr.length() > 0) {
			newStr = newStr.substring(1);
		}

		if (newStr.endsWith("\'") && newStr.length() > 0) {
			newStr = newStr.substring(0, newStr.length() - 1);
		}

		return newStr;
	}

	/**
	 * Entfernt Leerzeichen am Anfang und Ende eines Strings.
	 *
	 * @param str
	 * @return evtl veraendeter String
	 */
	public static String trim(String str) {

		if (str!=null)
			return str.trim();
		else
			return str;
	}

	/**
	 * Ersetzt alle Teilstrings der einen Zeichenkette durch eine andere
	 * Zeichenkette
	 * 
	 * @param str
	 * @param matchStr
	 * @param replacement
	 * @return String
	 */

	public static String replaceAll(String str, final String matchStr,
			final String replacement) {

		int index;
		int from = 0;
		// The replacement is literal, not a regex. The search resumes after the inserted text, so
		// a replacement that contains matchStr is not replaced again: ("aa", "a", "ba") gives
		// "baba". An empty matchStr leaves str unchanged.
		while (matchStr.length() > 0 && (index = str.indexOf(matchStr, from)) >= 0) {
			str = str.substring(0, index) + replacement
					+ str.substring(index + matchStr.length());
			from = index + replacement.length();
		}
		return str;
	}

	public static boolean isNumber(final String str) {

		boolean isNumber = true;

		if(str == null) {
			return false;
		}

		// Anything one of the four parsers accepts counts, so "1e3", "NaN" and " 2 " are numbers
		// too.
		try {
			Integer.parseInt(str);
		} catch (NumberFormatException nfe1) {
			try {
				Long.parseLong(str);
			} catch (NumberFormatException nfe2) {
				try {
					Float.parseFloat(str);
				} catch (NumberFormatException nfe3) {
					try {
						Double.parseDouble(str);
					} catch (NumberFormatException nfe4) {
						isNumber = false;
					}
				}
			}
		}


		return isNumber;
	}

	public static Number getNumber(final String str) {

		if(str == null) {
			return null;
		}
		
		Number number = null;

		// Returns the first type that parses: "5" gives Integer, "3000000000" Long, "0.1" a Float
		// with float precision, and "1e40" Float infinity. Returns null if nothing parses.
		try {
			number = new Integer(Integer.parseInt(str));
		} catch (NumberFormatException nfe1) {
			try {
				number = new Long(Long.parseLong(str));
			} catch (NumberFormatException nfe2) {
				try {
					number = new Float(Float.parseFloat(str));
				} catch (NumberFormatException nfe3) {
					try {
						number = new Double(Double.parseDouble(str));
					} catch (NumberFormatException nfe4) {
						// keine Zahl
					}
				}
			}
		}


		return number;
	}

	public static Boolean getBoolean(final String str) {

		return new Boolean(getBooleanValue(str));
	}


	public static boolean getBooleanValue(final String str) {

		boolean retVal = false;

		if(str ==null) {
			return retVal;
		}

		// Only yes, ja, wahr and true, ignoring case, give true. Everything else, null included,
		// gives false.
		retVal =
			(str.equalsIgnoreCase(YES) && !str.equalsIgnoreCase(NO)) ||
			(str.equalsIgnoreCase(JA) && !str.equalsIgnoreCase(NEIN)) ||
			(str.equalsIgnoreCase(WAHR) && !str.equalsIgnoreCase(FALSCH)) ||
			(str.equalsIgnoreCase(TRUE) && !str.equalsIgnoreCase(FALSE));

		return retVal;
	}

	/**
	 * Liefert <code>true</code> TRUE, wenn der mitgegebene String <code>null</code> ist,
	 * nur aus Leerzeichen besteht ("  ") oder leer ("") ist.
	 * @param str
	 * @return
	 */
	public static boolean isEmpty(final String str) {

		if (str == null) {
			return true;
		}

		return str.trim().equals("");
	}

	/**
	 * Zerlegt einen String in einzelne Elemente
	 * @param str
	 * @param delim
	 * @return String[]
	 */
	public static String[] getStringArray(final String str, final String delim) {

		String[] strArray = null;
		int i, j;
		int index;
		Object[] objArray = null;

		final ArrayList<String> list = new ArrayList<String>();

		try {
			// delim is a regular expression here, and split drops trailing empty parts.
			strArray = str.split(delim);
		} catch (Exception e) {
			// Ersatzverfahren, falls split fehlschlaegt
			list.add(str);
			// If split throws, each character of delim is used in turn as a literal separator, and
			// trailing empty parts are kept.
			for (i = 0; i < delim.length(); i++) {
				char c = delim.charAt(i);
				objArray = list.toArray();
				list.clear();
				for (j = 0; j < objArray.length; j++) {
					int oldindex = 0;
					while ((index = ((String) objArray[j]).indexOf(c + "",
							oldindex)) >= 0) {
						// entferne den Trennstring
						list.add(((String) objArray[j])
								.substring(oldindex, index));
						oldindex = index + 1;
					}
					list.add(((String) objArray[j]).substring(oldindex));
				}
			}
			strArray = list.toArray(new String[list.size()]);
		}
		return strArray;
	}
	
	/**
	 * Erzeugt eine String-Darstellung eines Objektfeldes
	 * @param objArray
	 * @return String
	 */
	public static String toString(final Object[] objArray) {

		StringBuffer buff = new StringBuffer();

		// A null array gives "". Null elements appear as "null".
		if (objArray == null) {
			return buff.toString();
		}

		for (int i = 0; i < objArray.length; i++) {
			buff.append(objArray[i]);
			if (i < objArray.length - 1) {
				buff.append(", ");
			}
		}

		return buff.toString();
	}

	/**
	 * Sortiert ein Strings-Array
	 * @param strings
	 */
	public static void sort(final String[] strings) {
		sort(strings, false);
	}

	/**
	 * Sortiert ein String-Array, ggf. in umgekehrter Reihenfolge
	 * @param strings
	 * @param reverse
	 */
	public static void sort(String[] strings, final boolean reverse) {

		StringComparator comparator = new StringComparator(reverse);
		// Null entries are allowed; StringComparator puts them first.
		Arrays.sort(strings, comparator);
	}
	
	/**
	 * @param text
	 * @return quoteted text
	 * @see StringUtilities#quote(String, char)
	 */
	public static String quote(String text) {
		
		return StringUtilities.quote(text, StringUtilities.DEFAULT_QUOTATION_CHAR);
		
	}
	
	/**
	 * @param text
	 * @param quotationChar
	 * @return quoteted text
	 */
	public static String quote(String text, char quotationChar) {
		
		StringBuffer buff = new StringBuffer().append(quotationChar);
		
		if(text!=null) {
			char c;
			int len = text.length();
			for(int i=0; i<len; i++) {
				c = text.charAt(i);
				// Embedded quote chars are doubled: ab"c becomes "ab""c". Null text gives just the
				// two quote chars.
				if( c == quotationChar) {
					// Anfuehrungszeichen durch Verdoppeln maskieren
					buff.append(quotationChar);
				} 
				buff.append(c);
			}
		}
		return buff.append(quotationChar).toString();
	}
	
	/**
	 * @param text
	 * @return unquoteted text
	 * @see StringUtilities#unquote(String, char)
	 */
	public static String unquote(String text) {
		
		return StringUtilities.unquote(text, StringUtilities.DEFAULT_QUOTATION_CHAR);
		
	}
	
	/**
	 * @param text
	 * @param quotationChar
	 * @return unquoteted text
	 */	
	public static String unquote(String text, char quotationChar) {
		
		StringBuffer buff = new StringBuffer();
		
		if(text!=null && text.length()>0) {
			char c;
			int i = 0;
			// len is the index of the last char. That char is handled after the loop and dropped
			// if it is the quote char.
			int len = text.length()-1;
			
			if(text.charAt(i) == quotationChar) {
				i++;
			}
			
			
			while(i<len) {
				c = text.charAt(i);
				buff.append(c);
				i++;
				// verdoppeltes Anfuehrungszeichen nur einmal uebernehmen
				if(i<len && c == quotationChar && text.charAt(i) == quotationChar){
					i++;
				}
				
			}
			
			// Text without quotes comes back unchanged, and "ab""c" in outer quotes gives ab"c.
			if(i == len && text.charAt(i)!= quotationChar){
				buff.append(text.charAt(i));
			}
		}
		return buff.toString();
	}

}
