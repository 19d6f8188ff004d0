/*
 * Holds HTML table markup fragments: cell attributes ending in a space so several can be joined
 * inside one tag, and section start and end tags.
 */
package de.quasavik.tabml.layout.htm;

public interface HtmConstants {
	
	String CELL_ALIGNMENT_LEFT = "align=\"left\" ";
	String CELL_ALIGNMENT_RIGHT = "align=\"right\" ";
	String CELL_ALIGNMENT_CENTER	= "align=\"center\" ";
	
	String CELL_VERTICAL_ALIGNMENT_TOP = "valign=\"top\" ";
	/**
	 * Middle writes no attribute and relies on the default cell alignment, which is middle.
	 */
	String CELL_VERTICAL_ALIGNMENT_MIDDLE = "";
	String CELL_VERTICAL_ALIGNMENT_BOTTOM = "valign=\"bottom\" ";
	
	// -------------------------------------------------------------------------
	
	String CLASS_HEAD_STRING = "class=\"head\" ";
	String CLASS_FOOT_STRING = "class=\"foot\" ";
	String CLASS_STUB_STRING = "class=\"stub\" ";
	String CLASS_DATA_STRING = "class=\"data\" ";
	
	// -------------------------------------------------------------------------

	String TABLE_FOOT_START_STRING = "<tfoot>";
	/**
	 * Each end tag closes the section opened by its matching start tag.
	 */
	String TABLE_FOOT_END_STRING = "</tfoot>";
	String TABLE_HEAD_START_STRING = "<thead>";
	String TABLE_HEAD_END_STRING = "</thead>";

}
