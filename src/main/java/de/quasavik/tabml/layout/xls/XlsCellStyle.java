package de.quasavik.tabml.layout.xls;

import de.quasavik.tabml.layout.util.TabmlCellStyle;

import java.awt.Color;
import java.util.Hashtable;

/**
 * Im Gegensatz zur Vaterklasse werden hier Farben als Objekte der Klasse XlsColor
 * repräsentiert. Ausgabe nur der Farbe als Hex-Code.
 */
public class XlsCellStyle extends TabmlCellStyle {

    protected XlsColor xlscolor = new XlsColor.WHITE();
    protected Hashtable<String, XlsColor> hash = XlsColor.getTripletHash();

    /** CellStyle-Objekt mit Erstbelegung anlegen.
     * @param fontsize    Kegelstärke
     * @param fontweight  Buchstärke
     * @param fontname    Schriftname
     * @param color       Farbe der Schrift
     */
    public XlsCellStyle(int fontsize, int fontweight, String fontname, Color color) {
        super(fontsize, fontweight, fontname, color);
        setXlsColor(super.getHexColorString());
    }

    /** CellStyle-Objekt mit Erstbelegung anlegen.
     * @param fontsize    Kegelstärke
     * @param fontweight  Buchstärke
     * @param fontname    Schriftname
     * @param hexColor    Farbe der Schrift als Hex-String
     */
    public XlsCellStyle(int fontsize, int fontweight, String fontname, String hexColor) {
        // White is only the initial colour for the superclass. The colour actually used is held in
        // xlscolor.
        super(fontsize, fontweight, fontname, new Color(255, 255, 255));
        // Hex strings not found in the triplet table fall back to white.
        xlscolor = hash.get(hexColor);
        if (xlscolor == null) {
            xlscolor = new XlsColor.WHITE();
        }
    }

    /** CellStyle-Objekt mit den Attributen eines anderen CellStyle-Objekts anlegen.
     * @param style  Das bewußte Objekt
     */
    public XlsCellStyle(TabmlCellStyle style) {
        super.font        = style.getFont();
        super.fontsize    = style.getFontsize();
        super.fontweight  = style.getFontweight();
        // The colour is mapped through the triplet table, so the copy may report a different hex
        // code than the source when the source colour is not in the table.
        setXlsColor(style.getHexColorString());
        super.border      = style.getBorder();
    }

    public XlsCellStyle() {
        super();
    }

    @Override
    public String getHexColorString() {
        // This returns the mapped table colour, not the colour given to the constructor.
        return xlscolor.getHexString();
    }

    public void setXlsColor(String hexColor) {
        xlscolor = hash.get(hexColor);
        if (xlscolor == null) {
            xlscolor = new XlsColor.WHITE();
        }
    }

    /** Die Schriftfarbe als Objekt vom Typ XlsColor.
     * @return der Farbcode
     */
    public XlsColor getXlsColor() {
        return xlscolor;
    }

}
