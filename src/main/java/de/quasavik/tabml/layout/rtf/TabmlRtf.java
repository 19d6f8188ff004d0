/*
 * Converts each input file to one RTF file, driving the shared parser with an RtfFrame whose rows
 * write RTF table markup. The constructor converts the page geometry from the parameters to twips
 * and stores it in static fields, which RtfRow reads for its widths and heights. It also builds
 * the section-break string used at page breaks. It then handles each input file in turn: it
 * converts supported foreign formats, opens the output writer and calls parse. startDocument
 * writes the RTF header, and it stores the chosen font id in each cell style so rows can read it
 * back. endDocument and fehlerbehandlung close the writer.
 */
package de.quasavik.tabml.layout.rtf;

import de.quasavik.tabml.layout.LogFile;
import de.quasavik.tabml.layout.TabmlAll;
import de.quasavik.tabml.layout.TabmlException;
import de.quasavik.tabml.layout.util.Parameters;
import de.quasavik.tabml.layout.util.PreConvert;
import de.quasavik.tabml.layout.util.TabmlCellStyle;
import de.quasavik.util.SelectFileFormat;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Vector;

public class TabmlRtf extends TabmlAll {

	/**
	 * Maps font names to the ids defined in the font table that startDocument writes; the two must
	 * stay in step.
	 */
	private HashMap<String, String> fontMap;

	/**
	 * Static so RtfRow can read the geometry without a reference to this object; each constructor
	 * call overwrites it for every instance.
	 */
	public static int paperWidth = 0;
	public static int paperHeight = 0;
	public static int marginLeft = 0;
	public static int marginRight = 0;
	public static int marginTop = 0;
	public static int marginBottom = 0;

	/**
	 * A section break repeating the page size, margins and orientation of the header, so each new
	 * page keeps the same layout.
	 */
	public static String pageBreakString = "";

	/*
	 * Konstruktor ruft parse auf und initialisert den Parameterspeicher so dass
	 * von Row, Column, Cell darauf zugegriffen werden kann
	 * 
	 * @param params Parameter speicher (CLI Parameters)
	 */
	public TabmlRtf(Parameters params) throws TabmlException {
		super(params);
		File outputdirectory = params.getOutputDirectory();
		int inputFileListSize;
		Vector inputFileList = params.getInputFiles();
		fontMap = new HashMap<String, String>();
		fontMap.put("Times New Roman", "f0");
		fontMap.put("Arial", "f101");
		fontMap.put("Courier New", "f102");
		fontMap.put("MetaNormalLF-Roman", "f103");

		// Millimetres to twips (1440 per inch, 25.4 mm per inch), multiplied before dividing to
		// keep precision; 210 mm gives 3024000 / 254 = 11905.
		paperWidth = (params.getPaperwidth() * 14400) / 254;
		paperHeight = (params.getPaperheight() * 14400) / 254;
		marginLeft = (params.getMarginLeft() * 14400) / 254;
		marginRight = (params.getMarginRight() * 14400) / 254;
		marginTop = (params.getMarginTop() * 14400) / 254;
		marginBottom = (params.getMarginBottom() * 14400) / 254;

		StringBuffer pgBreakString = new StringBuffer();
		pgBreakString.append("\\pard \\widctlpar\\adjustright {\\sect }\\sbkpage" + eol);
		pgBreakString.append("\\pgwsxn" + paperWidth + "\\pghsxn" + paperHeight);
		pgBreakString.append("\\marglsxn" + marginLeft + "\\margrsxn" + marginRight);
		pgBreakString.append("\\margtsxn" + marginTop + "\\margbsxn" + marginBottom);
		pgBreakString.append("\\headery" + marginTop + "\\footery" + (marginBottom / 2) + eol);
		if (params.getLandscape()) {
			pgBreakString.append("\\lndscpsxn" + eol);
		}

		pageBreakString = pgBreakString.toString();

		/*
		 * Beginn neue Datei --> neue outputdatei muss erzeugt werden + header ausgeben
		 */
		inputFileListSize = inputFileList.size();

		// No inputs is an error; a single input that fails conversion or parsing is only logged.
		if (inputFileListSize < 1) {
			throw new TabmlException("Es wurde keine Eingabedatei ausgewählt");
		}

		for (int i = 0; i < inputFileListSize; i++) {
			File inputdatei = (File) inputFileList.get(i);

			if (LogFile.getLogfile() != null)
				LogFile.getLogfile().println(eol + "********** RTF ***********");

			if (LogFile.getLogfile() != null)
				LogFile.getLogfile().println("Eingabedatei: " + inputdatei.getAbsoluteFile());

			int fileFormat = SelectFileFormat.getFileFormat(inputdatei);

			/* andere Formate nach TabML umwandeln, damit der Parser funktioniert */
			if (fileFormat != SelectFileFormat.FILEFORMAT_TABML_VERSION_1) {
				int ret;
				// Only SPLVML and SHT files can be converted; any other non-TabML format gets -1
				// and is skipped.
				if (fileFormat == SelectFileFormat.FILEFORMAT_SPLVML || fileFormat == SelectFileFormat.FILEFORMAT_SHT) {
					ret = PreConvert.convertToTabml(inputdatei, fileFormat, false);
				} else {
					ret = -1;
				}

				/* check ob funktioniert hat */
				if (ret != PreConvert.NOERROR) {
					if (LogFile.getLogfile() != null) {
						LogFile.getLogfile().println("Die Eingabedatei ist nicht vom Format TabML Version 1.0");
						LogFile.getLogfile().println("und kann deshalb nicht konvertiert werden!");
					}
					// The file is skipped without opening an output, and the loop goes on with the
					// next input.
					continue;
				}
			}

			/* Wenn eine Datei angegeben wurde, deren Verzeichnis verwenden */
			if (outputdirectory.isFile()) {
				// An output path that names a file is replaced by its folder, and the generated
				// name is used inside it.
				outputdirectory = outputdirectory.getParentFile();
			}

			/* Ausgabedatei erzeugen und TabML Endung streichen */
			String outputfilename = inputdatei.getName();
			String extension = "";
			int pos = outputfilename.lastIndexOf(".");

			// Only .xml or .tml are stripped, in any letter case; "table.tml" becomes "table.rtf",
			// "data.csv" becomes "data.csv.rtf". A name whose only dot is its first character
			// keeps its full name.
			if (pos > 0) {
				extension = outputfilename.substring(pos);
				if (extension.equalsIgnoreCase(".xml") || extension.equalsIgnoreCase(".tml")) {
					outputfilename = outputfilename.substring(0, pos);
				}
			}

			outputfilename = outputfilename.concat(".rtf");
			File outputdatei = new File(outputdirectory.getAbsoluteFile() + File.separator + outputfilename);
			if (LogFile.getLogfile() != null)
				LogFile.getLogfile().println("Ausgabedatei : " + outputdatei.getAbsoluteFile() + eol);

			/* try to create OutputDatei */
			try {
				// Opening failures close the log and end the whole run, unlike parse failures,
				// which only skip the file.
				output = new PrintWriter(new FileWriter(outputdatei));
			} catch (Exception e) {
				String errorstring = "Fehler: TabmlRtf(params)" + eol + "Die rtf-Ausgabedatei "
						+ outputdatei.getAbsoluteFile() + " konnte nicht geöffnet werden!" + eol;
				if (LogFile.getLogfile() != null) {
					LogFile.getLogfile().println(errorstring);
					LogFile.getLogfile().flush();
					LogFile.getLogfile().close();
				}
				throw new TabmlException(errorstring, e);
			}

			/* starting frame */
			frame = new RtfFrame(params);
			// The frame gets the same writer, so the rows print to the file this object later ends
			// or closes.
			frame.setOutput(output);

			/* Ausgabedatei Liste löschen */
			params.clearOutputFileList();
			// The list holds only the current output, so the delete below removes just this file's
			// partial result.
			params.addOutputFile(outputdatei);

			/* call parse */
			try {
				// A parse failure is logged, the output is deleted outside debug mode and the
				// writer closed, and the loop continues with the next file.
				parse(inputdatei);
			} catch (Exception e) {
				if (LogFile.getLogfile() != null) {
					if (Parameters.isDebug()) {
						e.printStackTrace(LogFile.getLogfile());
					}
					LogFile.getLogfile().println(e.getMessage());
				}

				/* alle Ausgabedateien löschen if not in debug-mode */
				if (!Parameters.isDebug()) {
					params.deleteOutputFiles();
				}

				// Closing is best effort, and a runtime exception while closing is ignored.
				try {
					if (output != null) {
						((PrintWriter) output).close();
					}
				} catch (RuntimeException rtEx) {
				}
			}
		}
		// The log is closed only when this run created it.
		if (LogFile.getLogfile() != null && logfileCreated) {
			LogFile.closeLogfile();
		}
	}

	/**
	 * Writes the RTF header: font table, colour table, a stylesheet built from the configured cell
	 * styles, and the page and section setup.
	 */
	protected void startDocument() {
		PrintWriter rtfbuffer = (PrintWriter) output;

		rtfbuffer.print("{\\rtf1\\ansi\\ansicpg1252\\uc1 \\deff0\\deflang1031\\deflangfe1031" + eol);

		/* Font definitionen (4) */
		rtfbuffer.print("{\\fonttbl" + eol);
		// The ids f0, f101, f102 and f103 must match the values in fontMap.
		rtfbuffer.print("{\\f0\\froman\\fcharset0\\fprq2{\\*\\panose 02020603050405020304}Times New Roman;}" + eol);
		rtfbuffer.print("{\\f101\\fswiss\\fcharset0\\fprq2{\\*\\panose 020b0604020202020204}Arial;}" + eol);
		rtfbuffer.print("{\\f102\\fmodern\\fcharset238\\fprq2 Courier New{\\*\\falt STATSPEZ};}" + eol);
		rtfbuffer.print(
				"{\\f103\\fswiss\\fcharset0\\fprq2{\\*\\panose 020b0500000000000000}MetaNormalLF-Roman{\\*\\falt Arial};}"
						+ eol);
		rtfbuffer.print("}" + eol);

		/* Definition der Farben */
		rtfbuffer.print("{\\colortbl;" + eol);
		rtfbuffer.print("\\red0\\green0\\blue0;\\red0\\green0\\blue255;\\red0\\green255\\blue255;\\red0\\green255\\blue0;"
				+ eol);
		rtfbuffer.print(
				"\\red255\\green0\\blue255;\\red255\\green0\\blue0;\\red255\\green255\\blue0;\\red255\\green255\\blue255;"
						+ eol);
		rtfbuffer.print(
				"\\red0\\green0\\blue128;\\red0\\green128\\blue128;\\red0\\green128\\blue0;\\red128\\green0\\blue128;"
						+ eol);
		rtfbuffer.print(
				"\\red128\\green0\\blue0;\\red128\\green128\\blue0;\\red128\\green128\\blue128;\\red192\\green192\\blue192;"
						+ eol);
		rtfbuffer.print("}" + eol);

		/* Stylesheet definition */
		rtfbuffer.print("{\\stylesheet" + eol);
		rtfbuffer.print("{\\s0\\widctlpar\\adjustright \\f103\\fs14\\lang1031\\cgrid \\snext0 Normal;}" + eol);
		rtfbuffer.print("{\\*\\cs10 \\additive Default Paragraph Font;}" + eol);

		/* Header Definition style 22 */
		TabmlCellStyle headstyle = params.getHeadStyle();
		rtfbuffer.print("{\\s22\\widctlpar\\adjustright \\");
		// Font names not in fontMap fall back to f101.
		String st = fontMap.get(headstyle.getFont());
		if (st == null) {
			st = "f101";
		}
		// The resolved id is stored in the style object, and RtfRow later writes it before each
		// cell's text.
		headstyle.setAltFont(st);
		rtfbuffer.print(st);
		rtfbuffer.print("\\fs");
		rtfbuffer.print(headstyle.getFontsize());
		rtfbuffer.print("\\lang1031\\cgrid \\sbasedon0 \\snext22 Tabellenkopf;}" + eol);

		/* Vorspalte Definition style 23 */
		TabmlCellStyle stubstyle = params.getStubStyle();
		rtfbuffer.print("{\\s23\\widctlpar\\adjustright \\");
		st = fontMap.get(stubstyle.getFont());
		if (st == null) {
			st = "f101";
		}
		stubstyle.setAltFont(st);
		rtfbuffer.print(st);
		rtfbuffer.print("\\fs");
		rtfbuffer.print(stubstyle.getFontsize());
		rtfbuffer.print("\\lang1031\\cgrid \\sbasedon0 \\snext23 Vorspalte;}" + eol);

		/* Subtitle style 24 */
		TabmlCellStyle subtitlestyle = params.getSubtitleStyle();
		rtfbuffer.print("{\\s24\\widctlpar\\adjustright \\");
		st = fontMap.get(subtitlestyle.getFont());
		if (st == null)
			st = "f101";
		subtitlestyle.setAltFont(st);
		rtfbuffer.print(st);
		rtfbuffer.print("\\fs");
		rtfbuffer.print(subtitlestyle.getFontsize());
		rtfbuffer.print("\\lang1031\\cgrid \\sbasedon0 \\snext24 Zwischen\\'fcberschrift;}" + eol);

		/* Data style 25 */
		TabmlCellStyle datastyle = params.getDataStyle();
		rtfbuffer.print("{\\s25\\widctlpar\\adjustright \\");
		st = fontMap.get(datastyle.getFont());
		if (st == null)
			st = "f101";
		datastyle.setAltFont(st);
		rtfbuffer.print(st);
		rtfbuffer.print("\\fs");
		rtfbuffer.print(datastyle.getFontsize());
		rtfbuffer.print("\\lang1031\\cgrid \\sbasedon0 \\snext25 Wert;}" + eol);

		/* Data style 26 zum Vorschub */
		rtfbuffer.print("{\\s26\\widctlpar\\adjustright \\");
		// The feed style reuses the font id still held in st from the data style just above.
		rtfbuffer.print(st);
		rtfbuffer.print("\\fs");
		rtfbuffer.print(datastyle.getFontsize());
		rtfbuffer.print("\\lang1031\\cgrid \\sbasedon0 \\snext26 Vorschub;}" + eol);

		/* Footnote style 27 */
		TabmlCellStyle footstyle = params.getFootStyle();
		st = fontMap.get(footstyle.getFont());
		if (st == null) {
			st = "f101";
		}
		footstyle.setAltFont(st);
		rtfbuffer.print("{\\s27\\widctlpar\\adjustright \\");
		rtfbuffer.print(st);
		rtfbuffer.print("\\fs");
		rtfbuffer.print(footstyle.getFontsize());
		rtfbuffer.print("\\lang1031\\cgrid \\sbasedon0 \\snext27 Fussnote;}" + eol);
		rtfbuffer.print("{\\*\\cs31 \\additive \\super \\sbasedon27 Fussnotenkennung;}" + eol);
		rtfbuffer.print("{\\*\\cs32 \\additive \\super \\sbasedon27 Fussnotenverweis;}" + eol);

		rtfbuffer.print("}" + eol);

		/* Page setup values */
		rtfbuffer.print("\\paperw" + paperWidth + "\\paperh" + paperHeight);
		// Document-wide page setup; the section values below repeat it for the first section.
		rtfbuffer.print("\\margl" + marginLeft + "\\margr" + marginRight);
		rtfbuffer.print("\\margt" + marginTop + "\\margb" + marginBottom + eol);

		/* orientation */
		if (params.getLandscape()) {
			rtfbuffer.print("\\landscape" + eol);
		}

		// The view scale comes from the parameters; \sectd starts the first section.
		rtfbuffer.print("\\widowctrl\\ftnbj\\aenddoc\\viewkind1\\viewscale" + params.getViewScale() + "\\sectd" + eol);
		rtfbuffer.print("\\headery" + marginTop + "\\footery" + (marginBottom / 2) + "\\endnhere\\sectdefaultcl" + eol);

		rtfbuffer.print("\\pgwsxn" + paperWidth + "\\pghsxn" + paperHeight);
		rtfbuffer.print("\\marglsxn" + marginLeft + "\\margrsxn" + marginRight);
		rtfbuffer.print("\\margtsxn" + marginTop + "\\margbsxn" + marginBottom);
		rtfbuffer.print("\\headery" + marginTop + "\\footery" + (marginBottom / 2) + eol);

		if (params.getLandscape()) {
			rtfbuffer.print("\\lndscpsxn" + eol);
		}

		// Leaves the writer inside a plain table paragraph, where the row markup from RtfRow
		// follows.
		rtfbuffer.print("\\pard\\plain \\intbl" + eol);
		rtfbuffer.flush();
	}

	/**
	 * Closes the RTF group opened in startDocument, then closes the writer before the superclass
	 * finishes.
	 */
	protected void endDocument() {
		PrintWriter rtfbuffer = (PrintWriter) output;
		rtfbuffer.print("}" + eol);
		rtfbuffer.flush();
		rtfbuffer.close();
		super.endDocument();
	}

	/**
	 * Page breaks are written by the rows themselves, so no per-page markup is needed here.
	 */
	protected void startPage() {
	}

	protected void endPage() {
	}

	/* ProgrammAbbruch oder Fehlermeldung */
	protected void fehlerbehandlung() {
		// Flushes and closes the writer, when one exists, before the superclass error handling.
		if (this.output != null) {
			PrintWriter rtfbuffer = (PrintWriter) output;
			rtfbuffer.flush();
			rtfbuffer.close();
		}
		super.fehlerbehandlung();
	}

}
