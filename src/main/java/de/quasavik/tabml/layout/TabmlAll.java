package de.quasavik.tabml.layout;

import de.quasavik.tabml.layout.handler.AxisHandler;
import de.quasavik.tabml.layout.handler.BodyHandler;
import de.quasavik.tabml.layout.handler.BorderControlHandler;
import de.quasavik.tabml.layout.handler.BorderHandler;
import de.quasavik.tabml.layout.handler.CellHandler;
import de.quasavik.tabml.layout.handler.ColumnGroupHandler;
import de.quasavik.tabml.layout.handler.ColumnHandler;
import de.quasavik.tabml.layout.handler.ColumnStructureHandler;
import de.quasavik.tabml.layout.handler.ContextHandler;
import de.quasavik.tabml.layout.handler.DataHandler;
import de.quasavik.tabml.layout.handler.DateHandler;
import de.quasavik.tabml.layout.handler.FootHandler;
import de.quasavik.tabml.layout.handler.FootNoteIdHandler;
import de.quasavik.tabml.layout.handler.FootNoteReferenzHandler;
import de.quasavik.tabml.layout.handler.FootNoteTextHandler;
import de.quasavik.tabml.layout.handler.FragmentHandler;
import de.quasavik.tabml.layout.handler.FrameHandler;
import de.quasavik.tabml.layout.handler.HeadHandler;
import de.quasavik.tabml.layout.handler.LayoutFormatHandler;
import de.quasavik.tabml.layout.handler.LineBreakHandler;
import de.quasavik.tabml.layout.handler.PageNumberHandler;
import de.quasavik.tabml.layout.handler.PageTagHandler;
import de.quasavik.tabml.layout.handler.RowHandler;
import de.quasavik.tabml.layout.handler.SliceHandler;
import de.quasavik.tabml.layout.handler.SpecialCharacterHandler;
import de.quasavik.tabml.layout.handler.StyleDefinitionHandler;
import de.quasavik.tabml.layout.handler.StyleElementtypeHandler;
import de.quasavik.tabml.layout.handler.TabMLHandler;
import de.quasavik.tabml.layout.handler.TableHandler;
import de.quasavik.tabml.layout.handler.TitleHandler;
import de.quasavik.tabml.layout.util.Parameters;
import de.quasavik.tabml.layout.util.StyleElementDefaults;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * <code>TabmlAll</code> ist die Basisklasse f&uuml;r alle
 * konvertierenden Klassen. Hier werden die Grundstrukturen
 * festgelegt, die von allen Konvertern verwendet werden.
 */
public abstract class TabmlAll
    implements Constants {

  /**
   * Version der TabML-Workbench
   */
  public static final String WORKBENCH_VERSION = "1.5.2";

  /**
   * Datum der Version der TabML-Workbench
   */
  public static final String WORKBENCH_DATE = "15.4.2012";

  /** Maximum-rows-per-Page */
  public static int maxLinesPerPage = DEFAULT_MAXIMUM_LINES_PER_PAGE;

  /**
   * Der Wert gibt an woher die Tabelle stammt.
   */
  public static int tabmlSource = TABML_SOURCE_SPLV;

  /** Startparameter */
  protected Parameters params = null;

  /** Zeilenvorschub */
  protected String eol = "\n";

  /** Der Frame */
  protected TabmlFrame frame = null;

  /** Liegt ein korrektes TabML-Dokument vor ? */
  protected boolean correctDocument = false;

  /**
   * Default-ColumnStructure-ID, kann ueber das LayoutFormat gesetzt werden.
   */
  protected String defaultColumnStructureId = "#undefined#";

  /** Aktuelle CSTri-Id fuer Ausgabedateien mit mehrerne CSTri-Ids */
  protected String currentColumnStructureId = null;

  /**
   * List mit den unterschiedlichen ColumnStructure-IDs.
   */
  protected ArrayList<ColumnStructure> columnStructureList =
    new ArrayList<ColumnStructure>();

  /** zu behandelnde ColumnStructure */
  protected ColumnStructure columnStructure;

  /** Ausgabedatei/en */
  protected Object output;

  /** Seitendarstellung */
  protected int pageRendering = PAGEDEFAULT;

  /** elementspezifische Styles oder defaultStyles verwenden */
  protected boolean useElementStyle = true;

  /**
   * LogFile erzeugt
   */
  protected boolean logfileCreated = false;
  
  /**
   * Elementspezifische Style-Defaults
   */
  protected StyleElementDefaults styleDefaults;

  /**
   * Konstruktor, muss von der abgeleiteten Klasse aufgerufen werden.
   *
   * @param params Kommandozeilenparameter
   * @throws TabmlException bei allen Fehlern
   */
  public TabmlAll(Parameters params)
      throws TabmlException {
    this.params = params;
    // Line end and page rendering come from the parameters. startLayoutFormat can override
    // pageRendering later.
    this.eol    = this.params.getEol();
    this.pageRendering = this.params.getPageRendering();

    // A log is only created when none exists yet and logging is on. Later instances find the
    // existing log, so they neither create a second one nor print the start header again.
    try {
      // falls noch keine LogFile vorhanden ist, dann wird diese jetzt angelegt
      if (LogFile.getLogfile() == null && this.params.isWriteLog()) {
        // Set as soon as this instance takes charge of creating the log, before the file is
        // opened.
        this.logfileCreated = true;

        // An existing file must be writable; a new one needs a writable parent directory.
        File logFile = this.params.getLogFile();

        // wurde ein Log-File angegeben und kann dieses erzeugt werden ?
        if ((logFile != null && (logFile.exists() ? logFile.canWrite() : logFile.getAbsoluteFile().getParentFile().canWrite())) || !this.params.isWriteLog()) {
          LogFile.createLogFile(logFile);
        } else {
          // File kann nicht erzeugt werden => kein Log-File angegeben

          File outputDirectory = this.params.getOutputDirectory();

          // falls ein Ausgabeverzeichnis existiert, wird dort ein Log-File angelegt
          if (outputDirectory != null && outputDirectory.isDirectory() &&
              outputDirectory.exists()) {
            // Fallback order is the given log file, then tabml.log in the output directory, then
            // tabml.log next to the first input file, then LogFile.createLogFile() without
            // arguments.
            LogFile.createLogFile(new File(outputDirectory.getAbsoluteFile() +
                                           File.separator +
                                           "tabml.log"));
          } else {

            
            // An empty input list, or an input file without a parent directory, throws here and
            // lands in the catch below.
            try {
              File inputDateiName = this.params.getInputFiles().get(0);
              File parent = inputDateiName.getParentFile();

              LogFile.createLogFile(new File(parent.getAbsoluteFile() +
                                             File.separator +
                                             "tabml.log"));
            } catch (Exception e) {

              // falls alles nicht funktioniert, wird im Stammverzeichnis
              // ein Log-File angelegt
              LogFile.createLogFile();
            }
          }
        }
        // The header is printed only if a log now exists.
        if (LogFile.getLogfile() != null) {
          TabmlAll.printLogStart();
        }
      }
    } catch (IOException ex) {
      if (Parameters.isDebug()) {
        ex.printStackTrace();
      }


      // I/O failures while creating the log abort construction, wrapped in a TabmlException.
      throw new TabmlException(ex);
    }
  }

  // ================ Parsen der TabML - Datei ================= //

  /**
   * TabML-Dokument parsen
   *
   * @param datei File
   * @throws TabmlException bei allen Fehlern
   */
  protected void parse(File datei)
      throws TabmlException {
    FileInputStream inputStream = null;
    try {
      // vorherige column-structure-elemente entfernen
      columnStructureList.clear();
      currentColumnStructureId = null;

      // XML-Handler erzeugen
      Switcher handler = new Switcher();
      // Each tag gets its own handler instance, including the six cell tags that share
      // CellHandler. All handlers call back into this object.
      handler.setElementHandler(TAGNAME_TABML, new TabMLHandler(this));
      handler.setElementHandler(TAGNAME_TABLE, new TableHandler(this));
      handler.setElementHandler(TAGNAME_LAYOUTFORMAT, new LayoutFormatHandler(this));
      handler.setElementHandler(TAGNAME_COLUMNSTRUCTURE, new ColumnStructureHandler(this));
      handler.setElementHandler(TAGNAME_SLICE, new SliceHandler(this));
      handler.setElementHandler(TAGNAME_COLUMNGROUP, new ColumnGroupHandler(this));
      handler.setElementHandler(TAGNAME_COLUMN, new ColumnHandler(this));
      handler.setElementHandler(TAGNAME_FRAME, new FrameHandler(this));
      handler.setElementHandler(TAGNAME_TITLE, new TitleHandler(this));
      handler.setElementHandler(TAGNAME_HEAD, new HeadHandler(this));
      handler.setElementHandler(TAGNAME_FOOT, new FootHandler(this));
      handler.setElementHandler(TAGNAME_BODY, new BodyHandler(this));
      handler.setElementHandler(TAGNAME_AXIS, new AxisHandler(this));
      handler.setElementHandler(TAGNAME_SUBTITLE, new ContextHandler(this));
      handler.setElementHandler(TAGNAME_DATA, new DataHandler(this));
      handler.setElementHandler(TAGNAME_ROW, new RowHandler(this));
      handler.setElementHandler(TAGNAME_FRAGMENT, new FragmentHandler(this));
      handler.setElementHandler(TAGNAME_SUBTITLECELL, new CellHandler(this));
      handler.setElementHandler(TAGNAME_DATACELL, new CellHandler(this));
      handler.setElementHandler(TAGNAME_FOOTCELL, new CellHandler(this));
      handler.setElementHandler(TAGNAME_HEADCELL, new CellHandler(this));
      handler.setElementHandler(TAGNAME_ROWHEADCELL, new CellHandler(this));
      handler.setElementHandler(TAGNAME_VALUECELL, new CellHandler(this));
      handler.setElementHandler(TAGNAME_BORDERCELL, new BorderHandler(this));
      handler.setElementHandler(TAGNAME_LINEBREAK, new LineBreakHandler(this));
      handler.setElementHandler(TAGNAME_BORDERCOLUMN, new BorderControlHandler(this));
      handler.setElementHandler(TAGNAME_PAGENUMBERTAG, new PageTagHandler(this));
      handler.setElementHandler(TAGNAME_PAGENUMBER, new PageNumberHandler(this));
      handler.setElementHandler(TAGNAME_DATE, new DateHandler(this));
      handler.setElementHandler(TAGNAME_FOOTNOTEREFERENCE, new FootNoteReferenzHandler(this));
      handler.setElementHandler(TAGNAME_FOOTNOTEID, new FootNoteIdHandler(this));
      handler.setElementHandler(TAGNAME_FOOTNOTETEXT, new FootNoteTextHandler(this));
      handler.setElementHandler(TAGNAME_SPECIAL_CHARACTER,new SpecialCharacterHandler(this));
      // These handlers get the styleDefaults reference held when parse starts. An instance created
      // later in startFrame reaches only handlers built in later parse calls.
      handler.setElementHandler(TAGNAME_STYLE_DEFINITION, new StyleDefinitionHandler(this, 
    		  styleDefaults));
      handler.setElementHandler(STYLENAME_TITLE,new StyleElementtypeHandler(this, 
    		  styleDefaults));	
      handler.setElementHandler(STYLENAME_HEAD,new StyleElementtypeHandler(this, 
	    	  styleDefaults));	
      handler.setElementHandler(STYLENAME_FOOT,new StyleElementtypeHandler(this, 
	    	  styleDefaults));	
      handler.setElementHandler(STYLENAME_BODY,new StyleElementtypeHandler(this, 
	    	  styleDefaults));	
      handler.setElementHandler(STYLENAME_SUBTITLE,new StyleElementtypeHandler(this, 
	    	  styleDefaults));	
      handler.setElementHandler(STYLENAME_BORDERCELL,new StyleElementtypeHandler(this, 
	    	  styleDefaults));	
      handler.setElementHandler(STYLENAME_SUBTITLECELL,new StyleElementtypeHandler(this, 
	    	  styleDefaults));	
      handler.setElementHandler(STYLENAME_DATACELL,new StyleElementtypeHandler(this, 
	    	  styleDefaults));	
      handler.setElementHandler(STYLENAME_HEADCELL,new StyleElementtypeHandler(this, 
	    	  styleDefaults));	
      handler.setElementHandler(STYLENAME_ROWHEADCELL,new StyleElementtypeHandler(this, 
	    	  styleDefaults));	
      handler.setElementHandler(STYLENAME_VALUECELL,new StyleElementtypeHandler(this, 
	    	  styleDefaults));	
      handler.setElementHandler(STYLENAME_BORDERCOLUMN,new StyleElementtypeHandler(this, 
	    	  styleDefaults));	
      handler.setElementHandler(STYLENAME_DATE,new StyleElementtypeHandler(this, 
	    	  styleDefaults));	
      handler.setElementHandler(STYLENAME_FOOTNOTEID,new StyleElementtypeHandler(this, 
	    	  styleDefaults));	
      handler.setElementHandler(STYLENAME_FOOTNOTEREFERENCE,new StyleElementtypeHandler(this, 
	    	  styleDefaults));	
      handler.setElementHandler(STYLENAME_FOOTNOTETEXT,new StyleElementtypeHandler(this, 
	    	  styleDefaults));	
      handler.setElementHandler(STYLENAME_PAGENUMBERTAG,new StyleElementtypeHandler(this, 
	    	  styleDefaults));	
      handler.setElementHandler(STYLENAME_PAGENUMBER,new StyleElementtypeHandler(this, 
	    	  styleDefaults));	
      handler.setElementHandler(STYLENAME_SPECIAL_CHARACTER,new StyleElementtypeHandler(this, 
	    	  styleDefaults));	

      SAXParserFactory factory = SAXParserFactory.newInstance();
      // Handlers read attributes with getValue("", localName), which matches on namespace URI and
      // local name. That lookup needs namespace processing, which is switched on here and again on
      // the reader.
      factory.setNamespaceAware(true);
      // Validation follows the parameters and is set again on the reader below.
      factory.setValidating(this.params.getParserValidation());

      SAXParser parser = null;

      // Parser erzeugen
      try {
          parser = factory.newSAXParser();
      }
      catch (ParserConfigurationException e) {
    	  LogFile.getLogfile().println("Der Parser konnte nicht initialisiert werden!");
    	  LogFile.getLogfile().println(e.getMessage());
      }

      XMLReader reader = parser.getXMLReader();
      // setze Schemavalidierung neu, wird ueber Kommandozeilenschalter gesteuert
      reader.setFeature("http://xml.org/sax/features/validation", this.params.getParserValidation());
      // Namensraeume beachten
      reader.setFeature("http://xml.org/sax/features/namespaces", true);
      // keine externen Parameter-Entities aufloesen
      reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      // keine externen allgemeinen Entities aufloesen
      reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
      // Handler vor dem Parsen setzen
      reader.setContentHandler(handler);
      reader.setErrorHandler(handler);

      // The subclass opens its output before the input file is read. If anything fails after this,
      // fehlerbehandlung deletes the output files listed in the parameters before the exception is
      // rethrown.
      startDocument();

      inputStream = new FileInputStream(datei);
      InputSource inputSource = new InputSource(inputStream);
      // Relative system ids met while parsing are resolved against this absolute path, and parser
      // messages name the file.
      inputSource.setSystemId(datei.getAbsolutePath());
      inputSource.setPublicId(System.getProperty("user.dir"));

      // Parsing is synchronous. All start and end methods of this class run from here, in document
      // order, on this thread.
      reader.parse(inputSource);

      endDocument();
    } catch (Exception e) {
      if (Parameters.isDebug()) {
        e.printStackTrace();
      }


      // Runs for every failure, including a missing input file or a version rejected by
      // startTabML. The original cause is kept inside the TabmlException.
      fehlerbehandlung();
      throw new TabmlException(e);
    }
    finally {
      try {
        // Runs on success and failure. An error while closing is ignored, so it cannot replace the
        // parse exception.
        if (inputStream != null) inputStream.close();
      } catch (IOException e) {}
    }
  }

  /**
   * TabML starten
   *
   * @param attributes Attributes
   * @throws TabmlException bei allen Fehlern
   */
  public void startTabML(Attributes attributes)
      throws TabmlException {
    // Tabml-Version lesen
    String tabmlVersion = attributes.getValue("", "version");
    // Only an exact match with TABMLVERSION is accepted. A missing version attribute gives null
    // and is rejected like any other value. correctDocument is the flag that startLayoutFormat and
    // startColumnStructure check first.
    if (tabmlVersion != null && tabmlVersion.equals(TABMLVERSION)) {
      // alles in Ordnung, es liegt ein gueltiges TabML-Dokument vor
      correctDocument = true;
    } else {
      // die TabML-Version wird nicht unterstuetzt ==> Abbruch
      String message = "Die Version \"" + tabmlVersion +
                  "\" von TabML wird von diesem\n" +
                  "Konverter Version " + WORKBENCH_VERSION +
                  " nicht unterst\u00fctzt. Zur Zeit wird nur die Version \"1.0\"" +
                  "von TabML unterst\u00fctzt.";
      if (LogFile.getLogfile() != null) {
        LogFile.getLogfile().println(message);
      }
      throw new TabmlException(message);
    }
  }

  /**
   * LayoutFormat starten
   *
   * @param attributes Attributes
   * @throws TabmlException bei allen Fehlern
   */
  public void startLayoutFormat(Attributes attributes)
      throws TabmlException {
    if (!correctDocument) {
      throw new TabmlException(
          "Die ausgew\u00e4hlte Datei ist kein g\u00fcltiges TabML-Dokument!");
    }

    // setze maximaleZeilenZahlProSeite auf gesetzten Defaultwert aus TabMLParameter
    maxLinesPerPage = this.params.getLinesPerPage();

    // A layout format without attributes keeps the parameter value for lines per page. It also
    // leaves pageRendering, the element style switch and the default id as they were.
    if (attributes.getLength() > 0) {
      // diese Werte nur auswerten, wenn Attribute vorhanden sind
      try {
        // maximale Anzahl der Zeilen pro Seite lesen
        maxLinesPerPage =
            Integer.parseInt(attributes.getValue("", "maximum-rows-per-page"));
        // Parsed values are clamped to LLINESPERPAGE..PLINESPERPAGE, e.g. a value above
        // PLINESPERPAGE becomes PLINESPERPAGE. The clamped value is also written back to the
        // parameters, so later documents in the same run start from it.
        if (maxLinesPerPage < LLINESPERPAGE) {
          // Minimalwert ist 60
          maxLinesPerPage = LLINESPERPAGE;
        } else if (maxLinesPerPage > PLINESPERPAGE) {
          // Maximalwert ist 115
          maxLinesPerPage = PLINESPERPAGE;
        }
        // Wert aus TabML in die Parameter uebernehmen
        this.params.setLinesPerPage(maxLinesPerPage);
      } catch (Exception e) {
        // A missing or non-numeric attribute makes parseInt throw, and this falls back to the
        // parameter value. maxLinesPerPage is static, so the value is shared with every converter
        // in the same JVM.
        maxLinesPerPage = this.params.getLinesPerPage();
      }


      // Seitendarstellung lesen
      String pageRenderingParam = attributes.getValue("", "page-rendering");
      // wenn vorhanden soll kein Default-Styles verwendet werden
      String useElementStyleParam = attributes.getValue("", "use-element-style");
      // ColumnStructure-Id auslesen
      String columnStructureIdParam = attributes.getValue("", "column-structure");

      // Values other than "frame", "body" and "none" leave pageRendering unchanged, at the value
      // from the parameters or an earlier layout format. Only an absent attribute resets it to the
      // parameter value.
      if (pageRenderingParam != null) {
        if (pageRenderingParam.equals("frame")) {
          pageRendering = PAGEFRAME;
        }
        if (pageRenderingParam.equals("body")) {
          pageRendering = PAGEBODY;
        }
        if (pageRenderingParam.equals("none")) {
          pageRendering = PAGENONE;
        }
      } else {
        pageRendering = this.params.getPageRendering();
      }

      // neben dem allgemeinen muessen noch die elementspezifischen Style gesetzt werden
      if (useElementStyleParam != null && useElementStyleParam.equals("yes")) {
        // Only "yes" has an effect. Any other value, or none, does not switch element styles off
        // here.
        this.params.setUseElementStyle(true);
      }

      // wurde eine column-Structure-Id gefunden wird diese jetzt uebertragen
      if (columnStructureIdParam != null) {
        // startColumnStructure and startFrame use this id when their element carries none. It
        // therefore only affects elements parsed after the layout format.
        defaultColumnStructureId = columnStructureIdParam;
      }
    }

    // maximale Zeilenzahl pro Seite an den Frame uebergeben
    frame.setMaxLines(maxLinesPerPage);
    // Seitendarstellung an den Frame uebergeben
    frame.pageRendering = pageRendering;
  }

  /**
   * Start der ColumnStructure
   *
   * @param attributes Attribute des Elementes
   * @throws TabmlException bei allen Fehlern
   */
  public void startColumnStructure(Attributes attributes)
      throws TabmlException {
    if (!correctDocument) {
      final String message = "Error: TabmlAll.startColumnStructure";
      if (LogFile.getLogfile() != null) {
        LogFile.getLogfile().println(message);
      }
      throw new TabmlException(
          "Die ausgew\u00e4hlte Datei ist kein g\u00fcltiges TabML-Dokument!");
    }

    // Suchen nach einer id oder name Angabe, da name die Bezeichnung in TabML ist und id fuer die
    // interne Bearbeitung wird id nur akzeptiert, falls kein name gefunden wird
    String columnStructureId = null;
    // "name" wins over "id" when both are present.
    if (attributes != null) {
      columnStructureId = attributes.getValue("", "name");
      if (columnStructureId == null) {
        columnStructureId = attributes.getValue("", "id");
      }
    }

    // falls keine Id bei TabML-Dokument bei ColumnStructure angegeben ist
    if (columnStructureId == null) {
      // Without name or id the structure takes the default id, which is "#undefined#" unless the
      // layout format set one. Two such structures in one document get the same id, and the
      // duplicate check below rejects the second.
      columnStructureId = defaultColumnStructureId;
    }

    // pruefen, ob die ColumnStructure-ID schon vorhanden ist
    for (int i = 0; i < columnStructureList.size(); i++) {
      // A repeated id aborts the document. The list is cleared in parse, so the check never spans
      // files.
      if (columnStructureList.get(i).getId().equals(columnStructureId)) {
        final String message = "Error: TabmlAll.startColumnStructure";
        if (LogFile.getLogfile() != null) {
          LogFile.getLogfile().println(message);
          LogFile.getLogfile().println("Mindestens eine ColumnStructure-ID ist nicht eindeutig! : " +
              columnStructureId);
        }
        throw new TabmlException(
            "Mindestens eine ColumnStructure-ID ist nicht eindeutig! : " +
            columnStructureId + "\n");
      }
    }

    columnStructure = new ColumnStructure(attributes, columnStructureId);
    columnStructureList.add(columnStructureList.size(), columnStructure);
  }

  /**
   * Abschluss der Spaltenstruktur
   *
   * @throws TabmlException bei allen Fehlern
   */
  public void endColumnStructure()
      throws TabmlException {
    // Requires startColumnStructure to have run. Slice, group and column calls all act on the
    // structure it created.
    columnStructure.finishColumnStructure();
  }

  /**
   * Start einer Kolumne-Slice
   *
   * @param attributes Attribute des Elementes
   * @throws TabmlException bei allen Fehlern
   */
  public void startSlice(Attributes attributes)
      throws TabmlException {
    // Slices, groups and columns are added to the most recently started structure.
    columnStructure.newSlice(attributes);
  }

  /**
   * Abschluss einer Kolumne-Slice
   *
   * @throws TabmlException bei allen Fehlern
   */
  public void endSlice()
      throws TabmlException {
    columnStructure.finishSlice();
  }

  /**
   * Start einer Spaltengruppe in einer Kolumne-Slice
   *
   * @param attributes Attribute des Elementes
   * @throws TabmlException bei allen Fehlern
   */
  public void startColumnGroup(Attributes attributes)
      throws TabmlException {
    columnStructure.newColumnGroup(attributes);
  }

  /**
   * Abschluss einer Spaltengruppe
   *
   * @throws TabmlException bei allen Fehlern
   */
  public void endColumnGroup()
      throws TabmlException {
    columnStructure.finishColumnGroup();
  }

  /**
   * Start einer Spalte
   *
   * @param attributes Attribute des Elementes
   * @throws TabmlException bei allen Fehlern
   */
  public void startColumn(Attributes attributes)
      throws TabmlException {
    columnStructure.newColumn(attributes);
  }

  /**
   * Start des Frames
   *
   * @param attributes Attributes des Elementes
   * @throws TabmlException bei allen Fehlern
   */
  public void startFrame(Attributes attributes)
      throws TabmlException {
    // elementspecific styles
    if(styleDefaults == null) {
    	// Created once, then kept for all later frames and documents of this converter.
    	styleDefaults = new StyleElementDefaults();
    }
    // With ini styles the defaults come from the parameters, and element-specific styles are
    // switched off in the parameters.
    if(params.isUseIniStyles()) {
    	styleDefaults.setStylesFromParams(params);
    	params.setUseElementStyle(false);
    }
    // wird eine Angabe im Frame gefunden? sonst benutze die in Layoutformat
    // gespeicherte Zuweisung
    String columnStructureId = attributes.getValue("", "column-structure");

    // The frame's own attribute wins over the layout format default.
    if (columnStructureId == null) {
      // keine Angabe in lf:Frame, also Column-Structure-Id von Layout-Format uebernehmen
      columnStructureId = defaultColumnStructureId;
    }


    int numberColumnStructures = columnStructureList.size();
    // A frame needs at least one column structure defined before it in the same document.
    if (numberColumnStructures < 1) {
      // es gibt keine Tabellendefinition in diesem TabML
      throw new TabmlException("Es existiert keine ColumnStructure");
    } else {
      // Normalfall es muesste mindestens eine vorher gelesen worden sein
      // die zugewiesene Column-Structure-Id aus lf:Frame wird gesucht
      if (numberColumnStructures == 1) {
        // With exactly one structure no id is checked, so a frame naming an unknown id still gets
        // this structure. Only with two or more structures must the id match, or the frame fails.
        columnStructure = columnStructureList.get(0);
      } else {
        // With two or more structures the id must match one of them exactly.
        boolean notFound = true;
        for (int i = 0; i < numberColumnStructures; i++) {
          columnStructure = columnStructureList.get(i);
          if (columnStructure != null) {
            if (columnStructure.getId().equals(columnStructureId)) {
              notFound = false;
              break;
            }
          }
        }
        if (notFound) {
          if (LogFile.getLogfile() != null) {
            LogFile.getLogfile().println("Error: TabmlAll.startFrame");
          }
          throw new TabmlException("Eine column-structure-id :" +
                                   columnStructureId +
                                   ": aus LFrame konnte keiner ColumnStructure zugewiesen werden.");
        }
      }
    }


    // The comparison uses the requested id, not the id of the structure found. With a single
    // structure, that structure is taken whatever id was asked for. Only a frame that repeats the
    // previous id takes this path, which keeps the structure already set on the frame and leaves
    // the slice count as it is.
    if (columnStructureId.equals(currentColumnStructureId)) {
      // der folgende Frame verwendet die gleichen ColumnStructure-Werte
      frame.startFrame();
    } else {
      // der folgende Frame verwendet andere ColumnStructure-Werte
      // aktuelle ColumnStructure holen und im Frame setzen
      currentColumnStructureId = columnStructureId;
      frame.setColumnStructure(columnStructure);

      // The slice count in the parameters follows the structure now set on the frame.
      params.setSliceCount(columnStructure.getNumSlices());
    }

    // Seitendarstellung "frame" (1) oder "none" (0)
    if (pageRendering == PAGEFRAME || pageRendering == PAGENONE) {
      // With PAGEBODY no page is begun here.
      startPage();
    }

  }

  /**
   * Start der Tabelle falls der Linewriter verwendet wird
   *
   * @throws TabmlException bei allen Fehlern
   */
  public void startTable()
      throws TabmlException {
    frame.startTable();
  }

  /**
   * Ende der Tabelle falls der Linewriter verwendet wird
   *
   * @throws TabmlException bei allen Fehlern
   */
  public void endTable()
      throws TabmlException {
    frame.endTable();
  }

  /**
   * Ende des Frames
   *
   * @throws TabmlException bei allen Fehlern
   */
  public void endFrame()
      throws TabmlException {
    frame.endFrame();
  }

  /**
   * Start des Title
   *
   * @param attributes Attributes des Elementes
   * @throws TabmlException bei allen Fehlern
   */
  public void startTitle(Attributes attributes)
      throws TabmlException {
    // Requires frame to be set before parsing; every element from here on is handed to it.
    frame.startTitle(attributes);
  }

  /**
   * Ende des Title
   *
   * @throws TabmlException bei allen Fehlern
   */
  public void endTitle()
      throws TabmlException {
    frame.endTitle();
  }

  /**
   * Start des Head
   *
   * @param attributes Attributes des Elementes
   * @throws TabmlException bei allen Fehlern
   */
  public void startHead(Attributes attributes)
      throws TabmlException {
    frame.startHead(attributes);
  }

  /**
   * Ende des Head
   *
   * @throws TabmlException bei allen Fehlern
   */
  public void endHead()
      throws TabmlException {
    frame.endHead();
  }

  /**
   * Start der Fu\u00df
   *
   * @param attributes Attributes des Elementes
   * @throws TabmlException bei allen Fehlern
   */
  public void startFoot(Attributes attributes)
      throws TabmlException {
    frame.startFoot(attributes);
  }

  /**
   * Ende der Fu\u00df
   *
   * @throws TabmlException bei allen Fehlern
   */
  public void endFoot()
      throws TabmlException {
    frame.endFoot();
  }

  /**
   * Start des Body
   *
   * @param attributes Attributes des Elementes
   * @throws TabmlException bei allen Fehlern
   */
  public void startBody(Attributes attributes)
      throws TabmlException {
    frame.startBody(attributes);
  }

  /**
   * Ende des Body
   *
   * @throws TabmlException bei allen Fehlern
   */
  public void endBody()
      throws TabmlException {
    frame.endBody();
  }

  /**
   * Start der Axis
   *
   * @param attributes Attributes des Elementes
   * @throws TabmlException bei allen Fehlern
   */
  public void startAxis(Attributes attributes)
      throws TabmlException {
    frame.startAxis(attributes);
  }

  /**
   * Ende der Axis
   *
   * @throws TabmlException bei allen Fehlern
   */
  public void endAxis()
      throws TabmlException {
    frame.endAxis();
  }

  /**
   * Start des Context
   *
   * @param attributes Attributes des Elementes
   * @throws TabmlException bei allen Fehlern
   */
  public void startContext(Attributes attributes)
      throws TabmlException {
    // The subtitle element is registered with ContextHandler and ends in the frame's subtitle
    // methods.
    frame.startSubtitle(attributes);
  }

  /**
   * Ende des Context
   *
   * @throws TabmlException bei allen Fehlern
   */
  public void endContext()
      throws TabmlException {
    frame.endSubtitle();
  }

  /**
   * Start der Data
   *
   * @param attributes Attributes des Elementes
   * @throws TabmlException bei allen Fehlern
   */
  public void startData(Attributes attributes)
      throws TabmlException {
    frame.startData(attributes);
  }

  /**
   * Ende der Data
   *
   * @throws TabmlException bei allen Fehlern
   */
  public void endData()
      throws TabmlException {
    frame.endData();
  }

  /**
   * Start des Fragments
   *
   * @param attributes Attributes des Elementes
   * @throws TabmlException bei allen Fehlern
   */
  public void startFragment(Attributes attributes)
      throws TabmlException {
    frame.startFragment(attributes);
  }

  /**
   * Ende des Fragments
   *
   * @throws TabmlException bei allen Fehlern
   */
  public void endFragment()
      throws TabmlException {
    frame.endFragment();
  }

  /**
   * Start der Zeile
   *
   * @param attributes Attributes des Elementes
   * @throws TabmlException bei allen Fehlern
   */
  public void startRow(Attributes attributes)
      throws TabmlException {
    frame.startRow(attributes);
  }

  /**
   * Ende der Zeile
   *
   * @throws TabmlException bei allen Fehlern
   */
  public void endRow()
      throws TabmlException {
    frame.endRow();
  }

  /**
   * Start der Zelle
   *
   * @param elementName String
   * @param attributes   Attributes des Elementes
   * @throws TabmlException bei allen Fehlern
   */
  public void startCell(String elementName, Attributes attributes)
      throws TabmlException {
    // The cell element names that share CellHandler all arrive here. The name is passed on with
    // the attributes.
    frame.startCell(elementName, attributes);
  }

  /**
   * Ende der Zelle
   *
   * @param elementName String
   * @throws TabmlException bei allen Fehlern
   */
  public void endCell(String elementName)
      throws TabmlException {
    frame.endCell(elementName);
  }

  /**
   * Characters innerhalb des Elementes
   *
   * @param buffer Zeichen
   * @param start  int
   * @param length int
   * @throws TabmlException bei allen Fehlern
   */
  public void addCellText(char[] buffer, int start, int length)
      throws TabmlException {
    // SAX may deliver one text node in several chunks, so this can run more than once per element.
    // start and length index into the parser's buffer.
    frame.addCellText(buffer, start, length);
  }

  /**
   * Start des Traenennfelds
   *
   * @param attributes Attributes des Elementes
   * @throws TabmlException bei allen Fehlern
   */
  public void startBorder(Attributes attributes)
      throws TabmlException {
    frame.startBorder(attributes);
  }

  /**
   * Ende des Traenennfelds
   *
   * @throws TabmlException bei allen Fehlern
   */
  public void endBorder()
      throws TabmlException {
    frame.endBorder();
  }

  /**
   * Zeilenumbruch
   *
   * @param attributes Attributes des Elementes
   * @throws TabmlException bei allen Fehlern
   */
  public void startLineBreak(Attributes attributes)
      throws TabmlException {
    frame.startLineBreak(attributes);
  }

  /**
   * Ausgabe eines Borderkontrollmerkmals
   * @param attributes Attributes des Elementes
   * @throws TabmlException bei allen Fehlern
   */
  public void startBorderControl(Attributes attributes)
  	throws TabmlException {
  	frame.startBorderControl(attributes);
  }
  
  /**
   * Ausgabe einer Fußnotenreferenz
   * @param attributes Attributes des Elementes
   * @throws TabmlException bei allen Fehlern
   */
  public void startFootNoteReferenz(Attributes attributes)
  	throws TabmlException {
  	frame.startFootNoteReferenz(attributes);
  }
  
  /**
   * Ende des der Fußnotenreferenz
   * @throws TabmlException bei allen Fehlern
   */
  public void endFootNoteReferenz()
  	throws TabmlException {
  	frame.endFootNoteReferenz();
  } 
  
  /**
   * Ende des der Fußnoten-ID
   * @throws TabmlException bei allen Fehlern
   */
  public void endFootNoteId()
  	throws TabmlException {
  	frame.endFootNoteId();
  } 
  
  /**
   * Fussnoten-ID
   *
   * @param buffer Zeichen
   * @param start  int
   * @param length int
   * @throws TabmlException bei allen Fehlern
   */
  public void addFootnoteId(char[] buffer, int start, int length)
      throws TabmlException {
    // Like addCellText, this may receive one footnote id in several chunks.
    frame.addFootnoteId(buffer, start, length);
  }
  
  /**
   * Fussnotentext
   *
   * @param buffer Zeichen
   * @param start  int
   * @param length int
   * @throws TabmlException bei allen Fehlern
   */
  public void addFootnoteText(char[] buffer, int start, int length)
      throws TabmlException {
    frame.addFootnoteText(buffer, start, length);
  }  

  /**
   * Starten des Seitenstempels
   *
   * @param attributes Attributes des Elementes
   * @throws TabmlException bei allen Fehlern
   */
  public void startPageTag(Attributes attributes)
      throws TabmlException {
    frame.startPageTag(attributes);
  }
  
  /**
   * Beenden des Seitenstempels
   *
   * @throws TabmlException bei allen Fehlern
   */
  public void endPageTag()
      throws TabmlException {
    frame.endPageTag();
  }  
  
  /**
   * Starten der Seitennummer
   *
   * @param attributes Attributes des Elementes
   * @throws TabmlException bei allen Fehlern
   */
  public void startPageNumber(Attributes attributes)
      throws TabmlException {
    frame.startPageNumber(attributes);
  }
  
  /**
   * Beenden der Seitennummer
   *
   * @throws TabmlException bei allen Fehlern
   */
  public void endPageNumber()
  	throws TabmlException {
  	frame.endPageNumber();
  }

  /**
   * Ausgabe des Datums
   *
   * @param attributes Attributes des Elementes
   * @throws TabmlException bei allen Fehlern
   */
  public void startDate(Attributes attributes)
      throws TabmlException {
    frame.startDate(attributes);
  }

  /**
   * Beenden Datumausgabe
   *
   * @throws TabmlException bei allen Fehlern
   */
  public void endDate()
      throws TabmlException {
    frame.endDate();
  }  
  
  // ================ Beginn der Seite ================= //

  /**
   * Ausgabedokument starten, wird von der abgeleiteten Klasse implementiert
   *
   * @throws TabmlException TabmlException bei allen Fehlern
   */
  protected abstract void startDocument()
      throws TabmlException;

  /**
   * Ausgabedokument beenden
   */
  protected void endDocument() {
    // endDocument only runs after a successful parse, so after a failure the reset below is
    // skipped.
    if (Parameters.isDebug()) {
      TabmlRow.printCounter();
    }


    // ignoreLineColumnsFile zuruecksetzen
    this.params.resetIgnoreLineColumnsFile();
  }

  /**
   * Beginn der Seite
   */
  protected abstract void startPage();

  /**
   * Ende der Seite
   */
  protected abstract void endPage();

  /**
   * Methode zum Loeschen der Ausgabedateien, wenn ein Fehler aufgetreten ist
   */
  @SuppressWarnings("unchecked")
protected void fehlerbehandlung() {
    // Every file in the output list is tried. A file that does not exist fails to delete and is
    // logged like any other.
    ArrayList files = this.params.getOutputFiles();
    for (int i = 0; i < files.size(); i++) {
      File actFile = (File) files.get(i);
      // An exception for one file is swallowed so the remaining files are still tried.
      try {
        if (!actFile.delete()) {
          String msg = "Error: TabmlAll.fehlerbehandlung" +
                       "\nEs konnte die Datei " +
                       actFile.getAbsoluteFile() + " nicht gel\u00f6scht werden!";
          if (LogFile.getLogfile() != null) {
            LogFile.getLogfile().println(msg);
          }

        }
      } catch (Exception ex) {
        // kein loeschen noetig oder moeglich
      }
    }
  }

  /**
   * Ersetzung von Sonderzeichen
   * @param attributes Attributes des Elementes
   */
  public void addSpecialCharacter(Attributes attributes) {
    frame.addSpecialCharacter(attributes);
  }  
  
  // ================ Protokollausgabe ================= //
  
  /**
   * Startausgabe des Protokolls
   */
  public static void printLogStart() {
    PrintWriter logfile = LogFile.getLogfile();

    // Zeitstempel erstellen
    String dateTimeString = TabmlAll.getDateTimeString();

    // The timestamp is built even without a log; nothing is printed then.
    if (logfile != null) {
      logfile.println("*********************************************");
      logfile.println("* Ablaufprotokoll TabML-Workbench");
      logfile.println("* Version " + WORKBENCH_VERSION + " vom " + WORKBENCH_DATE);
      logfile.println("*********************************************");
      // Rearranges the timestamp into day.month.year and hh:mm:ss. The offsets are 0-4 year, 4-6
      // month, 6-8 day, 8-10 hour, 10-12 minute and 12-14 second.
      logfile.println("* Konverter gestartet am " +
                      dateTimeString.substring(6, 8) + "." +
                      dateTimeString.substring(4, 6) + "." +
                      dateTimeString.substring(0, 4) + " um " +
                      dateTimeString.substring(8, 10) + ":" +
                      dateTimeString.substring(10, 12) + ":" +
                      dateTimeString.substring(12, 14) + " Uhr");
      logfile.println("*********************************************");
      logfile.println();
    }
  }

  /**
   * Endausgabe des Protokolls
   */
  public static void printLogEnd() {
    PrintWriter logfile = LogFile.getLogfile();

    // Zeitstempel erstellen
    String dateTimeString = TabmlAll.getDateTimeString();

    if (logfile != null) {

      logfile.println("*********************************************");
      // Uses the same offsets as printLogStart.
      logfile.println("* Konverter beendet am " +
                      dateTimeString.substring(6, 8) + "." +
                      dateTimeString.substring(4, 6) + "." +
                      dateTimeString.substring(0, 4) + " um " +
                      dateTimeString.substring(8, 10) + ":" +
                      dateTimeString.substring(10, 12) + ":" +
                      dateTimeString.substring(12, 14) + " Uhr");
      logfile.println("*********************************************");
      logfile.println();
    }
  }

  /**
   * Zeitstempel erzeugen (Format JJJJMMTThhmmss)
   *
   * @return String
   */
  private static String getDateTimeString() {
    // Current time in the JVM's default time zone.
    Calendar cal = new GregorianCalendar();

    // Every part after the year is padded to two digits, so a four-digit year gives 14 characters.
    // The fixed substring offsets in printLogStart and printLogEnd rely on that length.
    StringBuffer dateTime = new StringBuffer();
    // Jahr
    dateTime.append(cal.get(Calendar.YEAR));
    // Monat
    int month = cal.get(Calendar.MONTH);
    // Calendar.MONTH counts from 0, so January is 0. Adding 1 gives the calendar month, e.g. 2
    // becomes 3 and is written as "03".
    month++;
    if (month < 10) {
      dateTime.append(0);
    }
    dateTime.append(month);
    // Tag
    int day = cal.get(Calendar.DATE);
    if (day < 10) {
      dateTime.append(0);
    }
    dateTime.append(day);
    // Stunde
    int hours = cal.get(Calendar.HOUR_OF_DAY);
    if (hours < 10) {
      dateTime.append(0);
    }
    dateTime.append(hours);
    // Minute
    int minutes = cal.get(Calendar.MINUTE);
    if (minutes < 10) {
      dateTime.append(0);
    }
    dateTime.append(minutes);
    // Sekunde
    int seconds = cal.get(Calendar.SECOND);
    if (seconds < 10) {
      dateTime.append(0);
    }
    dateTime.append(seconds);

    return dateTime.toString();
  }
}
