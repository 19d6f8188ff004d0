package de.quasavik.tabml.sht2tabml;

import java.util.ArrayList;

/**
 * contains column structures with the column properties
 * to create the TabML tag with the column-widths and
 * others 
 * 
 */
public class ColumnStructure {
		
	private int 		index;
	private int			totalWidth = 0;
	private String 		nameTag;
	private int 		activeEntries = 0;
	private ArrayList 	columns;
	
	/**
	 * constructor of the column structure
	 * 
	 * @param initialSize	the initial size
	 * @param idIndex		the index of the column structure
	 */
	public ColumnStructure(int initialSize, int idIndex) {
		this.columns = new ArrayList(initialSize);
		this.index = idIndex;
		this.nameTag = "cs";
	}
	
	/**
	 * constructor of the column structure
	 * 
	 * @param initialSize	the initial size
	 * @param idIndex		the index of the column structure
	 * @param nametag		the nametag to use
	 */
	public ColumnStructure(int initialSize, int idIndex, String nametag) {
		this.columns = new ArrayList(initialSize);
		this.index = idIndex;
		if(nametag != null) {
			this.nameTag = nametag;
		} else {
			this.nameTag = "cs";
		}
	}
	
	/**
	 * calculates the total width by adding up the width of each column
	 * 
	 * @return returns the total calculated width
	 */
	public int calculateTotalWidth() {
		this.totalWidth = 0;
		for(int i=0; i<this.getColumns().size(); i++ ) {
			this.totalWidth += ((ColumnEntry) this.getColumns().get(i)).getColumnWidth();
		}
		return this.totalWidth;
	}

	/**
	 * compares the current column structure with another column structure
	 * 
	 * @param obj			the other column structure
	 * @return				0 if they match; -1 or 1 otherwise
	 * @throws ClassCastException if the object cannot be casted to ColumnStructure
	 */
	public int compareTo(Object obj) throws ClassCastException {
		int result = 0;
		int i;
			
		if((obj == null) || ((this.columns.size() == 0) || (this.columns.size() != ((ColumnStructure) obj).columns.size()))) {
			result = ((obj != null) && (this.columns.size() < ((ColumnStructure) obj).columns.size())) ? -1:1;
			return result;
		} else {
			for(i=0; i<this.columns.size(); i++) {
				if(((ColumnEntry) this.columns.get(i)).getColumnSpan() != ((ColumnEntry) ((ColumnStructure) obj).columns.get(i)).getColumnSpan()) {
					result = (((ColumnEntry) this.columns.get(i)).getColumnSpan() < ((ColumnEntry) ((ColumnStructure) obj).columns.get(i)).getColumnSpan()) ? -1:1;
					break;
				}
				if(((ColumnEntry) this.columns.get(i)).getColumnWidth() != ((ColumnEntry) ((ColumnStructure) obj).columns.get(i)).getColumnWidth()) {
					result = (((ColumnEntry) this.columns.get(i)).getColumnWidth() < ((ColumnEntry) ((ColumnStructure) obj).columns.get(i)).getColumnWidth()) ? -1:1;
					break;
				}
				
				int state1 = ((ColumnEntry) this.columns.get(i)).getAccumulatedDataState() & (~(CellEntry.DATA_IS_HIDDEN | CellEntry.DATA_IS_WHITESPACE)); 
				int state2 = ((ColumnEntry) ((ColumnStructure) obj).columns.get(i)).getAccumulatedDataState() & (~(CellEntry.DATA_IS_HIDDEN | CellEntry.DATA_IS_WHITESPACE)); 
				if(state1 != state2) {
					result = (state1 < state2) ? -1:1;
					break;
				}
			}
		}
		return result;	
	}
	
	/** 
	 * evaluates a new cell for a new or existing column structure.
	 * 
	 * @param cellEntry		the cellEntry which will get evaluated
	 * @param index 		the position inside the columns-list where the evaluation will be started
	 * @param rowType		the type of the row the cell belongs to
	 */
	public void evaluateCell(CellEntry cellEntry, int index, int rowType) {
		int i 				= 0;
		int	d				= 0;
		int	unitWidth;
		int accDataState	= 0;
		ColumnEntry ce 		= null;
		
		unitWidth = cellEntry.getLength() / cellEntry.getColumnSpan();
		i = index;
		d = cellEntry.getColumnSpan();
		if (rowType == Constants.ROW_TYPE_DATA ) {
			accDataState = cellEntry.getDataState();
		}

		if(i >= this.columns.size()) { 
			while(d > 0) {
				this.columns.add(new ColumnEntry(cellEntry.getColumnSpan(), unitWidth, accDataState));
				this.totalWidth += unitWidth;
				d--;
			}
		} else {
			while((i < this.columns.size()) && (d > 0)) {
				ce = (ColumnEntry) this.columns.get(i);
				if(cellEntry.getColumnSpan() < ce.getColumnSpan()) {
					ce.setColumnSpan(cellEntry.getColumnSpan());
					ce.setColumnWidth(unitWidth);
				} else if((cellEntry.getColumnSpan() == ce.getColumnSpan()) && (unitWidth > ce.getColumnWidth())) {
					ce.setColumnSpan(cellEntry.getColumnSpan());
					ce.setColumnWidth(unitWidth);
				}
				ce.setAccumulatedDataState(accDataState);
				this.totalWidth += unitWidth;
				i++;
				d--;
			}
			while(d > 0) {
				this.columns.add(new ColumnEntry(cellEntry.getColumnSpan(), unitWidth, accDataState));
				totalWidth += unitWidth;
				d--;
			}
		}
	} 
	
	/**
	 * obtain number of active entries
	 * 
	 * @return the number of active entries
	 */
	public int getActiveEntries() {
		return this.activeEntries;
	}
	
	/**
	 * obtains and returns the accumulated datastate for the given cell
	 * 
	 * @param cellEntry		the cell-entry which accumulated datastate will get returned
	 * @param index 		the position inside the columns-list where the evaluation will be started
	 * @return the accumulated data state
	 */
	public int getAccumulatedDataStateForCell(CellEntry cellEntry, int index) {
		int result = 0;
		int i = index;
		int d = cellEntry.getColumnSpan();
		while(d > 0) {
			result |= ((ColumnEntry) this.columns.get(i)).getAccumulatedDataState();
			d--;
			i++;
		}
		return(result);
	}

	/**
	 * get the column entries
	 * 
	 * @return the current columns-ArrayList (list of ColumnEntry's)
	 */
	public ArrayList getColumns() {
		return this.columns;
	}
	
	public String getNameTag() {
		return this.nameTag;
	}

	/**
	 * get current index
	 * 
	 * @return the internal index value
	 */
	public int getIndex() {
		return this.index;
	}
}
