package de.quasavik.drk2rtf;

import de.quasavik.tabml.layout.LogFile;
import de.quasavik.util.AsciiEbcdic;
import de.quasavik.util.SelectFileFormat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Druck2rtf ist ein Konverter für SPLV-Druckdateien. Er wandelt die Seiten
 * in einzelne rtf-Dateien für jedes Druckkennzeichen um.
 * 
 */
public class Druck2rtf {
	public static final String NAME = "Konverter drk2rtf";
	public static final String VERSION = "Version 1.2";
	public static final String VERSION_DATE = "08.03.2006";

	String eol = (File.separatorChar == '/') ? "\n" : "\r\n";

	/**
	 * These statics are read by startRtf whenever a table is created, so they must be set before
	 * the constructor runs.
	 */
	static boolean FAT = false;
	/**
	 * In twips; getLeftMarginInMM reads 341 back as 6 mm.
	 */
	static int leftMargin = 341;
	static boolean QUERFORMAT = false;

	PrintWriter log = null;
	String infilename = null;
	File infile = null;
	File outfile = null;
	FileInputStream in = null;
	FileOutputStream out = null;
	DrkFile drkFile = null;
	int lengthOfField = 8;
	int nofPrintLines = 0;

	public Druck2rtf(String infilename) {
		this(infilename, false);
	}

	public Druck2rtf(String infilename, boolean viaAscii) {
		this.infilename = infilename;
		this.infile = new File(infilename);
		this.drkFile = new DrkFile(infilename);

		// Reuses an open log; otherwise drk2rtf.log is created beside the input file. If that
		// fails, the run goes on without a log.
		if ((this.log = LogFile.getLogfile()) == null) {
			String logfilename = infile.getAbsoluteFile().getParent()
					+ File.separator + "drk2rtf.log";
			try {
				this.log = LogFile.createLogFile(new File(logfilename));
			} catch (IOException e) {
				System.err.println("Die Logdatei " + logfilename
						+ " konnte nicht ge\u00f6ffnet werden.");
			}
		}
		if (log != null)
			printLogstart(log);

		// Dateiformat 3: SPLV-Druckdatei
		if (SelectFileFormat.getFileFormat(infile) != SelectFileFormat.FILEFORMAT_DRK) {
			if (log != null) {
				log.println("!!!!!!!!!!!! Fehler !!!!!!!!!!!!!!!");
				log.println("Die Datei " + infilename
						+ " ist keine SPLV-Druckdatei!");
			}
		}
		else {
			if (!viaAscii) toRtfDirect();
			else {
				// Two-step path: records are first written as ASCII to <input>.tmp, then that file
				// is read line by line.
				this.outfile = new File(infilename + ".tmp");
				toAscii();
				toRtf();
			}
		}
		if (log != null)
			printLogend(log);
	}

	public static void main(String[] args) {
		if (args.length < 1) {
			System.out
					.println("Aufruf: java -jar Drk2rtf.jar [-options] <Dateiname>");
			System.out
					.println("oder: java -cp Drk2rtf.jar de.quasavik.drk2rtf.Druck2rtf [-options] <Dateiname> ");
			System.out
					.println("Options: -f Ausgabeschrift fett, 8pt, skaliert");
			System.out.println("Options: -q Ausgabe im Querformat");
			return;
		} else if (args.length == 2) {
			// Letters are searched anywhere in the option argument, so "-fq" sets both. A
			// lowercase "t" selects the two-step path.
			if (args[0].indexOf("f") >= 0 || args[0].indexOf("F") >= 0)
				setFAT(true);
			if (args[0].indexOf("q") >= 0 || args[0].indexOf("Q") >= 0)
				setQUERFORMAT(true);
			new Druck2rtf(args[1], args[0].indexOf("t") >= 0);
		} else if (args.length == 1) {
			new Druck2rtf(args[0]);
		} else return;
	}
	
	protected void toRtfDirect(){
		byte[] lengthField = null;
		try {
			in = new FileInputStream(infile);
			// The first 8 bytes are read only to detect the format; a WIN file then uses a 4-byte
			// length field.
			lengthField = new byte[lengthOfField];
			in.read(lengthField);
			int indicator = AsciiEbcdic.getFileformat(lengthField);
			if (indicator == AsciiEbcdic.FILEFORMAT_UNDEFINED) {
				if (log != null) log.println("Kann Dateiformat nicht ermitteln. Keine Druckdatei.");
				else System.err.println("Kann Dateiformat nicht ermitteln. Keine Druckdatei.");
				return;
			}
			// Dateiformat 1: Satzlängenfeld mit 4 Bytes
			else if (indicator == AsciiEbcdic.FILEFORMAT_WIN) lengthOfField = 4;
			// Reopened so that the record loop starts again at byte 0.
			in.close();
			in = new FileInputStream(infile);
		}
		catch(Exception e){
			if (log != null){
				log.println("!!!!!!!!   F E H L E R  !!!!!!!!!!!");
				log.println("Die Druckausgabe ist nicht vorhanden oder " +
							"konnte nicht ge\u00f6ffnet werden!");
				printLogend(log);
			}
			else e.printStackTrace();
		}
		try{
			int bytesRead = 0;
			lengthField = new byte[lengthOfField];
			do{
				// Each record is a length field, then len bytes, then one more byte. A short field
				// or record ends the loop.
				bytesRead = in.read(lengthField);
				if (bytesRead < 0) break;
				if (bytesRead < lengthOfField){
					if(log != null) System.err.println("Satzl\u00E4ngenfeld zu kurz.");
					break;
				}
				int len = AsciiEbcdic.getLength(lengthField, AsciiEbcdic.FILEFORMAT_UNIX);
				byte[] record = new byte[len];
				bytesRead = in.read(record);
				if (bytesRead < len){
					if(log != null) System.err.println("Satz zu kurz.");
					break;
				}
				
				record = AsciiEbcdic.getAsciiBytes(record);
				String s = new String(record, "ISO-8859-1");
				// Fixed columns: 0 indicator, 1-10 Druckkennzeichen, 11-15 page, 16 slice (one
				// digit), 17-19 row, text from 40. Records need at least 40 characters. Slice 0 is
				// out of bounds in DrkTable.
				char printlineIndicator = s.charAt(0);
				String kennzeichen = s.substring(1, 11);
				int seitenNummer = Integer.parseInt(s.substring(11, 16));
				int laufnummer = Integer.parseInt(s.substring(16, 17));
				int zeilennummer = Integer.parseInt(s.substring(17, 20));
				s = s.substring(40);
				String ps = checkText(s);
				drkFile.printLine(ps, kennzeichen, printlineIndicator, laufnummer, zeilennummer);
				nofPrintLines++;
				// Skips the single byte that follows every record.
				in.read();
			}while(true);
		}catch (IOException e){
			if (log != null){
				log.println("!!!!!!!!   F E H L E R  !!!!!!!!!!!");
				log.println("Die Druckausgabe ist nicht vorhanden oder " +
							"konnte nicht ge\u00f6ffnet werden!");
				printLogend(log);
			}
			else e.printStackTrace();
		}
		finally {
			try { if (in != null) in.close(); } catch (IOException e) { }
			// Also runs after an error, so every table opened so far gets its closing brace.
			drkFile.closeFiles();
		}
	}

	/**
	 * checkText() ersetzt Sonderzeichen auf RTF-kompatible Sequenzen.
	 * 
	 */
	protected String checkText(String s) {
		int length = s.length();
		int l = 0;
		char[] c = s.toCharArray();
		// Im Maximalfall wird jedes Zeichen durch eine RTF-Sequenz von elf
		// Zeichen ersetzt
		char[] ct = new char[length * 11];
		for (int i = 0; i < length; i++) {
			switch (c[i]) {
			// Backslash and braces are RTF control characters and must be escaped.
			case '\\': {
				"\\\\".getChars(0, 2, ct, l);
				l += 2;
				break;
			}
			case '{': {
				"\\{".getChars(0, 2, ct, l);
				l += 2;
				break;
			}
			case '}': {
				"\\}".getChars(0, 2, ct, l);
				l += 2;
				break;
			}
			// Both become the single byte 80 hex.
			case '\u00A4':
			case '\u0080': {
				"\\'80".getChars(0, 4, ct, l);
				l += 4;
				break;
			}
			case '\u00E4': {
				"\\'e4".getChars(0, 4, ct, l);
				l += 4;
				break;
			}
			case '\u00F6': {
				"\\'f6".getChars(0, 4, ct, l);
				l += 4;
				break;
			}
			case '\u00FC': {
				"\\'fc".getChars(0, 4, ct, l);
				l += 4;
				break;
			}
			case '\u00C4': {
				"\\'c4".getChars(0, 4, ct, l);
				l += 4;
				break;
			}
			case '\u00D6': {
				"\\'d6".getChars(0, 4, ct, l);
				l += 4;
				break;
			}
			case '\u00DC': {
				"\\'dc".getChars(0, 4, ct, l);
				l += 4;
				break;
			}
			case '\u00DF': {
				"\\'df".getChars(0, 4, ct, l);
				l += 4;
				break;
			}
			case '\u00A7': {
				"\\'a7".getChars(0, 4, ct, l);
				l += 4;
				break;
			}
			case '"': {
				"\\rdblquote ".getChars(0, 11, ct, l);
				l += 11;
				break;
			}
			default: {
				// Characters below 123 are copied. From 123 up they become \'hh; text decoded as
				// ISO-8859-1 stays below 256, so the hex has two digits, e.g. '|' (124) gives
				// \'7c.
				if (c[i] < 123)
					ct[l++] = c[i];
				else {
					"\\'".concat(Integer.toHexString(c[i])).getChars(0, 4, ct, l);
					l += 4;
				}
				break;
			}
			}
		}
		return new String(ct, 0, l);
	}

	protected void toAscii() {
		byte[] lengthField = null;
		byte field = 0;

		try {
			in = new FileInputStream(infile);
			lengthField = new byte[lengthOfField];
			in.read(lengthField);
			int indicator = AsciiEbcdic.getFileformat(lengthField);
			if (indicator == AsciiEbcdic.FILEFORMAT_UNDEFINED) {
				if (log != null) log.println("Kann Dateiformat nicht ermitteln. Keine Druckdatei.");
				else System.err.println("Kann Dateiformat nicht ermitteln. Keine Druckdatei.");
				return;
			}
			// Dateiformat 1: Satzlängenfeld mit 4 Bytes
			else if (indicator == AsciiEbcdic.FILEFORMAT_WIN) lengthOfField = 4;
			in.close();
			in = new FileInputStream(infile);
		}
		catch(Exception e){
			if (log != null){
				log.println("!!!!!!!!   F E H L E R  !!!!!!!!!!!");
				log.println("Die Druckausgabe ist nicht vorhanden oder " +
							"konnte nicht ge\u00f6ffnet werden!");
				printLogend(log);
			}
			else e.printStackTrace();
		}
		try{
			int bytesRead = 0;
			out = new FileOutputStream(outfile);
			lengthField = new byte[lengthOfField];
			do{
				bytesRead = in.read(lengthField);
				if (bytesRead < 0) break;
				if (bytesRead < lengthOfField){
					if(log != null) System.err.println("Satzl\u00E4ngenfeld zu kurz.");
					break;
				}
				int len = AsciiEbcdic.getLength(lengthField, AsciiEbcdic.FILEFORMAT_UNIX);
				byte[] record = new byte[len];
				bytesRead = in.read(record);
				if (bytesRead < len){
					if(log != null) System.err.println("Satz zu kurz.");
					break;
				}
				
				record = AsciiEbcdic.getAsciiBytes(record);
				out.write(record);
				// The length field is dropped and the trailing byte is kept. toRtf splits the temp
				// file with readLine, so records stay apart only if this byte ends a line.
				field = (byte)in.read();
				out.write(field);
				out.flush();
			}while(true);
			in.close();
			out.close();
			if (log != null) log.println("Ascii-Version der Eingabedatei gespeichert unter "+outfile.getName());
		}catch (IOException e){
			if (log != null){
				log.println("!!!!!!!!   F E H L E R  !!!!!!!!!!!");
				log.println("Die Druckausgabe ist nicht vorhanden oder " +
							"konnte nicht ge\u00f6ffnet werden!");
				printLogend(log);
			}
			else e.printStackTrace();
		}
		finally {
			try { if (in != null) in.close(); if (out != null) out.close(); } catch (IOException e) { }
		}
	}

	protected void toRtf() {
		BufferedReader bfr = null;
		char overwriteIndicator;
		String kennzeichen;
		int seitenNummer;
		int slicenr;
		int rownr;
		String text;

		try {
			// Same charset as the direct path, so checkText sees the same characters.
			bfr = new BufferedReader(new InputStreamReader(new FileInputStream(outfile), "ISO-8859-1"));
			String printline = bfr.readLine();
			while (printline != null) {
				overwriteIndicator = printline.charAt(0);
				kennzeichen = printline.substring(1, 11);
				seitenNummer = Integer.parseInt(printline.substring(11, 16));
				slicenr = Integer.parseInt(printline.substring(16, 17));
				rownr = Integer.parseInt(printline.substring(17, 20));
				text = checkText(printline.substring(40));
				drkFile.printLine(text, kennzeichen, overwriteIndicator,
						slicenr, rownr);
				nofPrintLines++;
				printline = bfr.readLine();
			}
		} catch (FileNotFoundException e) {
			if (log != null) {
				log.println("!!!!!!!!   F E H L E R  !!!!!!!!!!!");
				log.println("Die Ascii-Druckausgabe ist nicht vorhanden!");
				printLogend(log);
			} else
				e.printStackTrace();
		} catch (IOException e) {
			if (log != null) {
				log.println("!!!!!!!!   F E H L E R  !!!!!!!!!!!");
				log.println("Eine Datei konnte nicht ge\u00f6ffnet werden!");
				printLogend(log);
			} else
				e.printStackTrace();
		}
		finally {
			try { if (bfr != null) bfr.close(); } catch (IOException e) { }
			drkFile.closeFiles();
		}
	}

	protected void printLogstart(PrintWriter log) {
		log.println("*********************************************");
		log.println(NAME + " " + VERSION + " vom " + VERSION_DATE);
		log.println();
		log.print("gestartet :  ");
		LogFile.printDateTimeString();
		log.println("  f\u00FCr Datei " + infilename);
		log.println();
		log.flush();
	}

	protected void printLogend(PrintWriter log) {
		log.println();
		log.println("Anzahl der verarbeiteten S\u00e4tze : " + nofPrintLines);
		log.println();
		log.print("Konverter beendet : ");
		LogFile.printDateTimeString();
		log.println();
		log.println("*********************************************");
		log.flush();
	}

	public static boolean isFAT() {
		return FAT;
	}

	public static void setFAT(boolean b) {
		FAT = b;
	}

	/**
	 * @param leftMargin
	 *            Der linke Rand in Millimetern (1 bis 100).
	 */
	public static void setLeftMargin(int leftMargin) {
		if (leftMargin < 1 || leftMargin > 100)
			return;
		// Millimetres to twips, at 1440 per inch and 25.4 mm per inch: 10 mm gives 144000/254 =
		// 566. Values outside 1 to 100 are ignored.
		Druck2rtf.leftMargin = (leftMargin * 720 * 20) / 254;
	}

	/**
	 * @return Returns the leftMargin.
	 */
	public static int getLeftMargin() {
		return leftMargin;
	}

	/**
	 * @return Returns the leftMargin in Millimetern.
	 */
	public static int getLeftMarginInMM() {
		// Integer division truncates: 566 twips gives 143764/14400 = 9 mm, not 10.
		return (leftMargin * 254) / (720 * 20);
	}

	/**
	 * @return Returns the QUERFORMAT.
	 */
	public static boolean isQUERFORMAT() {
		return Druck2rtf.QUERFORMAT;
	}

	/**
	 * @param QUERFORMAT
	 *            The QUERFORMAT to set.
	 */
	public static void setQUERFORMAT(boolean QUERFORMAT) {
		Druck2rtf.QUERFORMAT = QUERFORMAT;
	}
}
