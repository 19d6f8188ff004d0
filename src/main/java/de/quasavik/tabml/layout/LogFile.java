package de.quasavik.tabml.layout;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * File for messages, errors and warnings during the process
 *
 */

public final class LogFile {
    private static PrintWriter logfile = null;
    private static File theFile = null;
    private static String defaultLogfilename = "tabml.log";

    private LogFile()
    {
    }

    /**
     * Create a LogFile with the standard filename in the temp directory
     * @return the logfile
     * @throws IOException if the file cannot be written
     */
    public static PrintWriter createLogFile() throws java.io.IOException
    {
        if (logfile!=null) {
            return logfile;
        }
        String temp= System.getProperty ("java.io.tmpdir");
        if (temp==null) temp="";
        if (temp.length()>0) {
            temp+=File.separator;
        }
        File outputFile=new File(temp+defaultLogfilename);
        if ((outputFile.exists())&&(outputFile.canWrite()==false)) {
            throw new IOException(" Die Logdatei : "+temp+"tabml.log kann nicht zum Schreiben geöffnet werden!");
        }
        logfile = new PrintWriter(new FileWriter(outputFile));
        theFile=outputFile;
        System.out.println("Logfile : "+theFile.getAbsoluteFile());
        return logfile;
    }

    /**
     * create a logfile with the given file
     * @param outputFile the file to write to
     * @return the logfile
     * @throws IOException if the file cannot be written
     */
    public static PrintWriter createLogFile(File outputFile) throws java.io.IOException
    {
        if (logfile!=null) {
            logfile.println("---------------------------------");
            logfile.println("Warnung:");
            logfile.println("Es wurde versucht, den Logfile erneut anzulegen!");
            logfile.println("dieser Logfile: "+theFile.getAbsoluteFile());
            logfile.println("der zu setzende : "+outputFile.getAbsoluteFile());
            return logfile;
        }
        if ((outputFile.exists())&&(outputFile.canWrite()==false)) {
            throw new IOException(" Die Logdatei : "+outputFile.getAbsoluteFile()+"kann nicht zum Schreiben geöffnet werden!");
        }
        logfile = new PrintWriter(new FileWriter(outputFile));
        theFile=outputFile;
        System.out.println("Logfile : "+theFile.getAbsoluteFile());
        return logfile;
    }

    /**
     * get a logfile
     * @return logfile, or null if there is no logfile
     */
    public static PrintWriter getLogfile() {
        return logfile;
    }

    /**
     * close the logfile
     */
    public static void closeLogfile() {
        if (logfile != null) {
            logfile.flush();
            logfile.close();
            logfile = null;
        }
    }

    /**
     * @return the standard logfile name
     */
    public static String getDefaultLogfilename() {
        return defaultLogfilename;
    }
    /**
     * set the standard logfile name
     * @param defaultLogfilename
     */
    public static void setDefaultLogfilename(String defaultLogfilename) {
        LogFile.defaultLogfilename = defaultLogfilename;
    }

    public static void printDateTimeString() {
        if (logfile==null) return;
        // Ausgabe des Datum und der Uhrzeit
        Calendar cal = new GregorianCalendar();
        StringBuffer sb = new StringBuffer();
        int d,m,y,h,min,s;
        d = cal.get(Calendar.DAY_OF_MONTH);
        if (d < 10) {
            sb.append(0);
        }
        sb.append(d);
        sb.append(".");
        m = cal.get(Calendar.MONTH) + 1;
        if (m < 10) {
            sb.append(0);
        }

        sb.append(m);
        sb.append(".");
        y = cal.get(Calendar.YEAR);
        sb.append(y);
        sb.append(" ");
        h = cal.get(Calendar.HOUR_OF_DAY);
        if (h < 10) {
            sb.append(0);
        }
        sb.append(h);
        sb.append(":");
        min = cal.get(Calendar.MINUTE);
        if (min < 10) {
            sb.append(0);
        }
        sb.append(min);
        sb.append(":");
        s = cal.get(Calendar.SECOND);
        if (s < 10) {
            sb.append(0);
        }
        sb.append(s);
        logfile.print(sb.toString());
    }

    public static String getFilename() {
        return theFile.getAbsolutePath();
    }
}
