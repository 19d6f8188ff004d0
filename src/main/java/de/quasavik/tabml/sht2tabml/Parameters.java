package de.quasavik.tabml.sht2tabml;

/**
 * Klasse Parameters<br>
 * ~~~~~~~~~~~~~~~~~~<br>
 * Mit dieser Klasse werden die Verarbeitungsparameter zusammengefasst, die bei
 * einem Aufruf des Programms gesetzt wurden.
 * 
 */
public class Parameters {

	/**
	 * Each switch has two named states. The setters below map the keyword of the same name onto
	 * them, ignoring case.
	 */
	public static final boolean OVERWRITE = true;
	public static final boolean NO_OVERWRITE = false;
	public static final boolean AUTO_DOCTYPE = true;
	public static final boolean NO_AUTO_DOCTYPE = false;
	public static final boolean COLUMN_STRUCTURE = true;
	public static final boolean NO_COLUMN_STRUCTURE = false;
	public static final boolean CELL_ALIGNMENT = true;
	public static final boolean NO_CELL_ALIGNMENT = false;
	public static final boolean FORMATTED_XML = true;
	public static final boolean NO_FORMATTED_XML = false;
	public static final boolean COLUMN_TYPES = true;
	public static final boolean NO_COLUMN_TYPES = false;
	public static final boolean CHARACTER_SUBSTITUTION = true;
	public static final boolean NO_CHARACTER_SUBSTITUTION = false;

	/**
	 * Standardwert fuer numerische Platzhalter
	 * 
	 * @see #numValuePlaceholder
	 */
	public static final String numValuePlaceholderDefault = "./xX-";
	/**
	 * Standardwert fuer das Seitenlayout in HTML Dateien
	 * 
	 * @see #pageRendering
	 */
	public static final String pageRenderingDefault = "frame";
	/**
	 * Used when the encoding argument is absent, empty or "-".
	 */
	public static final String encodingDefault = "ISO-8859-1";


	/**
	 * Name der SHT-Datei, die verarbeitet werden soll
	 */
	private String shtFileName = null;
	/**
	 * Name der TabML-Datei, die erzeugt werden soll
	 */
	private String tmlFileName = null;

	/**
	 * Pfad der Datei, die das DOCTYPE enthaelt
	 * 
	 * @see #autoDoctype
	 */
	private String doctypePath = null;
	/**
	 * Zeichenkodierung der TabML Datei
	 */
	private String encoding = encodingDefault;
	/**
	 * Text, der einen numerischen Wert ersetzen soll
	 */
	private String numValuePlaceholder = numValuePlaceholderDefault;
	/**
	 * Abgekuerzte Definition des Seitenlayouts in HTML Dateien:<br>
	 * <table border="1" cellspacing="0">
	 * <tr>
	 * <td>default</td>
	 * <td>Es wird ein Standardlayout erzeugt</td>
	 * </tr>
	 * <tr>
	 * <td>frame</td>
	 * <td>der Inhalt wird innerhalb eines Frames angezeigt. Wenn der Parameter
	 * nicht gesetzt ist, wird dieser Wert verwendet.</td>
	 * </tr>
	 * <tr>
	 * <td>body</td>
	 * <td>die XML Daten werden innerhalb des umgebenden HTML Rahmens angezeigt.</td>
	 * </tr>
	 * <tr>
	 * <td>none</td>
	 * <td>die XML Daten werden komplett ohne Rahmen angezeigt.</td>
	 * </tr>
	 * </table>
	 * 
	 * @see #pageRenderingDefault
	 */
	private String pageRendering = pageRenderingDefault;
	/**
	 * Name des erzeugenden Programms
	 */
	private String application = null;
	/**
	 * Version des erzeugenden Programms
	 */
	private String version = null;

	/**
	 * Erzeugung eines DOCTYPE ein- bzw. ausschalten
	 * 
	 * @see #doctypePath
	 */
	private boolean autoDoctype = false;
	/**
	 * Ueberschreiben einer existierenden TabML Datei
	 */
	private boolean overwrite = OVERWRITE;
	/**
	 * Zusaetzliche Strukturinformation fuer die Verstehensunterstuetzung durch
	 * Leerzeilen (nur fuer HTML)
	 */
	private boolean columnStructure = COLUMN_STRUCTURE;
	/**
	 * Ausgabe des wahrscheinlichen Tab-Inhaltstypes
	 */
	private boolean cellAlignment = CELL_ALIGNMENT;
	/**
	 * Formatierte Ausgabe der TabML
	 */
	private boolean formattedXML = FORMATTED_XML;
	/**
	 * Ermittelung und leserliche Ausgabe des jeweiligen inhaltlichen Typs einer
	 * Tabellenspalte
	 */
	private boolean columnTypes = COLUMN_TYPES;
	/**
	 * Nicht darstellbare Zeichen in SHT Format werden in das Ziel Format
	 * uebertragen
	 */
	private boolean characterSubstitution = CHARACTER_SUBSTITUTION;

	public boolean isCellAlignment() {
		return cellAlignment;
	}

	public boolean isColumnStructure() {
		return columnStructure;
	}

	public boolean isAutoDoctype() {
		return autoDoctype;
	}

	public String getApplication() {
		return application;
	}

	public String getDoctypePath() {
		return doctypePath;
	}

	public String getEncoding() {
		return encoding;
	}

	public String getNumValuePlaceholder() {
		return numValuePlaceholder;
	}

	public boolean isOverwrite() {
		return overwrite;
	}

	public String getPageRendering() {
		return pageRendering;
	}

	public String getShtFileName() {
		return shtFileName;
	}

	public String getTmlFileName() {
		return tmlFileName;
	}

	public boolean getFormattedXML() {
		return formattedXML;
	}

	public boolean getColumnTypes() {
		return columnTypes;
	}

	public boolean getCharacterSubstitution() {
		return characterSubstitution;
	}

	public String getVersion() {
		return version;
	}

	/**
	 * All boolean switches follow one pattern. Null (argument absent) or "-" keeps the default,
	 * and the keyword or its NO_ variant selects a state, ignoring case. An empty string matches
	 * neither and throws.
	 */
	public void setCellAlignment(String cellAlignment) throws SHT2TABMLException {
		if (cellAlignment == null || cellAlignment.compareToIgnoreCase("CELL_ALIGNMENT") == 0
				|| cellAlignment.compareTo("-") == 0) {
			this.cellAlignment = CELL_ALIGNMENT;
		} else if (cellAlignment.compareToIgnoreCase("NO_CELL_ALIGNMENT") == 0) {
			this.cellAlignment = NO_CELL_ALIGNMENT;
		} else {
			// The record count is 0 because a parameter error is not tied to any SHT record.
			throw new SHT2TABMLException(SHT2TABMLException.ERR_PARAM_CELLALIGNMENT, 0);
		}
	}

	public void setColumnStructure(String columnStructure) throws SHT2TABMLException {
		if (columnStructure == null || columnStructure.compareToIgnoreCase("COLUMN_STRUCTURE") == 0
				|| columnStructure.compareTo("-") == 0) {
			this.columnStructure = COLUMN_STRUCTURE;
		} else if (columnStructure.compareToIgnoreCase("NO_COLUMN_STRUCTURE") == 0) {
			this.columnStructure = NO_COLUMN_STRUCTURE;
		} else {
			throw new SHT2TABMLException(SHT2TABMLException.ERR_PARAM_COLUMNSTRUCTURE, 0);
		}
	}

	public void setAutoDoctype(String autoDoctype) throws SHT2TABMLException {
		// Unlike the other switches, this one defaults to off, and only DOCTYPE_GENERATION turns
		// it on. The accepted keywords differ from the constant names AUTO_DOCTYPE and
		// NO_AUTO_DOCTYPE.
		if (autoDoctype == null || autoDoctype.compareToIgnoreCase("NO_DOCTYPE_GENERATION") == 0
				|| autoDoctype.compareTo("-") == 0) {
			// Standardwert
			this.autoDoctype = NO_AUTO_DOCTYPE;
		} else if (autoDoctype.compareToIgnoreCase("DOCTYPE_GENERATION") == 0) {
			this.autoDoctype = AUTO_DOCTYPE;
		} else {
			throw new SHT2TABMLException(SHT2TABMLException.ERR_PARAM_AUTODOCTYPE, 0);
		}
	}

	/**
	 * Null means no DOCTYPE file. Empty and "-" are folded into null, so readers only have to test
	 * for null.
	 */
	public void setDoctypePath(String doctypePath) {
		if (doctypePath == null || doctypePath.length() == 0 || doctypePath.compareTo("-") == 0) {
			this.doctypePath = null;
		} else {
			this.doctypePath = doctypePath;
		}
	}

	public void setEncoding(String encoding) {
		if (encoding == null || encoding.length() == 0 || encoding.compareTo("-") == 0) {
			this.encoding = encodingDefault;
		} else {
			this.encoding = encoding;
		}
	}

	/**
	 * Any other non-empty text is taken as is, so "-" itself can never become the placeholder.
	 */
	public void setNumValuePlaceholder(String numValuePlaceholder) {
		if (numValuePlaceholder == null || numValuePlaceholder.length() == 0 || numValuePlaceholder.compareTo("-") == 0) {
			this.numValuePlaceholder = numValuePlaceholderDefault;
		} else {
			this.numValuePlaceholder = numValuePlaceholder;
		}
	}

	public void setOverwrite(String overwrite) throws SHT2TABMLException {
		if (overwrite == null || overwrite.compareToIgnoreCase("OVERWRITE") == 0 || overwrite.compareTo("-") == 0) {
			this.overwrite = OVERWRITE;
		} else if (overwrite.compareToIgnoreCase("NO_OVERWRITE") == 0) {
			this.overwrite = NO_OVERWRITE;
		} else {
			throw new SHT2TABMLException(SHT2TABMLException.ERR_PARAM_OVERWRITE, 0);
		}
	}

	/**
	 * Absent, empty or "-" falls back to "frame".
	 */
	public void setPageRendering(String pageRendering) {
		if (pageRendering == null || pageRendering.length() == 0 || pageRendering.compareTo("-") == 0) {
			this.pageRendering = pageRenderingDefault;
		} else {
			// Only the four values from the pageRendering table are accepted. Unlike the switch
			// keywords, they are compared case-sensitively, so "Frame" throws.
			if (pageRendering.compareTo("default") != 0 && pageRendering.compareTo("frame") != 0 && pageRendering.compareTo("body") != 0 && pageRendering.compareTo("none") != 0) {
				throw new SHT2TABMLException(SHT2TABMLException.ERR_PARAM_PAGERENDERING, 0);
			}
			this.pageRendering = pageRendering;
		}
	}

	/**
	 * The file names have no default: null or empty throws. This makes the first two command line
	 * arguments mandatory.
	 */
	public void setShtFileName(String shtFileName) throws SHT2TABMLException {
		if (shtFileName == null || shtFileName.length() == 0) {
			throw new SHT2TABMLException(SHT2TABMLException.ERR_PARAM_SHTFILENAME, 0);
		} else {
			this.shtFileName = shtFileName;
		}

	}

	public void setTmlFileName(String tmlFileName) throws SHT2TABMLException {
		if (tmlFileName == null || tmlFileName.length() == 0) {
			throw new SHT2TABMLException(SHT2TABMLException.ERR_PARAM_TMLFILENAME, 0);
		} else {
			this.tmlFileName = tmlFileName;
		}
	}

	public void setFormattedXML(String formattedXML) throws SHT2TABMLException {
		if (formattedXML == null || formattedXML.compareToIgnoreCase("FORMATTED_XML") == 0 || formattedXML.compareTo("-") == 0) {
			this.formattedXML = FORMATTED_XML;
		} else if (formattedXML.compareToIgnoreCase("NO_FORMATTED_XML") == 0) {
			this.formattedXML = NO_FORMATTED_XML;
		} else {
			throw new SHT2TABMLException(SHT2TABMLException.ERR_PARAM_FORMATTEDXML, 0);
		}
	}

	public void setColumnTypes(String columnTypes) throws SHT2TABMLException {
		if (columnTypes == null || columnTypes.compareToIgnoreCase("COLUMN_TYPES") == 0 || columnTypes.compareTo("-") == 0) {
			this.columnTypes = COLUMN_TYPES;
		} else if (columnTypes.compareToIgnoreCase("NO_COLUMN_TYPES") == 0) {
			this.columnTypes = NO_COLUMN_TYPES;
		} else {
			throw new SHT2TABMLException(SHT2TABMLException.ERR_PARAM_COLUMNTYPES, 0);
		}
	}

	public void setCharacterSubstitution(String characterSubstitution) throws SHT2TABMLException {
		if (characterSubstitution == null || characterSubstitution.compareToIgnoreCase("CHARACTER_SUBSTITUTION") == 0 || characterSubstitution.compareTo("-") == 0) {
			this.characterSubstitution = CHARACTER_SUBSTITUTION;
		} else if (characterSubstitution.compareToIgnoreCase("NO_CHARACTER_SUBSTITUTION") == 0) {
			this.characterSubstitution = NO_CHARACTER_SUBSTITUTION;
		} else {
			throw new SHT2TABMLException(SHT2TABMLException.ERR_PARAM_CHARACTERSUBSTITUTION, 0);
		}
	}

	/**
	 * Folds empty and "-" into null, the same way as setDoctypePath.
	 */
	public void setApplication(String application) {
		if (application == null || application.length() == 0 || application.compareTo("-") == 0) {
			this.application = null;
		} else {
			this.application = application;
		}
	}

	public void setVersion(String version) {
		if (version == null || version.length() == 0 || version.compareTo("-") == 0) {
			this.version = null;
		} else {
			this.version = version;
		}

	}

}
