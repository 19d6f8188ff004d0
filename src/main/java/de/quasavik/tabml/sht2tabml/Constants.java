/*
 * Holds the shared constants for reading SHT records and writing TabML cells. It covers
 * placeholder symbols, character codes, fixed character offsets into a record line, numeric record
 * and row type codes, cell element tags, and the layout of the expected file header. Each offset
 * pair marks a start and an end position, and end minus start gives the field width. The class is
 * abstract and has only static members, so it is never instantiated.
 */
package de.quasavik.tabml.sht2tabml;

/**
 * Definitions of constant values
 *
 */
public abstract class Constants {
	// Symbolical values
	public static final char   SYMBOLICAL_VALUE_NOT_DISCLOSED_OR_UNKNOWN = '.';
	public static final char   SYMBOLICAL_VALUE_MATHEMATICALLY_NULL      = '-';
	public static final char   SYMBOLICAL_VALUE_NOT_RELIABLE             = '/';
	public static final char   SYMBOLICAL_VALUE_NOT_CALCULABLE           = 'x';
	
	// UCS version of Extra-characters Ä ö ÖÜäöüß
	public static final char   SPECIAL_CHARACTER_UC_AUML                 = 0x00c4;	// Ä
	public static final char   SPECIAL_CHARACTER_LC_AUML                 = 0x00e4;	// ä
	public static final char   SPECIAL_CHARACTER_UC_OUML                 = 0x00d6;	// Ö
	public static final char   SPECIAL_CHARACTER_LC_OUML                 = 0x00f6;	// ö
	public static final char   SPECIAL_CHARACTER_UC_UUML                 = 0x00dc;	// Ü
	public static final char   SPECIAL_CHARACTER_LC_UUML                 = 0x00fc;	// ü
	public static final char   SPECIAL_CHARACTER_LC_SZLIG                = 0x00df;	// ß    
	
	// UCS version of Euro symbol €
	public static final char   SPECIAL_CHARACTER_EURO_80                 = 0x0080;   // €
	/**
	 * Two separate codes are kept for the euro sign, so either one can be matched.
	 */
	public static final char   SPECIAL_CHARACTER_EURO_A4                 = 0x00a4;   // €
	
	// UCS version of graphic elements
	public static final char   SPECIAL_CHARACTER_BORDER_VL				 = 0x00e3;   // vl
	public static final char   SPECIAL_CHARACTER_BORDER_HL				 = 0x00f3;   // hl
	
	// Indizes of each entry/attribute inside the SHT record
	public static final int    INDEX_RECORD_TYPE_START =  0;
	public static final int    INDEX_RECORD_TYPE_END 	   =  1;
	
	public static final int    INDEX_ROW_TYPE_START    =  1;
	public static final int    INDEX_ROW_TYPE_END      =  2;
	
	/**
	 * The column span takes four characters, from 1 to 5, and overlaps the row type position at
	 * offset 1.
	 */
	public static final int    INDEX_COLUMN_SPAN_START =  1;
	public static final int    INDEX_COLUMN_SPAN_END   =  5;
	
	/**
	 * The row span is the next four characters, 5 to 9, and is followed directly by the
	 * one-character hide flag at 9.
	 */
	public static final int    INDEX_ROW_SPAN_START    =  5;
	public static final int	   INDEX_ROW_SPAN_END      =  9;
	
	public static final int    INDEX_HIDE_FLAG_START   =  9;
	public static final int	   INDEX_HIDE_FLAG_END     = 10;
	
	/**
	 * The length field takes four characters, 10 to 14, so the payload starts at offset 14.
	 */
	public static final int    INDEX_LENGTH_START      = 10;
	public static final int	   INDEX_LENGTH_END        = 14;
	
	public static final int    INDEX_DATA_START        = 14;

	// Record types
	public static final int RECORD_TYPE_START_OF_PAGE 	= 1;
	public static final int RECORD_TYPE_START_OF_ROW    = 2;
	public static final int RECORD_TYPE_NEW_CELL		= 3;
	
	// Row types
	public static final int ROW_TYPE_DATA               = 0;
	public static final int ROW_TYPE_HEADER             = 1;
	public static final int ROW_TYPE_FOOTER             = 2;
	public static final int ROW_TYPE_SUBTITLE           = 3;
	
	/**
	 * The minimum and maximum bound the valid row types to 0 through 3.
	 */
	public static final int ROW_TYPE_MIN                = ROW_TYPE_DATA;
	public static final int ROW_TYPE_MAX                = ROW_TYPE_SUBTITLE;
	
	/**
	 * The value 9 lies outside the range of 0 to 3 given by the minimum and maximum.
	 */
	public static final int ROW_TYPE_NONE				= 9;
	
	// Cell element types
	public static final String CELL_ELEMENT_TYPE_DATA   	= "d";
	public static final String CELL_ELEMENT_TYPE_HEADER 	= "h";
	public static final String CELL_ELEMENT_TYPE_FOOTER 	= "f";
	public static final String CELL_ELEMENT_TYPE_ROWHEADER	= "r";
	public static final String CELL_ELEMENT_TYPE_VALUE		= "v";
	public static final String CELL_ELEMENT_TYPE_SUBTITLE	= "s";
	
	// The expected header of the SHT file
	public static final String SHT_HEADER_TOKEN			= "SPLVHTML-File";
	/**
	 * The token is 13 characters long, so this offset is 14, one past the space after the token.
	 */
	public static final int    SHT_HEADER_OFFSET_VERSION_ID = SHT_HEADER_TOKEN.length() + 1;
	
	// Specialised "Lieferformate" SHT file
	// A Non-page oriented
	public static final String SHT_HEADER_A_TEMPLATE        	= SHT_HEADER_TOKEN + " 00000000";
	/**
	 * In the A template the page count is the eight digits from 14 to 22, directly after the token
	 * and one space.
	 */
	public static final int    SHT_HEADER_A_START_PAGE_COUNT	= SHT_HEADER_TOKEN.length() + 1;
	public static final int    SHT_HEADER_A_END_PAGE_COUNT      = SHT_HEADER_TOKEN.length() + 9;
	// B page oriented
	public static final String SHT_HEADER_B_TEMPLATE			= SHT_HEADER_TOKEN + " B 00000000 00000000";
	/**
	 * In the B template the prefix " B " shifts the page count to 16 through 24, and the row count
	 * follows after one more space at 25 through 33, the end of the template.
	 */
	public static final int    SHT_HEADER_B_START_PAGE_COUNT	= SHT_HEADER_TOKEN.length() + 3;
	public static final int    SHT_HEADER_B_END_PAGE_COUNT		= SHT_HEADER_TOKEN.length() + 11;
	public static final int	   SHT_HEADER_B_START_ROW_COUNT     = SHT_HEADER_TOKEN.length() + 12;
	public static final int    SHT_HEADER_B_END_ROW_COUNT     	= SHT_HEADER_TOKEN.length() + 20;	
}
