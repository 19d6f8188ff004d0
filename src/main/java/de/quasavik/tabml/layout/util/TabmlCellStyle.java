package de.quasavik.tabml.layout.util;

import java.awt.Color;

/**
 * <p>Title: TabmlCellStyle.java
 */

public class TabmlCellStyle
{
	public static final int FONTWEIGHTNORMAL = 0;
	public static final int FONTWEIGHTBOLD = 1;

	// Die Konstanten für die Ränder.
	public static final int BORDERTOP = 1;
	public static final int BORDERBOTTOM = 2;
	public static final int BORDERLEFT = 4;
	public static final int BORDERRIGHT = 8;

	// Die Attribute
	protected int fontsize;
	protected int fontweight;
	protected String font;
	protected String altFont;
	protected Color color;
	protected int border;

	/**
	 * Each channel is padded to two hex digits: red 10 gives "0a", then "0A", and 255 gives "0ff",
	 * then "FF". The result is e.g. "#0AFF00". The color must not be null.
	 */
	public String getHexColorString()
	{
		String rot = "0" + Integer.toHexString(color.getRed());
		String gruen = "0" + Integer.toHexString(color.getGreen());
		String blau = "0" + Integer.toHexString(color.getBlue());

		StringBuffer colorHex = new StringBuffer("#");
		colorHex.append(rot.substring(rot.length() - 2, rot.length()));
		colorHex.append(gruen.substring(gruen.length() - 2, gruen.length()));
		colorHex.append(blau.substring(blau.length() - 2, blau.length()));

		return (colorHex.toString().toUpperCase());
	}

	public void setFontsize(String fs)
	{
		try
		{
			fontsize = Integer.parseInt(fs);
		} catch (Exception e)
		{
			// Unparseable or null input falls back to size 10.
			fontsize = 10;
		}
	}

	public void setColor(String fs)
	{
		try
		{
			// The first character (the '#' written by getHexColorString) is skipped. "#FF0000"
			// parses to 0xFF0000, which is red. Any failure, including null, gives white.
			color = new Color(Integer.parseInt(
					fs.substring(1, fs.length()), 16));
		} catch (Exception e)
		{
			color = new Color(255, 255, 255);
		}
	}

	/**
	 * Border stays 0 ("kein") and altFont stays null.
	 */
	public TabmlCellStyle()
	{
		fontsize = 10;
		fontweight = FONTWEIGHTNORMAL;
		font = "Times New Roman";
		color = Color.white;
	}

	public TabmlCellStyle(int fs, int fw, String f, Color c)
	{
		this.fontsize = fs;
		this.fontweight = fw;
		this.font = f;
		this.color = c;
	}

	/**
	 * Erkennt die Parameter aus einem semikolon- oder kommaseparierten String
	 * Korrekt sind die folgenden Parameter:
	 * Zeichensatz;Zeichengröße;Zeichengewichtung;Farbe;Ränder
	 * @param positionStyle Der String
	 * @return TabmlCellStyle Die entsprechende Klasse
	 */
	public static TabmlCellStyle getTabmlCellStyle(String positionStyle)
	{
		TabmlCellStyle tcs = new TabmlCellStyle();
		// The -1 limit keeps trailing empty fields, so empty fields are skipped rather than
		// shifting later ones. When no ';' is present, ',' is the separator. Example:
		// "Arial;12;1;#FF0000;box". A null argument throws before the try.
		String[] sa = positionStyle.split(";", -1);

		if (sa.length == 1)
			sa = positionStyle.split(",", -1);

		// Fields apply in order. Too few fields, or a non-numeric weight, stops there: earlier
		// fields stay set and later ones keep their defaults.
		try
		{
			if (sa[0].length() > 0)
				tcs.setFont(sa[0]);
			if (sa[1].length() > 0)
				tcs.setFontsize(sa[1]);
			if (sa[2].length() > 0)
				tcs.setFontweight(Integer.parseInt(sa[2]));
			if (sa[3].length() > 0)
				tcs.setColor(sa[3]);
			if (sa[4].length() > 0)
				tcs.setBorder(sa[4]);
		} catch (IndexOutOfBoundsException e)
		{
			System.out.println("Der Zellstil " + positionStyle
					+ " konnte nicht korrekt ermittelt werden!");
		} catch (NullPointerException npe)
		{
		} catch (NumberFormatException e)
		{
			System.out.println("Der Zellstil " + positionStyle
					+ " konnte nicht korrekt ermittelt werden!");
		}

		return tcs;
	}

	/**
	 * Gibt die Zellstileigenschaften als String nach der folgenden Struktur
	 * zurück: Zeichensatz;Zeichengröße;Zeichengewichtung;Farbe;Ränder
	 * @return String Semikolonseparierter String mit den einzelnen Eigenschaften
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer(font);

		sb.append(';');
		sb.append(fontsize);
		sb.append(';');
		sb.append(fontweight);
		sb.append(';');
		sb.append(this.getHexColorString());
		sb.append(';');
		sb.append(this.getBordertext());

		return sb.toString();
	}

	/**
	 * Returns the color.
	 * @return Color
	 */
	public Color getColor()
	{
		return color;
	}

	/**
	 * Returns the font.
	 * @return String
	 */
	public String getFont()
	{
		return font;
	}

	/**
	 * Returns the fontsize.
	 * @return int
	 */
	public int getFontsize()
	{
		return fontsize;
	}

	/**
	 * Returns the fontweight.
	 * @return int
	 */
	public int getFontweight()
	{
		return fontweight;
	}

	/**
	 * Sets the color.
	 * @param color The color to set
	 */
	public void setColor(Color color)
	{
		this.color = color;
	}

	/**
	 * Sets the font.
	 * @param font The font to set
	 */
	public void setFont(String font)
	{
		this.font = font;
	}

	/**
	 * Sets the fontsize.
	 * @param fontsize The fontsize to set
	 */
	public void setFontsize(int fontsize)
	{
		this.fontsize = fontsize;
	}

	/**
	 * Sets the fontweight.
	 * @param fontweight The fontweight to set
	 */
	public void setFontweight(int fontweight)
	{
		this.fontweight = fontweight;
	}

	/**
	 * Gets the border
	 * @return int
	 */
	public int getBorder()
	{
		return border;
	}

	/**
	 * Sets the border
	 * @param border an int that holds the bits representing the border
	 */
	public void setBorder(int border)
	{
		this.border = border;
	}

	/**
	 * Liefer die Bordertext als String zurück
	 * @return String
	 */
	public String getBordertext()
	{
		String rand = "kein";

		// Only values with a case get a name. Any other bit combination yields "kein", so toString
		// loses it.
		switch (border)
		{
		case BORDERTOP:
			rand = "oben";
			break;

		case BORDERBOTTOM:
			rand = "unten";
			break;

		case IStyle.BORDERHORIZONTAL:
			rand = "horizontal";
			break;

		case BORDERLEFT:
			rand = "links";
			break;

		case BORDERRIGHT:
			rand = "rechts";
			break;

		case IStyle.BORDERVERTICAL:
			rand = "vertical";
			break;

		case IStyle.BORDERBOX:
			rand = "box";
			break;

		default:
			break;
		}

		return rand;
	}

	/**
	 * Matching is exact and case-sensitive, and "vertical" is spelled as getBordertext writes it.
	 * Unknown text gives 0.
	 */
	public void setBorder(String s)
	{
		border = 0;

		if (s.equals("kein"))
		{
		} else if (s.equals("box"))
		{
			border = IStyle.BORDERBOX;
		} else if (s.equals("vertical"))
		{
			border = IStyle.BORDERVERTICAL;
		} else if (s.equals("horizontal"))
		{
			border = IStyle.BORDERHORIZONTAL;
		} else if (s.equals("rechts"))
		{
			border = BORDERRIGHT;
		} else if (s.equals("links"))
		{
			border = BORDERLEFT;
		} else if (s.equals("unten"))
		{
			border = BORDERBOTTOM;
		} else if (s.equals("oben"))
		{
			border = BORDERTOP;
		}
	}

	public String getAltFont()
	{
		return altFont;
	}

	public void setAltFont(String string)
	{
		altFont = string;
	}

}
