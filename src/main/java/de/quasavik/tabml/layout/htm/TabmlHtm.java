package de.quasavik.tabml.layout.htm;

import de.quasavik.tabml.layout.LogFile;
import de.quasavik.tabml.layout.TabmlAll;
import de.quasavik.tabml.layout.TabmlException;
import de.quasavik.tabml.layout.util.Parameters;
import de.quasavik.tabml.layout.util.PreConvert;
import de.quasavik.util.SelectFileFormat;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Vector;

/**
 * <p>Bezeichnung: Eintritts-Klasse in die TabML nach HTML-Konvertierung</p>
 * <p>Beschreibung: Diese Klasse stellt einen Konstruktor zur Erzeugung eines
 *                  HTML-Tabellenobjekts bereit</p>
 */

public class TabmlHtm extends TabmlAll
{

  /**
   * Konstruktor für eine neue HTML TabML-Datei
   * @param parameters HTM-spezifische Parameter
   * @throws TabmlException
   */
  public TabmlHtm(Parameters parameters)
      throws TabmlException
  {
    // The whole conversion runs inside the constructor, once for each input file.
    super(parameters);

    File temporaryFile;

    // Das Ausgabeverzeichnis ist so vorgegeben und wurde ggf. überladen
    File outputDirectory = params.getOutputDirectory();
    Vector inputFiles = params.getInputFiles();

    // The cast requires HtmParameters. A framepage is always written without paging.
    if ( ( (HtmParameters) parameters).isUseFramepageFile())
    {
      // Wenn "Use Framepage" genutzt wird, erfolgt kein Paging
      parameters.setPageRendering(PAGENONE);
    }

    // Falls gar keine passende Datei angegeben wurde abbrechen
    if (inputFiles.size() < 1)
    {
      // An empty list aborts the run before any file is processed.
      throw new TabmlException("Es wurde keine Eingabedatei ausgewählt");
    }

    for (int iset = 0; iset < inputFiles.size(); iset++)
    {
      // Cleared for each input file, so deleteOutputFiles removes only the outputs of the current
      // file.
      params.clearOutputFileList();
      temporaryFile = (File) inputFiles.get(iset);
      if (LogFile.getLogfile() != null)
      {
        LogFile.getLogfile().println(eol + "********** HTML ***********");
        LogFile.getLogfile().println("Eingabedatei: " +
                                     temporaryFile.getAbsoluteFile());
      }

      // Format der Eingabedatei prüfen; 0 = TabML, 1 und 2 werden vorab
      // nach TabML konvertiert
      int format = SelectFileFormat.getFileFormat(temporaryFile);
      int pcResult = 0;
      // Only SPLVML and SHT are pre-converted. All other formats, and failed conversions, are
      // logged and skipped without aborting the run.
      if (format != SelectFileFormat.FILEFORMAT_TABML_VERSION_1)
      {
        switch (format)
        {
          case SelectFileFormat.FILEFORMAT_SPLVML :
          case SelectFileFormat.FILEFORMAT_SHT :
            pcResult = PreConvert.convertToTabml(temporaryFile, format, false);
            break;
          default :
            pcResult = -1;
        }
        if (pcResult != PreConvert.NOERROR)
        {
          if (LogFile.getLogfile() != null)
          {
            LogFile.getLogfile().println(
                "Die Eingabedatei ist nicht vom Format TabML Version 1.0");
            LogFile.getLogfile().println(
                "und kann deshalb nicht konvertiert werden!");
          }
          continue;
        }
      }


      // Wenn das Ausgabeverzeichnis kein Verzeichnis, sondern eine Datei ist,
      // wird der Verzeichnisname der Parameterklasse neu zugewiesen!
      if (outputDirectory.isFile())
      {
    	  // The reassignment also changes the local variable, so later input files use the parent
    	  // directory as well.
    	  outputDirectory = outputDirectory.getParentFile();
        params.setOutputDirectory(outputDirectory);
      }


      // Der Basisdateiname wird aus dem Namen der Eingabedatei gebildet
      String sourceFilename = temporaryFile.getName();
      // Die Endungen ".xml" und ".tml" werden im Dateinamen ausgeschlossen:
      int pos = sourceFilename.lastIndexOf(".");
      // pos > 0 keeps names that start with a dot. Only .xml and .tml are removed, in any case:
      // "a.XML" becomes "a", while "a.txt" stays unchanged.
      if (pos > 0)
      {
        // Die Zeichen ab dem Punkt
        String s = sourceFilename.substring(pos);
        if (s.equalsIgnoreCase(".xml") || s.equalsIgnoreCase(".tml"))
        {
          sourceFilename = sourceFilename.substring(0, pos);
        }
      }

      // Der Basisdateiname wird in die Parameterklasse übernommen
      ( (HtmParameters) params).setFilename(sourceFilename);

      // Die Indexdatei wird als "index_" + filename + ".htm" festgelegt
      String indexname = outputDirectory.getAbsoluteFile() +
          File.separator + "index_" +
          sourceFilename + ".htm";
      // angelegt wird sie bei Seitenaufteilung
      ( (HtmParameters) params).setIndexFile(new File(indexname));
      // Example: input "a.xml" gives index_a.htm in the output directory. setIndexFile also drops
      // any cached link. The file is registered as an output only when paging is on.
      if (pageRendering == PAGEBODY ||
          pageRendering == PAGEFRAME)
      {
        if (LogFile.getLogfile() != null)
        {
          LogFile.getLogfile().println(
              "Indexdatei für die HTM-Seiten : " + indexname + eol);
        }
        params.addOutputFile(new File(indexname));
      }

      // Überprüfen, ob die Stylesheetdatei erzeugt werden soll
      if ( ( (HtmParameters) params).isGenerateStylesheetFile())
      {
        String stylesheetFilename = ( (HtmParameters) params).getStylesheetFile();
        File curFile = null;
        if (stylesheetFilename.startsWith("file:"))
        {
          curFile = new File(stylesheetFilename.substring(stylesheetFilename.startsWith("file:///") ? 8 : 5));
        }
        else
        {
          // Sonst liegt die Datei im Ausgabeverzeichnis
          curFile = new File(outputDirectory.getAbsoluteFile() + File.separator + stylesheetFilename);
        }

        // Stylesheetdatei muss jetzt gefüllt werden:
        PrintWriter stylesheet = null;
        try
        {
          stylesheet = new PrintWriter(
              new FileWriter(curFile));
        }
        catch (Exception ex)
        {
          // Unlike parse errors, this failure aborts all remaining input files. The log is closed
          // only if it was created here.
          if (LogFile.getLogfile() != null)
          {
            PrintWriter ausgabe = LogFile.getLogfile();
            ausgabe.println("TabmlHtm ():");
            ausgabe.println("Die Stylesheetdatei " +
                            curFile.getAbsoluteFile() + " konnte nicht geöffnet werden!");
            if (Parameters.isDebug())
            {
              ex.printStackTrace(ausgabe);
            }
            ausgabe.flush();
            if (logfileCreated)
            {
              LogFile.closeLogfile();
            }
          }

          throw new TabmlException(ex);
        }
        // Registering the file as an output means it is deleted again if parsing fails.
        stylesheet.print( ( (HtmParameters) params).getStylesheet());
        stylesheet.flush();
        stylesheet.close();
        params.addOutputFile(curFile);
        if (LogFile.getLogfile() != null)
        {
          LogFile.getLogfile().println(
              "Stylesheetdatei : " + curFile.getAbsoluteFile() +
              " erzeugt." + eol);
        }
      }

      if (LogFile.getLogfile() != null)
      {
        LogFile.getLogfile().flush();
      }
      // Für HTML wird HtmFrame als Erbe von TabmlFrame verwendet.
      this.frame = new HtmFrame(params);
      try
      {
        // Hier wird zunächst der Parsingprozess gestartet
        parse(temporaryFile);

      } // try
      catch (Exception ex)
      {
        // A parse error only ends the current file. Outputs already written are deleted unless
        // debug mode keeps them for inspection.
        if (LogFile.getLogfile() != null)
        {
          if (Parameters.isDebug())
          {
            ex.printStackTrace(LogFile.getLogfile());
          }
          LogFile.getLogfile().println(ex.getMessage());
        } // LogFile != null
        // Schadensbegrenzung ...
        if (!Parameters.isDebug())
        {
          this.params.deleteOutputFiles();
        }

      }
    } // for (int iset = 0; iset < inputFiles.size(); iset++)


    // Closes the log only if this object opened it.
    if (logfileCreated)
    {
      if (LogFile.getLogfile() != null)
      {
        LogFile.closeLogfile();
      }
    }
  } // Konstruktor




  protected void startDocument()
      throws TabmlException
  {
  }


  protected void startPage()
  {
  }


  protected void endPage()
  {
  }


  /**
   * Finishes the page and the index file. Checked exceptions are wrapped because this method
   * declares none.
   */
  protected void endDocument()
  {
    try
    {
      ( (HtmFrame) frame).endFile();
      ( (HtmFrame) frame).endIndexFile();
    }
    catch (Exception ex)
    {
      throw new RuntimeException(ex);
    }
    super.endDocument();
  }

}
