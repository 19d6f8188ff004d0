package de.quasavik.tabml.sht2tabml;

/**
 * contains the properties of each space-delimited column inside a row.
 * 
 * e.g.
 *   <------Headerzeile-------> 
 * ( Bruttobezugsgröße        )        30 000 bzw.  76 ( )
 *   <Arb.-    ><Vollj.-   ><Friedh ><Urlau  ><To  ><Stu.->
 * ( Bruute   )(           )(       )(      )(    )( Hilfs )
 * (      11.5)(        18)(     29)(     4)(   17)(      )
 */

public class ColumnEntry {
	
	// columnspan ... the columnspan this column is part of
	private int columnSpan 		= 0;
	
	// columnwidth ... the width of the normalized column 
	private int columnWidth 	= 0;
	
	// does the current column contains leading whitespace, numbers
	// or are all characters whitespace?
	private int accumulatedDataState;
	
	/**
	 * constructor of ColumnEntry
	 * 
	 * @param columnSpan		columnSpan
	 * @param columnWidth		columnWidth
	 * @param accDataState	accumulatedDataState
	 */
	public ColumnEntry(int columnSpan, int columnWidth, int accDataState) {
		this.columnSpan = columnSpan;
		this.columnWidth = columnWidth;
		this.accumulatedDataState = accDataState;
	}
	
	/**
	 * get accumulated datastate
	 * 
	 * @return the accumulated datastate of this column
	 */
	public int getAccumulatedDataState() {
		return this.accumulatedDataState;
	}

	/**
	 * get column span
	 * 
	 * @return the column span this column is part of
	 */
	public int getColumnSpan() {
		return this.columnSpan;
	}

	/**
	 * get column width
	 * 
	 * @return the normalized column width
	 */	
	public int getColumnWidth() {
		return this.columnWidth;
	}
	
	/**
	 * checks if this column is a row header column or not
	 * 
	 * @return true, if it is a row header column, otherwise false
	 */
	public boolean isHeaderColumn() {
		return (this.columnWidth > 1) && ((this.accumulatedDataState & CellEntry.DATA_IS_NOT_NUMERICAL_OR_SYMBOLICAL) > 0) && ((this.accumulatedDataState & CellEntry.DATA_IS_NUMERICAL_OR_SYMBOLICAL) == 0);
	}

	/**
	 * sets the accumulated datastate of this column.<br>
	 * E.g. ([DATA_IS_WHITESPACE],[DATA_IS_NOT_NUMERICAL_OR_SYMBOLICAL, DATA_IS_NUMERICAL_OR_SYMBOLICAL]).
	 * 
	 * @param dataState the datastate of the most recent column evaluation 
	 */
	public void setAccumulatedDataState(int dataState) {
		this.accumulatedDataState |= dataState;
	}
	
	/**
	 * set column span
	 * 
	 * @param columnSpan the column span of the evaluated column
	 */
	public void setColumnSpan(int columnSpan) {
		this.columnSpan = columnSpan;
	}

	/**
	 * set column width
	 * 
	 * @param columnWidth the normalized width of the evaluated column
	 */
	public void setColumnWidth(int columnWidth) {
		this.columnWidth = columnWidth;
	}
	
}
