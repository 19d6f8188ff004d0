/*
 * Defines the style contract as integer codes, string keys and words, and colour, border, font and
 * alignment accessors. The integer codes cover style kinds, border sides, border styles, alignment
 * and font style. Border sides are bit flags that combine with OR, while the other integer groups
 * are plain enumerations compared by value. Most string values share their word with an integer
 * constant, so text such as border-style "dashed" lines up with BORDERSTYLE_DASHED (3).
 * Implementations store whatever codes the setters receive and return them from the matching
 * getters.
 */
package de.quasavik.tabml.layout.util;

import java.awt.Color;
import java.awt.Font;

public interface IStyle {
	/**
	 * Kind codes start at 100, so they stay apart from the small border, border-style and
	 * alignment values; UNDEFINED (-1) marks no kind set.
	 */
	public static final int STYLEBLOCK                = 100;
	public static final int STYLECELL                 = 101;
	public static final int STYLEDATA                 = 102;
	public static final int UNDEFINED                 = -1; 
	
	/**
	 * Each border side is a single bit, so sides combine with OR and one side is tested with AND;
	 * BORDERNONE (0) has no bit set.
	 */
	public static final int BORDERNONE                =  0;
	public static final int BORDERTOP                 =  1;
	public static final int BORDERBOTTOM              =  2;
	public static final int BORDERLEFT                =  4;
	public static final int BORDERRIGHT               =  8;

	/**
	 * Worked values: BORDERHORIZONTAL is 1|2 = 3, BORDERVERTICAL is 4|8 = 12, and BORDERBOX is
	 * 3|12 = 15, meaning all four sides.
	 */
	public static final int BORDERHORIZONTAL          = (BORDERTOP|BORDERBOTTOM);
	public static final int BORDERVERTICAL            = (BORDERLEFT|BORDERRIGHT);
	public static final int BORDERBOX                 = (BORDERHORIZONTAL|BORDERVERTICAL);
	
	/**
	 * Border styles are plain enumeration values 0 to 8, not bits, so only one style holds at a
	 * time.
	 */
	public static final int BORDERSTYLE_NONE          =  0;
	public static final int BORDERSTYLE_SOLID         =  1;
	public static final int BORDERSTYLE_DOTTED        =  2;
	public static final int BORDERSTYLE_DASHED        =  3;
	public static final int BORDERSTYLE_DOUBLE        =  4;
	public static final int BORDERSTYLE_GROOVE        =  5;
	public static final int BORDERSTYLE_INSET         =  6;
	public static final int BORDERSTYLE_OUTSET        =  7;
	public static final int BORDERSTYLE_RIDGE         =  8;
	
	public static final int DEFAULT_BORDER_WIDTH      =  1;
	
	/**
	 * Horizontal codes run 0 to 3 and vertical codes 4 to 7, so a value alone shows its axis;
	 * ALIGN_UNDEFINED (-1) belongs to neither.
	 */
	public static final int ALIGN_UNDEFINED           = -1;
	public static final int ALIGN_LEFT                =  0;
	public static final int ALIGN_CENTER              =  1;
	public static final int ALIGN_RIGHT               =  2;
	public static final int ALIGN_JUSTIFIED           =  3;
	
	public static final int VALIGN_TOP                =  4;
	public static final int VALIGN_MIDDLE             =  5;
	public static final int VALIGN_BOTTOM             =  6;
	public static final int VALIGN_BASELINE           =  7;
	
	/**
	 * These equal java.awt.Font's PLAIN, BOLD and ITALIC values, so bold italic is 1|2 = 3 and
	 * fits a Font constructor's style argument.
	 */
	public static final int FONTSTYLE_PLAIN           =  0;
	public static final int FONTSTYLE_BOLD            =  1;
	public static final int FONTSTYLE_ITALIC          =  2;
	
	public static final String DEFAULT_FONT_NAME        = "Arial"; 
	/**
	 * SansSerif is one of Java's logical font family names, which a Java runtime always maps to
	 * some installed font.
	 */
	public static final String DEFAULT_FONTFAMILY_NAME  = "SansSerif"; 
	
	/**
	 * Style keys, spelled like the matching CSS property names.
	 */
	public static final String S_ELEMENT_BORDER       = "border";
	public static final String S_ELEMENT_BORDER_COLOR = "border-color";
	public static final String S_ELEMENT_BORDER_STYLE = "border-style";
	public static final String S_ELEMENT_BORDER_WIDTH = "border-width";
	public static final String S_ELEMENT_COLOR        = "color";
	public static final String S_ELEMENT_BACKGROUND_COLOR = "background-color";
	public static final String S_ELEMENT_FONT_FAMILY  = "font-family";
	public static final String S_ELEMENT_FONT_SIZE    = "font-size";
	public static final String S_ELEMENT_FONT_WEIGHT  = "font-weight";
	public static final String S_ELEMENT_FONT_STYLE   = "font-style";
	public static final String S_ELEMENT_ALIGN        = "align";
	public static final String S_ELEMENT_VERTICAL_ALIGN = "vertical-align";
	public static final String S_ELEMENT_PADDING_LEFT  = "padding-left";
	public static final String S_ELEMENT_PADDING_RIGHT = "padding-right";
	
	/**
	 * "none" is also a border-style word, and "left", "right", "top" and "bottom" are also
	 * alignment words, so the key a value comes with decides its meaning.
	 */
	public static final String S_BORDER_NONE          = "none";
	public static final String S_BORDER_BOX           = "box";
	public static final String S_BORDER_TOP           = "top";
	public static final String S_BORDER_BOTTOM        = "bottom";
	public static final String S_BORDER_LEFT          = "left";
	public static final String S_BORDER_RIGHT         = "right";
	public static final String S_BORDER_HORIZONTAL    = "horizontal";
	public static final String S_BORDER_VERTICAL      = "vertical";
	
	/**
	 * Each word matches the BORDERSTYLE_ constant of the same name, for example "double" for
	 * BORDERSTYLE_DOUBLE (4).
	 */
	public static final String S_BORDER_STYLE_NONE    = "none";
	public static final String S_BORDER_STYLE_SOLID   = "solid";
	public static final String S_BORDER_STYLE_DASHED  = "dashed";
	public static final String S_BORDER_STYLE_DOTTED  = "dotted";
	public static final String S_BORDER_STYLE_DOUBLE  = "double";
	public static final String S_BORDER_STYLE_GROOVE  = "groove";
	public static final String S_BORDER_STYLE_INSET   = "inset";
	public static final String S_BORDER_STYLE_OUTSET  = "outset";
	public static final String S_BORDER_STYLE_RIDGE   = "ridge";
	
	public static final String S_ALIGN_CENTER         = "center"; 
	public static final String S_ALIGN_LEFT           = "left"; 
	public static final String S_ALIGN_RIGHT          = "right";
	
	public static final String S_VERTICAL_ALIGN_BASELINE = "baseline";
	public static final String S_VERTICAL_ALIGN_BOTTOM= "bottom";
	public static final String S_VERTICAL_ALIGN_MIDDLE= "middle";
	public static final String S_VERTICAL_ALIGN_TOP   = "top";
	
	/**
	 * "normal" is also the plain font-weight word below, so these words are only meaningful
	 * together with their key.
	 */
	public static final String S_FONT_STYLE_ITALIC    = "italic";
	public static final String S_FONT_STYLE_OBLIQUE   = "oblique";
	public static final String S_FONT_STYLE_PLAIN     = "normal";
	
	public static final String S_FONT_WEIGHT_NORMAL   = "normal";
	public static final String S_FONT_WEIGHT_BOLD     = "bold";    
	
	/**
	 * Getters return the codes above; getBorder gives the OR-ed side flags, for example 15 for a
	 * full box.
	 */
	public abstract Color getFontColor();
	public abstract Color getBackgroundColor();
	public abstract Color getBorderColor();
	public abstract int   getBorder();
	public abstract int   getBorderWidth();
	public abstract int   getBorderStyle();
	public abstract Font  getFont();
	public abstract int   getAlign();
	public abstract int   getVerticalAlign();
	
	/**
	 * Setters take the same codes; setBorder takes sides combined with OR, such as
	 * BORDERTOP|BORDERLEFT = 5.
	 */
	public abstract void  setFontColor(Color color);
	public abstract void  setBackgroundColor(Color color);
	public abstract void  setBorderColor(Color color);
	public abstract void  setBorder(int border);
	public abstract void  setBorderWidth(int width);
	public abstract void  setBorderStyle(int style);
	public abstract void  setAlign(int align);
	public abstract void  setVerticalAlign(int align);

}
