/*
 * Reads and writes the converter's settings: one general settings object shared by all output
 * formats, plus one settings object each for RTF, PDF, Excel and HTML. readIniDatei takes the
 * values from an ini file with one section per format. setParams takes them from a flat Properties
 * map in which format keys carry the section name and a dot as a prefix. saveIniDatei writes the
 * current state back and adds German explanatory blocks when the target file is empty. Both
 * readers fill the general object first and then copy its input files, output directory, log file,
 * log flag and stub columns into each format object.
 */
package de.quasavik.tabml.layout.util;

import de.quasavik.tabml.layout.Constants;
import de.quasavik.tabml.layout.LogFile;
import de.quasavik.tabml.layout.TabmlException;
import de.quasavik.tabml.layout.htm.HtmParameters;
import de.quasavik.tabml.layout.pdf.PdfParameters;
import de.quasavik.tabml.layout.rtf.RtfParameters;
import de.quasavik.tabml.layout.xls.XlsCellStyle;
import de.quasavik.tabml.layout.xls.XlsParameters;
import de.quasavik.util.IniFile;
import de.quasavik.util.StringToIntVector;
import de.quasavik.util.UnsupportedStringException;

import java.io.File;
import java.util.ArrayList;
import java.util.Properties;
import java.util.Vector;

/**
 * An instance keeps the values from the last read. The general object exists from construction on,
 * but the four format objects stay null until a read method or a setter fills them, so the format
 * getters can return null before that. saveIniDatei copes with null format objects by writing the
 * defaults of freshly built ones.
 */
public class ParameterFile{
  
  /**
   * These indices drive the format switches in readIniDatei and saveIniDatei, and PARAMETER_COUNT
   * bounds the loop in readIniDatei. saveIniDatei bounds its loop with the literal 4 instead. A
   * new format therefore needs a new index, a case in each switch and both loop bounds raised.
   */
  static final int PARAMETER_TYPE_RTF = 0;
  static final int PARAMETER_TYPE_PDF = 1;
  static final int PARAMETER_TYPE_XLS = 2;
  static final int PARAMETER_TYPE_HTM = 3;
  static final int PARAMETER_COUNT = 4;
  
  /**
   * These are the ini section names. setParams reuses the four format names as key prefixes, so a
   * left RTF margin arrives there as "rtf.seitenrand-links". General keys carry no prefix in
   * either source. The literals "rtf", "xls", "pdf" and "htm" used as output switches in the
   * general section are spelled the same as these names.
   */
  static final String SECTION_ALLGEMEIN = "allgemein";
  static final String SECTION_RTF = "rtf";
  static final String SECTION_XLS = "xls";
  static final String SECTION_PDF = "pdf";
  static final String SECTION_HTM = "htm";
  
  /**
   * The debug key is read from the general section, or as an unprefixed property, and goes to a
   * static setter of Parameters, so it is not tied to any one parameter object. saveIniDatei does
   * not write it back.
   */
  static final String S_DEBUG = "debug" ;
  
  // allgemeine Parameter
  static final String S_INPUTFILE = "eingabedatei" ;
  /**
   * An empty or absent value makes both readers use the parent directory of the first input file's
   * absolute path. With no input files either, the output directory keeps whatever it held before.
   */
  static final String S_OUTPUTDIR = "ausgabeverzeichnis" ;
  /**
   * The stub column list is parsed by StringToIntVector and written back through
   * StringToIntVector.getStringFromArray. A parse failure is only reported, never thrown.
   */
  static final String S_ROW_HEADER_COLUMNS = "vorspalten" ;
  /**
   * The log file path is replaced only when the value is non-empty. saveIniDatei does not write
   * this key.
   */
  static final String S_LOGFILE = "logdatei" ;
  static final String S_WRITE_LOGFILE = "schreibe-logdatei";
  
  // sonstige Parameter
  static final String S_SLICE = "bahn" ;
  /**
   * The three accepted values map to the Constants page modes, and the comparison ignores case.
   * Any other text is ignored and leaves the mode the format object was built with. In the HTML
   * section a frame page later forces auto whatever this key said.
   */
  static final String S_PAGERENDERING = "seitengenerierung" ;
  static final String S_PAGERENDERING_FRAME = "frame" ;
  static final String S_PAGERENDERING_BODY = "body" ;
  static final String S_PAGERENDERING_NONE = "auto" ;
  static final String S_REPEAT_HEAD = "wiederhole-tabellenkopf";
  
  /**
   * Any value other than querformat, including an absent key, yields portrait. Only the PDF and
   * RTF paths read or write this key.
   */
  static final String S_PAGEORIENTATION = "seitenausrichtung" ;
  static final String S_PAGEORIENTATION_LANDSCAPE = "querformat" ;
  static final String S_PAGEORIENTATION_PORTRAIT = "hochformat" ;
  
  /**
   * This key is applied only when present: ja in any case sets cutSlices true, and any other value
   * sets it false. An absent key keeps the format object's default.
   */
  static final String S_CUTSLICES = "bahnen-trennen" ;
  
  /**
   * Margins are integers, millimetres per the user text. A value that does not parse keeps the
   * object's current margin: seitenrand-links=abc leaves the built-in value, while
   * seitenrand-links=15 sets 15.
   */
  static final String S_MARGINLEFT = "seitenrand-links" ;
  static final String S_MARGINRIGHT = "seitenrand-rechts" ;
  static final String S_MARGINTOP = "seitenrand-oben" ;
  static final String S_MARGINBOTTOM = "seitenrand-unten" ;
  
  /**
   * Suppression is on by default. Only nein, in any case, turns it off, so an absent or misspelled
   * value keeps line columns suppressed.
   */
  static final String S_IGNORE_LINECOLUMNS = "linienspalten-unterdruecken" ;
  /**
   * The value feeds setIgnoreEmptyRows. Only ja, in any case, makes empty rows be dropped, and an
   * absent key means they are kept.
   */
  static final String S_PRINT_EMPTYROWS = "leerzeilen-unterdruecken";
  /**
   * Only the RTF path reads or writes this key. On save, any header type other than HEADERTABLE is
   * written as word.
   */
  static final String S_HEADERTYPE = "tabellenkopfart";
  static final String S_HEADERTYPE_TABLE = "tabelle";
  static final String S_HEADERTYPE_WORD = "word";
    
  /**
   * Borders are output unless the value is nein in any case, so an absent key keeps them on.
   */
  static final String S_BORDER = "tabellenrahmen" ;
  /**
   * Reading can only switch this flag off. A ja or an absent key leaves an earlier false in place,
   * and saveIniDatei writes whatever the flag currently holds.
   */
  static final String S_USE_INISTYLES = "verwende-inistile" ;
  
  /**
   * Each style value is a semicolon-separated string parsed by TabmlCellStyle.getTabmlCellStyle.
   * For Excel the parsed style is wrapped in an XlsCellStyle before it is stored. On save each
   * style is written back through its toString.
   */
  static final String S_STYLETITLE = "stil-tabellentitel" ;
  static final String S_STYLEHEAD = "stil-tabellenkopf";
  static final String S_STYLEFOOT = "stil-tabellenfuss";
  static final String S_STYLEDATA = "stil-daten";
  static final String S_STYLESTUB = "stil-vorspalte";
  static final String S_STYLESUBTITLE = "stil-zwischenueberschrift";
  
  /**
   * These are PDF-only numbered keys, schriftart1 to schriftart6, each holding a font name and a
   * font file separated by one semicolon.
   */
  static final String S_COMBINED_FONT = "schriftart";
  
  /**
   * Only the exact lowercase ja enables this option, because the comparison is case-sensitive. Any
   * other value, or an absent key, sets it false.
   */
  static final String S_XLS_IGNORE_REGIONS = "zusammenfassung-unterdruecken";
  
  /**
   * The width factor is accepted only as an integer from 10 to 100 inclusive: 27 is taken, while 5
   * or abc is silently dropped and the previous factor stays. It is stored through a static setter
   * of XlsParameters, not on the format object.
   */
  static final String S_XLS_COLUMN_WIDTH_FACTOR = "spaltenbreitenfaktor";
  
  /**
   * These are HTML-only keys. Turning the frame page on also forces page rendering to auto. An
   * empty stylesheet name is stored as null, and the background colour is passed on exactly as
   * read.
   */
  static final String S_HTM_USEFRAMEPAGE = "vorlagendatei-verwenden";
  static final String S_HTM_FRAMEPAGEFILE = "vorlagendatei";
  static final String S_HTM_USESTYLESHEETFILE = "stylesheetdatei-verwenden";
  static final String S_HTM_STYLESHEETFILE = "stylesheetdatei";
  static final String S_HTM_GENERATE_STYLESHEETFILE = "stylesheetdatei-erzeugen"; 
  static final String S_HTM_BACKGROUNDCOLOR = "hintergrundfarbe";
  
  /**
   * saveIniDatei writes this block verbatim at the top of an empty ini file. The text is
   * documentation for users and is never parsed, so it has to be kept in step by hand when keys or
   * defaults change.
   */
  static final String[] S_COMMENT_ALLGEMEIN = { 
    "*************************************************************************************",
    "Parameter-Ini-Datei für den Tabml-Konverter",
    "In der Sektion allgemein werden folgende Angaben gemacht:",
    " ",
    "eingabedatei=\"<datei>\": Eine oder mehrere TabML-Dateien (getrennt durch ';'), die in",
    "                          das Zielformat konvertiert werden soll(en).",
    "ausgabeverzeichnis=\"<Verzeichnis>\": Das Zielverzeichnis für die Ausgabe. Ist diese Angabe",
    "                leer oder nicht vorhanden, wird das Verzeichnis der Eingabedatei verwendet.",
    "rtf=\"ja|nein\" : Angabe, ob das Zielformat rtf erzeugt werden soll.",
    "xls=\"ja|nein\" : Angabe, ob das Zielformat Excel erzeugt werden soll.",
    "htm=\"ja|nein\" : Angabe, ob das Zielformat Html erzeugt werden soll.",
    "pdf=\"ja|nein\" : Angabe, ob das Zielformat Pdf erzeugt werden soll.",
    "schreibe-logdatei=\"ja|nein\" : Option, ob die Logdatei ausgegeben werden soll.",
    "            Default: ja",
    "logdatei=\"<datei>\": Die Datei in die die Logausgabe erfolgen soll",
    "vorspalten=\"<liste>\" : Eine oder mehrere Kolonnen, die in der Tabelle Vorspalten sind.",
    "            Die Liste kann Einzelwerte und/oder Wertbereiche enthalten und die Werte.",
    "            müssen durch Komma oder Semikolon getrennt sein.",
    "            z.B.: '1,2,5'  '1-3;5-7;9",        
    "verwende-inistile=\"ja|nein\" : Angabe, ob die Stile aus dieser Inidatei verwendet",
    "            werden sollen oder aus dem TabML-Dokument (falls dort Styledefinitionen",
    "            vorhanden sind) Default: ja.",
    "*************************************************************************************"};
    
  /**
   * saveIniDatei appends this block after each format's own block, so on a first save it appears
   * once in every format section.
   */
  static final String[] S_COMMENT_ALLFORMATS = {  
      "bahn=\"<nummer der Bahn>\": Die Druckbahn, die ausgegeben werden soll.",
      "     oder 0 für alle Bahnen.",
      "     default:0",
      "linienspalten-unterdruecken=\"ja|nein\" : Angabe, ob Kolonnen, die genau ein Zeichen",
      "     breit sind, bei der Ausgabe unterdrückt werden sollen.",
      "tabellenrahmen=\"ja|nein\" : Angabe, ob der Rahmen in der Tabelle ausgegeben werden soll.",
      " ",
      "*************************************************************************************"
  };

  /**
   * This is the user documentation for the rtf section, written only into an empty file before the
   * RTF keys.
   */
  static final String[] S_COMMENT_RTF = { 
    " ",
    "*************************************************************************************",
    "Einstellungen für rtf : ",
    " ",
    "seitengenerierung=\"frame|body|auto\": Eintrag, nach welchem TabML-Tag die ",
    "     Seitenwechsel durchgeführt werden. auto bedeutet, dass der Seitenwechsel",
    "     von der Anwendung vorgenommen wird (Erreichen der maximalen Zeilenzahl je Seite)",
    "     default: frame",
    "seitenausrichtung=\"hochformat|querformat\"",
    "     default: hochformat",    
    "wiederhole-tabellenkopf=\"ja|nein\": Eintrag, ob der Tabellenkopf bei Seitengenerierung auto",
    "     wiederholt werden soll. Dies müsste dann der Fall sein, wenn im Tabellenkopf variable", 
    "     Überschriften vorhanden sind.", 
    "     default = nein",    
    "leerzeilen-unterdruecken=\"ja|nein\" : Angabe, ob Leerzeilen (Zeilen, die keine Angaben",
    "     ausser blanks enthalten) in der Ausgabe unterdrückt werden sollen",
    "     default : nein",
    "bahnen-trennen=\"ja|nein\" : Angabe, ob bei mehrbahnigen Tabellen die Druckbahnen auf einer",
    "     Seite dargestellt werden, oder ob diese vertikal getrennt werden und auf einzelnen Seiten",
    "     ausgegeben werden.",
    "     default : ja",
    "eurozeichen=\"windows|unix\" : Angabe, ob das Eurozeichen in Windows- oder Unix-codierung",
    "     ausgegeben werden soll. ",
    "     default : windows",     
    "seitenrand-links=<Abstand in mm> default : 10",
    "seitenrand-rechts=<Abstand in mm> default : 10",
    "seitenrand-oben=<Abstand in mm> default : 10",
    "seitenrand-unten=<Abstand in mm> default : 10",
    "tabellenkopfart=\"tabelle|word\" : Angabe, ob der Tabellenkopf/-fuß fortlaufend in die",
    "     Tabelle (tabelle) oder als Kopf-/Fußzeile in Word ausgegeben werden soll.",
    "     default : tabelle",
    "stil-tabellentitel=\"<Stilart>\" : Stilart für den Tabellentitel",
    "stil-tabellenkopf=\"<Stilart>\" : Stilart für den Tabellenkopf",
    "stil-tabellenfuss=\"<Stilart>\" : Stilart für den Tabellenfuß",
    "stil-vorspalte=\"<Stilart>\" : Stilart für die Vorspalten der Tabelle",
    "stil-zwischenueberschrift=\"<Stilart>\" : Stilart für die Zwischenüberschriften der Tabelle",
    "stil-daten=\"<Stilart>\" : Stilart für die Tabellendaten",
    "  <Stilart> = \"<Schriftart>;<Schriftgröße>;0(normal)|1(fett);<Hintergrundfarbe>;<Rahmen>\" : ",
    "    <Schriftart> : Im Moment wird unterstützt: Arial, Times New Roman, MetaNormalLF-Roman,",
    "                   Courier New.",
    "                   default : Times New Roman",
    "    <Schriftgroesse> : in halben Punkten (Pixel) z.B. bei Schriftgröße 10 in Word hier 20 angeben.",
    "                   default : 13",    
    "    <Hintergrundfarbe>: Die Hintergrundfarbe in Hexacodierung (z.B. #FFFFFF für weiß, #FF0000 für rot)",
    "                   default : #FFFFFF (weiß)",
    "    <Rahmen> : kein|box|horizontal|vertical|oben|unten|links|rechts : angabe, ob für einen Bereich",
    "               der Tabelle default-Rahmeneinstellungen verwendet werden sollen. Die Angaben an die",
    "               ser Stelle sind vorrangig der Angaben im TabML-Dokument.",
    "               default : kein (Rahmen werden aus Anwendung übernommen)"
  };

  /**
   * This is the user documentation for the pdf section. It also explains the numbered font keys
   * that only the PDF path reads and writes.
   */
  static final String[] S_COMMENT_PDF = { 
    " ",
    "*************************************************************************************",
    "Einstellungen für pdf : ",
    " ",
    "seitengenerierung=\"frame|body|auto\": Eintrag, nach welchem TabML-Tag die ",
    "     Seitenwechsel durchgeführt werden. auto bedeutet, dass der Seitenwechsel",
    "     nach Frame vorgenommen wird .     default: frame",
    "seitenausrichtung=\"hochformat|querformat\"",
    "     default: hochformat",    
    "wiederhole-tabellenkopf=\"ja|nein\": Eintrag, ob der Tabellenkopf bei Seitengenerierung auto",
    "     wiederholt werden soll. Dies müsste dann der Fall sein, wenn im Tabellenkopf variable", 
    "     Überschriften vorhanden sind.", 
    "     default = nein",
    "leerzeilen-unterdruecken=\"ja|nein\" : Angabe, ob Leerzeilen (Zeilen, die keine Angaben",
    "     ausser blanks enthalten) in der Ausgabe unterdrückt werden sollen",
    "     default : nein",
    "bahnen-trennen=\"ja|nein\" : Angabe, ob bei mehrbahnigen Tabellen die Druckbahnen auf einer",
    "     Seite dargestellt werden, oder ob diese vertikal getrennt werden und auf einzelnen Seiten",
    "     ausgegeben werden.",
    "     default : ja",
    "seitenrand-links=<Abstand in mm> default : 20",
    "seitenrand-rechts=<Abstand in mm> default : 20",
    "seitenrand-oben=<Abstand in mm> default : 20",
    "seitenrand-unten=<Abstand in mm> default : 20",
    "stil-tabellentitel=\"<Stilart>\" : Stilart für den Tabellentitel",
    "stil-tabellenkopf=\"<Stilart>\" : Stilart für den Tabellenkopf",
    "stil-tabellenfuss=\"<Stilart>\" : Stilart für den Tabellenfuß",
    "stil-vorspalte=\"<Stilart>\" : Stilart für die Vorspalten der Tabelle",
    "stil-zwischenueberschrift=\"<Stilart>\" : Stilart für die Zwischenüberschriften der Tabelle",
    "stil-daten=\"<Stilart>\" : Stilart für die Tabellendaten",
    "  <Stilart> = \"<Schriftart>;<Schriftgröße>;0(normal)|1(fett);<Hintergrundfarbe>;<Rahmen>\" : ",
    "    <Schriftart> : Im Moment wird unterstützt: Arial, Times New Roman, MetaNormalLF-Roman,",
    "                   Courier New.",
    "                   default : Times New Roman",
    "    <Schriftgroesse> : in Punkten (Pixel) ",
    "                   default : 6",    
    "    <Hintergrundfarbe>: Die Hintergrundfarbe in Hexacodierung (z.B. #FFFFFF für weiß, #FF0000 für rot)",
    "                   default : #FFFFFF (weiß)",
    "    <Rahmen> : kein|box|horizontal|vertical|oben|unten|links|rechts : angabe, ob für einen Bereich",
    "               der Tabelle default-Rahmeneinstellungen verwendet werden sollen. Die Angaben an die",
    "               ser Stelle sind vorrangig der Angaben im TabML-Dokument.",
    "               default : kein (Rahmen werden aus Anwendung übernommen)",
    "schriftart[n]=\"<Schriftartname>;<Schriftart-Datei>\" : ",
    "    [n]: eine fortlaufende Nummerierung der Schriftarten bei 1 beginnend max:6",
    "    <Schriftartname>: der Name, unter der die Schriftart im System abgelegt ist.",
    "    <Schriftart-Datei>: Die Datei einschliesslich Pfad, unter der die Schriftart im System abgelegt ist."
  };

  /**
   * This is the user documentation for the xls section, including the region and column-width
   * options that only the Excel path handles.
   */
  static final String[] S_COMMENT_XLS = { 
    " ",
    "*************************************************************************************",
    "Einstellungen für Excel : ",
    " ",
    "seitengenerierung=\"frame|body|auto\": Eintrag, nach welchem TabML-Tag die ",
    "     Seitenwechsel durchgeführt werden. Für jeden Seitenwechsel wird ein ", 
    "     neues Tabellenblatt angelegt. auto bedeutet kein Seitenwechsel ",
    "     default: auto",
    "wiederhole-tabellenkopf=\"ja|nein\": Eintrag, ob der Tabellenkopf bei Seitengenerierung auto",
    "     wiederholt werden soll. Dies müsste dann der Fall sein, wenn im Tabellenkopf variable", 
    "     Überschriften vorhanden sind.", 
    "     default = nein",
    "leerzeilen-unterdruecken=\"ja|nein\" : Angabe, ob Leerzeilen (Zeilen, die keine Angaben",
    "     ausser blanks enthalten) in der Ausgabe unterdrückt werden sollen",
    "     default : ja",
    "zusammenfassung-unterdruecken=\"ja|nein\": in der Excel-Tabelle die Zusammenfassungen unterdrücken",
    "     damit bei Tabellen, die zu viele Zusammenfassungen enthalten, die Datei geöffnet werden kann.",
    "     default = nein",
    "spaltenbreitenfaktor=\"<nn>\": Der Faktor für die Spaltenbreiten relativ zur max. Zeichenzahl in der ", 
    "     Tabellenspalte. default = 27",
    "stil-tabellentitel=\"<Stilart>\" : Stilart für den Tabellentitel",
    "stil-tabellenkopf=\"<Stilart>\" : Stilart für den Tabellenkopf",
    "stil-tabellenfuss=\"<Stilart>\" : Stilart für den Tabellenfuß",
    "stil-vorspalte=\"<Stilart>\" : Stilart für die Vorspalten der Tabelle",
    "stil-zwischenueberschrift=\"<Stilart>\" : Stilart für die Zwischenüberschriften der Tabelle",
    "stil-daten=\"<Stilart>\" : Stilart für die Tabellendaten",
    "  <Stilart> = \"<Schriftart>;<Schriftgröße>;0(normal)|1(fett);<Hintergrundfarbe>;<Rahmen>\" : ",
    "    <Schriftart> : Im Moment wird unterstützt: Arial, Times New Roman, MetaNormalLF-Roman,",
    "                   Courier New.",
    "                   default : Times New Roman",
    "    <Schriftgroesse> : in Punkten (Pixel) .",
    "                   default : 10",
    "    <Hintergrundfarbe>: Die Hintergrundfarbe in Hexacodierung (z.B. #FFFFFF für weiß, #FF0000 für rot)",
    "                   default : #FFFFFF (weiß) für Daten und Titel,",
    "                             #CCFFFF (türkis) für die anderen Bereiche.",
    "    <Rahmen> : kein|box|horizontal|vertical|oben|unten|links|rechts : angabe, ob für einen Bereich",
    "               der Tabelle default-Rahmeneinstellungen verwendet werden sollen. Die Angaben an die",
    "               ser Stelle sind vorrangig der Angaben im TabML-Dokument.",
    "               default : kein (Rahmen werden aus Anwendung übernommen)"
  };
  
  /**
   * This is the user documentation for the htm section, covering the frame page, stylesheet and
   * background keys that only the HTML path handles.
   */
  static final String[] S_COMMENT_HTM = { 
    " ",
    "*************************************************************************************",
    "Einstellungen für Html : ",
    " ",
    "seitengenerierung=\"frame|body|auto\": Eintrag, nach welchem TabML-Tag die ",
    "     Seitenwechsel durchgeführt werden. auto bedeutet, dass kein Seitenwechsel",
    "     vorgenommen wird. Seitenwechsel bedeutet Anlegen einer neuen Datei.",
    "     default: auto",
    "wiederhole-tabellenkopf=\"ja|nein\": Eintrag, ob der Tabellenkopf bei Seitengenerierung auto",
    "     wiederholt werden soll. Dies müsste dann der Fall sein, wenn im Tabellenkopf variable", 
    "     Überschriften vorhanden sind.", 
    "     default = nein",    
    "leerzeilen-unterdruecken=\"ja|nein\" : Angabe, ob Leerzeilen (Zeilen, die keine Angaben",
    "     ausser blanks enthalten) in der Ausgabe unterdrückt werden sollen",
    "     default : ja",
    "stil-tabellentitel=\"<Stilart>\" : Stilart für den Tabellentitel",
    "stil-tabellenkopf=\"<Stilart>\" : Stilart für den Tabellenkopf",
    "stil-tabellenfuss=\"<Stilart>\" : Stilart für den Tabellenfuß",
    "stil-zwischenueberschrift=\"<Stilart>\" : Stilart für die Zwischenüberschriften der Tabelle",
    "stil-vorspalte=\"<Stilart>\" : Stilart für die Vorspalten der Tabelle",
    "stil-daten=\"<Stilart>\" : Stilart für die Tabellendaten",
    "  <Stilart> = \"<Schriftart>;<Schriftgröße>;0(normal)|1(fett);<Hintergrundfarbe>;<Rahmen>\" : ",
    "    <Schriftart> : Im Moment wird unterstützt: Arial, Times New Roman, MetaNormalLF-Roman,",
    "                   Courier New.",
    "                   default : Arial",
    "    <Schriftgroesse> : in Punkten (Pixel) ",
    "                   default : 9",    
    "    <Hintergrundfarbe>: Die Hintergrundfarbe in Hexacodierung (z.B. #FFFFFF für weiß, #FF0000 für rot)",
    "                   default : #FFFFFF (weiß) für Daten und Titel,",
    "                             #CCFFFF (türkis) für die anderen Bereiche.",
    "vorlagendatei-verwenden=\"ja|nein\" : Angabe, ob eine Html-Vorlagendatei verwendet werden soll.",
    "    Dies ist eine fertige Html-Datei, die innerhalb des Body-Tags folgenden Kommentar enthält:",
    "    <!-- Content Begin -->. Im Anschluss an diesen Kommentar wird dann die HTML-Tabelle ",
    "    erzeugt und die Datei im Zielverzeichnis abgelegt.",
    "vorlagendatei=\"<dateiname>\" : Angabe der Vorlagendatei mit Verzeichnisangabe, falls eine",
    "    verwendet werden soll. Ansonsten wird dieser Eintrag nicht ausgewertet.",
    "stylesheetdatei-verwenden=\"ja|nein\" : Angabe, ob eine Stylesheetdatei verwendet werden soll.",
    "    Falls ja, muss ein Eintrag unter stylesheetdatei erfolgen. Es wird in der HTML-Ausgabe ein",
    "    Link auf diese Datei eingetragen. Nein: die Informationen für die Formatierung werden in den",
    "    HTML-Code generiert.",
    "    default : nein",
    "stylesheetdatei=\"<dateiname>\" : Die Stylesheetdatei, die verwendet werden soll bzw. erzeugt",
    "    werden soll. Dabei ist hier der relative Pfad zur Ausgabedatei anzugeben. Dieser Pfad/Name", 
    "    wird in den html-code eingetragen.",
    "stylesheetdatei-erzeugen=\"ja|nein\" : Angabe, ob die Stylesheetdatei erzeugt werden soll.",
    "    default: nein",
    "hintergrundfarbe=\"<Farbe>\" : Die Hintergrundfarbe in Hexacodierung.",
    "    default: #DEDEDE"

  };

  //Parameter, die alle Ausgabeformate verwenden 
  Parameters parametersAllgemein = new Parameters() ;
  
  // Parameter für die jeweiligen Formate
  RtfParameters parametersRtf ;
  /**
   * All four format fields stay null until readIniDatei, setParams or a setter assigns them. Both
   * readers replace all four with new objects on every call, even for formats whose output switch
   * is off.
   */
  XlsParameters parametersXls ;
  HtmParameters parametersHtm ;
  PdfParameters parametersPdf ;

  
  /**
   * The constructor does nothing: the general object already comes from its field initialiser, and
   * the format objects are created by the read methods.
   */
  public ParameterFile() {
	}

  
  /**
   * Parameter aus einer ini-Datei lesen und dem Objekt Parameters zuweisen. 
   * @param ini  Pfad und Name der ini-Datei
   */
  public void readIniDatei(String ini) throws TabmlException {
    // The four format objects are reset before anything else, so if a later step throws they stay
    // null instead of holding values from an earlier read. The general object is not reset. Keys
    // missing from this file therefore leave its earlier input files, log file and ini-style flag
    // in place.
    IniFile iniDatei ;
    String parWert = null ;
    Parameters paramCurrent = null ;
    
    parametersRtf = null ;
    parametersXls = null ;
    parametersHtm = null ;
    parametersPdf = null ;

    iniDatei = new IniFile(ini);
    // Every lookup up to the format loop reads this section. The checks below treat a null from
    // getValue as an absent key.
    iniDatei.setSection(SECTION_ALLGEMEIN);
    
    parWert = iniDatei.getValue(S_INPUTFILE);
    if (parWert != null) {
      boolean ende = false ;
      Vector v = new Vector();
      // The list is split by hand at each semicolon. A piece before a semicolon becomes a File
      // even when it is empty, while the trailing piece is added only if non-empty. For example,
      // "a.xml;b.xml;" gives a.xml and b.xml, and ";a.xml" gives a File with an empty path
      // followed by a.xml.
      while (!ende){
        int i = parWert.indexOf(';');
        if (i == -1) {
          ende = true ;
          if (parWert.length() > 0) v.add(new File(parWert));
        } else {
          v.add(new File(parWert.substring(0 , i)));
          parWert = parWert.substring(i+1) ;
        }
      }  // Ende der while-Schleife
      
      parametersAllgemein.setInputFiles(v);
    } 

    
    // The fallback resolves the first input file to an absolute path and takes its parent. Input
    // "daten/t1.xml" read from working directory /work gives /work/daten.
    parWert = iniDatei.getValue(S_OUTPUTDIR);
    if (parWert != null && parWert.length() > 0) {
      parametersAllgemein.setOutputDirectory(new File(parWert));
    } else if (parametersAllgemein.getInputFiles() != null && parametersAllgemein.getInputFiles().size() > 0) {
      // leer oder nicht vorhanden: Verzeichnis der Eingabedatei
      parametersAllgemein.setOutputDirectory(parametersAllgemein.getInputFiles().get(0).getAbsoluteFile().getParentFile());
    }
    
    parWert = iniDatei.getValue(S_LOGFILE);
    if (parWert != null && parWert.length() > 0) {
      parametersAllgemein.setLogFile(new File(parWert));
    }
    
    parWert = iniDatei.getValue(S_WRITE_LOGFILE);
    // Logging is on unless the value is nein in any case, so an absent key enables it.
    parametersAllgemein.setWriteLog(!(parWert != null && parWert.equalsIgnoreCase("nein")));
    
    parWert = iniDatei.getValue(S_DEBUG);
    Parameters.setDebug(parWert != null && parWert.equalsIgnoreCase("ja"));
    
    // For a malformed list, the UnsupportedStringException message goes to the open log file, or
    // to standard error if none is open, and reading continues. The stub columns are then set from
    // whatever integers vec holds.
    parWert = iniDatei.getValue(S_ROW_HEADER_COLUMNS);
    StringToIntVector vec = new StringToIntVector();
    try {
      vec.setIntegers(parWert);
    } catch (UnsupportedStringException use) {
      if (LogFile.getLogfile() != null) LogFile.getLogfile().println(use.getMessage()) ;
      else System.err.println(use.getMessage()) ;
    }
    parametersAllgemein.setRowHeaderColumns(vec.getIntArray()) ;
    
    // Each output switch becomes true only for ja, in any case, and false otherwise, so ini
    // reading also clears switches left on from before. All four format objects are built
    // regardless, and the loop below reads every format section even for formats that are switched
    // off.
    parWert = iniDatei.getValue("rtf");
    parametersAllgemein.setOutputRtf(parWert != null && parWert.equalsIgnoreCase("ja"));
    parametersRtf = new RtfParameters();
    
    parWert = iniDatei.getValue("xls");
    parametersAllgemein.setOutputXls(parWert != null && parWert.equalsIgnoreCase("ja"));
    parametersXls = new XlsParameters();
    
    parWert = iniDatei.getValue("pdf");
    parametersAllgemein.setOutputPdf(parWert != null && parWert.equalsIgnoreCase("ja"));
    parametersPdf = new PdfParameters();
    
    parWert = iniDatei.getValue("htm");
    parametersAllgemein.setOutputHtm(parWert != null && parWert.equalsIgnoreCase("ja"));
    parametersHtm = new HtmParameters();
    
    parWert = iniDatei.getValue(S_USE_INISTYLES) ;
    if (parWert != null && parWert.equalsIgnoreCase("nein")) parametersAllgemein.setUseIniStyles(false) ;
    
    // Parameter für die einzelnen Formate
    for (int j = 0; j < PARAMETER_COUNT ; j++) {
      paramCurrent = null ;
      switch (j) {
        case PARAMETER_TYPE_RTF:
          paramCurrent = parametersRtf ;
          iniDatei.setSection(SECTION_RTF);
          break ;
        
        case PARAMETER_TYPE_PDF:
          paramCurrent = parametersPdf ;
          iniDatei.setSection(SECTION_PDF);
          break ;
          
        case PARAMETER_TYPE_XLS:
          paramCurrent = parametersXls ;
          iniDatei.setSection(SECTION_XLS);
          break ;
          
        case PARAMETER_TYPE_HTM:
          paramCurrent = parametersHtm ;
          iniDatei.setSection(SECTION_HTM);
          break ;    
      }
      
      parWert = iniDatei.getValue(S_SLICE);
      // A missing slice means 0, all slices per the user text. A non-numeric value also becomes 0
      // through getInt.
      paramCurrent.setOutputSlice(parWert == null ? 0 : this.getInt(parWert));

      // Seitengenerierung: 1 = frame, 2 = body, 0 = auto
      parWert = iniDatei.getValue(S_PAGERENDERING);
      if (parWert != null){
        if (parWert.equalsIgnoreCase(S_PAGERENDERING_FRAME)) paramCurrent.setPageRendering(Constants.PAGEFRAME);
        else if (parWert.equalsIgnoreCase(S_PAGERENDERING_BODY)) paramCurrent.setPageRendering(Constants.PAGEBODY);
        else if (parWert.equalsIgnoreCase(S_PAGERENDERING_NONE)) paramCurrent.setPageRendering(Constants.PAGENONE);
      }
    
      // Orientation, slice cutting and margins are read only for PDF and RTF. Excel and HTML
      // objects keep their constructor values for these.
      if (j == PARAMETER_TYPE_PDF || j == PARAMETER_TYPE_RTF) {
        parWert = iniDatei.getValue(S_PAGEORIENTATION);
        paramCurrent.setLandscape(parWert != null && parWert.equalsIgnoreCase(S_PAGEORIENTATION_LANDSCAPE));
        
        parWert = iniDatei.getValue(S_CUTSLICES);
        if (parWert != null) {
          if (parWert.equalsIgnoreCase("ja")) paramCurrent.cutSlices = true;
          else paramCurrent.cutSlices = false ;
        }
        
        parWert = iniDatei.getValue(S_MARGINLEFT);
        // Each margin passes the object's current margin as the getInt fallback. Bad input
        // therefore changes nothing, and an absent key skips the call entirely.
        if (parWert != null) paramCurrent.setMarginLeft(this.getInt(parWert, paramCurrent.getMarginLeft()));
        
        parWert = iniDatei.getValue(S_MARGINRIGHT);
        if (parWert != null) paramCurrent.setMarginRight(this.getInt(parWert, paramCurrent.getMarginRight()));
                
        parWert = iniDatei.getValue(S_MARGINTOP);
        if (parWert != null) paramCurrent.setMarginTop(this.getInt(parWert, paramCurrent.getMarginTop()));
        
        parWert = iniDatei.getValue(S_MARGINBOTTOM);
        if (parWert != null) paramCurrent.setMarginBottom(this.getInt(parWert, paramCurrent.getMarginBottom()));
      }

      // For Excel the parsed style is wrapped in an XlsCellStyle, while the other formats store
      // the TabmlCellStyle as parsed. The same pattern repeats for the title, foot, data, stub and
      // subtitle keys below.
      parWert = iniDatei.getValue(S_STYLEHEAD);
      if (parWert != null) {
        TabmlCellStyle tmlS = TabmlCellStyle.getTabmlCellStyle(parWert);
        if (j != PARAMETER_TYPE_XLS) paramCurrent.setHeadStyle(tmlS);
        else paramCurrent.setHeadStyle(new XlsCellStyle(tmlS)) ;
      }
      
      parWert = iniDatei.getValue(S_STYLETITLE);
      if (parWert != null) {
        TabmlCellStyle tmlS = TabmlCellStyle.getTabmlCellStyle(parWert);
        if (j != PARAMETER_TYPE_XLS) paramCurrent.setTitleStyle(tmlS);
        else paramCurrent.setTitleStyle(new XlsCellStyle(tmlS)) ;
      }
      
      parWert = iniDatei.getValue(S_STYLEFOOT);
      if (parWert != null) {
        TabmlCellStyle tmlS = TabmlCellStyle.getTabmlCellStyle(parWert);
        if (j != PARAMETER_TYPE_XLS) paramCurrent.setFootStyle(tmlS);
        else paramCurrent.setFootStyle(new XlsCellStyle(tmlS)) ;
      }

      parWert = iniDatei.getValue(S_STYLEDATA);
      if (parWert != null) {
        TabmlCellStyle tmlS = TabmlCellStyle.getTabmlCellStyle(parWert);
        if (j != PARAMETER_TYPE_XLS) paramCurrent.setDataStyle(tmlS);
        else paramCurrent.setDataStyle(new XlsCellStyle(tmlS)) ;
      }
      
      parWert = iniDatei.getValue(S_STYLESTUB);
      if (parWert != null) {
        TabmlCellStyle tmlS = TabmlCellStyle.getTabmlCellStyle(parWert);
        if (j != PARAMETER_TYPE_XLS) paramCurrent.setStubstyle(tmlS);
        else paramCurrent.setStubstyle(new XlsCellStyle(tmlS)) ;
      }
      
      parWert = iniDatei.getValue(S_STYLESUBTITLE);
      if (parWert != null) {
        TabmlCellStyle tmlS = TabmlCellStyle.getTabmlCellStyle(parWert);
        if (j != PARAMETER_TYPE_XLS) paramCurrent.setSubtitleStyle(tmlS);
        else paramCurrent.setSubtitleStyle(new XlsCellStyle(tmlS)) ;
      }
      
      parWert = iniDatei.getValue(S_IGNORE_LINECOLUMNS) ;
      // This inverted test keeps suppression on for any value except nein.
      paramCurrent.setIgnoreLineColumns(!(parWert != null && parWert.equalsIgnoreCase("nein"))) ;
        
      parWert = iniDatei.getValue(S_PRINT_EMPTYROWS) ;
      paramCurrent.setIgnoreEmptyRows(parWert != null && parWert.equalsIgnoreCase("ja")) ;
      
      // Tabellenkopfart: 0 = tabelle, 1 = word
      if (j == PARAMETER_TYPE_RTF) {
        // Only the RTF pass reads the header type. Values other than tabelle or word, in any case,
        // leave the current type unchanged.
        parWert = iniDatei.getValue(S_HEADERTYPE);
        if (parWert != null){
          if (parWert.equalsIgnoreCase(S_HEADERTYPE_TABLE)) paramCurrent.setHeaderType(Constants.HEADERTABLE);
          else if (parWert.equalsIgnoreCase(S_HEADERTYPE_WORD)) paramCurrent.setHeaderType(Constants.HEADERAPPLICATION);
        }
      }
      
      parWert = iniDatei.getValue(S_BORDER) ;
      paramCurrent.setBorderOutput(!(parWert != null && parWert.equalsIgnoreCase("nein"))) ;

      // These five shared values are copied into the format object so that it can be handed on
      // alone. They must already be set in the general object, which is why the general section is
      // processed before this loop.
      paramCurrent.setOutputDirectory(parametersAllgemein.getOutputDirectory()) ;
      paramCurrent.setInputFiles(parametersAllgemein.getInputFiles()) ;
      paramCurrent.setLogFile(parametersAllgemein.getLogFile()) ;
      paramCurrent.setWriteLog(parametersAllgemein.isWriteLog()) ;
      paramCurrent.setRowHeaderColumns(parametersAllgemein.getRowHeaderColumns()) ;
      
      // This test uses case-sensitive equals, unlike most flags here, so only lowercase ja enables
      // repeating the head; Ja or an absent key leaves it off.
      parWert = iniDatei.getValue(S_REPEAT_HEAD);
      // protokollieren ob der Tabellenkopf wiederholt werden soll, oder nicht
      paramCurrent.setRepeatHead(parWert != null && parWert.equals("ja")) ;
      
      // Pdf: unterstützte Fonts auslesen
      if (j == PARAMETER_TYPE_PDF) {
        // The scan covers schriftart1 to schriftart6. A missing or empty number ends it, so a gap
        // hides all higher numbers. An entry whose semicolon is at index 0 or is the last
        // character is skipped, but the scan goes on. "Arial;fonts/arial.ttf" splits at index 5
        // into the name Arial and the file fonts/arial.ttf. The list is replaced even when it ends
        // up empty.
        ArrayList fL = new ArrayList(6) ;
        for (int k = 1 ; k <= 6 ; k++) {
          parWert = iniDatei.getValue(S_COMBINED_FONT + k);
          if (parWert == null || parWert.length() == 0) break ;
          int i = parWert.indexOf(';') ;
          if (i < 1 || i >= (parWert.length()-1)) continue ;
          CombinedFont cF = new CombinedFont(parWert.substring(0, i) , parWert.substring(i+1)) ;
          fL.add(cF); 
        }
        paramCurrent.setCombinedFontList(fL) ;
      } else if (j == PARAMETER_TYPE_XLS) {
        parWert = iniDatei.getValue(S_XLS_IGNORE_REGIONS);
        if (parWert != null && parWert.equals("ja"))  ((XlsParameters)paramCurrent).setIgnoreRegions(true) ;
        else ((XlsParameters)paramCurrent).setIgnoreRegions(false);
        
        // Both an out-of-range number and a NumberFormatException leave the static factor
        // untouched, and no message is logged.
        parWert = iniDatei.getValue(S_XLS_COLUMN_WIDTH_FACTOR);
        int i ;
        if (parWert != null && parWert.length() > 0) {
          try {
            i = Integer.parseInt(parWert) ;
            if (i >= 10 && i <= 100) XlsParameters.setColumnWidthFactor(i) ;
          } catch (NumberFormatException nfe) {}
        }
        
      } else if (j == PARAMETER_TYPE_HTM) {
        // A frame page forces page rendering to auto, overriding whatever seitengenerierung set
        // earlier in this section. That is why this check comes after the page-rendering read.
        parWert = iniDatei.getValue(S_HTM_USEFRAMEPAGE);
        ((HtmParameters)paramCurrent).setUseFramepageFile(parWert != null && parWert.equalsIgnoreCase("ja"));
        if (((HtmParameters)paramCurrent).isUseFramepageFile()) 
          paramCurrent.setPageRendering(Constants.PAGENONE) ;
        parWert = iniDatei.getValue(S_HTM_FRAMEPAGEFILE);
        // A present but empty value still sets a File with an empty path. saveIniDatei writes such
        // a file back as an empty value because its name is blank.
        if (parWert != null) ((HtmParameters)paramCurrent).setFramepageFile(new File(parWert)) ;

        parWert = iniDatei.getValue(S_HTM_USESTYLESHEETFILE);
        ((HtmParameters)paramCurrent).setUseStylesheetFile(parWert != null && parWert.equalsIgnoreCase("ja"));
        
        // An empty or absent stylesheet name is stored as null, which saveIniDatei writes back as
        // an empty string.
        parWert = iniDatei.getValue(S_HTM_STYLESHEETFILE);
        if (parWert != null && parWert.length() > 0) 
         ((HtmParameters)paramCurrent).setStylesheetFile(parWert) ;
        else ((HtmParameters)paramCurrent).setStylesheetFile(null) ;
        
        parWert = iniDatei.getValue(S_HTM_GENERATE_STYLESHEETFILE);
        ((HtmParameters)paramCurrent).setGenerateStylesheetFile(parWert != null && parWert.equalsIgnoreCase("ja"));
        
        parWert = iniDatei.getValue(S_HTM_BACKGROUNDCOLOR);
        ((HtmParameters)paramCurrent).setBackgroundColor(parWert);
      }      
    }  // for-Schleife (Parameter für einzelne Formate 
    
  }
  
  
  
  /**
   * zum Annehmen von Parameter, die nicht aus einer Ini-Datei, sondern 
   * durch eine Properties-Datei oder die Kommandozeile zur Verfügung stehen.
   * @param props Properties: alle möglichen Parameter
   */
  public void setParams(Properties props) {   
    // This method mirrors readIniDatei for a Properties source: general keys come unprefixed and
    // format keys as section, dot, key, for example pdf.bahn. Each format block runs only when its
    // output switch is on. The Excel and HTML blocks read no orientation, slice-cutting or margin
    // keys, and only RTF reads the header type.
    String parWert = null ;
    Parameters paramCurrent = null ;

    
    parWert = props.getProperty(S_DEBUG);
    Parameters.setDebug(parWert != null && parWert.equalsIgnoreCase("ja"));
    
    // The split is the same as in readIniDatei: an empty piece before a semicolon becomes an
    // empty-path File, and an empty trailing piece is dropped.
    parWert = props.getProperty(S_INPUTFILE);
    if (parWert != null) {
      boolean ende = false ;
      Vector v = new Vector();
      while (!ende){
        int i = parWert.indexOf(';');
        if (i == -1) {
          ende = true ;
          if (parWert.length() > 0) v.add(new File(parWert));
        } else {
          v.add(new File(parWert.substring(0 , i)));
          parWert = parWert.substring(i+1) ;
        }
      }  // Ende der while-Schleife
      
      parametersAllgemein.setInputFiles(v);
    } 
    
    // The output directory falls back to the parent of the first input file's absolute path when
    // the property is empty or absent.
    parWert = props.getProperty(S_OUTPUTDIR);
    if (parWert != null && parWert.length() > 0) {
      parametersAllgemein.setOutputDirectory(new File(parWert));
    } else if (parametersAllgemein.getInputFiles() != null && parametersAllgemein.getInputFiles().size() > 0) {
      // leer oder nicht vorhanden: Verzeichnis der Eingabedatei
      parametersAllgemein.setOutputDirectory(parametersAllgemein.getInputFiles().get(0).getAbsoluteFile().getParentFile());
    }
    
    parWert = props.getProperty(S_LOGFILE);
    if (parWert != null && parWert.length() > 0) {
      parametersAllgemein.setLogFile(new File(parWert));
    }
    
    parWert = props.getProperty(S_WRITE_LOGFILE);
    parametersAllgemein.setWriteLog(!(parWert != null && parWert.equalsIgnoreCase("nein")));
    
    parWert = props.getProperty(S_ROW_HEADER_COLUMNS);
    StringToIntVector vec = new StringToIntVector();
    try {
      vec.setIntegers(parWert);
    } catch (UnsupportedStringException use) {
      if (LogFile.getLogfile() != null) LogFile.getLogfile().println(use.getMessage()) ;
      else System.err.println(use.getMessage()) ;
    }
    parametersAllgemein.setRowHeaderColumns(vec.getIntArray()) ;
    
    // Here a switch is only ever turned on: any value other than ja leaves the earlier state, so a
    // switch set true by an earlier read stays true. The format objects are replaced regardless. A
    // format whose switch is off ends up with a fresh object that holds only constructor defaults
    // and no copied input files or output directory.
    parWert = props.getProperty("rtf");
    if (parWert != null && parWert.equalsIgnoreCase("ja")) parametersAllgemein.setOutputRtf(true);
    parametersRtf = new RtfParameters();
    
    parWert = props.getProperty("xls");
    if (parWert != null && parWert.equalsIgnoreCase("ja")) parametersAllgemein.setOutputXls(true);
    parametersXls = new XlsParameters();
    
    parWert = props.getProperty("pdf");
    if (parWert != null && parWert.equalsIgnoreCase("ja")) parametersAllgemein.setOutputPdf(true);
    parametersPdf = new PdfParameters();
    
    parWert = props.getProperty("htm");
    if (parWert != null && parWert.equalsIgnoreCase("ja")) parametersAllgemein.setOutputHtm(true);
    parametersHtm = new HtmParameters();
      
    parWert = props.getProperty(S_USE_INISTYLES) ;
    if (parWert != null && parWert.equalsIgnoreCase("nein")) parametersAllgemein.setUseIniStyles(false) ;
    
    // Parameter für die einzelnen Formate
    
    if (parametersAllgemein.isOutputRtf()) {
      // The RTF block reads the rtf-prefixed versions of the RTF ini keys, including orientation,
      // slice cutting, margins and header type. Styles are stored unwrapped.
      paramCurrent = parametersRtf ;
      
      parWert = props.getProperty(SECTION_RTF + "." + S_SLICE);
      // As in the ini path, an absent or non-numeric slice becomes 0.
      paramCurrent.setOutputSlice(parWert == null ? 0 : this.getInt(parWert));
  
      parWert = props.getProperty(SECTION_RTF + "." + S_PAGERENDERING);
      if (parWert != null){
        if (parWert.equalsIgnoreCase(S_PAGERENDERING_FRAME)) paramCurrent.setPageRendering(Constants.PAGEFRAME);
        else if (parWert.equalsIgnoreCase(S_PAGERENDERING_BODY)) paramCurrent.setPageRendering(Constants.PAGEBODY);
        else if (parWert.equalsIgnoreCase(S_PAGERENDERING_NONE)) paramCurrent.setPageRendering(Constants.PAGENONE);
      }
    
      parWert = props.getProperty(SECTION_RTF + "." + S_PAGEORIENTATION);
      paramCurrent.setLandscape(parWert != null && parWert.equalsIgnoreCase(S_PAGEORIENTATION_LANDSCAPE));
      
      parWert = props.getProperty(SECTION_RTF + "." + S_CUTSLICES);
      if (parWert != null) {
        if (parWert.equalsIgnoreCase("ja")) paramCurrent.cutSlices = true;
        else paramCurrent.cutSlices = false ;
      }
      
      // Margins that fail to parse keep the object's current value, because it is passed as the
      // getInt fallback.
      parWert = props.getProperty(SECTION_RTF + "." + S_MARGINLEFT);
      if (parWert != null) paramCurrent.setMarginLeft(this.getInt(parWert, paramCurrent.getMarginLeft()));
      
      parWert = props.getProperty(SECTION_RTF + "." + S_MARGINRIGHT);
      if (parWert != null) paramCurrent.setMarginRight(this.getInt(parWert, paramCurrent.getMarginRight()));
      
      parWert = props.getProperty(SECTION_RTF + "." + S_MARGINTOP);
      if (parWert != null) paramCurrent.setMarginTop(this.getInt(parWert, paramCurrent.getMarginTop()));
      
      parWert = props.getProperty(SECTION_RTF + "." + S_MARGINBOTTOM);
      if (parWert != null) paramCurrent.setMarginBottom(this.getInt(parWert, paramCurrent.getMarginBottom()));
      

      parWert = props.getProperty(SECTION_RTF + "." + S_STYLEHEAD);
      if (parWert != null) {
        TabmlCellStyle tmlS = TabmlCellStyle.getTabmlCellStyle(parWert);
        paramCurrent.setHeadStyle(tmlS);
      }
      
      parWert = props.getProperty(SECTION_RTF + "." + S_STYLETITLE);
      if (parWert != null) {
        TabmlCellStyle tmlS = TabmlCellStyle.getTabmlCellStyle(parWert);
        paramCurrent.setTitleStyle(tmlS);
      }
      
      parWert = props.getProperty(SECTION_RTF + "." + S_STYLEFOOT);
      if (parWert != null) {
        TabmlCellStyle tmlS = TabmlCellStyle.getTabmlCellStyle(parWert);
        paramCurrent.setFootStyle(tmlS);
      }

      parWert = props.getProperty(SECTION_RTF + "." + S_STYLEDATA);
      if (parWert != null) {
        TabmlCellStyle tmlS = TabmlCellStyle.getTabmlCellStyle(parWert);
        paramCurrent.setDataStyle(tmlS);
      }
      
      parWert = props.getProperty(SECTION_RTF + "." + S_STYLESTUB);
      if (parWert != null) {
        TabmlCellStyle tmlS = TabmlCellStyle.getTabmlCellStyle(parWert);
        paramCurrent.setStubstyle(tmlS);
      }
      
      parWert = props.getProperty(SECTION_RTF + "." + S_STYLESUBTITLE);
      if (parWert != null) {
        TabmlCellStyle tmlS = TabmlCellStyle.getTabmlCellStyle(parWert);
        paramCurrent.setSubtitleStyle(tmlS);
      }
      
      parWert = props.getProperty(SECTION_RTF + "." +  S_IGNORE_LINECOLUMNS) ;
      paramCurrent.setIgnoreLineColumns(!(parWert != null && parWert.equalsIgnoreCase("nein"))) ;
        
      parWert = props.getProperty(SECTION_RTF + "." + S_PRINT_EMPTYROWS) ;
      paramCurrent.setIgnoreEmptyRows(parWert != null && parWert.equalsIgnoreCase("ja")) ;
      
      // The header type accepts tabelle or word in any case, and other text keeps the current
      // type.
      parWert = props.getProperty(SECTION_RTF + "." + S_HEADERTYPE);
      if (parWert != null){
        if (parWert.equalsIgnoreCase(S_HEADERTYPE_TABLE)) paramCurrent.setHeaderType(Constants.HEADERTABLE);
        else if (parWert.equalsIgnoreCase(S_HEADERTYPE_WORD)) paramCurrent.setHeaderType(Constants.HEADERAPPLICATION);
      }
      
      parWert = props.getProperty(SECTION_RTF + "." + S_BORDER) ;
      paramCurrent.setBorderOutput(!(parWert != null && parWert.equalsIgnoreCase("nein"))) ;

      // The shared general values are copied in, so the general keys must already be processed, as
      // they are above.
      paramCurrent.setOutputDirectory(parametersAllgemein.getOutputDirectory()) ;
      paramCurrent.setInputFiles(parametersAllgemein.getInputFiles()) ;
      paramCurrent.setLogFile(parametersAllgemein.getLogFile()) ;
      paramCurrent.setWriteLog(parametersAllgemein.isWriteLog()) ;
      paramCurrent.setRowHeaderColumns(parametersAllgemein.getRowHeaderColumns()) ;
      
      parWert = props.getProperty(SECTION_RTF + "." + S_REPEAT_HEAD);
      // protokollieren ob der Tabellenkopf wiederholt werden soll, oder nicht
      paramCurrent.setRepeatHead(parWert != null && parWert.equals("ja")) ;
    }
    
    if (parametersAllgemein.isOutputXls()) {
      // The Excel block wraps every style in an XlsCellStyle, as the ini path does, and reads no
      // orientation, slice-cutting or margin keys.
      paramCurrent = parametersXls ;
      
      parWert = props.getProperty(SECTION_XLS + "." + S_SLICE);
      paramCurrent.setOutputSlice(parWert == null ? 0 : this.getInt(parWert));
  
      parWert = props.getProperty(SECTION_XLS + "." + S_PAGERENDERING);
      if (parWert != null){
        if (parWert.equalsIgnoreCase(S_PAGERENDERING_FRAME)) paramCurrent.setPageRendering(Constants.PAGEFRAME);
        else if (parWert.equalsIgnoreCase(S_PAGERENDERING_BODY)) paramCurrent.setPageRendering(Constants.PAGEBODY);
        else if (parWert.equalsIgnoreCase(S_PAGERENDERING_NONE)) paramCurrent.setPageRendering(Constants.PAGENONE);
      }

      parWert = props.getProperty(SECTION_XLS + "." + S_STYLEHEAD);
      if (parWert != null) {
        TabmlCellStyle tmlS = TabmlCellStyle.getTabmlCellStyle(parWert);
          paramCurrent.setHeadStyle(new XlsCellStyle(tmlS)) ;
      }
      
      parWert = props.getProperty(SECTION_XLS + "." + S_STYLETITLE);
      if (parWert != null) {
        TabmlCellStyle tmlS = TabmlCellStyle.getTabmlCellStyle(parWert);
        paramCurrent.setTitleStyle(new XlsCellStyle(tmlS)) ;
      }
      
      parWert = props.getProperty(SECTION_XLS + "." + S_STYLEFOOT);
      if (parWert != null) {
        TabmlCellStyle tmlS = TabmlCellStyle.getTabmlCellStyle(parWert);
        paramCurrent.setFootStyle(new XlsCellStyle(tmlS)) ;
      }

      parWert = props.getProperty(SECTION_XLS + "." + S_STYLEDATA);
      if (parWert != null) {
        TabmlCellStyle tmlS = TabmlCellStyle.getTabmlCellStyle(parWert);
        paramCurrent.setDataStyle(new XlsCellStyle(tmlS)) ;
      }
      
      parWert = props.getProperty(SECTION_XLS + "." + S_STYLESTUB);
      if (parWert != null) {
        TabmlCellStyle tmlS = TabmlCellStyle.getTabmlCellStyle(parWert);
        paramCurrent.setStubstyle(new XlsCellStyle(tmlS)) ;
      }
      
      parWert = props.getProperty(SECTION_XLS + "." + S_STYLESUBTITLE);
      if (parWert != null) {
        TabmlCellStyle tmlS = TabmlCellStyle.getTabmlCellStyle(parWert);
        paramCurrent.setSubtitleStyle(new XlsCellStyle(tmlS)) ;
      }
      
      
      parWert = props.getProperty(SECTION_XLS + "." + S_IGNORE_LINECOLUMNS) ;
      paramCurrent.setIgnoreLineColumns(!(parWert != null && parWert.equalsIgnoreCase("nein"))) ;
        
      parWert = props.getProperty(SECTION_XLS + "." + S_PRINT_EMPTYROWS) ;
      paramCurrent.setIgnoreEmptyRows(parWert != null && parWert.equalsIgnoreCase("ja")) ;
     
      parWert = props.getProperty(SECTION_XLS + "." + S_BORDER) ;
      paramCurrent.setBorderOutput(!(parWert != null && parWert.equalsIgnoreCase("nein"))) ;

      paramCurrent.setOutputDirectory(parametersAllgemein.getOutputDirectory()) ;
      paramCurrent.setInputFiles(parametersAllgemein.getInputFiles()) ;
      paramCurrent.setLogFile(parametersAllgemein.getLogFile()) ;
      paramCurrent.setWriteLog(parametersAllgemein.isWriteLog()) ;
      paramCurrent.setRowHeaderColumns(parametersAllgemein.getRowHeaderColumns()) ;
      
      parWert = props.getProperty(SECTION_XLS + "." + S_REPEAT_HEAD);
      // protokollieren ob der Tabellenkopf wiederholt werden soll, oder nicht
      paramCurrent.setRepeatHead(parWert != null && parWert.equals("ja")) ;
 
        // Region suppression is enabled only by exact lowercase ja, and any other value sets it
        // false.
        parWert = props.getProperty(SECTION_XLS + "." + S_XLS_IGNORE_REGIONS);
        if (parWert != null && parWert.equals("ja"))  ((XlsParameters)paramCurrent).setIgnoreRegions(true) ;
        else ((XlsParameters)paramCurrent).setIgnoreRegions(false);
        
        // The width factor is accepted only as an integer from 10 to 100 inclusive and is stored
        // statically; anything else is dropped without notice.
        parWert = props.getProperty(SECTION_XLS + "." + S_XLS_COLUMN_WIDTH_FACTOR);
        int i ;
        if (parWert != null && parWert.length() > 0) {
          try {
            i = Integer.parseInt(parWert) ;
            if (i >= 10 && i <= 100) XlsParameters.setColumnWidthFactor(i) ;
          } catch (NumberFormatException nfe) {}
        }
    }
    
    
    if (parametersAllgemein.isOutputPdf()) {
      // The PDF block matches the RTF one except that it has no header type and adds the numbered
      // font list.
      paramCurrent = parametersPdf ;
      
      parWert = props.getProperty(SECTION_PDF + "." + S_SLICE);
      paramCurrent.setOutputSlice(parWert == null ? 0 : this.getInt(parWert));
  
      parWert = props.getProperty(SECTION_PDF + "." + S_PAGERENDERING);
      if (parWert != null){
        if (parWert.equalsIgnoreCase(S_PAGERENDERING_FRAME)) paramCurrent.setPageRendering(Constants.PAGEFRAME);
        else if (parWert.equalsIgnoreCase(S_PAGERENDERING_BODY)) paramCurrent.setPageRendering(Constants.PAGEBODY);
        else if (parWert.equalsIgnoreCase(S_PAGERENDERING_NONE)) paramCurrent.setPageRendering(Constants.PAGENONE);
      }
    
      parWert = props.getProperty(SECTION_PDF + "." + S_PAGEORIENTATION);
      paramCurrent.setLandscape(parWert != null && parWert.equalsIgnoreCase(S_PAGEORIENTATION_LANDSCAPE));
      
      parWert = props.getProperty(SECTION_PDF + "." + S_CUTSLICES);
      if (parWert != null) {
        if (parWert.equalsIgnoreCase("ja")) paramCurrent.cutSlices = true;
        else paramCurrent.cutSlices = false ;
      }
      
      parWert = props.getProperty(SECTION_PDF + "." + S_MARGINLEFT);
      if (parWert != null) paramCurrent.setMarginLeft(this.getInt(parWert, paramCurrent.getMarginLeft()));
      
      parWert = props.getProperty(SECTION_PDF + "." + S_MARGINRIGHT);
      if (parWert != null) paramCurrent.setMarginRight(this.getInt(parWert, paramCurrent.getMarginRight()));
      
      parWert = props.getProperty(SECTION_PDF + "." + S_MARGINTOP);
      if (parWert != null) paramCurrent.setMarginTop(this.getInt(parWert, paramCurrent.getMarginTop()));
      
      parWert = props.getProperty(SECTION_PDF + "." + S_MARGINBOTTOM);
      if (parWert != null) paramCurrent.setMarginBottom(this.getInt(parWert, paramCurrent.getMarginBottom()));
      

      parWert = props.getProperty(SECTION_PDF + "." + S_STYLEHEAD);
      if (parWert != null) {
        TabmlCellStyle tmlS = TabmlCellStyle.getTabmlCellStyle(parWert);
        paramCurrent.setHeadStyle(tmlS);
      }
      
      parWert = props.getProperty(SECTION_PDF + "." + S_STYLETITLE);
      if (parWert != null) {
        TabmlCellStyle tmlS = TabmlCellStyle.getTabmlCellStyle(parWert);
        paramCurrent.setTitleStyle(tmlS);
      }
      
      parWert = props.getProperty(SECTION_PDF + "." + S_STYLEFOOT);
      if (parWert != null) {
        TabmlCellStyle tmlS = TabmlCellStyle.getTabmlCellStyle(parWert);
        paramCurrent.setFootStyle(tmlS);
      }

      parWert = props.getProperty(SECTION_PDF + "." + S_STYLEDATA);
      if (parWert != null) {
        TabmlCellStyle tmlS = TabmlCellStyle.getTabmlCellStyle(parWert);
        paramCurrent.setDataStyle(tmlS);
      }
      
      parWert = props.getProperty(SECTION_PDF + "." + S_STYLESTUB);
      if (parWert != null) {
        TabmlCellStyle tmlS = TabmlCellStyle.getTabmlCellStyle(parWert);
        paramCurrent.setStubstyle(tmlS);
      }
      
      parWert = props.getProperty(SECTION_PDF + "." + S_STYLESUBTITLE);
      if (parWert != null) {
        TabmlCellStyle tmlS = TabmlCellStyle.getTabmlCellStyle(parWert);
        paramCurrent.setSubtitleStyle(tmlS);
      }
      
      parWert = props.getProperty(SECTION_PDF + "." +  S_IGNORE_LINECOLUMNS) ;
      paramCurrent.setIgnoreLineColumns(!(parWert != null && parWert.equalsIgnoreCase("nein"))) ;
        
      parWert = props.getProperty(SECTION_PDF + "." + S_PRINT_EMPTYROWS) ;
      paramCurrent.setIgnoreEmptyRows(parWert != null && parWert.equalsIgnoreCase("ja")) ;
     
      parWert = props.getProperty(SECTION_PDF + "." + S_BORDER) ;
      paramCurrent.setBorderOutput(!(parWert != null && parWert.equalsIgnoreCase("nein"))) ;

      paramCurrent.setOutputDirectory(parametersAllgemein.getOutputDirectory()) ;
      paramCurrent.setInputFiles(parametersAllgemein.getInputFiles()) ;
      paramCurrent.setLogFile(parametersAllgemein.getLogFile()) ;
      paramCurrent.setWriteLog(parametersAllgemein.isWriteLog()) ;
      paramCurrent.setRowHeaderColumns(parametersAllgemein.getRowHeaderColumns()) ;
      
      parWert = props.getProperty(SECTION_PDF + "." + S_REPEAT_HEAD);
      // protokollieren ob der Tabellenkopf wiederholt werden soll, oder nicht
      paramCurrent.setRepeatHead(parWert != null && parWert.equals("ja")) ;
      
      // Pdf: unterstützte Fonts auslesen
      ArrayList fL = new ArrayList(6) ;
      // The keys are pdf.schriftart1 to pdf.schriftart6, scanned with the same stop-at-gap and
      // skip-malformed rules as in readIniDatei.
      for (int k = 1 ; k <= 6 ; k++) {
        parWert = props.getProperty(SECTION_PDF + "." + S_COMBINED_FONT + k);
        if (parWert == null || parWert.length() == 0) break ;
        int i = parWert.indexOf(';') ;
        if (i < 1 || i >= (parWert.length()-1)) continue ;
        CombinedFont cF = new CombinedFont(parWert.substring(0, i) , parWert.substring(i+1)) ;
        fL.add(cF); 
      }
      paramCurrent.setCombinedFontList(fL) ;
    }
    
    if (parametersAllgemein.isOutputHtm()) {
      // The HTML block reads no orientation, slice-cutting, margin or header-type keys, but adds
      // the frame page, stylesheet and background settings.
      paramCurrent = parametersHtm ;
      
      parWert = props.getProperty(SECTION_HTM + "." + S_SLICE);
      paramCurrent.setOutputSlice(parWert == null ? 0 : this.getInt(parWert));
  
      parWert = props.getProperty(SECTION_HTM + "." + S_PAGERENDERING);
      if (parWert != null){
        if (parWert.equalsIgnoreCase(S_PAGERENDERING_FRAME)) paramCurrent.setPageRendering(Constants.PAGEFRAME);
        else if (parWert.equalsIgnoreCase(S_PAGERENDERING_BODY)) paramCurrent.setPageRendering(Constants.PAGEBODY);
        else if (parWert.equalsIgnoreCase(S_PAGERENDERING_NONE)) paramCurrent.setPageRendering(Constants.PAGENONE);
      }

      TabmlCellStyle tmlS = null ;
      
      parWert = props.getProperty(SECTION_HTM + "." + S_STYLEHEAD);
      if (parWert != null) {
        tmlS = TabmlCellStyle.getTabmlCellStyle(parWert);
        paramCurrent.setHeadStyle(tmlS);
      }
      
      parWert = props.getProperty(SECTION_HTM + "." + S_STYLETITLE);
      if (parWert != null) {
        tmlS = TabmlCellStyle.getTabmlCellStyle(parWert);
        paramCurrent.setTitleStyle(tmlS);
      }
      
      parWert = props.getProperty(SECTION_HTM + "." + S_STYLEFOOT);
      if (parWert != null) {
        tmlS = TabmlCellStyle.getTabmlCellStyle(parWert);
        paramCurrent.setFootStyle(tmlS);
      }

      parWert = props.getProperty(SECTION_HTM + "." + S_STYLEDATA);
      if (parWert != null) {
        tmlS = TabmlCellStyle.getTabmlCellStyle(parWert);
        paramCurrent.setDataStyle(tmlS);
      }
      
      parWert = props.getProperty(SECTION_HTM + "." + S_STYLESTUB);
      if (parWert != null) {
        tmlS = TabmlCellStyle.getTabmlCellStyle(parWert);
        paramCurrent.setStubstyle(tmlS);
      }
      
      parWert = props.getProperty(SECTION_HTM + "." + S_STYLESUBTITLE);
      if (parWert != null) {
        tmlS = TabmlCellStyle.getTabmlCellStyle(parWert);
        paramCurrent.setSubtitleStyle(tmlS);
      }
      
      parWert = props.getProperty(SECTION_HTM + "." +  S_IGNORE_LINECOLUMNS) ;
      paramCurrent.setIgnoreLineColumns(!(parWert != null && parWert.equalsIgnoreCase("nein"))) ;
        
      parWert = props.getProperty(SECTION_HTM + "." + S_PRINT_EMPTYROWS) ;
      paramCurrent.setIgnoreEmptyRows(parWert != null && parWert.equalsIgnoreCase("ja")) ;
     
      parWert = props.getProperty(SECTION_HTM + "." + S_BORDER) ;
      paramCurrent.setBorderOutput(!(parWert != null && parWert.equalsIgnoreCase("nein"))) ;

      paramCurrent.setOutputDirectory(parametersAllgemein.getOutputDirectory()) ;
      paramCurrent.setInputFiles(parametersAllgemein.getInputFiles()) ;
      paramCurrent.setLogFile(parametersAllgemein.getLogFile()) ;
      paramCurrent.setWriteLog(parametersAllgemein.isWriteLog()) ;
      paramCurrent.setRowHeaderColumns(parametersAllgemein.getRowHeaderColumns()) ;
      
      parWert = props.getProperty(SECTION_HTM + "." + S_REPEAT_HEAD);
      // protokollieren ob der Tabellenkopf wiederholt werden soll, oder nicht
      paramCurrent.setRepeatHead(parWert != null && parWert.equals("ja")) ;
      
      // A frame page forces page rendering to auto, overriding the html.seitengenerierung value
      // read above.
      parWert = props.getProperty(SECTION_HTM + "." + S_HTM_USEFRAMEPAGE);
      ((HtmParameters)paramCurrent).setUseFramepageFile(parWert != null && parWert.equalsIgnoreCase("ja"));
      if (((HtmParameters)paramCurrent).isUseFramepageFile()) 
        paramCurrent.setPageRendering(Constants.PAGENONE) ;
      
      parWert = props.getProperty(SECTION_HTM + "." + S_HTM_FRAMEPAGEFILE);
      if (parWert != null) ((HtmParameters)paramCurrent).setFramepageFile(new File(parWert)) ;

      parWert = props.getProperty(SECTION_HTM + "." + S_HTM_USESTYLESHEETFILE);
      ((HtmParameters)paramCurrent).setUseStylesheetFile(parWert != null && parWert.equalsIgnoreCase("ja"));
        
      // An empty or absent stylesheet name becomes null.
      parWert = props.getProperty(SECTION_HTM + "." + S_HTM_STYLESHEETFILE);
      if (parWert != null && parWert.length() > 0) 
        ((HtmParameters)paramCurrent).setStylesheetFile(parWert) ;
      else ((HtmParameters)paramCurrent).setStylesheetFile(null) ;
        
      parWert = props.getProperty(SECTION_HTM + "." + S_HTM_GENERATE_STYLESHEETFILE);
      ((HtmParameters)paramCurrent).setGenerateStylesheetFile(parWert != null && parWert.equalsIgnoreCase("ja"));
        
      parWert = props.getProperty(SECTION_HTM + "." + S_HTM_BACKGROUNDCOLOR);
      ((HtmParameters)paramCurrent).setBackgroundColor(parWert);
      
    }
 
  }
  
  
 
  /**
   * Die Parameter in eine Ini-Datei schreiben. Ist die Datei leer, werden zusätzlich
   * die erläuternden Kommentare geschrieben.
   * @param iniFile Pfad und Name der ini-Datei
   */
  public void saveIniDatei(String iniFile) throws TabmlException {
    // b records whether the file was empty when opened. It decides, for the whole method, whether
    // comment blocks are written, so they appear only when saving into a new or empty file.
    boolean b = false ;
    IniFile iniDatei = new IniFile(iniFile);
    String s = null ;
    Parameters param = null ;
    
    // Any exception raised while writing is wrapped in a TabmlException, so callers see a single
    // exception type.
    try {
      b = iniDatei.isEmpty() ;
    
      if (b) iniDatei.writeComment(S_COMMENT_ALLGEMEIN) ;

        
      iniDatei.setSection(SECTION_ALLGEMEIN);
      
      s = "" ;
      // The input files are joined with semicolons and the final separator is cut off, so files
      // a.xml and b.xml give "a.xml;b.xml". A null list writes no key at all, and an empty list
      // writes an empty value.
      Vector v = parametersAllgemein.getInputFiles() ;
      if (v != null) {
        for (int i = 0 ; i < v.size() ; i++) {
          s += ((File)v.get(i)).toString() + ";" ;
        }
        iniDatei.setKey(S_INPUTFILE , s.length() > 0 ? s.substring(0 , s.length() -1) : "");
      }
      
      // The output directory is written as an absolute path, or as an empty string when null.
      // Reading an empty value falls back to the input file's directory.
      iniDatei.setKey(S_OUTPUTDIR , parametersAllgemein.getOutputDirectory() == null ? "" : parametersAllgemein.getOutputDirectory().getAbsolutePath());
      iniDatei.setKey(S_ROW_HEADER_COLUMNS , parametersAllgemein.getRowHeaderColumns() == null ? "" : 
              StringToIntVector.getStringFromArray(parametersAllgemein.getRowHeaderColumns()));
      // Each output switch is written as ja or nein, which readIniDatei reads back unchanged.
      iniDatei.setKey("rtf", parametersAllgemein.isOutputRtf() ? "ja" : "nein") ;
      iniDatei.setKey("xls", parametersAllgemein.isOutputXls() ? "ja" : "nein") ;
      iniDatei.setKey("htm", parametersAllgemein.isOutputHtm() ? "ja" : "nein") ;
      iniDatei.setKey("pdf", parametersAllgemein.isOutputPdf() ? "ja" : "nein") ;
      
      // Only the log switch is written here; the log file path and the debug flag are not saved by
      // this method.
      iniDatei.setKey(S_WRITE_LOGFILE, parametersAllgemein.isWriteLog() ? "ja" : "nein");
      
      iniDatei.setKey(S_USE_INISTYLES, parametersAllgemein.isUseIniStyles() ? "ja" :  "nein");

      // s carries the page-rendering text for each format. It is set only by the switch below and
      // is not reset between formats.
      s = null ;
      for (int i = 0 ; i < 4 ; i++){
        
        switch(i) {
          case PARAMETER_TYPE_RTF:
            
            // When b is true, each section gets its own block followed by the shared block before
            // any keys. A null format object is replaced by a freshly built one, so its defaults
            // are written and a first save produces a complete template.
            param = parametersRtf ;
            iniDatei.setSection(SECTION_RTF);
            if (b) {
              iniDatei.writeComment(S_COMMENT_RTF) ;
              iniDatei.writeComment(S_COMMENT_ALLFORMATS) ;
            }
            
            if (param == null) param = new RtfParameters() ;  // zum Protokollieren der Voreinstellungen
            break ;
            
          case PARAMETER_TYPE_PDF:
            param = parametersPdf ;
            iniDatei.setSection(SECTION_PDF);
            if (b) {
              iniDatei.writeComment(S_COMMENT_PDF) ;
              iniDatei.writeComment(S_COMMENT_ALLFORMATS) ;
            }
            
            if (param == null) param = new PdfParameters() ;   // zum Protokollieren der Voreinstellungen
            break ;
            
          case PARAMETER_TYPE_XLS:
            param = parametersXls ;
            iniDatei.setSection(SECTION_XLS);
            if (b) {
              iniDatei.writeComment(S_COMMENT_XLS) ;
              iniDatei.writeComment(S_COMMENT_ALLFORMATS) ;
            }
            
            if (param == null) param = new XlsParameters() ;  // zum Protokollieren der Voreinstellungen
            break ;
            
          case PARAMETER_TYPE_HTM:
            param = parametersHtm ;
            iniDatei.setSection(SECTION_HTM);
            if (b) {
              iniDatei.writeComment(S_COMMENT_HTM) ;
              iniDatei.writeComment(S_COMMENT_ALLFORMATS);
            }
            
            // As the last case, HTM needs no break.
            if (param == null) param = new HtmParameters() ;  // zum Protokollieren der Voreinstellungen
        }
        
        // The slice is written as a decimal string that getInt parses back.
        iniDatei.setKey(S_SLICE , "" + param.getOutputSlice()) ;
  
            // The field is read directly and mapped back to frame, body or auto, the same words
            // the readers accept.
            switch (param.pageRendering) {
              case Constants.PAGEFRAME: s = S_PAGERENDERING_FRAME ; break ;
              case Constants.PAGEBODY: s = S_PAGERENDERING_BODY ; break ;
              case Constants.PAGENONE: s = S_PAGERENDERING_NONE ; break ;
            }
            
        iniDatei.setKey(S_PAGERENDERING , s) ;
        iniDatei.setKey(S_REPEAT_HEAD , param.isRepeatHead() ? "ja" : "nein") ;
            
            // Orientation, slice cutting and margins are written only for PDF and RTF, matching
            // the sections where readIniDatei reads them.
            if (i == PARAMETER_TYPE_PDF || i == PARAMETER_TYPE_RTF) {
              iniDatei.setKey(S_PAGEORIENTATION , param.orientationLandscape ? S_PAGEORIENTATION_LANDSCAPE : S_PAGEORIENTATION_PORTRAIT) ;
      
              iniDatei.setKey(S_CUTSLICES , param.cutSlices ? "ja" : "nein") ;
              
              iniDatei.setKey(S_MARGINLEFT , param.getMarginLeft()) ;
              iniDatei.setKey(S_MARGINRIGHT , param.getMarginRight()) ;
              iniDatei.setKey(S_MARGINTOP , param.getMarginTop()) ;
              iniDatei.setKey(S_MARGINBOTTOM , param.getMarginBottom()) ;

            }      
            // ja and nein round-trip through the readers: ignoring line columns is false only for
            // nein, and ignoring empty rows is true only for ja.
            iniDatei.setKey(S_IGNORE_LINECOLUMNS , param.getIgnoreLineColumns() ? "ja" : "nein") ;
            iniDatei.setKey(S_PRINT_EMPTYROWS , param.getIgnoreEmptyRows() ? "ja" : "nein") ;
      
       
            if (i == PARAMETER_TYPE_RTF) {
              iniDatei.setKey(S_HEADERTYPE , param.headerType == Constants.HEADERTABLE ? S_HEADERTYPE_TABLE : S_HEADERTYPE_WORD) ;
            } 
      
            iniDatei.setKey(S_BORDER , param.borderOutput ? "ja" : "nein") ;
            
            // Every style getter has to return an object here, because toString is called on it
            // directly. The resulting strings are what the readers pass to getTabmlCellStyle.
            iniDatei.setKey(S_STYLETITLE , param.getTitleStyle().toString()) ;
            iniDatei.setKey(S_STYLEHEAD , param.getHeadStyle().toString()) ;
            iniDatei.setKey(S_STYLEFOOT , param.getFootStyle().toString()) ;
            iniDatei.setKey(S_STYLESTUB , param.getStubStyle().toString()) ;
            iniDatei.setKey(S_STYLESUBTITLE , param.getSubtitleStyle().toString()) ;
            iniDatei.setKey(S_STYLEDATA , param.getDataStyle().toString()) ;
            
    
          // This second switch adds the format-specific keys. RTF has none, and the Excel keys
          // follow after the switch.
          switch(i) {
            case PARAMETER_TYPE_RTF:
              break ;
            case PARAMETER_TYPE_PDF:
              // Fonts are numbered from 1 as name;location, the form the readers split. A null
              // entry skips its number: a list [A, null, C] writes schriftart1 and schriftart3,
              // and a later read stops at the missing schriftart2 and returns only A.
              ArrayList fontList = param.getCombinedFontList() ;
              if (fontList != null && fontList.size() > 0) {
                for (int j = 1 ; j <= fontList.size() ; j++){
                  CombinedFont cF = (CombinedFont)fontList.get(j-1) ;
                  if (cF != null)
                    iniDatei.setKey(S_COMBINED_FONT + j , cF.getFontname() + ";" + cF.getFontlocation());
                }
              }
              break ;
            case PARAMETER_TYPE_HTM:
              iniDatei.setKey(S_HTM_USEFRAMEPAGE , ((HtmParameters)param).isUseFramepageFile() ? "ja" : "nein") ;
              
              // The absolute path is written only when the file's name is not blank. A File with
              // an empty path has an empty name and is therefore written as an empty value.
              String sHtm = "" ;
              File f = ((HtmParameters)param).getFramepageFile() ;
              if (f != null) sHtm = f.getName() ;
              if (sHtm.trim().length() > 0) iniDatei.setKey(S_HTM_FRAMEPAGEFILE , f.getAbsolutePath()) ;
              else iniDatei.setKey(S_HTM_FRAMEPAGEFILE , "");

              iniDatei.setKey(S_HTM_USESTYLESHEETFILE , ((HtmParameters)param).isUseStylesheetFile() ? "ja" : "nein") ;
              iniDatei.setKey(S_HTM_STYLESHEETFILE , 
                      ((HtmParameters)param).getStylesheetFile() == null ? "" : ((HtmParameters)param).getStylesheetFile()) ;
              iniDatei.setKey(S_HTM_GENERATE_STYLESHEETFILE , ((HtmParameters)param).isGenerateStylesheetFile() ? "ja" : "nein") ;
              // The background colour is written in the hex form that getHexBGColor returns.
              iniDatei.setKey(S_HTM_BACKGROUNDCOLOR , ((HtmParameters)param).getHexBGColor()) ;
              break ;
          }
          
          // The Excel keys are written outside the switch through two separate checks on the same
          // index.
          if (i == PARAMETER_TYPE_XLS)
            iniDatei.setKey(S_XLS_IGNORE_REGIONS , ((XlsParameters)param).isIgnoreRegions() ? "ja" : "nein") ;
  
            // The factor comes from the static getter, so the same value is written however many
            // Excel objects exist.
            if (i == PARAMETER_TYPE_XLS)
              iniDatei.setKey(S_XLS_COLUMN_WIDTH_FACTOR , XlsParameters.getColumnWidthFactor()) ;
      }   // Ende for(…) 
      
    } catch (Exception e) {
        throw new TabmlException(e) ;
    }

  }

 
  
  /**
   * 0 is the fallback, so bahn=abc becomes slice 0, all slices.
   */
  private int getInt(String s){
    return getInt(s, 0) ;
  }

  /** Die Zahl in s, oder def, wenn s keine ganze Zahl ist. */
  private int getInt(String s, int def){
    // Every exception is caught, including the NumberFormatException that Integer.parseInt throws
    // for null. Because parseInt does not trim, " 12" with a leading space also returns def.
    int ret = def ;
    try {
      ret = Integer.parseInt(s);
    } catch (Exception e) {}
    return ret ;
  }
  
  /******************************************************************************************************
   * Der Getter
   */ 
  public Parameters getParametersAllgemein () { return this.parametersAllgemein ; }
  
  /**
   * The format getters return null until a read method or setter has run. After either reader they
   * return the objects built during that call.
   */
  public HtmParameters getParametersHtm() { return this.parametersHtm ; }
  public PdfParameters getParametersPdf() { return this.parametersPdf ; }
  public RtfParameters getParametersRtf() { return this.parametersRtf ; }
  public XlsParameters getParametersXls() { return this.parametersXls ; }

  /******************************************************************************************************
   * Die Setter
   */
  public void setParametersAllgemein (Parameters p) { this.parametersAllgemein = p ;}
 
  /**
   * The setters replace a format object outright, but the next readIniDatei or setParams discards
   * it and builds a new one. An object given to setParametersAllgemein, by contrast, is kept and
   * updated in place by both readers.
   */
  public void setParametersHtm(HtmParameters p) { this.parametersHtm = p ;}  
  public void setParametersPdf(PdfParameters p) { this.parametersPdf = p;}  
  public void setParametersRtf(RtfParameters p) { this.parametersRtf = p ;}   
  public void setParametersXls(XlsParameters p) { this.parametersXls = p ;}  

}
