package de.quasavik.tabml.sht2tabml;

import java.util.ArrayList;

/**
 * Klasse RowEntry
 * ~~~~~~~~~~~~~~~
 * Mit dieser Klasse wird die Zeile verwaltet, die gerade verarbeitet wird
 */
public class RowEntry {

	/**
	 * Wert fuer die initiale Speicherplatz-Belegung
	 */
	public static final int INITIAL_CELL_ENTRIES = 256;
	
	/**
	 * Typ der Zeile
	 * 
	 * @see Converter#S_HEADER_ROWS
	 * @see Converter#S_HEADER_COLUMNS
	 * @see Converter#S_HEADER_CORNER
	 * @see Converter#S_BODY
	 */
	private int rowType;
	/**
	 * Anzahl der Zelleneintrage, die in dieser Zeile bereits bearbeitet wurden
	 */
	private int activeEntries;
	/**
	 * Eintraege fuer die einzelnen Zellen
	 */
	private ArrayList cells;
	/**
	 * Merker, welche Datenarten schon in dieser Zeile gefunden wurden. Die
	 * gefundenen Datenarten werden durch Summierung der jeweils unten stehenden
	 * individuellen Werte ermittelt.<br>
	 * Maskierbarer Wert aus den statischen Attributen von {@link Converter}:<br>
	 * <table>
	 * <tr>
	 * <td>{@link Converter#S_TYPE_UNKNOWN} = 0</td>
	 * <td>unbekannt oder nicht relevant</td>
	 * </tr>
	 * <tr>
	 * <td>{@link Converter#S_TYPE_TEXT} = 1</td>
	 * <td>Text</td>
	 * </tr>
	 * <tr>
	 * <td>{@link Converter#S_TYPE_INTEGER} = 2</td>
	 * <td>Ganzzahl</td>
	 * </tr>
	 * <tr>
	 * <td>{@link Converter#S_TYPE_REAL} = 4</td>
	 * <td>Kommazahl</td>
	 * </tr>
	 * <tr>
	 * <td>{@link Converter#S_TYPE_PERCENTAGE} = 8</td>
	 * <td>Prozentwert</td>
	 * </tr>
	 * </table>
	 */
	private int accumulatedDataState;
	/**
	 * Referenz auf die Seite, auf der die Zeile steht
	 */
	private PageEntry pageEntry;

	/**
	 * Konstruktor
	 * 
	 * @param initialCapacity
	 *            Initiale Anzahl an Zelleneintraegen
	 * @param page
	 *            Seite, auf der die Zeile steht
	 */
	public RowEntry(int initialCapacity, PageEntry page) {
		// The capacity is only a starting size, and the list grows when more cells are added.
		cells = new ArrayList(initialCapacity);
		pageEntry = page;
		// Starts with zero active entries and no data types found.
		reset();
	}

	/**
	 * Erfragt die Datenarten, die in dieser Zeile bereits gefunden wurden
	 * 
	 * @return Summe der gefundenen Datenarten
	 */
	public int getAccumulatedDataState() {
		return accumulatedDataState;
	}
	
	/**
	 * Erfragt die Anzahl der Zelleneintraege, die bereits bearbeitet wurden
	 * 
	 * @return Anzahl der Zelleneintraege, die bereits bearbeitet wurden
	 */
	public int getActiveEntries() {
		return activeEntries;
	}

	/**
	 * Erfragt einen Zelleneintrag
	 * 
	 * @param index
	 *            Index des gewuenschten Zelleneintrags
	 * @return Zelleneintrag
	 */
	public CellEntry getCellEntry(int index) {
		return (CellEntry) cells.get(index);
	}
	
	/**
	 * Erfragt einen CellEntry. Ist der CellEntry vorhanden, wird dieser direkt
	 * zurückgegeben, ansonsten wird ein neuer angelegt und eingefuegt.
	 * 
	 * @param index
	 *            Index des gewuenschten Zelleneintrags
	 * @return Zelleneintrag
	 */
	public CellEntry getEmptyCellEntry(int index) {
		CellEntry cell;
			
		// An existing entry is returned as is, without being cleared, so entries are reused from
		// earlier rows.
		if (cells.size() - index > 0) {
			cell = getCellEntry(index);
		}
		else {
			cell = new CellEntry(this);
			// The index may be at most cells.size(). For example, with 3 cells stored, index 3
			// appends, while index 5 throws IndexOutOfBoundsException. Cells must therefore be
			// requested in ascending order.
			cells.add(index, cell);
		}
		// This counts calls, not distinct cells: requesting the same index twice counts it twice.
		activeEntries++;
		
		return cell;
	}

	/**
	 * Erfragt einen Seiteneintrag
	 * 
	 * @return Seiteneintrag
	 */
	public PageEntry getPageEntry() {
		return pageEntry;
	}

	/**
	 * Erfragt den Typ der Zeile
	 * 
	 * @return Zeilentyp
	 * @see #rowType
	 * @see Converter#S_HEADER_CORNER
	 * @see Converter#S_HEADER_COLUMNS
	 * @see Converter#S_HEADER_ROWS
	 * @see Converter#S_BODY
	 */
	public int getRowType() {
		return rowType;
	}

	/**
	 * Zuruecksetzen des Objekts. Hierbei wird jeder Zelleneintrag nicht
	 * geloescht, sondern nur als leer gekennzeichnet.
	 */
	public void reset() {
		// Only the counters are cleared. The cells list stays filled, so the next row reuses its
		// CellEntry objects instead of allocating new ones.
		activeEntries = 0;
		accumulatedDataState = 0;
	}

	/**
	 * Setzen des Zeilentyps
	 * 
	 * @param properties
	 *            Satzinhalt, der die Zeilendefinition enthaelt
	 * @param recordCount
	 *            Anzahl der bereits bearbeiteten Saetze
	 * @throws SHT2TABMLException
	 *             falsche Definition des Zeilentyps
	 */
	public void setProperties(String properties, int recordCount) throws SHT2TABMLException {
		try {
			// A record too short for the type field makes substring throw
			// IndexOutOfBoundsException, which is caught below.
			rowType = Integer.parseInt(properties.substring(Constants.INDEX_ROW_TYPE_START, Constants.INDEX_ROW_TYPE_END));
			if (rowType < Constants.ROW_TYPE_MIN || rowType > Constants.ROW_TYPE_MAX) {
				// An out-of-range type is raised as NumberFormatException so it shares one error
				// path with unparsable digits.
				throw (new NumberFormatException());
			}
		} catch (NumberFormatException | IndexOutOfBoundsException nfe) {
			throw new SHT2TABMLException(SHT2TABMLException.ERR_SHT_FILE_ILLEGAL_ROWTYPE, recordCount);
		}
	}

}
