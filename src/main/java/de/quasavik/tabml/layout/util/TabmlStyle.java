package de.quasavik.tabml.layout.util;

import de.quasavik.util.ColorHelper;

import java.awt.Color;
import java.awt.Font;

import org.xml.sax.Attributes;

/**
 * Klasse, welche Stilangaben für Tabellenzellen oder auch für ganze Tabellen, Zeilen usw. abspeichert und für
 * Anwendungen zur Verfügung stellt
 *
 */
@SuppressWarnings("serial")
public class TabmlStyle implements IStyle{

	static String[] ATTRIBUTE_STRINGS = {"align", "background-color", "border",
			                             "border-color", "border-style", "border-width",
									     "color", "font-family", "font-size", "font-style",
									     "font-weight", "padding-left", "padding-right",
									     "vertical-align"};

	protected Color	 borderColor;
	protected Color	 color;
	protected Color	 backgroundColor;
	protected String fontName;
	protected int	 fontStyle;
	protected int	 align;
	protected int	 verticalAlign;
	protected int	 border;
	protected int	 borderStyle;
	protected int	 borderWidth;
	protected float	 paddingLeft;
	protected float	 paddingRight;

	protected float	fontSize;

	protected TabmlStyle()
	{
		this(true);
	}

	/**
	 * Mit dem Parameter withDefaults kann angegeben werden, ob die Stile mit
	 * Defaults initialisiert werden sollen (Standard) oder besser erstmal nicht
	 * mit -1 (FÜr nicht initialisiert)
	 * @param withDefaults
	 */
	public TabmlStyle(boolean withDefaults)
	{
		if (withDefaults) {
			this.borderColor	 = Color.black;
			this.color			 = Color.black;
			this.backgroundColor = Color.white;
			this.fontName		 = "Arial";
			this.align 			 = 1;
			this.verticalAlign 	 = 7;
			this.border			 = 0;
			this.borderStyle	 = 0;
			this.borderWidth	 = 1;
			this.fontSize		 = 10.0f;
			this.fontStyle		 = 0;
			this.paddingLeft 	 = 0.0f;
			this.paddingRight	 = 0.0f;
		}
		else {
			this.borderColor	 = null;
			this.color			 = null;
			this.backgroundColor = null;
			this.fontName		 = null;
			this.align 			 = -1;
			this.verticalAlign 	 = -1;
			this.border			 = -1;
			this.borderStyle	 = -1;
			this.borderWidth	 = -1;
			this.fontSize		 = -1.0f;
			this.fontStyle		 = -1;
			this.paddingLeft 	 = -1.0f;
			this.paddingRight	 = -1.0f;
		}
	}

	/**
	 * Wenn defaults true gesetzt ist, dann bekommen auch alle undefinierten Parameter Default-Werte zugewiesen
	 * @param atts
	 * @param defaults
	 */
	public TabmlStyle(Attributes atts, boolean defaults)
	{
		if (atts == null) {
			throw new NullPointerException("TabmlStyle konnte nicht angelegt werden. atts = null!!!");
		}
		String value, value2;

		Color color = null;
		if (defaults)
		{
			value = atts.getValue("", "border-color");
			color = value != null ? ColorHelper.getColor(value) : null;

			this.borderColor = color != null ? color : Color.black;

			value = atts.getValue("", "color");
			color = value != null ? ColorHelper.getColor(value) : null;

			this.color = (color != null ? color : Color.black);

			value = atts.getValue("", "background-color");
			color = value != null ? ColorHelper.getColor(value) : null;

			this.backgroundColor = color != null ? color : Color.white;

			this.align          = getAlign(atts.getValue("", "align"));
			this.border         = getBorder(atts.getValue("", "border"));
			this.borderStyle  	= getBorderStyle(atts.getValue("", "border-style"));
			this.borderWidth    = getBorderWidth(atts.getValue("", "border-width"));
			String fn = atts.getValue("", "font-family");
			this.fontName = (fn != null) ? fn : "Arial";
			this.fontSize  		= getFontsize(atts.getValue("", "font-size"));
			this.fontStyle      = getFontStyle(atts.getValue("", "font-style"),atts.getValue("", "font-weight"));
			this.paddingLeft 	= getPaddingLeft(atts.getValue("", "padding-left"));
			this.paddingRight 	= getPaddingRight(atts.getValue("", "padding-right"));
			this.verticalAlign 	= getVerticalAlign(atts.getValue("", "vertical-align"));
		}
		else {
			value		 		= atts.getValue("","border-color");
			this.borderColor 	= value != null ? ColorHelper.getColor(value) : null;
			value 				= atts.getValue("", "color");
			this.color			= value != null ? ColorHelper.getColor(value) : null;
			value				= atts.getValue("", "background-color");
			this.backgroundColor= value != null ? ColorHelper.getColor(value) : null;
			value				= atts.getValue("", "align");
			this.align 			= value != null ? getAlign(value) : -1;
			value				= atts.getValue("", "border");
			this.border			= value != null ? getBorder(value) : -1;
			value				= atts.getValue("", "border-style");
			this.borderStyle	= value != null ? getBorderStyle(value) : -1;
			value				= atts.getValue("", "border-width");
			this.borderWidth	= value != null ? getBorderWidth(value) : -1;
			this.fontName		= atts.getValue("", "font-family");
			value				= atts.getValue("", "font-size");
			this.fontSize  		= value != null ? getFontsize(value) : -1;
			value				= atts.getValue("", "font-style");
			value2				= atts.getValue("", "font-weight");
			this.fontStyle      = (value != null || value2 != null) ? getFontStyle(value,value2) : -1;
			value				= atts.getValue("", "padding-left");
			this.paddingLeft 	= value != null ? getPaddingLeft(value) : -1;
			value				= atts.getValue("", "padding-right");
			this.paddingRight 	= value != null ? getPaddingRight(value) : -1;
			value				= atts.getValue("", "vertical-align");
			this.verticalAlign 	= value != null ? getVerticalAlign(value) : -1;
		}
	}

	// Getter
	public Color getFontColor()
	{
		return this.color;
	}

	public Color getBackgroundColor()
	{
		return this.backgroundColor;
	}

	public Color getBorderColor()
	{
		return this.borderColor;
	}

	public int getBorder()
	{
		return this.border;
	}

	public int getBorderWidth()
	{
		return this.borderWidth;
	}

	public int getBorderStyle()
	{
		return this.borderStyle;
	}

	public Font getFont()
	{
		Font font = null;
		font = new Font(this.fontName,this.fontStyle,(int)this.fontSize);
		return font;
	}

	public int getAlign()
	{
		return this.align;
	}

	public int getVerticalAlign()
	{
		return this.verticalAlign;
	}

	// Setter
	public void setFontColor(Color color)
	{
	    this.color = color;
    }

	public void setBackgroundColor(Color color)
	{
    	this.backgroundColor = color;
    }

	public void setBorderColor(Color color)
	{
    	this.borderColor = color;
    }

	public void setBorder(int border)
	{
    	this.border = border;
    }

	public void setBorderWidth(int width)
	{
    	this.borderWidth = width;
    }

	public void setBorderStyle(int style)
	{
    	this.borderStyle = style;
    }

	public void setFont(String name,int style,float size)
	{
		this.fontName  = name;
		this.fontStyle = style;
		this.fontSize = size;
    }

	public void setAlign(int align)
	{
    	this.align = align;
    }

	public void setVerticalAlign(int align)
	{
    	this.verticalAlign = align;
    }

	/**
	 * Erzeugt einen neuen Stil, der sich vom Inhalt von
	 * atts ergibt, also die Tabellenstile mit denen der
	 * Cell kombiniert
	 * @param styleIn
	 * @param atts
	 * @return
	 */
	public static TabmlStyle getDerivedStyle(TabmlStyle styleIn, Attributes atts)
	{

		String value;
		if (styleIn == null)
		{
			return null;
		}
		else if (atts == null || atts.getLength() == 0)
		{
			return (TabmlStyle)styleIn.clone();
		}
		else {
			TabmlStyle style = (TabmlStyle)styleIn.clone();

			if ((value=atts.getValue("","align")) != null) {
				style.align = getAlign(value);
			}
			if ((value=atts.getValue("","vertical-align")) != null) {
				style.verticalAlign = getVerticalAlign(value);
			}
			if ((value=atts.getValue("","border")) != null) {
				style.border = getBorder(value);
			}
			if ((value=atts.getValue("", "border-style")) != null) {
				style.borderStyle = getBorderStyle(value);
			}
			if ((value=atts.getValue("", "border-width")) != null) {
				style.borderWidth = getBorderWidth(value);
			}
			if ((value=atts.getValue("", "font-family")) != null) {
				style.fontName = value;
			}
			if ((value=atts.getValue("","font-size")) != null) {
				style.fontSize = getFontsize(value);
			}
			if (atts.getValue("","font-weight") != null || atts.getValue("","font-style") != null) {
				style.fontStyle = getFontStyle(atts.getValue("","font-style"),atts.getValue("","font-weight"));
			}
			if ((value=atts.getValue("", "color")) != null) {
				style.color = ColorHelper.getColor(value);
			}
			if ((value=atts.getValue("", "background-color")) != null) {
				style.backgroundColor = ColorHelper.getColor(value);
			}
			if ((value=atts.getValue("", "border-color")) != null) {
				style.borderColor = ColorHelper.getColor(value);
			}
			if ((value=atts.getValue("", "padding-left")) != null) {
				style.paddingLeft = getPaddingLeft(value);
			}
			if ((value=atts.getValue("", "padding-right")) != null) {
				style.paddingRight = getPaddingRight(value);
			}
			return style;
		}
	}

	public Object clone() {
		TabmlStyle res = new TabmlStyle();

		res.align 			 = this.align;
		res.backgroundColor	 = this.backgroundColor;
		res.border			 = this.border;
		res.borderColor 	 = this.borderColor;
		res.borderStyle	 	 = this.borderStyle;
		res.borderWidth		 = this.borderWidth;
		res.color 			 = this.color;
		res.fontName 		 = this.fontName;
		res.fontSize	 	 = this.fontSize;
		res.fontStyle		 = this.fontStyle;
		res.paddingLeft		 = this.paddingLeft;
		res.paddingRight	 = this.paddingRight;
		res.verticalAlign	 = this.verticalAlign;

		return res;
	}

	protected static int getAlign(String value)
	{
		int align = 1;
		if (value != null) {
			if (value.equals("left")) {
				align = 0;
			}
			else if (value.equals("right")) {
			    align = 2;
			}
		}
		return align;
	}

	protected static int getVerticalAlign(String value)
	{
		int align = 7;
		if (value != null) {
			if (value.equals("bottom")) {
				align = 6;
			}
			else if (value.equals("middle")) {
			    align = 5;
			}
			else if (value.equals("top")) {
				align = 4;
			}
		}
		return align;
	}

	protected static int getBorder(String value)
	{
		int border = 0;
		if (value != null) {
			if (value.equals("bottom")) {
				border =  2;
		    }
			else if(value.equals("box")) {
				border = 15;
			}
			else if(value.equals("horizontal")) {
				border = 3;
			}
			else if(value.equals("vertical")) {
				border = 12;
			}
			else if(value.equals("left")){
			    border = 4;
			}
			else if(value.equals("right")){
			    border = 8;
			}
			else if(value.equals("top")) {
			    border = 1;
			}
		}
		return border;
	}

	protected static int getBorderStyle(String value)
	{
		int style = 0;
		if (value != null) {
			if (value.equals("solid")) {
				style = 1;
			}
			else if (value.equals("dashed")) {
				style = 3;
			}
			else if (value.equals("dotted")) {
				style = 2;
			}
			else if (value.equals("double")) {
				style = 4;
			}
			else if (value.equals("groove")) {
				style = 5;
			}
			else if (value.equals("inset")) {
			    style = 6;
			}
			else if (value.equals("outset")) {
				style = 7;
			}
			else if (value.equals("ridge")) {
				style = 8;
			}
		}
		return style;
	}

	protected static int getBorderWidth(String value)
	{
		int width = 1;
		if (value != null)
		{
			try {
				width = Integer.parseInt(value);
			}
			catch (NumberFormatException e) {
				// ungültige Angabe: Standardwert bleibt erhalten
			}
		}
		return width;
	}

	protected static float getFontsize(String value)
	{
		float fontsize = 10f;
		if (value != null)
		{
			try {
				fontsize = Float.parseFloat(value);
			}
			catch (NumberFormatException e) {
				// ungültige Angabe: Standardwert bleibt erhalten
			}
		}
		return fontsize;
	}

	protected static int getFontStyle(String inputStyle, String weight)
	{
		int style = 0;
		if (inputStyle != null && (inputStyle.equals("italic") || inputStyle.equals("oblique"))) {
			style |= 2;
		}
		if (weight != null && weight.equals("bold")) {
			style |= 1;
		}
		return style;
	}

	protected static int getPaddingLeft(String value) {
		int paddingLeft = 0;
		if (value != null) {
			try {
				paddingLeft = Integer.parseInt(value);
			}
			catch (NumberFormatException e) {
				// ungültige Angabe: Standardwert bleibt erhalten
			}
		}
		return paddingLeft;
	}

	protected static int getPaddingRight(String value) {
		int paddingRight = 0;
		if (value != null) {
			try {
				paddingRight = Integer.parseInt(value);
			}
			catch (NumberFormatException e) {
				// ungültige Angabe: Standardwert bleibt erhalten
			}
		}
		return paddingRight;
	}

	public static void fillUndefineds(TabmlStyle source, TabmlStyle destination) {

		if (source == null || destination == null) {
			throw new NullPointerException("TabmlStyle:fillUndefineds: Source oder Destination null.");
		}
		if (destination.align == -1) {
			destination.align = source.align;
		}
		if (destination.verticalAlign == -1) {
			destination.verticalAlign = source.verticalAlign;
		}
		if (destination.border == -1) {
			destination.border = source.border;
		}
		if (destination.borderStyle == -1) {
			destination.borderStyle = source.borderStyle;
		}
		if (destination.borderWidth == -1) {
			destination.borderWidth = source.borderWidth;
		}
		if (destination.fontSize == -1) {
			destination.fontSize = source.fontSize;
		}
		if (destination.fontStyle == -1) {
			destination.fontStyle = source.fontStyle;
		}
		if (destination.paddingLeft == -1) {
			destination.paddingLeft = source.paddingLeft;
		}
		if (destination.paddingRight == -1) {
			destination.paddingRight = source.paddingRight;
		}
		if (destination.color == null) {
			destination.color = new Color(source.color.getRGB());
		}
		if (destination.borderColor == null) {
			destination.borderColor = new Color(source.borderColor.getRGB());
		}
		if (destination.backgroundColor == null) {
			destination.backgroundColor = new Color(source.backgroundColor.getRGB());
		}
		if (destination.fontName == null) {
			destination.fontName = new String(source.fontName);
		}
	}
	
	public static TabmlStyle convertTabmlCellStyle(TabmlCellStyle cs) {
		TabmlStyle tabmlStyle = new TabmlStyle();
		tabmlStyle.setFont(cs.getFont(), cs.getFontweight(), cs.getFontsize());
		tabmlStyle.setBorder(cs.getBorder());
		tabmlStyle.setBackgroundColor(cs.getColor());
		return tabmlStyle;
	}
}
