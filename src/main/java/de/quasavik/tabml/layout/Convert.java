/*
 * Command-line and property-driven entry point that turns a TabML input file, or another format it
 * can convert, into XLS, PDF, RTF or HTML output. run reads the format word and the options into a
 * format-specific Parameters object. It then checks the input and pre-converts it if needed,
 * settles the output directory, and lets the constructor of the matching Tabml* class do the
 * conversion. execute and startWithIni take their settings instead from a ParameterFile built from
 * Properties or an ini file, and they can produce several formats in one pass. Every path reports
 * its outcome through the static error field, which main passes to System.exit.
 */
package de.quasavik.tabml.layout;

import de.quasavik.tabml.layout.htm.HtmParameters;
import de.quasavik.tabml.layout.htm.TabmlHtm;
import de.quasavik.tabml.layout.pdf.PdfParameters;
import de.quasavik.tabml.layout.pdf.TabmlPdf;
import de.quasavik.tabml.layout.rtf.RtfParameters;
import de.quasavik.tabml.layout.rtf.TabmlRtf;
import de.quasavik.tabml.layout.util.ParameterFile;
import de.quasavik.tabml.layout.util.Parameters;
import de.quasavik.tabml.layout.util.PreConvert;
import de.quasavik.tabml.layout.xls.TabmlXls;
import de.quasavik.tabml.layout.xls.XlsParameters;
import de.quasavik.util.SelectFileFormat;

import java.io.File;
import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

/**
 * <p> Programm um die TabML-Konvertierungsklassen miteinander zu verbinden
 *
 */

public class Convert {

    /**
     * Output selector values for selectedOutput; run stores exactly one of them and switches on
     * it, so they act as plain choices rather than combinable flags.
     */
    public final static int OUTPUT_XLS = 1;
    public final static int OUTPUT_PDF = 2;
    public final static int OUTPUT_RTF = 4;
    public final static int OUTPUT_HTM = 8;

    /**
     * Exit codes placed in error, where 0 means success; for example a missing input file makes
     * run return 11 and main exit with status 11.
     */
    public final static int ERROR_WRONG_USAGE = 10;
    public final static int ERROR_NO_INPUTFILE = 11;
    public static final int ERROR_UNKNOWN_FILEFORMAT = 12;
    public static final int ERROR_TABML_EXCEPTION = 13;
    public static final int ERROR_TABML_UNDEFINED_PARSINGERROR = 14;
    public static final int ERROR_PRECONVERT = 15;

    /**
     * Static, so it is shared by every Convert instance; main reads it after the constructor
     * returns, because the constructor cannot return the result of run.
     */
    public static int error = 0;
    public static boolean debug = false;

    /**
     * Format-specific parameters that run creates from the first argument; the options that follow
     * change this object before it is passed to the converter.
     */
    Parameters params;

    File inputFile = null;
    File outputDir;
    File logFile = null;
    File inifile = null;

    TabmlAll tabmlAll;

    /**
     * Stays 0 for the ini format, in which case the final switch in run selects no converter.
     */
    int selectedOutput = 0;

    /**
     * True once setProperties has built paramFile; execute checks it to decide whether the
     * collected properties still have to be parsed.
     */
    boolean isInit = false;

    ParameterFile paramFile = null;

    /**
     * Collects key/value pairs from addProperty until setProperties, directly or through execute,
     * turns them into a ParameterFile.
     */
    Properties properties = new Properties();

    /**
     * Standard-Konstruktor<br>
     * <br>
     * Danach setzt er die Properties zurueck
     */
    public Convert() {
        // Starts with an empty property set, so the instance can be filled through addProperty.
        reinit();
    }

    /**
     * Konvertierungsprogramm<br>
     * <br>
     *
     * @param arg die Konvertierungsparameter
     *
     */
    public Convert(String[] arg) {
        // Runs the whole command-line conversion inside the constructor; its return code is only
        // available through the static error field.
        run(arg);
    }

    /**
     * Ausfuehrung der Konvertierung bei dem Aufruf mittels Properties
     */
    public int execute() {
        // Reset so that a result left by an earlier call on any instance does not carry over into
        // this run.
        error = 0;
        // prüfen, ob die Properties gesetzt worden sind
        if (!isInit) {
            // Builds paramFile from the properties collected by addProperty; without this step
            // paramFile would still be null when it is used below.
            setProperties(properties);
        }
        try {
            // The general parameter block decides about logging and about which of the four
            // outputs are produced.
            Parameters pall = paramFile.getParametersAllgemein();
            if (pall.isWriteLog()) {
                if (pall.getLogFile() != null) {
                    try {
                        // If the requested log file cannot be created, the IOException is reported
                        // on the console and the conversion continues anyway.
                        LogFile.createLogFile(pall.getLogFile());
                    } catch (IOException ioe) {
                        System.out.println("Gewünschte Log-Datei konnte nicht angelegt werden.");
                        System.out.println("Schreibe Standard-Logdatei.");
                    }
                }
            } else {
                System.out.println("Schreibe keine Log-Datei.");
            }

            // Ausgabe der Properties, wenn es ein Debugmodus-Lauf ist,
            if (Parameters.isDebug()) {
                if (pall.isWriteLog()) {
                    LogFile.getLogfile().println(properties.toString());
                } else {
                    System.out.println(properties.toString());
                }
            }

            // Each converter does its work in its constructor, so several formats can be produced
            // one after another, each with its own parameter block, in the fixed order HTML, PDF,
            // RTF, XLS.
            if (pall.isOutputHtm()) {
                new TabmlHtm(paramFile.getParametersHtm());
            }
            if (pall.isOutputPdf()) {
                new TabmlPdf(paramFile.getParametersPdf());
            }
            if (pall.isOutputRtf()) {
                new TabmlRtf(paramFile.getParametersRtf());
            }
            if (pall.isOutputXls()) {
                new TabmlXls(paramFile.getParametersXls());
            }
            // The log is closed only after all enabled outputs are done, so every converter can
            // write into the same file.
            if (LogFile.getLogfile() != null) {
                LogFile.closeLogfile();
            }
        } catch (TabmlException te) {
            if (LogFile.getLogfile() != null) {
                te.printStackTrace(LogFile.getLogfile());
                LogFile.closeLogfile();
            } else {
                te.printStackTrace();
            }
            error = ERROR_TABML_EXCEPTION;
        }
        return error;
    }

    /**
     * Ausfuehrung der Konvertierung bei dem Aufruf mittels Kommandozeile
     */
    public int run(String args[]) {

        // Reset so that a code left by an earlier run is not returned again.
        error = 0;
        // besonders eigenartige Usage:
        // Parameter / ggf. Optionen / Datei
        // ist also eher ein langer String, als ein Wort.
        if (args.length < 2) {
            printUsage();
            error = ERROR_WRONG_USAGE;
            return error;
        }

        String type = args[0];
        if (type.equalsIgnoreCase("xls")) {
            selectedOutput = OUTPUT_XLS;
            params = new XlsParameters();
        }
        else if (type.equalsIgnoreCase("pdf")) {
            selectedOutput = OUTPUT_PDF;
            params = new PdfParameters();
        }
        else if (type.equalsIgnoreCase("rtf")) {
            selectedOutput = OUTPUT_RTF;
            params = new RtfParameters();
        }
        else if (type.equalsIgnoreCase("htm")) {
            selectedOutput = OUTPUT_HTM;
            params = new HtmParameters();
        }
        else if (type.equalsIgnoreCase("ini")) {
            params = new Parameters();
        }
        else {
            printUsage();
            error = ERROR_WRONG_USAGE;
            return error;
        }

        // Options and the file name may come in any order after the format word; each option is
        // applied to params as soon as it is met.
        for (int i = 1; i < args.length; i++) {
            String para = args[i];
            if (para.startsWith("-")) {
                para = para.substring(1);
                // The page rendering option needs exactly one letter after r: '-rb' gives body,
                // '-rn' none and '-rf' frame. A bare '-r' prints a warning, and an unknown letter
                // such as '-rx' is skipped without a message, so the default of the parameter
                // class remains.
                if (para.startsWith("r")) {
                    if (para.length() != 2) {
                        System.err.println("fehlende Angabe zur Option -r : Es wird der default-Wert genommen");
                        continue;
                    }
                    if (para.charAt(1) == 'b') {
                        params.setPageRendering(Constants.PAGEBODY);
                    }
                    else if (para.charAt(1) == 'n') {
                        params.setPageRendering(Constants.PAGENONE);
                    }
                    else if (para.charAt(1) == 'f') {
                        params.setPageRendering(Constants.PAGEFRAME);
                    }
                    continue;
                }
                // These single-letter switches are compared case-insensitively, so '-C' acts like
                // '-c'.
                if (para.equalsIgnoreCase("c")) {
                    params.setIgnoreLineColumns(false);
                    continue;
                }
                if (para.equalsIgnoreCase("y")) {
                    Parameters.setDebug(true);
                    debug = true;
                    continue;
                }
                if (para.equalsIgnoreCase("l")) {
                    params.setLandscape(true);
                    continue;
                }
                if (para.equalsIgnoreCase("e")) {
                    // -e flips the current value instead of setting it, so giving it twice
                    // restores the default.
                    params.setIgnoreEmptyRows(!params.getIgnoreEmptyRows());
                    continue;
                }
                if (para.equalsIgnoreCase("h")) {
                    params.setHeaderType(Constants.HEADERAPPLICATION);
                    continue;
                }
                if (para.equalsIgnoreCase("b")) {
                    params.setBorderOutput(false);
                    continue;
                }
                // '-s3' selects slice 3; a non-numeric or empty suffix such as '-sx' leaves nr at
                // 0, which the usage text describes as all slices.
                if (para.startsWith("s")) {
                    String n = para.substring(1);
                    int nr = 0;
                    try {
                        nr = Integer.parseInt(n);
                    } catch (Exception e) {
                    }
                    params.setOutputSlice(nr);
                    continue;
                }
                // The rest of the option is the directory, so '-dout' gives the relative directory
                // 'out'; it is checked, and possibly created, after all arguments are read.
                if (para.startsWith("d")) {
                    String directory = para.substring(1);
                    outputDir = new File(directory);
                    continue;
                }
                // '-olog.txt' names a log file, while a bare '-o' switches logging off.
                if (para.startsWith("o")) {
                    String logfile = para.substring(1);
                    if (logfile.length() > 0) {
                        logFile = new File(logfile);
                    } else {
                        params.setWriteLog(false);
                    }
                    continue;
                }
                // Unlike the single-letter checks above, t, u and i are matched with startsWith,
                // so trailing characters as in '-tx' are accepted too.
                if (para.startsWith("t")) {
                    params.setCutSlices(false);
                    continue;
                }
                if (para.startsWith("u")) {
                    Parameters.setUnixEuro(true);
                    continue;
                }

                // The ini option takes over completely: settings come from the named file, and no
                // further arguments are read.
                if (para.startsWith("i")) {
                    startWithIni(para.substring(1));
                    return error;
                }
                System.err.println("unbekannte Option -" + para + " : Sie wird ignoriert");
                continue;
            }
            // keines der vorherigen Optionen: daher ist dies der Dateiname
            inputFile = new File(args[i]);
        }

        if (inputFile == null) {
            printUsage();
            error = ERROR_NO_INPUTFILE;
            return error;
        }
        // Inputfile existiert nicht
        if (!inputFile.exists()) {
            System.err.println("Die Eingabedatei " + inputFile.getAbsoluteFile() + " existiert nicht!");
            error = ERROR_NO_INPUTFILE;
            return error;
        }
        // das Format der Eingabedatei ist nicht korrekt
        int result = SelectFileFormat.getFileFormat(inputFile);
        if (result == SelectFileFormat.FILEFORMAT_UNDEFINED) {
            System.err.println("Die Eingabedatei "
                + inputFile.getAbsoluteFile()
                + " hat ein falsches Format!");
            System.err.println(
                "Sie ist weder eine Tabml-Datei Version 1.0, noch SplvML, noch SHT!");
            error = ERROR_UNKNOWN_FILEFORMAT;
            return error;
        }

        // Eingabedatei in einem anderen Format zuerst nach TabML konvertieren
        if (result != SelectFileFormat.FILEFORMAT_TABML_VERSION_1) {
            // PreConvert gets the detected format code; any result other than NOERROR stops the
            // run with ERROR_PRECONVERT before any output is attempted.
            if (PreConvert.convertToTabml(inputFile, result, false) != PreConvert.NOERROR) {
                error = ERROR_PRECONVERT;
                return error;
            }
        }

        // Vorbereitend: Ausgabeverzeichnis muss existieren
        if (outputDir == null) {
            outputDir = inputFile.getAbsoluteFile().getParentFile();
        } else {
            if (!outputDir.exists()) {
                // Only one missing directory level is created; if the parent of the requested
                // directory is missing too, output falls back to the directory of the input file.
                if (outputDir.getAbsoluteFile().getParentFile().exists()) {
                    outputDir.mkdir();
                } else {
                    outputDir = inputFile.getAbsoluteFile().getParentFile();
                }
            }
        }

        // The converters take a list of inputs; the command line always supplies exactly one.
        Vector in = new Vector();
        in.add(inputFile);
        params.setInputFiles(in);
        params.setOutputDirectory(outputDir);
        // logFile stays null unless -o named a file.
        params.setLogFile(logFile);

        try {
            // The converter constructor performs the conversion, and the instance is kept in
            // tabmlAll.
            switch (selectedOutput) {
            case OUTPUT_XLS:
                tabmlAll = new TabmlXls(params);
                break;
            case OUTPUT_PDF:
                tabmlAll = new TabmlPdf(params);
                break;
            case OUTPUT_RTF:
                tabmlAll = new TabmlRtf(params);
                break;
            case OUTPUT_HTM:
                tabmlAll = new TabmlHtm(params);
                break;
            }
        } catch (TabmlException te) {
            if (Parameters.isDebug()) {
                te.printStackTrace();
            }
            error = ERROR_TABML_EXCEPTION;
        } catch (Exception e) {
            if (Parameters.isDebug()) {
                e.printStackTrace();
            }
            error = ERROR_TABML_UNDEFINED_PARSINGERROR;
        }
        return error;
    }

    public static void main(String args[]) {
        new Convert(args);
        // The exit status is the error code of the run, 0 on success.
        System.exit(error);
    }

    private static void printUsage() {
        System.out.println("Aufruf des Konverters");
        System.out.println("java -cp tabml.jar de.quasavik.tabml.layout.Convert [format] [options] [Tabml-File]");
        System.out.println("[format]:");
        System.out.println("xls: Excel-Format");
        System.out.println("pdf: Acrobat-Reader-Format");
        System.out.println("rtf: Rich-Text-Format (Word)");
        System.out.println("htm: Html-Format");
        System.out.println("ini: Einlesen der Parameter über eine Ini-Datei");
        System.out.println("[otptions]:");
        System.out.println("-rf [default]: Seitengenerierung nach dem Tag Frame");
        System.out.println("-rb: Seitengenerierung nach dem Tag Body");
        System.out.println("-rn: Seitengenerierung fortlaufend (automatisch)");
        System.out.println("-l : Ausgabe im Querformat (falls möglich)");
        System.out.println("-c : Linienspalten ausgeben (default: werden unterdrückt.)");
        System.out.println("-y : Debugmodus");
        System.out.println("-e : Leerzeilen werden unterdrückt (default: werden ausgegeben)");
        System.out.println("-h : Tabellenkopf/-fuss wird in der Applikation als Seitenkopf");
        System.out.println("     -/fuss ausgegeben (default: wird in den Text generiert)");
        System.out.println("-b : Tabellenrahmen werden unterdrückt (default: Rahmen wird ausgegeben)");
        System.out.println("-d<dir> : <dir> ist das Ausgabeverzeichnis (default: Verzeichnis, in dem die ");
        System.out.println("          TabML-Datei liegt");
        System.out.println("-o<Datei> : Auswahl einer Logdatei <Datei> ist die entsprechende Datei.");
        System.out.println("-i<Datei> : Angabe der Ini-Datei (Format ini), aus der die Parameter eingelesen werden.");
        System.out.println("-s<n> : <n>Die Bahn, die ausgegeben werden soll; 0 für alle (default)");
        System.out.println("-t : Bahnen nicht trennen (default: trennen)");
        System.out.println("-u : Eurozeichen im Unix-Code 0xA4 ausgeben");
    }

    /**
     * Clears the collected properties and marks the instance as not initialized, so the next
     * execute parses the properties again.
     */
    public void reinit() {
        properties.clear();
        isInit = false;
    }

    /**
     * Replaces the property set with the caller's object and parses it at once; while isInit stays
     * true, execute does not parse it again, even after more addProperty calls.
     */
    public void setProperties(Properties prop) {
        properties = prop;
        paramFile = new ParameterFile();
        paramFile.setParams(properties);
        isInit = true;
    }

    public void addProperty(String property, String value) {
        properties.put(property, value);
    }

    /**
     * Follows the same flow as execute, but fills the ParameterFile from an ini file and leaves
     * the properties field unused. error is not reset here; run has already set it to 0 before
     * calling.
     */
    public void startWithIni(String inifilename) {
        paramFile = new ParameterFile();
        try {
            paramFile.readIniDatei(inifilename);

            Parameters pall = paramFile.getParametersAllgemein();
            if (pall.isWriteLog()) {
                if (pall.getLogFile() != null) {
                    try {
                        LogFile.createLogFile(pall.getLogFile());
                    } catch (IOException ioe) {
                        System.out.println("Gewünschte Log-Datei konnte nicht angelegt werden.");
                        System.out.println("Schreibe Standard-Logdatei.");
                    }
                }
            } else {
                System.out.println("Schreibe keine Log-Datei.");
            }

            if (pall.isOutputHtm()) {
                new TabmlHtm(paramFile.getParametersHtm());
            }

            if (pall.isOutputPdf()) {
                new TabmlPdf(paramFile.getParametersPdf());
            }

            if (pall.isOutputRtf()) {
                new TabmlRtf(paramFile.getParametersRtf());
            }

            if (pall.isOutputXls()) {
                new TabmlXls(paramFile.getParametersXls());
            }

            if (LogFile.getLogfile() != null) {
                LogFile.closeLogfile();
            }
        }

        catch (TabmlException e) {
            // On failure the log is closed without a stack trace, and error becomes
            // ERROR_TABML_EXCEPTION.
            if (LogFile.getLogfile() != null) {
                LogFile.closeLogfile();
            }
            error = ERROR_TABML_EXCEPTION;
        }
    }

    /**
     * Passes on the absolute path, so a relative file is resolved against the current working
     * directory.
     */
    public void startWithIni(File inifile) {
        startWithIni(inifile.getAbsolutePath());
    }

}
