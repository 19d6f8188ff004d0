package de.quasavik.tabml.layout.rtf;

/**
 *
 * Constants for RTF.
 * 
 * 
 *
 */
public interface RtfConstants {

    /**
     * Align left
     */
    public static final String LEFT = "\\ql";
    /**
     * Align center
     */
    public static final String CENTER = "\\qc";
    /**
     * Align right
     */
    public static final String RIGHT = "\\qr";
    /**
     * Justified
     */
    public static final String JUSTIFIED = "\\qj";
    /**
     * Align top
     */
    public static final String VTOP = "\\clvertalt";
    /**
     * Align center
     */
    public static final String VCENTER = "\\clvertalc";
    /**
     * Align bottom
     */
    public static final String VBOTTOM = "\\clvertalb";
    /**
     * Value
     */
    public static final String STRING_STYLE_VALUE = "\\s25";
    /**
     * Rowheader
     */
    public static final String STRING_STYLE_ROWHEADER = "\\s23";
    /**
     * Colheader
     */
    public static final String STRING_STYLE_HEAD = "\\s22";
    /**
     * Subtitle
     */
    public static final String STRING_STYLE_SUBTITLE = "\\s24";
    /**
     * Footnote
     */
    public static final String STRING_STYLE_FOOTNOTE = "\\s27";
    /**
     * Default
     */
    public static final String STRING_STYLE_DATA = "\\s0";
    //Constants for RTF-Borders
    public static final String SBORDERTOP = "\\clbrdrt\\brdrs\\brdrw";
    public static final String SBORDERBOTTOM = "\\clbrdrb\\brdrs\\brdrw";
    public static final String SBORDERLEFT = "\\clbrdrl\\brdrs\\brdrw";
    public static final String SBORDERRIGHT = "\\clbrdrr\\brdrs\\brdrw";
    public static final String SBORDERWIDTH = "15";
    /**
     * Type of header on each page
     */
    public static final int HEADER_WORD = 0;
    /**
     * Type of header inside table
     */
    public static final int HEADER_INTABLE = 1;
}
