package de.quasavik.tabml.layout;

public interface Constants{

	public final static String DEFAULT_PARSER_NAME = "org.apache.xerces.parsers.SAXParser"; //$NON-NLS-1$

	public final static String TABMLVERSION = "1.0"; //$NON-NLS-1$	

	public final static int TABML_SOURCE_SPLV = 1000;

	// GENESIS-Online, Tabellen aus der Datenbank von Quasavik
	public final static int TABML_SOURCE_GENESIS = 1001;

	// Herkunft der Tabelle ist unbekannt
	public final static int TABML_SOURCE_UNDEFINED = 1009;

	public final static int TABMLBASEFREE = 0;

	public final static int TABMLBASESPLV = 1;

	public static final String COL_TYPE_HEAD_STRING = "head"; //$NON-NLS-1$
	public static final String COL_TYPE_DATA_STRING = "data"; //$NON-NLS-1$
	public static final String COL_TYPE_SEPARATOR_STRING = "separator"; //$NON-NLS-1$
	public static final String COL_TYPE_NOTSELECTED_STRING = "notselected"; //$NON-NLS-1$
	public static final String COL_TYPE_UNDEFINED_STRING = ""; //$NON-NLS-1$


	/**
	 * Default-Wert für maximum-lines-per-page
	 */
	public final static int DEFAULT_MAXIMUM_LINES_PER_PAGE = 100;

	/**
	 * Standard-Seitenformat
	 */
	public static final int PAGEDEFAULT = 1;

	/**
	 * Kein Seitenformat
	 */
	public static final int PAGENONE = 0;

	/**
	 * Seitenformat für Frame-Blöcke
	 */
	public static final int PAGEFRAME = 1;

	/**
	 * Seitenformat für Data-Blöcke
	 */
	public static final int PAGEBODY = 2;

	// Defaults für das Seitenformat in mm

	/**
	 * Standard Breite des Papierformats (DIN A4) für Hochformat in mm (ohne
	 * Beschnitt)
	 */
	public final static int PPAPERWIDTH = 210;

	/**
	 * Standard Höhe des Papierformats (DIN A4) für Hochformat in mm (ohne
	 * Beschnitt)
	 */
	public final static int PPAPERHEIGHT = 297;

	/**
	 * Standard linker Seitenrand in mm (Hochformat)
	 */
	public final static int PLEFTMARGIN = 7;

	/**
	 * Standard rechter Seitenrand in mm (Hochformat)
	 */
	public final static int PRIGHTMARGIN = 8;

	/**
	 * Standard oberer Seitenrand in mm (Hochformat)
	 */
	public final static int PTOPMARGIN = 6;

	/**
	 * Standard unterer Seitenrand in mm (Hochformat)
	 */
	public final static int PBOTTOMMARGIN = 9;

	/**
	 * Maximale Anzahl von Zeilen auf einer Seite (Hochformat)
	 */
	public final static int PLINESPERPAGE = 115;

	/**
	 * Standard Breite des Papierformats (DIN A4) für Querformat in mm (ohne
	 * Beschnitt)
	 */
	public final static int LPAPERWIDTH = 297;

	/**
	 * Standard Höhe des Papierformats (DIN A4) für Querformat in mm (ohne
	 * Beschnitt)
	 */
	public final static int LPAPERHEIGHT = 210;

	/**
	 * Standard linker Seitenrand in mm (Querformat)
	 */
	public final static int LLEFTMARGIN = 6;

	/**
	 * Standard rechter Seitenrand in mm (Querformat)
	 */
	public final static int LRIGHTMARGIN = 6;

	/**
	 * Standard oberer Seitenrand in mm (Querformat)
	 */
	public final static int LTOPMARGIN = 7;

	/**
	 * Standard unterer Seitenrand in mm (Querformat)
	 */
	public final static int LBOTTOMMARGIN = 9;


	/**
	 * Maximale Anzahl von Zeilen auf einer Seite (Querformat)
	 */
	public final static int LLINESPERPAGE = 60;

	/**
	 * Prozent der Originalbreite für die Anzeigeansicht
	 */
	public final static int VIEWSCALE = 120;

	/**
	 * frame-column-width
	 */
	public static final int COLUMNWIDTH = 30;

	/**
	 * frame-column-adjustment
	 */
	public static final int COLUMNADJUSTMENT = Constants.ABSOLUTE;

	/**
	 * frame-line-height-adjustment
	 */
	public static final int LINEHEIGTHRELATIVE = 0;

	/**
	 * frame-line-height-adjustment
	 */
	public static final int LINEHEIGHTABSOLUTE = 1;

	/**
	 * page-number-mode
	 */
	public static final int PAGENUMBERORIGINAL = 1;

	/**
	 * page-number-mode
	 */
	public static final int PAGENUMBERAPPLICATION = 2;

	/**
	 * page-number-position
	 */
	public static final int PAGENUMBERINSTEADOFTEXT = 0;

	/**
	 * page-number-position
	 */
	public static final int PAGENUMBERBEFORETEXT = 1;

	/**
	 * page-number-position
	 */
	public static final int PAGENUMBERAFTERTEXT = 2;

	/**
	 * footnote-mode
	 */
	public static final int FOOTNOTEAUTO = 0;

	/**
	 * footnote-mode
	 */
	public static final int FOOTNOTEORIGINAL = 1;

	/**
	 * footnote-mode
	 */
	public static final int FOOTNOTEIGNORE = 2;

	/**
	 * footnote-position
	 */
	public static final int FOOTNOTEAPPLICATION = 0;

	/**
	 * footnote-position
	 */
	public static final int FOOTNOTETABLE = 1;

	/**
	 * Einheit
	 */
	public final static int ABSOLUTE = 1;

	/**
	 * Einheit
	 */
	public final static int RELATIVE = 2;

	/**
	 * border-style: none
	 */
	public static final int BSNONE = 0;

	/**
	 * border-style
	 */
	public static final int BSSOLID = 1;

	/**
	 * border-style
	 */
	public static final int BSDASHED = 2;

	/**
	 * border-style
	 */
	public static final int BSDOTTED = 3;

	/**
	 * border-style
	 */
	public static final int BSDOUBLE = 4;

	/**
	 * border-style
	 */
	public static final int BSGROOVE = 5;

	/**
	 * border-style
	 */
	public static final int BSINSET = 6;

	/**
	 * border-style
	 */
	public static final int BSOUTSET = 7;

	/**
	 * border-style
	 */
	public static final int BSRIDGE = 8;

	/**
	 * header
	 */
	public final static int HEADERTABLE = 0; // Kopfzeile wird aus Tabelle
	// übernommen (Default)

	/**
	 * header
	 */
	public final static int HEADERAPPLICATION = 1; // Kopfzeile wird von Anwendung
	// erzeugt


	public final static int FRAMEBLOCK_TITLE = 1;
	public final static int FRAMEBLOCK_HEAD = 2;
	public final static int FRAMEBLOCK_FOOT = 3;
	public final static int FRAMEBLOCK_SUBTITLE = 4;
	public final static int FRAMEBLOCK_DATA = 5;
	public final static int FRAMEBLOCK_FOOTNOTE = 6;
	public final static int FRAMEBLOCK_NOBLOCK = 7;

	//-----------------------------------------------------------------------------------------
	// Stylenamen
	//-----------------------------------------------------------------------------------------

	public final static String STYLENAME_DEFAULTS = "lf:style.defaults"; //$NON-NLS-1$
	public final static String STYLENAME_TITLE = "lf:style.title"; //$NON-NLS-1$
	public final static String STYLENAME_HEAD = "lf:style.head"; //$NON-NLS-1$
	public final static String STYLENAME_FOOT = "lf:style.foot"; //$NON-NLS-1$
	public final static String STYLENAME_BODY = "lf:style.body"; //$NON-NLS-1$
	public final static String STYLENAME_SUBTITLE = "lf:style.subtitle"; //$NON-NLS-1$

	public final static String STYLENAME_BORDERCELL = "lf:style.b"; //$NON-NLS-1$
	public final static String STYLENAME_SUBTITLECELL = "lf:style.s"; //$NON-NLS-1$
	public final static String STYLENAME_DATACELL = "lf:style.d"; //$NON-NLS-1$
	public final static String STYLENAME_HEADCELL = "lf:style.h"; //$NON-NLS-1$
	public final static String STYLENAME_ROWHEADCELL = "lf:style.r"; //$NON-NLS-1$
	public final static String STYLENAME_VALUECELL = "lf:style.v"; //$NON-NLS-1$
	public final static String STYLENAME_BORDERCOLUMN = "lf:style.bc"; //$NON-NLS-1$

	public final static String STYLENAME_DATE = "lf:style.dt"; //$NON-NLS-1$

	public final static String STYLENAME_FOOTNOTEID = "lf:style.fId"; //$NON-NLS-1$
	public final static String STYLENAME_FOOTNOTEREFERENCE = "lf:style.fRef"; //$NON-NLS-1$
	public final static String STYLENAME_FOOTNOTETEXT = "lf:style.fText"; //$NON-NLS-1$
	public final static String STYLENAME_PAGENUMBERTAG = "lf:style.pTag"; //$NON-NLS-1$
	public final static String STYLENAME_PAGENUMBER = "lf:style.pNum"; //$NON-NLS-1$

	public final static String STYLENAME_SPECIAL_CHARACTER = "lf:style.sc"; //$NON-NLS-1$

	//-----------------------------------------------------------------------------------------
	// Elementnamen
	//-----------------------------------------------------------------------------------------

	public final static String TAGNAME_TABML = "tml:tabml"; //$NON-NLS-1$
	public final static String TAGNAME_TABLE = "tml:table"; //$NON-NLS-1$

	public final static String TAGNAME_LAYOUTFORMAT = "lf:layoutFormat"; //$NON-NLS-1$

	public final static String TAGNAME_STYLE_DEFINITION = "lf:styleDefinition"; //$NON-NLS-1$
	public final static String TAGNAME_STYLE_DOCUMENT_DEFAULTS = "lf:styleDocumentDefaults"; //$NON-NLS-1$
	public final static String TAGNAME_STYLE_ELEMENT_DEFAULTS = "lf:styleElementDefaults"; //$NON-NLS-1$
	public final static String TAGNAME_STYLE_DEFAULTS = "lf:style.defaults"; //$NON-NLS-1$

	public final static String TAGNAME_COLUMNSTRUCTURE = "lf:columnStructure"; //$NON-NLS-1$
	public final static String TAGNAME_SLICE = "lf:slice"; //$NON-NLS-1$
	public final static String TAGNAME_COLUMNGROUP = "lf:columnGroup"; //$NON-NLS-1$
	public final static String TAGNAME_COLUMN = "lf:column"; //$NON-NLS-1$
	public final static String TAGNAME_FRAME = "lf:frame"; //$NON-NLS-1$
	public final static String TAGNAME_AXIS = "lf:axis"; //$NON-NLS-1$
	public final static String TAGNAME_DATA = "lf:data"; //$NON-NLS-1$
	public final static String TAGNAME_ROW = "lf:row"; //$NON-NLS-1$

	public final static String TAGNAME_TITLE = "lf:title"; //$NON-NLS-1$
	public final static String TAGNAME_HEAD = "lf:head"; //$NON-NLS-1$
	public final static String TAGNAME_FOOT = "lf:foot"; //$NON-NLS-1$
	public final static String TAGNAME_BODY = "lf:body"; //$NON-NLS-1$
	public final static String TAGNAME_SUBTITLE = "lf:subtitle"; //$NON-NLS-1$

	public final static String TAGNAME_FRAGMENT = "lf:fr"; //$NON-NLS-1$

	public final static String TAGNAME_BORDERCELL = "lf:b"; //$NON-NLS-1$
	public final static String TAGNAME_SUBTITLECELL = "lf:s"; //$NON-NLS-1$
	public final static String TAGNAME_DATACELL = "lf:d"; //$NON-NLS-1$
	public final static String TAGNAME_FOOTCELL = "lf:f"; //$NON-NLS-1$
	public final static String TAGNAME_HEADCELL = "lf:h"; //$NON-NLS-1$
	public final static String TAGNAME_ROWHEADCELL = "lf:r"; //$NON-NLS-1$
	public final static String TAGNAME_VALUECELL = "lf:v"; //$NON-NLS-1$
	public final static String TAGNAME_BORDERCOLUMN = "lf:bc"; //$NON-NLS-1$

	public final static String TAGNAME_DATE = "lf:dt"; //$NON-NLS-1$

	public final static String TAGNAME_FOOTNOTEID = "lf:fId"; //$NON-NLS-1$
	public final static String TAGNAME_FOOTNOTEREFERENCE = "lf:fRef"; //$NON-NLS-1$
	public final static String TAGNAME_FOOTNOTETEXT = "lf:fText"; //$NON-NLS-1$
	public final static String TAGNAME_PAGENUMBERTAG = "lf:pTag"; //$NON-NLS-1$
	public final static String TAGNAME_PAGENUMBER = "lf:pNum"; //$NON-NLS-1$
	public final static String TAGNAME_SPECIAL_CHARACTER = "lf:sc"; //$NON-NLS-1$
	public final static String TAGNAME_LINEBREAK = "lf:br"; //$NON-NLS-1$

}
