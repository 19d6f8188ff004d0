/*
 * Holds a column's width and type string as mutable values, stored and returned exactly as passed,
 * with no checks.
 */
package de.quasavik.tabml.layout;

public class Column{

	private int colwidth;
	private String coltype;

	public Column(int colwidth, String coltype){
		this.colwidth = colwidth;
		this.coltype = coltype;
	}

	public int getColWidth(){
		return colwidth;
	}

	/**
	 * Any int is accepted, including zero or negative widths.
	 */
	public void setColWidth(int width){
		colwidth = width;
	}

	public String getColType(){
		return coltype;
	}

	public void setColtype(String coltype){
		this.coltype = coltype;
	}
}
