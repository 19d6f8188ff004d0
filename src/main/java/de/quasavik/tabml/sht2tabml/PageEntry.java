package de.quasavik.tabml.sht2tabml;

import java.util.ArrayList;

/**
 * <p>
 * Defines a Page in a SHT file.
 * </p>
 * 
 */
public class PageEntry {

	/**
	 * <p>
	 * Number of initially created Row Entries.
	 * </p>
	 */
	public static final int INITIAL_ROW_ENTRIES = 256;

	private boolean hasContent;

	/**
	 * Rows added since the last reset, minus rows already written.
	 */
	private int activeEntries;

	/**
	 * -1 means no data or subtitle row has been seen on the current page.
	 */
	private int startOfDataIndex;

	/**
	 * -1 means no footer row has been seen on the current page.
	 */
	private int startOfFooterIndex;

	private int endOfRowsIndex;

	/**
	 * Row entries are kept across pages and reset for reuse, so the list only grows.
	 */
	private ArrayList rows;

	private RowEntry rowEntry;

	private CellEntry cellEntry;

	/**
	 * <p>
	 * Creates current Page Entry.
	 * </p>
	 * 
	 * @param initialRowEntries
	 *            <p>
	 *            The initial number of Row Entries.
	 *            </p>
	 * @see PageEntry#INITIAL_ROW_ENTRIES INITIAL_ROW_ENTRIES
	 */
	public PageEntry(int initialRowEntries) {
		rows = new ArrayList(initialRowEntries);
		reset();
	}

	/**
	 * <p>
	 * Reduces the number of active Entries (Page) by one.
	 * </p>
	 */
	public void decrementActiveEntries() {
		activeEntries--;
	}

	/**
	 * <p>
	 * Retrieves the number of active entries.
	 * </p>
	 * 
	 * @return <p>
	 *         Current number of active entries.
	 *         </p>
	 */
	public int getActiveEntries() {
		return activeEntries;
	}

	/**
	 * <p>
	 * Returns an initialised Row Entry instance specified by row index.
	 * </p>
	 * 
	 * @param rowIndex
	 *            <p>
	 *            Row index of row entry.
	 *            </p>
	 * @return <p>
	 *         Initialised Row Entry instance.
	 *         </p>
	 */
	public RowEntry getEmptyRowEntry(int rowIndex) {
		// Reuses an existing entry when the index lies inside the list, otherwise appends. Indices
		// must rise by one from 0, since ArrayList.add throws when the index exceeds the size.
		if (rows.size() - rowIndex > 0) {
			rowEntry = getRowEntry(rowIndex);
			rowEntry.reset();
		} else {
			rowEntry = new RowEntry(RowEntry.INITIAL_CELL_ENTRIES, this);
			rows.add(rowIndex, rowEntry);
		}
		activeEntries++;
		// Counts the page's rows, so it is one past the last row index.
		endOfRowsIndex++;
		return rowEntry;
	}

	/**
	 * <p>
	 * Returns the index of the end of the rows of the page.
	 * </p>
	 * 
	 * @return <p>
	 *         Row index of end of Entries.
	 *         </p>
	 */
	public int getEndOfRowsIndex() {
		return endOfRowsIndex;
	}

	/**
	 * <p>
	 * Indicates if the page frame at least contains one table row with any
	 * content within.
	 * </p>
	 * 
	 * @return <p>
	 *         True: at least one row contains content.
	 *         </p>
	 */
	public boolean getHasContent() {
		return hasContent;
	}

	/**
	 * <p>
	 * Returns the requested row of the requested page from the entry record.
	 * </p>
	 * 
	 * @param rowIndex
	 *            <p>
	 *            Row index of row entry.
	 *            </p>
	 * @return <p>
	 *         RowEntry instance of given row index.
	 *         </p>
	 */
	public RowEntry getRowEntry(int rowIndex) {
		return (RowEntry) rows.get(rowIndex);
	}

	/**
	 * <p>
	 * Retrieves the row index of the start of the tables data section.
	 * </p>
	 * 
	 * @return <p>
	 *         Row index of start of data section.
	 *         </p>
	 */
	public int getStartOfDataIndex() {
		return startOfDataIndex;
	}

	/**
	 * <p>
	 * Returns the row index of the start of footer section of the table.
	 * </p>
	 * 
	 * @return <p>
	 *         Row index of start of footer entry.
	 *         </p>
	 */
	public int getStartOfFooterIndex() {
		return startOfFooterIndex;
	}

	/**
	 * <p>
	 * Resets the page entry for reuse.
	 * </p>
	 */
	public void reset() {
		endOfRowsIndex = startOfFooterIndex = startOfDataIndex = -1;
		// The end index becomes 0 here, so only the section starts keep -1 as "not found".
		activeEntries = endOfRowsIndex = 0;
		hasContent = false;
		rowEntry = null;
		cellEntry = null;
	}

	/**
	 * <p>
	 * Sets the index (row index) of the last row of the table found in actual
	 * page.
	 * </p>
	 * 
	 * @param lastRowIndex
	 *            <p>
	 *            Row index of the last row from page entry.
	 *            </p>
	 */
	public void setEndOfRowsIndex(int lastRowIndex) {
		this.endOfRowsIndex = lastRowIndex;
	}

	/**
	 * <p>
	 * Indicates that that the page entry has content.
	 * </p>
	 */
	public void setHasContent() {
		hasContent = true;
	}

	/**
	 * <p>
	 * Sets the beginning of the data or placeholder section or the footer
	 * section of the table in actual page depending on the given row Type.
	 * </p>
	 * 
	 * @param rowType
	 *            <p>
	 *            Current type of the actual parsed row, which influences the
	 *            structure of the future TabML table.
	 *            </p>
	 */
	public void setPageSectionIndex(int rowType) {
		// Only the first data or subtitle row and the first footer row set a start; later ones are
		// ignored. activeEntries - 1 is the index of the row just added, so this must follow
		// getEmptyRowEntry. Header, header, data, subtitle, footer give data start 2 and footer
		// start 4.
		switch (rowType) {
		case Constants.ROW_TYPE_DATA:
		case Constants.ROW_TYPE_SUBTITLE:
			if (startOfDataIndex < 0)
				startOfDataIndex = activeEntries - 1;
			break;

		case Constants.ROW_TYPE_FOOTER:
			if (startOfFooterIndex < 0)
				startOfFooterIndex = activeEntries - 1;
			break;
		}
	}

	/**
	 * <p>
	 * Set the beginning of the data section of the table in actual evaluated
	 * page. (Index within Row Entries.)
	 * </p>
	 * 
	 * @param startOfDataIndex
	 *            <p>
	 *            Row index of start of data section.
	 *            </p>
	 */
	public void setStartOfDataIndex(int startOfDataIndex) {
		this.startOfDataIndex = startOfDataIndex;
	}

	/**
	 * <p>
	 * Set the beginning of the footnote section within the table in actual
	 * evaluated page.
	 * </p>
	 * 
	 * @param startOfFooterIndex
	 *            <p>
	 *            Row number of the begin of the footer section.
	 *            </p>
	 */
	public void setStartOfFooterIndex(int startOfFooterIndex) {
		this.startOfFooterIndex = startOfFooterIndex;
	}

}
