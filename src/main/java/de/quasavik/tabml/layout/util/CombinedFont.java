/*
 * Holds a font name and a font location as two mutable strings. Both stay null until they are set
 * through the two-argument constructor or the setters.
 */
package de.quasavik.tabml.layout.util;

public class CombinedFont {
	String fontname=null;
	String fontlocation=null;
	
	public CombinedFont(){}

	public CombinedFont(String fontname, String fontlocation) {
		this.fontname = fontname;
		this.fontlocation = fontlocation;
	}

	public String getFontlocation() {
		return fontlocation;
	}

	public String getFontname() {
		return fontname;
	}

	public void setFontlocation(String fontlocation) {
		this.fontlocation = fontlocation;
	}

	public void setFontname(String fontname) {
		this.fontname = fontname;
	}
}
