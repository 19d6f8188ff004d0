/*
 * Turns one fixed-width source record into a table cell, then into a TabML element string.
 * setProperties parses the span, length and hide fields, infers alignment from the padding of the
 * data text, and classifies the text through setDataState, a small state machine that uses
 * checkDigits for runs of digits. getTabMLElementString later picks the element name from the row
 * type and the cell's own data state. When column types are enabled, it also uses the states
 * accumulated in the ColumnStructure columns the cell spans. setProperties must run before any
 * other use, since data stays null until then.
 */
package de.quasavik.tabml.sht2tabml;

public class CellEntry {
	
	public static final boolean WHITESPACE_ALLOWED 			= true;
	public static final boolean WHITESPACE_FORBIDDEN 		= false;
	
	public static final int ALIGNMENT_UNDEFINED 			= 0x00;
	public static final int ALIGNMENT_LEFT 					= 0x01;
	public static final int ALIGNMENT_CENTER 				= 0x02;
	public static final int ALIGNMENT_RIGHT 				= 0x03;
	
	/**
	 * Bit flags, so ColumnEntry can OR the states of many cells into one column value; e.g. a
	 * column holding text and numbers ends as 0x01|0x02 = 0x03.
	 */
	public static final int DATA_IS_UNDEFINED 				= 0x00;
	public static final int DATA_IS_NOT_NUMERICAL_OR_SYMBOLICAL	= 0x01;
	public static final int DATA_IS_NUMERICAL_OR_SYMBOLICAL	= 0x02;
	public static final int DATA_IS_WHITESPACE 				= 0x04;
	public static final int DATA_IS_HIDDEN					= 0x08;
	
	/**
	 * States of the number-recognising machine in setDataState; each step either moves the index
	 * forward or switches state, until END stops the loop.
	 */
	private static final char CHECK_STATE_INIT				= 0;
	private static final char CHECK_STATE_SIGN 				= 1;
	private static final char CHECK_STATE_INTS 				= 2;
	private static final char CHECK_STATE_DSEP				= 3;
	private static final char CHECK_STATE_FRAC 				= 4;
	private static final char CHECK_STATE_SYMB				= 5;
	private static final char CHECK_STATE_END 				= 6;
	
	/**
	 * Values of the source hide flag; setProperties rejects anything else.
	 */
	private static final int CELL_SHOW						= 0;
	private static final int CELL_HIDE						= 1;

	private int alignment;
	private int startColumn;
    private int columnSpan;		
    private int rowSpan;
    private int length;
    private int hide; 
    
    private String data;
    
    private int dataState;
    
	private RowEntry rowEntry;

	public CellEntry() {
		this.init(null);
	}
	
	public CellEntry(RowEntry rowEntry) {
		this.init(rowEntry);
	}
	
	/**
	 * Counts the characters from startChar up to endChar that form one unbroken run of digits and
	 * returns that count. When withSign is true, spaces and tabs also belong to the run, so "1
	 * 234" yields 5. The scan stops at the first other character or at endChar, and returns 0 if
	 * the first character is rejected.
	 */
	private int checkDigits(String data, int startChar, int endChar, boolean withSign) {
		int indexIn = startChar;
		boolean checkState = true;

		if(withSign) {		
			while((indexIn < endChar) && checkState) {
				switch(data.charAt(indexIn)) {
				case '0':							// 0x30
				case '1':							// 0x31
				case '2':							// 0x32
				case '3':							// 0x33
				case '4':							// 0x34
				case '5':							// 0x35
				case '6':							// 0x36
				case '7':							// 0x37
				case '8':							// 0x38
				case '9':							// 0x39
					indexIn++;
					break;
				case '\u0020':						// ' '
				case '\t':							// 0x09
					indexIn++;
					break;
				default:
					checkState = false;
				}
			}
		}
		else {
			while((indexIn < endChar) && checkState) {
				switch(data.charAt(indexIn)) {
				case '0':							// 0x30
				case '1':							// 0x31
				case '2':							// 0x32
				case '3':							// 0x33
				case '4':							// 0x34
				case '5':							// 0x35
				case '6':							// 0x36
				case '7':							// 0x37
				case '8':							// 0x38
				case '9':							// 0x39
					indexIn++;
					break;
				default:
					checkState = false;
				}	
			}
		}
		return(indexIn - startChar);
	}
	
	/**
	 * generates the TabML element and returns it as a string which has the properties and data 
	 * of the current cell
	 * 
	 * @param rowType the type of the current row
	 * @param cellIndex the current cell index inside the current row
	 * @param columnStructure the column structure of the current page
	 * @param parameters the conversion parameters
	 * 
	 * @return a string containing a <lf:b>, <lf:d>, <lf:h>, <lf:f>, <lf:r> or <lf:v>-element
	 */
	public String getTabMLElementString(int rowType, int cellIndex, ColumnStructure columnStructure, Parameters parameters) {
		StringBuffer tabMLCell      = new StringBuffer();
		String      tabMLCellType   = null;
        int         accumulatedDataState = 0;
        
		// Shown cells become a text element; hidden cells take the else branch and keep only
		// border characters.
		if(this.hide==CellEntry.CELL_SHOW) {
			switch(rowType) {
			case Constants.ROW_TYPE_HEADER:			
				tabMLCellType = Constants.CELL_ELEMENT_TYPE_HEADER;		
				break;
				
			case Constants.ROW_TYPE_FOOTER:			
				tabMLCellType = Constants.CELL_ELEMENT_TYPE_FOOTER;		
				break;
				
			case Constants.ROW_TYPE_SUBTITLE:
				tabMLCellType = Constants.CELL_ELEMENT_TYPE_SUBTITLE;
				break;
				
			case Constants.ROW_TYPE_DATA:				
				// A numerical or symbolical data cell becomes a value element, and its alignment
				// is overwritten to right even if the padding suggested otherwise.
				if((this.dataState & CellEntry.DATA_IS_NUMERICAL_OR_SYMBOLICAL)>0) {
					tabMLCellType = Constants.CELL_ELEMENT_TYPE_VALUE;
					this.alignment = CellEntry.ALIGNMENT_RIGHT;
				}
				else {
					if(parameters.getColumnTypes()) {
						// <r> if the spanned columns hold text only, otherwise <d>
						accumulatedDataState = columnStructure.getAccumulatedDataStateForCell(this,cellIndex);
					
						// Only text and no numbers over all spanned columns gives a row header,
						// e.g. an accumulated state of 0x01 or 0x05; 0x03 gives a data element.
						// This reads columnStructure entries from cellIndex for columnSpan
						// columns, so those entries must already exist.
						if(((accumulatedDataState & CellEntry.DATA_IS_NOT_NUMERICAL_OR_SYMBOLICAL)>0) && ((accumulatedDataState & CellEntry.DATA_IS_NUMERICAL_OR_SYMBOLICAL)==0)) {
							tabMLCellType = Constants.CELL_ELEMENT_TYPE_ROWHEADER;		
						}
						else {
							tabMLCellType = Constants.CELL_ELEMENT_TYPE_DATA;		
						}
					}
					else {
						// always <d> if it is a text element
						tabMLCellType = Constants.CELL_ELEMENT_TYPE_DATA;
					}
				}
				
				break;
				
			default:
				// should never get here!
			}
			
			tabMLCell.append("<lf:" + tabMLCellType);
			// A span of 0 or 1 writes no attribute.
			if(this.columnSpan > 1) {
				tabMLCell.append(" column-span='" + this.columnSpan + "'");
			}			
			if(parameters.isCellAlignment()) {
				switch(this.alignment) {
				case CellEntry.ALIGNMENT_LEFT:
					tabMLCell.append(" align='left'");
					break;
				case CellEntry.ALIGNMENT_CENTER:
					tabMLCell.append(" align='center'");
					break;
				case CellEntry.ALIGNMENT_RIGHT:
					tabMLCell.append(" align='right'");
					break;
				}
			}
			tabMLCell.append(">");
			
			// Escapes '&' and '<' so the cell text cannot break the markup; other characters,
			// including '>' and quotes, are copied unchanged.
			int position = 0;
			int dataLength = this.data.length();
			while(position<dataLength) {
				switch(this.data.charAt(position)) {
				case '&':
					tabMLCell.append("&amp;");
					break;
				case '<':
					tabMLCell.append("&lt;");
					break;
				case Constants.SPECIAL_CHARACTER_EURO_A4:	// euro
				case Constants.SPECIAL_CHARACTER_EURO_80:	// euro
					// With character substitution on, either of the two euro characters becomes
					// one special-character element; otherwise the raw character is kept.
					if(parameters.getCharacterSubstitution()) {
						tabMLCell.append("<lf:sc character-name='euro'/>");
					}
					else {
						tabMLCell.append(this.data.charAt(position));
					}
					break;
				default:
					tabMLCell.append(this.data.charAt(position));
					break;
				}
				position++;
			}
			
			tabMLCell.append("</lf:" + tabMLCellType + ">");
		}
		else {
			// Hidden cells are border cells: only vertical and horizontal line characters produce
			// output, and all others are dropped.
			tabMLCell.append("<lf:b");
			if(this.columnSpan > 1) {
				tabMLCell.append(" column-span='" + this.columnSpan + "'");
			}
			tabMLCell.append(">");
			
			int position = 0;
			int indexOn = 0;
			int dataLength = this.data.length();
			while(position<dataLength) {
				switch(this.data.charAt(position)) {
				case Constants.SPECIAL_CHARACTER_BORDER_VL:		// vertical line
					tabMLCell.append("<lf:bc character-name='vl'/>");
					break;
				case Constants.SPECIAL_CHARACTER_BORDER_HL:		// run of horizontal lines
					// Collapses a run of horizontal lines into one element; e.g. three in a row
					// followed by a vertical line give repeat-content='3', then the vertical line
					// element.
					indexOn = position;
					position++;
					while(position<dataLength) {
						if(this.data.charAt(position)!=Constants.SPECIAL_CHARACTER_BORDER_HL) {
							break;
						}
						position++;
					}
					tabMLCell.append("<lf:bc character-name='hl' repeat-content='" + (position - indexOn) + "'/>");
					// Steps back onto the last line character, because the outer loop advances
					// position once more at the end of every pass.
					position--;
					break;
				default:
					break;
				}
				position++;
			}

			tabMLCell.append("</lf:b>");
		}
		
		return tabMLCell.toString();
	}
	
	public int getAlignment() {
		return this.alignment;
	}

	public int getColumnSpan() {
		return this.columnSpan;
	}

	public String getData() {
		return(this.data);
	}
	
	public int getDataState() {
		return(this.dataState);
		
	}
	
	public int getHide() {
		return(this.hide);
	}
	
	public int getLength() {
		return this.length;
	}

	public RowEntry getRowEntry() {
		return(this.rowEntry);
	}

	public int getRowSpan() {
		return this.rowSpan;
	}

	/**
	 * Resets every field to its empty value; data stays null until setProperties supplies it.
	 */
	private void init(RowEntry rowEntry) {
		this.alignment      = CellEntry.ALIGNMENT_UNDEFINED;
		this.startColumn	= 0;
		this.columnSpan     = 0;
		this.rowSpan        = 0;
		this.length         = 0;
		this.hide           = CellEntry.CELL_SHOW;
		this.data           = null;
		this.dataState      = CellEntry.DATA_IS_UNDEFINED;
		
		this.rowEntry       = rowEntry;
	}

	private void setDataState() {
		// Hidden cells get only the hidden flag, so their text is never tested for numbers.
		if(this.hide == CellEntry.CELL_HIDE) {
			this.dataState = CellEntry.DATA_IS_HIDDEN;
			return;
		}
		
		// Padding is removed first; an empty result means the cell held only whitespace.
		String data = this.data.trim();
		
		int buffersize = data.length();
		if(buffersize==0) {
    		this.dataState=CellEntry.DATA_IS_WHITESPACE;
		}
		else {
			int indexIn     = 0;
			char checkState = CellEntry.CHECK_STATE_INIT;
			this.dataState  = CellEntry.DATA_IS_NOT_NUMERICAL_OR_SYMBOLICAL;
			while(indexIn < buffersize) {
				switch(checkState) {
				case CellEntry.CHECK_STATE_INIT:
					// A single non-blank character is numerical at once only if it is one of the
					// four symbol codes. Anything else goes to the digit check, where a lone digit
					// passes and a lone letter fails.
					if((buffersize - indexIn) == 1) {
						switch(data.charAt(0)) {
						case Constants.SYMBOLICAL_VALUE_NOT_DISCLOSED_OR_UNKNOWN:
						case Constants.SYMBOLICAL_VALUE_MATHEMATICALLY_NULL:
						case Constants.SYMBOLICAL_VALUE_NOT_RELIABLE:
						case Constants.SYMBOLICAL_VALUE_NOT_CALCULABLE:
							this.dataState = CellEntry.DATA_IS_NUMERICAL_OR_SYMBOLICAL;
							checkState = CellEntry.CHECK_STATE_END;
							break;
						default:
							checkState = CellEntry.CHECK_STATE_INTS;
							break;
						}
					}
					else if((data.charAt(indexIn) == '(') && ((buffersize > 1) && (data.charAt(buffersize - 1) == ')'))) {
						indexIn++;
						buffersize--;
						checkState = CellEntry.CHECK_STATE_SIGN;
					}
					else {
						checkState = CellEntry.CHECK_STATE_SIGN;
					}
					break;
				// Handles an optional leading plus or minus. After a sign or an opening
				// parenthesis indexIn is past 0, so the "..." test in SYMB can no longer be
				// reached.
				case CellEntry.CHECK_STATE_SIGN:
					switch(data.charAt(indexIn)) {
					case '+':
					case '-':
						indexIn++;
						checkState = CellEntry.CHECK_STATE_INTS;
						break;
					default:
						checkState = CellEntry.CHECK_STATE_INTS;
						break;
					}
					break;
					
				case CellEntry.CHECK_STATE_INTS:
					int checkedIn = this.checkDigits(data, indexIn, buffersize, CellEntry.WHITESPACE_ALLOWED);
					// No digit at the very start sends the text to the "..." test; e.g. "abc" ends
					// there as not numerical.
					if(checkedIn == 0 && indexIn == 0) {
						checkState=CellEntry.CHECK_STATE_SYMB;
					}
					else {
						// Digits up to the end mark a whole number such as "12 345". Digits
						// followed by something else go to the decimal separator test; e.g. "12a"
						// stops there because 'a' is not ',' or '.', and stays not numerical.
						if((indexIn + checkedIn) == buffersize) {
							this.dataState = CellEntry.DATA_IS_NUMERICAL_OR_SYMBOLICAL;
							checkState = CellEntry.CHECK_STATE_END;
						}
						else if(checkedIn > 0) {
							checkState = CellEntry.CHECK_STATE_DSEP;
						}
						else {
							checkState = CellEntry.CHECK_STATE_END;
						}
						indexIn += checkedIn;
					}
					break;
				
				case CellEntry.CHECK_STATE_DSEP:
					switch(data.charAt(indexIn)) {
					case ',':
					case '.':
						checkState = CellEntry.CHECK_STATE_FRAC;
						indexIn++;
						break;
					default:
						checkState = CellEntry.CHECK_STATE_END;
						break;
					}
					break;
					
				// The fraction digits must reach the end with no whitespace; e.g. "-3,25" passes,
				// while "3,2 5" does not.
				case CellEntry.CHECK_STATE_FRAC:
					int check2nd = this.checkDigits(data, indexIn, buffersize, CellEntry.WHITESPACE_FORBIDDEN);
					if((indexIn + check2nd) == buffersize) {
						this.dataState = CellEntry.DATA_IS_NUMERICAL_OR_SYMBOLICAL;
					}
					checkState = CellEntry.CHECK_STATE_END;
					break;
					
				case CellEntry.CHECK_STATE_SYMB:
					// Only the exact text "..." counts as symbolical here.
					if(data.compareTo("...") == 0) {
						this.dataState = CellEntry.DATA_IS_NUMERICAL_OR_SYMBOLICAL;
					}
					checkState = CellEntry.CHECK_STATE_END;
					break;
					
				case CellEntry.CHECK_STATE_END:
					indexIn = buffersize;
					break;
					
				default:
					break;					
				}
			}
		}
	}
	
	/**
	 * sets all properties of the cell which are specified for the cell
	 * 
	 * @param rawData a string containing all record data 
	 * @param sourceLine the line of the record in the source file
	 * 
	 * @throws SHT2TABMLException if an attribute has an illegal value
	 */
	public void setProperties(String rawData, int sourceLine) throws SHT2TABMLException {
		// Each numeric field is cut from a fixed position given by Constants and parsed; a parse
		// failure becomes a SHT2TABMLException naming the field and the source line.
		try {
			this.columnSpan = Integer.parseInt(rawData.substring(Constants.INDEX_COLUMN_SPAN_START,Constants.INDEX_COLUMN_SPAN_END));
		}
		catch(NumberFormatException e) {
			throw new SHT2TABMLException(SHT2TABMLException.ERR_SHT_FILE_ILLEGAL_COLSPAN, sourceLine);
		}
		
		try {
			this.rowSpan = Integer.parseInt(rawData.substring(Constants.INDEX_ROW_SPAN_START,Constants.INDEX_ROW_SPAN_END));
		}
		catch(NumberFormatException e) {
			throw new SHT2TABMLException(SHT2TABMLException.ERR_SHT_FILE_ILLEGAL_ROWSPAN, sourceLine);
		}
		
		try {
			this.length     = Integer.parseInt(rawData.substring(Constants.INDEX_LENGTH_START,Constants.INDEX_LENGTH_END));
		}
		catch(NumberFormatException e) {
			throw new SHT2TABMLException(SHT2TABMLException.ERR_SHT_FILE_ILLEGAL_LENGTH, sourceLine);
		}
		
		try {
			// An out-of-range hide value is turned into a NumberFormatException, so the same catch
			// reports it as an illegal hide flag.
			this.hide = Integer.parseInt(rawData.substring(Constants.INDEX_HIDE_FLAG_START,Constants.INDEX_HIDE_FLAG_END));
			if((this.hide != CellEntry.CELL_SHOW)&&(this.hide != CellEntry.CELL_HIDE)) {
				throw new NumberFormatException();
			}
		}
		catch(NumberFormatException e) {
			throw new SHT2TABMLException(SHT2TABMLException.ERR_SHT_FILE_ILLEGAL_HIDEFLG, sourceLine);
		}		

		// Alignment follows the padding inside the data field: text then trailing space is left
		// ("ab  "), leading space then text is right ("  12"), and padding on both sides or on
		// neither is center.
		if((rawData.charAt(Constants.INDEX_DATA_START)!=' ') && (rawData.charAt(rawData.length()-1)==' ')) {
			this.alignment = CellEntry.ALIGNMENT_LEFT;
		}
		else if((rawData.charAt(Constants.INDEX_DATA_START)==' ') && (rawData.charAt(rawData.length()-1)!=' ')) {
			this.alignment = CellEntry.ALIGNMENT_RIGHT;
		}
		else {
			this.alignment = CellEntry.ALIGNMENT_CENTER;
		}
	
		// The data keeps its padding; only setDataState trims, and it does so on a local copy.
		this.data = rawData.substring(Constants.INDEX_DATA_START, rawData.length());
	
		// Runs after hide and data are set, since setDataState reads both.
		this.setDataState();
		// Cells built without a row entry skip marking the page as having content.
		if(this.rowEntry != null && this.rowEntry.getPageEntry() != null) {
			this.rowEntry.getPageEntry().setHasContent();
		}
	}
}
