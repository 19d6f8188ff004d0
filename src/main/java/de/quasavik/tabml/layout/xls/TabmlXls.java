package de.quasavik.tabml.layout.xls;

import de.quasavik.tabml.layout.LogFile;
import de.quasavik.tabml.layout.TabmlAll;
import de.quasavik.tabml.layout.TabmlException;
import de.quasavik.tabml.layout.util.Parameters;
import de.quasavik.tabml.layout.util.PreConvert;
import de.quasavik.util.SelectFileFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import org.xml.sax.Attributes;

/** Umwandlung des Layouts in das Excel-Format. */

public class TabmlXls extends TabmlAll {

/** Konstruktor
 * @param parameters  Die Parameter wurden in einem Objekt vom Typ Parameters gekapselt*/
  public TabmlXls(Parameters parameters) throws TabmlException {
    super(parameters);
    // Speichervariablen für Dateien
    File outfile; // Name der Ausgabedatei
    /** Der Parameter für die Ausgabedatei kann ein Dateiname oder ein Directoryname sein. */
    File outputDirectory=params.getOutputDirectory();
    /** Die zu konvertierenden Dateien. */
    Vector<File> fileList = params.getInputFiles();
    // The Excel row limit replaces the page length, so output is not split into pages.
    maxLinesPerPage = XlsConstants.XLS_MAXROWS;
    
  	PrintWriter logfile=LogFile.getLogfile();
  	// An empty input list ends the whole run with an exception instead of producing nothing.
  	if (fileList.size()<1) {
      String errorMessage = "Fehler : " + "TabmlXls()" + eol +
      "Es wurde keine Eingabedatei ausgewählt" + eol;
      if (logfile != null) { logfile.println(errorMessage); }
      throw new TabmlException (errorMessage);
    }
  	for (int x=0;x<fileList.size();x++){
  		// Eingabedatei auswählen
  		File inputfile = fileList.get(x);
  	  	if (logfile != null) {
  	      logfile.println(eol + "********** Excel " + "***********");
  	      logfile.println("Eingabedatei: " + inputfile.getAbsoluteFile());
  	    }
        /* Wenn die Eingabedatei komprimiert ist, muß sie zuerst in vereinfachtes
         * TabML-Format umgewandelt werden. */
        int filetype = SelectFileFormat.getFileFormat(inputfile);
        // Only TabML version 1.0 is parsed directly. Other formats must first pass through
        // PreConvert.
        if (filetype != SelectFileFormat.FILEFORMAT_TABML_VERSION_1) {
          // Komprimierte Datei in das einfache TabML-Format umwandeln
	      int returncode=-1;
  	      // A file type with no case here keeps returncode -1 and is skipped.
  	      switch (filetype) {
            case SelectFileFormat.FILEFORMAT_SPLVML:  returncode=PreConvert.convertToTabml(inputfile,PreConvert.FILEFORMAT_SPLVML,false); break;
            case SelectFileFormat.FILEFORMAT_SHT:  returncode=PreConvert.convertToTabml(inputfile,PreConvert.FILEFORMAT_SHT,false); break;
          }
          if (returncode != PreConvert.NOERROR) {
            String error ="Die Eingabedatei ist nicht vom Format TabML Version 1.0";
            if (LogFile.getLogfile() != null) {
              LogFile.getLogfile().println(error);
              LogFile.getLogfile().println("und kann deshalb nicht konvertiert werden!");
            }
            // The file is skipped and the loop goes on with the next input file.
            continue;
          }
        } // filetype
  	  	/* Wenn der Name des Ausgabedirectories fälschlicherweise ein Dateiname ist (in der
  	  	 * Kommandozeile falsch parametrisiert), wird das Parent-Directory ermittelt. */
	    if (outputDirectory.isFile()){
	      // This runs once per input file, but after the first replacement the value is a
	      // directory and stays unchanged.
	      outputDirectory=outputDirectory.getParentFile();
	    }  //if
  	  	// Dateiname der Eingabedatei ermitteln
		String inputFileName=inputfile.getName();
		String outputFileName="";
		/* Die Dateierweiterungen ".xml" und ".tml" werden entfernt. */
		int pos=inputFileName.lastIndexOf(".");
	    // pos > 0 keeps names such as ".xml" whole, so the sheet name never becomes empty.
	    if (pos > 0){
	      // Only ".xml" and ".tml" are removed, in any letter case. For example, "report.tml"
	      // gives sheet "report" and file "report.xls", while "report.csv" gives "report.csv.xls".
	      outputFileName=inputFileName.substring(pos);
	      if (outputFileName.equalsIgnoreCase(".xml") ||
	    	  outputFileName.equalsIgnoreCase(".tml"))
	      inputFileName=inputFileName.substring(0,pos);
	    }
	    // Dateinamen sichern
	    ((XlsParameters) params).setSheetName(inputFileName);
  	    //Name der Ausgabedatei = Name der Eingabedatei plus ".xls"
  	    outputFileName=inputFileName.concat(".xls");
        //Objekt vom Typ File erzeugen
	    outfile=new File(outputDirectory.getAbsoluteFile()+File.separator+outputFileName);
  	  	if (logfile != null) {
  	      logfile.println("Ausgabedatei : " + outfile.getAbsoluteFile() + eol);
  	    }
  	    // Ausgabedatei öffnen
  	    try {
  	      output = new FileOutputStream(outfile);
  	    } catch (IOException e) {
  	      String errorMessage = "Fehler: TabmlXls(params)" + eol +
		     "Die xls-Ausgabedatei " + outfile.getAbsoluteFile() +
		     " konnte nicht geöffnet werden!" + eol;
  	      if (logfile != null) { logfile.println(errorMessage); }
		  // Unlike a parse error, a file that cannot be opened stops all remaining input files.
		  throw new TabmlException(errorMessage, e);
        }
  	    frame = new XlsFrame(params);
  	    frame.setOutput(output);
        // The list then holds only this file's output, so deleteOutputFiles after a failure
        // removes just the current result.
        params.clearOutputFileList();
        params.addOutputFile(outfile);

  	    /* Der Aufruf der Methode parse() bewirkt das Parsen der XML-Tags in der Quelldatei.
  	     * Bei einem Fehler wird dieser protokolliert und mit der nächsten Datei fortgefahren. */
  	    try {
          parse(fileList.get(x));
        }
  	    catch (Exception ex) {
  	      if (LogFile.getLogfile() != null){
  	      	  if (Parameters.isDebug()) { ex.printStackTrace(LogFile.getLogfile()); }
              LogFile.getLogfile().println(ex.getMessage());
            }
            /* Die schon erzeugten Ausgabedateien löschen, außer im Debug-Modus, bei dem
             * man die Dateien vor dem Löschen begutachten will. */
    	    if (!Parameters.isDebug()) { params.deleteOutputFiles(); }
            try {
              if (output != null) {
                ((FileOutputStream) output).close();
              }
    	    } catch (Exception clex) {};
  	    }
    } // for int x
    if (logfile != null) {
      // The log file is closed only if this object created it.
      if (logfileCreated) { LogFile.closeLogfile(); }
  	}
  } // TabmlXls()


  protected void startDocument()
  {
    // Footnotes are not generated for Excel output.
    params.setFootnoteGenerating(FOOTNOTEIGNORE);
  }

  protected void endDocument()
  {
    // The workbook must be finished and written before the stream underneath it is closed.
    try {
      ((XlsFrame) frame).closeWorkbook();
      ((FileOutputStream) output).close();
    }
    catch (Exception e) {
      // The method declares no checked exceptions, so failures are wrapped unchecked.
      throw new RuntimeException(e);
    }
    super.endDocument();
  }
  
  protected void startPage()
  {
	  // hier nichts tun, Verarbeitung einer Seite ist in den Zelldaten mitenthalten
  }

  protected void endPage()
  {
	  // hier nichts tun, Verarbeitung einer Seite ist in den Zelldaten mitenthalten
  }

  protected void fehlerbehandlung()
  {
    try {
      ((FileOutputStream) output).close();
    }
    catch (Exception e) {}
    super.fehlerbehandlung();
  }
  
  // Maximale Zeilenzahl pro Seite für Excel setzen
  public void startLayoutFormat (Attributes attributes) throws TabmlException {
	super.startLayoutFormat(attributes);
	// This is set after the superclass call so the Excel row limit is the value handed to the
	// frame.
	maxLinesPerPage = XlsConstants.XLS_MAXROWS;	  
	frame.setMaxLines(maxLinesPerPage);
  }

} // TabmlXls
