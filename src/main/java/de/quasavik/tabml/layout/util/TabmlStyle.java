/*
 * Holds the visual style of a table, row or cell (colours, font, alignment, border, padding) and
 * builds it from SAX attributes. A style starts either fully defaulted or with unset markers
 * (UNDEFINED, ALIGN_UNDEFINED, -1, null) in every field. fillUndefineds later copies a parent
 * style's values into only the fields still unset. getDerivedStyle instead clones a parent and
 * overwrites just the attributes present on an element, so styles cascade from table to cell. One
 * static parser turns each attribute string into a field value, and each parser falls back to a
 * fixed default for a missing or unrecognised value.
 */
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

	/**
	 * The fourteen attribute names that the constructors and getDerivedStyle look up; these
	 * constants, like the other S_ and numeric constants used here, come from IStyle.
	 */
	static String[] ATTRIBUTE_STRINGS = {S_ELEMENT_ALIGN, S_ELEMENT_BACKGROUND_COLOR, S_ELEMENT_BORDER,
			                             S_ELEMENT_BORDER_COLOR, S_ELEMENT_BORDER_STYLE, S_ELEMENT_BORDER_WIDTH,
									     S_ELEMENT_COLOR, S_ELEMENT_FONT_FAMILY, S_ELEMENT_FONT_SIZE, S_ELEMENT_FONT_STYLE,
									     S_ELEMENT_FONT_WEIGHT, S_ELEMENT_PADDING_LEFT, S_ELEMENT_PADDING_RIGHT,
									     S_ELEMENT_VERTICAL_ALIGN};

	/**
	 * Colour and font-name fields are null when unset; the int fields use UNDEFINED (align uses
	 * ALIGN_UNDEFINED) and the float fields use -1 as their unset marker, which is what
	 * fillUndefineds tests for.
	 */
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
	/**
	 * Stored as float, but getPaddingLeft and getPaddingRight only ever parse whole numbers into
	 * them.
	 */
	protected float	 paddingLeft;
	protected float	 paddingRight;

	protected float	fontSize;

	/**
	 * Used by clone and convertTabmlCellStyle, which overwrite some or all fields afterwards, so
	 * every field starts from its default rather than from a marker.
	 */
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
		// The default set is black text and border, a white background, centred, baseline, no
		// border, 10-point plain DEFAULT_FONT_NAME and zero padding.
		if (withDefaults) {
			this.borderColor	 = Color.black;
			this.color			 = Color.black;
			this.backgroundColor = Color.white;
			this.fontName		 = DEFAULT_FONT_NAME;
			this.align 			 = ALIGN_CENTER;
			this.verticalAlign 	 = VALIGN_BASELINE;
			this.border			 = BORDERNONE;
			this.borderStyle	 = BORDERSTYLE_NONE;
			this.borderWidth	 = DEFAULT_BORDER_WIDTH;
			this.fontSize		 = 10.0f;
			this.fontStyle		 = FONTSTYLE_PLAIN;
			this.paddingLeft 	 = 0.0f;
			this.paddingRight	 = 0.0f;
		}
		else {
			// Every field gets its unset marker so that fillUndefineds can later tell which ones
			// to inherit.
			this.borderColor	 = null;
			this.color			 = null;
			this.backgroundColor = null;
			this.fontName		 = null;
			this.align 			 = ALIGN_UNDEFINED;
			this.verticalAlign 	 = UNDEFINED;
			this.border			 = UNDEFINED;
			this.borderStyle	 = UNDEFINED;
			this.borderWidth	 = UNDEFINED;
			this.fontSize		 = -1.0f;
			this.fontStyle		 = UNDEFINED;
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
			// An empty namespace URI looks the attribute up by local name among attributes without
			// a namespace, as SAX getValue(uri, localName) defines.
			value = atts.getValue("", S_ELEMENT_BORDER_COLOR);
			// If the attribute is missing, or ColorHelper returns null, the fallback below
			// applies, so this branch never leaves a colour null.
			color = value != null ? ColorHelper.getColor(value) : null;

			this.borderColor = color != null ? color : Color.black;

			value = atts.getValue("", S_ELEMENT_COLOR);
			color = value != null ? ColorHelper.getColor(value) : null;

			this.color = (color != null ? color : Color.black);

			value = atts.getValue("", S_ELEMENT_BACKGROUND_COLOR);
			color = value != null ? ColorHelper.getColor(value) : null;

			this.backgroundColor = color != null ? color : Color.white;

			// Each parser returns its default for a null value, so after this branch no field
			// holds an unset marker.
			this.align          = getAlign(atts.getValue("", S_ELEMENT_ALIGN));
			this.border         = getBorder(atts.getValue("", S_ELEMENT_BORDER));
			this.borderStyle  	= getBorderStyle(atts.getValue("", S_ELEMENT_BORDER_STYLE));
			this.borderWidth    = getBorderWidth(atts.getValue("", S_ELEMENT_BORDER_WIDTH));
			String fn = atts.getValue("", S_ELEMENT_FONT_FAMILY);
			this.fontName = (fn != null) ? fn : DEFAULT_FONT_NAME;
			this.fontSize  		= getFontsize(atts.getValue("", S_ELEMENT_FONT_SIZE));
			// font-style and font-weight are merged into one bitmask, see getFontStyle.
			this.fontStyle      = getFontStyle(atts.getValue("", S_ELEMENT_FONT_STYLE),atts.getValue("", S_ELEMENT_FONT_WEIGHT));
			this.paddingLeft 	= getPaddingLeft(atts.getValue("", S_ELEMENT_PADDING_LEFT));
			this.paddingRight 	= getPaddingRight(atts.getValue("", S_ELEMENT_PADDING_RIGHT));
			this.verticalAlign 	= getVerticalAlign(atts.getValue("", S_ELEMENT_VERTICAL_ALIGN));
		}
		else {
			// Each field is parsed only when its attribute is present, and absent ones keep their
			// unset marker. Colours are stored exactly as ColorHelper returns them, with no black
			// or white fallback.
			value		 		= atts.getValue("", S_ELEMENT_BORDER_COLOR);
			this.borderColor 	= value != null ? ColorHelper.getColor(value) : null;
			value 				= atts.getValue("", S_ELEMENT_COLOR);
			this.color			= value != null ? ColorHelper.getColor(value) : null;
			value				= atts.getValue("", S_ELEMENT_BACKGROUND_COLOR);
			this.backgroundColor= value != null ? ColorHelper.getColor(value) : null;
			value				= atts.getValue("", S_ELEMENT_ALIGN);
			this.align 			= value != null ? getAlign(value) : ALIGN_UNDEFINED;
			value				= atts.getValue("", S_ELEMENT_BORDER);
			this.border			= value != null ? getBorder(value) : UNDEFINED;
			value				= atts.getValue("", S_ELEMENT_BORDER_STYLE);
			this.borderStyle	= value != null ? getBorderStyle(value) : UNDEFINED;
			value				= atts.getValue("", S_ELEMENT_BORDER_WIDTH);
			this.borderWidth	= value != null ? getBorderWidth(value) : UNDEFINED;
			this.fontName		= atts.getValue("", S_ELEMENT_FONT_FAMILY);
			value				= atts.getValue("", S_ELEMENT_FONT_SIZE);
			this.fontSize  		= value != null ? getFontsize(value) : -1;
			value				= atts.getValue("", S_ELEMENT_FONT_STYLE);
			value2				= atts.getValue("", S_ELEMENT_FONT_WEIGHT);
			// Either attribute is enough to define the style. With only a weight present, the
			// missing style counts as not italic rather than staying undefined.
			this.fontStyle      = (value != null || value2 != null) ? getFontStyle(value,value2) : UNDEFINED;
			value				= atts.getValue("", S_ELEMENT_PADDING_LEFT);
			this.paddingLeft 	= value != null ? getPaddingLeft(value) : -1;
			value				= atts.getValue("", S_ELEMENT_PADDING_RIGHT);
			this.paddingRight 	= value != null ? getPaddingRight(value) : -1;
			value				= atts.getValue("", S_ELEMENT_VERTICAL_ALIGN);
			this.verticalAlign 	= value != null ? getVerticalAlign(value) : UNDEFINED;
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

	/**
	 * Builds a new Font on each call. The size is cast to int, so 10.5f becomes 10. Call
	 * fillUndefineds first on a style made without defaults, or the font gets size -1 and the
	 * UNDEFINED style.
	 */
	public Font getFont()
	{
		return new Font(this.fontName,this.fontStyle,(int)this.fontSize);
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

	/**
	 * Replaces name, style and size together; style is the int bitmask produced by getFontStyle.
	 */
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
		// A null parent gives null. With no attributes the result is only an independent copy, so
		// later changes to it never touch styleIn.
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

			// Only attributes present on the element override the copied parent value. A present
			// but unrecognised value still counts: an align equal to neither S_ALIGN_LEFT nor
			// S_ALIGN_RIGHT makes getAlign return ALIGN_CENTER, which replaces an inherited left
			// alignment.
			if ((value=atts.getValue("", S_ELEMENT_ALIGN)) != null) {
				style.align = getAlign(value);
			}
			if ((value=atts.getValue("", S_ELEMENT_VERTICAL_ALIGN)) != null) {
				style.verticalAlign = getVerticalAlign(value);
			}
			if ((value=atts.getValue("", S_ELEMENT_BORDER)) != null) {
				style.border = getBorder(value);
			}
			if ((value=atts.getValue("", S_ELEMENT_BORDER_STYLE)) != null) {
				style.borderStyle = getBorderStyle(value);
			}
			if ((value=atts.getValue("", S_ELEMENT_BORDER_WIDTH)) != null) {
				style.borderWidth = getBorderWidth(value);
			}
			if ((value=atts.getValue("", S_ELEMENT_FONT_FAMILY)) != null) {
				style.fontName = value;
			}
			if ((value=atts.getValue("", S_ELEMENT_FONT_SIZE)) != null) {
				style.fontSize = getFontsize(value);
			}
			// If either attribute is present, both are parsed together. A cell that gives only a
			// weight therefore also drops an inherited italic, since the missing style counts as
			// not italic.
			if (atts.getValue("", S_ELEMENT_FONT_WEIGHT) != null || atts.getValue("", S_ELEMENT_FONT_STYLE) != null) {
				style.fontStyle = getFontStyle(atts.getValue("", S_ELEMENT_FONT_STYLE),atts.getValue("", S_ELEMENT_FONT_WEIGHT));
			}
			// Colours are taken as ColorHelper returns them, without the fallback that the
			// defaulting constructor applies.
			if ((value=atts.getValue("", S_ELEMENT_COLOR)) != null) {
				style.color = ColorHelper.getColor(value);
			}
			if ((value=atts.getValue("", S_ELEMENT_BACKGROUND_COLOR)) != null) {
				style.backgroundColor = ColorHelper.getColor(value);
			}
			if ((value=atts.getValue("", S_ELEMENT_BORDER_COLOR)) != null) {
				style.borderColor = ColorHelper.getColor(value);
			}
			if ((value=atts.getValue("", S_ELEMENT_PADDING_LEFT)) != null) {
				style.paddingLeft = getPaddingLeft(value);
			}
			if ((value=atts.getValue("", S_ELEMENT_PADDING_RIGHT)) != null) {
				style.paddingRight = getPaddingRight(value);
			}
			return style;
		}
	}

	/**
	 * Copies all thirteen fields into a style made by the defaulting constructor instead of
	 * calling super.clone. Color and String references are shared, but both types are immutable,
	 * so neither copy can change the other's values through them.
	 */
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

	/**
	 * Matching is case-sensitive via String.equals; null, or any value other than the left and
	 * right constants, yields ALIGN_CENTER.
	 */
	protected static int getAlign(String value)
	{
		int align = ALIGN_CENTER;
		if (value != null) {
			if (value.equals(S_ALIGN_LEFT)) {
				align = ALIGN_LEFT;
			}
			else if (value.equals(S_ALIGN_RIGHT)) {
			    align = ALIGN_RIGHT;
			}
		}
		return align;
	}

	/**
	 * Null or an unknown value yields VALIGN_BASELINE.
	 */
	protected static int getVerticalAlign(String value)
	{
		int align = VALIGN_BASELINE;
		if (value != null) {
			if (value.equals(S_VERTICAL_ALIGN_BOTTOM)) {
				align = VALIGN_BOTTOM;
			}
			else if (value.equals(S_VERTICAL_ALIGN_MIDDLE)) {
			    align = VALIGN_MIDDLE;
			}
			else if (value.equals(S_VERTICAL_ALIGN_TOP)) {
				align = VALIGN_TOP;
			}
		}
		return align;
	}

	/**
	 * Maps one of seven border keywords to its constant; anything else, including null, gives
	 * BORDERNONE.
	 */
	protected static int getBorder(String value)
	{
		int border = BORDERNONE;
		if (value != null) {
			if (value.equals(S_BORDER_BOTTOM)) {
				border =  BORDERBOTTOM;
		    }
			else if(value.equals(S_BORDER_BOX)) {
				border = BORDERBOX;
			}
			else if(value.equals(S_BORDER_HORIZONTAL)) {
				border = BORDERHORIZONTAL;
			}
			else if(value.equals(S_BORDER_VERTICAL)) {
				border = BORDERVERTICAL;
			}
			else if(value.equals(S_BORDER_LEFT)){
			    border = BORDERLEFT;
			}
			else if(value.equals(S_BORDER_RIGHT)){
			    border = BORDERRIGHT;
			}
			else if(value.equals(S_BORDER_TOP)) {
			    border = BORDERTOP;
			}
		}
		return border;
	}

	/**
	 * Maps one of eight style keywords the same way, defaulting to BORDERSTYLE_NONE.
	 */
	protected static int getBorderStyle(String value)
	{
		int style = BORDERSTYLE_NONE;
		if (value != null) {
			if (value.equals(S_BORDER_STYLE_SOLID)) {
				style = BORDERSTYLE_SOLID;
			}
			else if (value.equals(S_BORDER_STYLE_DASHED)) {
				style = BORDERSTYLE_DASHED;
			}
			else if (value.equals(S_BORDER_STYLE_DOTTED)) {
				style = BORDERSTYLE_DOTTED;
			}
			else if (value.equals(S_BORDER_STYLE_DOUBLE)) {
				style = BORDERSTYLE_DOUBLE;
			}
			else if (value.equals(S_BORDER_STYLE_GROOVE)) {
				style = BORDERSTYLE_GROOVE;
			}
			else if (value.equals(S_BORDER_STYLE_INSET)) {
			    style = BORDERSTYLE_INSET;
			}
			else if (value.equals(S_BORDER_STYLE_OUTSET)) {
				style = BORDERSTYLE_OUTSET;
			}
			else if (value.equals(S_BORDER_STYLE_RIDGE)) {
				style = BORDERSTYLE_RIDGE;
			}
		}
		return style;
	}

	/**
	 * Accepts only a plain integer. "2" gives 2, while "2px" or "1.5" makes parseInt throw, and
	 * DEFAULT_BORDER_WIDTH is returned.
	 */
	protected static int getBorderWidth(String value)
	{
		int width = DEFAULT_BORDER_WIDTH;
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

	/**
	 * Float parsing allows fractions, so "12.5" gives 12.5f, while "12pt" falls back to 10.
	 */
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

	/**
	 * Builds the bitmask that getFont passes to Font. An italic or oblique style ORs in
	 * FONTSTYLE_ITALIC, and a weight equal to S_FONT_WEIGHT_BOLD ORs in FONTSTYLE_BOLD, so both
	 * together give PLAIN | ITALIC | BOLD.
	 */
	protected static int getFontStyle(String inputStyle, String weight)
	{
		int style = FONTSTYLE_PLAIN;
		if (inputStyle != null && (inputStyle.equals(S_FONT_STYLE_ITALIC) || inputStyle.equals(S_FONT_STYLE_OBLIQUE))) {
			style |= FONTSTYLE_ITALIC;
		}
		if (weight != null && weight.equals(S_FONT_WEIGHT_BOLD)) {
			style |= FONTSTYLE_BOLD;
		}
		return style;
	}

	/**
	 * Parses integers only, so "2.5" yields 0. The int result is widened when stored in the float
	 * field.
	 */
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

	/**
	 * Follows the same rules as getPaddingLeft.
	 */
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

	/**
	 * Copies the source value into each destination field that still holds its unset marker and
	 * leaves explicitly set fields alone. A parsed value that happens to equal -1, such as padding
	 * "-1", cannot be told apart from unset and gets replaced.
	 */
	public static void fillUndefineds(TabmlStyle source, TabmlStyle destination) {

		if (source == null || destination == null) {
			throw new NullPointerException("TabmlStyle:fillUndefineds: Source oder Destination null.");
		}
		if (destination.align == ALIGN_UNDEFINED) {
			destination.align = source.align;
		}
		if (destination.verticalAlign == UNDEFINED) {
			destination.verticalAlign = source.verticalAlign;
		}
		if (destination.border == UNDEFINED) {
			destination.border = source.border;
		}
		if (destination.borderStyle == UNDEFINED) {
			destination.borderStyle = source.borderStyle;
		}
		if (destination.borderWidth == UNDEFINED) {
			destination.borderWidth = source.borderWidth;
		}
		if (destination.fontSize == -1) {
			destination.fontSize = source.fontSize;
		}
		if (destination.fontStyle == UNDEFINED) {
			destination.fontStyle = source.fontStyle;
		}
		if (destination.paddingLeft == -1) {
			destination.paddingLeft = source.paddingLeft;
		}
		if (destination.paddingRight == -1) {
			destination.paddingRight = source.paddingRight;
		}
		// Colours are rebuilt from getRGB, and Color(int) ignores the alpha bits, so the copy is
		// opaque. Whenever a destination colour or font name is null, the source's must be
		// non-null, or getRGB or new String throws NullPointerException. That happens when the
		// source was itself built without defaults and left the value unset.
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
	
	/**
	 * Starts from the defaulted style and takes only the font name, weight and size, the border,
	 * and the cell style's colour, which becomes the background. Alignment, border style and
	 * width, padding, font colour and border colour keep their defaults.
	 */
	public static TabmlStyle convertTabmlCellStyle(TabmlCellStyle cs) {
		TabmlStyle tabmlStyle = new TabmlStyle();
		tabmlStyle.setFont(cs.getFont(), cs.getFontweight(), cs.getFontsize());
		tabmlStyle.setBorder(cs.getBorder());
		tabmlStyle.setBackgroundColor(cs.getColor());
		return tabmlStyle;
	}
}
