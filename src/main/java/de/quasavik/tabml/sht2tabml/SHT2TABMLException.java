/*
 * Unchecked exception for the SHT-to-TabML converter that carries three values: a numeric return
 * code, the number of SHT records already processed when the error arose, and a German error
 * message. The constructor stores the first two and picks the message from the code with a switch.
 * Callers read these values through the three getters. The message is kept in its own field and is
 * never handed to the superclass, so getMessage() stays unset and getMsg() is the way to read it.
 */
package de.quasavik.tabml.sht2tabml;

/**
 * Klasse SHT2TABMLException
 * ~~~~~~~~~~~~~~~~~~~~~~~~~
 * Fehlerbehandlung des Konverters
 */
public class SHT2TABMLException extends RuntimeException {

	// Werte fuer die Parameterfehler
	public static final int ERR_PARAM_SHTFILENAME = 21;
	public static final int ERR_PARAM_TMLFILENAME = 22;
	public static final int ERR_PARAM_FORMATTEDXML = 23;
	public static final int ERR_PARAM_AUTODOCTYPE = 24;
	public static final int ERR_PARAM_COLUMNSTRUCTURE = 25;
	public static final int ERR_PARAM_CELLALIGNMENT = 26;
	public static final int ERR_PARAM_OVERWRITE = 27;
	public static final int ERR_PARAM_COLUMNTYPES = 28;
	public static final int ERR_PARAM_CHARACTERSUBSTITUTION = 29;
	public static final int ERR_PARAM_PAGERENDERING = 30;
	
	/**
	 * Codes 40 to 43 cover access to the SHT input file; 44 to 50 cover invalid content within its
	 * records.
	 */
	public static final int ERR_SHT_FILE_NOT_EXISTING = 40;
	public static final int ERR_SHT_FILE_NOT_A_FILE = 41;
	public static final int ERR_SHT_FILE_NOT_READABLE = 42;
	public static final int ERR_SHT_FILE_IS_EMPTY = 43;
	public static final int ERR_SHT_FILE_ILLEGAL_HEADER = 44;
	public static final int ERR_SHT_FILE_ILLEGAL_RECORD = 45;
	public static final int ERR_SHT_FILE_ILLEGAL_ROWSPAN = 46;
	public static final int ERR_SHT_FILE_ILLEGAL_COLSPAN = 47;
	public static final int ERR_SHT_FILE_ILLEGAL_LENGTH = 48;
	public static final int ERR_SHT_FILE_ILLEGAL_HIDEFLG = 49;
	public static final int ERR_SHT_FILE_ILLEGAL_ROWTYPE = 50;
	
	/**
	 * Codes 60 to 62 cover the TabML output file, including the case where the user setting
	 * forbids overwriting an existing one.
	 */
	public static final int ERR_TML_FILE_NOT_A_FILE = 60;
	public static final int ERR_TML_FILE_NOT_WRITEABLE = 61;
	public static final int ERR_TML_FILE_NO_OVERWRITE = 62;
	
	/**
	 * Signals an unexpected xmlOutputStyle value inside the converter rather than invalid user
	 * input.
	 */
	public static final int ERR_INTERNAL_MISMATCH_XMLOUTPUTSTYLE = 80;
	
	/**
	 * A single code for every input/output failure, so the underlying exception detail is not kept
	 * here.
	 */
	public static final int ERR_IOEXCEPTION = 99;
	
	/**
	 * Returncode des Fehlers
	 */
	private int rc;
	/**
	 * Anzahl der bereits bearbeiteten SHT Zeilen zum Zeitpunkt des Fehlers
	 */
	private int recordCount;
	/**
	 * Fehlermeldung
	 */
	private String msg;

	/**
	 * Konstruktor
	 * 
	 * @param rc
	 *            Returncode des Fehlers
	 * @param recordCount
	 *            Anzahl der Saetze, die bisher bearbeitet wurden
	 */
	public SHT2TABMLException(int rc, int recordCount) {
		// Both values are stored as given, with no range check, so any int is accepted.
		this.rc = rc;
		this.recordCount = recordCount;

		// Each case ends in break, so the order of cases does not matter. A code with no case,
		// such as 0 or 31, leaves msg null. For example, rc 46 yields the rowspan message.
		switch (rc) {
		case ERR_PARAM_SHTFILENAME:
			msg = "Der Name der SHT-Datei ist leer oder fehlt";
			break;
		case ERR_PARAM_TMLFILENAME:
			msg = "Der Name der TabML-Datei ist leer oder fehlt";
			break;		
        // Listed among the early parameter cases even though its value, 30, is the highest
        // parameter code; the switch matches by value, not by position.
        case ERR_PARAM_PAGERENDERING:
            msg = "Ungültiger Parameter pageRendering";
            break;        
		case ERR_PARAM_FORMATTEDXML:
			msg = "Ungültiger Parameter xmlOutputStyle";
			break;
		case ERR_PARAM_AUTODOCTYPE:
			msg = "Ungültiger Parameter autoDoctype";
			break;
		case ERR_PARAM_COLUMNSTRUCTURE:
			msg = "Ungültiger Parameter columnStructure";
			break;
		case ERR_PARAM_CELLALIGNMENT:
			msg = "Ungültiger Parameter cellAlignment";
			break;
		case ERR_PARAM_OVERWRITE:
			msg = "Ungültiger Parameter overwrite";
			break;
		case ERR_PARAM_COLUMNTYPES:
			msg = "Ungültiger Parameter columnTypes";
			break;
		case ERR_PARAM_CHARACTERSUBSTITUTION:
			msg = "Ungültiger Parameter characterSubstitution";
			break;
		case ERR_SHT_FILE_NOT_EXISTING:
			msg = "Die angegebene SHT-Datei existiert nicht";
			break;
		case ERR_SHT_FILE_NOT_A_FILE:
			msg = "Die angegebene SHT-Datei ist keine Datei";
			break;
		case ERR_SHT_FILE_NOT_READABLE:
			msg = "Die SHT-Datei erlaubt keinen Lesezugriff";
			break;
		case ERR_SHT_FILE_IS_EMPTY:
			msg = "Die SHT-Datei ist leer";
			break;
		case ERR_SHT_FILE_ILLEGAL_HEADER:
			msg = "Die SHT-Datei enthält einen unzulässigen Header";
			break;
		case ERR_SHT_FILE_ILLEGAL_RECORD:
			msg = "Die SHT-Datei enthält einen Satz mit einer unzulässigen Satzart";
			break;
		case ERR_SHT_FILE_ILLEGAL_ROWSPAN:
			msg = "Die SHT-Datei enthält einen Zelle mit einer unzulässigen Anzahl Zeilen (rowspan)";
			break;
		case ERR_SHT_FILE_ILLEGAL_COLSPAN:
			msg = "Die SHT-Datei enthält einen Zelle mit einer unzulässigen Anzahl Spalten (colspan)";
			break;
		case ERR_SHT_FILE_ILLEGAL_LENGTH:
			msg = "Die SHT-Datei enthält einen Zelle mit einer unzulässigen Längenangabe";
			break;
		case ERR_SHT_FILE_ILLEGAL_HIDEFLG:
			msg = "Die SHT-Datei enthält einen Zelle mit einem unzulässigen Flag";
			break;
		case ERR_SHT_FILE_ILLEGAL_ROWTYPE:
			msg = "Die SHT-Datei enthält einen Zeile mit einem unzulässigen Zeilentyp";
			break;
		case ERR_TML_FILE_NOT_A_FILE:	
			msg = "Die angegebene TabML-Datei ist keine Datei";
			break;
		case ERR_TML_FILE_NOT_WRITEABLE:
			msg = "Die TabML-Datei erlaubt keinen Schreibzugriff";
			break;
		case ERR_TML_FILE_NO_OVERWRITE:
			msg = "Die TabML-Datei darf nicht überschrieben werden (Benutzereinstellung)";
			break;
		case ERR_INTERNAL_MISMATCH_XMLOUTPUTSTYLE:
			msg = "Interner Fehler: Nicht erwarteter Wert des Parameters xmlOutputStyle";
			break;
		case ERR_IOEXCEPTION:
			msg = "Ein Ein-/Ausgabefehler trat auf";
			break;
		}

	}

	/**
	 * Erfragt die Fehlermeldung
	 * 
	 * @return Fehlermeldung
	 */
	public String getMsg() {
		// Returns null when the constructor received a code that has no case in the switch.
		return msg;
	}

	/**
	 * Erfragt den Returncode des Fehlers
	 * 
	 * @return Returncode
	 */
	public int getRc() {
		// Returns the code exactly as passed, including codes that have no message.
		return rc;
	}


	/**
	 * Returns the record count supplied by whoever threw the exception; this class does not check
	 * or adjust it.
	 */
	public int getRecordCount() {
		return recordCount;
	}

}
