/*
 * Builds the RTF form of one table cell by appending control words, fields, footnotes and escaped
 * text to the text buffer inherited from TabmlCell. Callers pass plain content through checkText,
 * which escapes RTF special characters, decodes a few XML entities and turns non-ASCII characters
 * into RTF escapes; the add methods append ready-made RTF groups. getText reads the buffer last
 * and, for centred or right-aligned cells, rewrites it in place. getRtfStyleText and
 * getBorderString map the cell's style and border bit flags to the control words used in row and
 * cell definitions.
 */
package de.quasavik.tabml.layout.rtf;

import de.quasavik.tabml.layout.Footnote;
import de.quasavik.tabml.layout.TabmlCell;
import de.quasavik.tabml.layout.util.Parameters;

import org.xml.sax.Attributes;

/**
 *
 * Cell for RTF
 */
public class RtfCell extends TabmlCell implements RtfConstants {

    /**
     * Constructs a cell of given type
     * @param type
     */
    public RtfCell(String type) {
        super(type);
    }

    /**
     * Constructs a Cell of given type and endpos
     * @param type
     * @param endpos
     */
    public RtfCell(String type, int endpos) {
        super(type, endpos);
    }

    /**
     * Constructs a Cell of given type, endpos, slice
     * @param type
     * @param endpos
     * @param slice
     */
    public RtfCell(String type, int endpos, int slice) {
        super(type, endpos, slice);
    }

    /**
     * Creates Pseudocell from given Cell
     * @param c
     */
    public RtfCell(TabmlCell c) {
        // Copies layout data from any TabmlCell but clears the text buffer, so the new cell starts
        // with no content.
        super(c.getType(), c.getEndpos(), c.getSlice(), c.getWidth());
        this.ignoreCell = c.getIgnoreCell();
        this.style = c.getStyle();
        this.text.setLength(0);
        this.sliceCellnumber = c.getSliceCellnumber();
        this.realCellnumber = c.getRealCellnumber();
        this.slice = c.getSlice();
    }

    /**
     * @return Returns the text.
     */
    @Override
    public String getText() {
        // centred and right alignment: spaces become RTF non-breaking spaces
        if (this.align == ALIGN_CENTER || this.align == ALIGN_RIGHT) {
            // Walks backwards so that inserting the backslash before position i never shifts
            // characters not yet visited; "a b" becomes "a\~b". No plain spaces remain afterwards,
            // so a second call finds nothing to convert.
            for (int i = text.length() - 1; i >= 0; i--) {
                if (this.text.charAt(i) == ' ') {
                    this.text.setCharAt(i, '~');
                    this.text.insert(i, '\\');
                }
            }
        }
        // Right-aligned value cells are returned trimmed; any other cell whose text is blank after
        // trimming yields the empty string, otherwise its text is returned unchanged.
        if (this.style == STYLE_VALUE && this.align == ALIGN_RIGHT) {
            return this.text.toString().trim();
        } else {
            String s = this.text.toString();
            if (s.trim().length() == 0) {
                return "";
            } else {
                return s;
            }
        }
    }

    /**
     * Returns the Stylestring for this cell, depending on its style-type
     * @return
     */
    public String getRtfStyleText() {
        // Any style without its own case, including an unset one, falls back to the data style
        // "\s0".
        switch (style) {
            case STYLE_HEAD:
                return STRING_STYLE_HEAD;
            case STYLE_SUBTITLE:
                return STRING_STYLE_SUBTITLE;
            case STYLE_ROWHEADER:
                return STRING_STYLE_ROWHEADER;
            case STYLE_FOOT:
                return STRING_STYLE_FOOTNOTE;
            case STYLE_VALUE:
                return STRING_STYLE_VALUE;
            default:
                return STRING_STYLE_DATA;
        }
    }

    /**
     * Gets String of Border-attributes for requested border-parameters
     * @return
     */
    public String getBorderString() {
        // Each set bit adds one border group in the fixed order top, bottom, left, right; with the
        // top and left bits set the result is "\clbrdrt\brdrs\brdrw15 \clbrdrl\brdrs\brdrw15 ".
        // With no bits set, the result is empty.
        StringBuffer sb = new StringBuffer();
        if ((this.border & BORDERTOP) > 0) {
            sb.append(SBORDERTOP).append(SBORDERWIDTH).append(" ");
        }
        if ((this.border & BORDERBOTTOM) > 0) {
            sb.append(SBORDERBOTTOM).append(SBORDERWIDTH).append(" ");
        }
        if ((this.border & BORDERLEFT) > 0) {
            sb.append(SBORDERLEFT).append(SBORDERWIDTH).append(" ");
        }
        if ((this.border & BORDERRIGHT) > 0) {
            sb.append(SBORDERRIGHT).append(SBORDERWIDTH).append(" ");
        }
        return sb.toString();
    }

    /**
     * Adds Pagenumber-Field to the output
     * @param pagesForTable
     */
    @Override
    public void addPageNumber(int pagesForTable) {
        // Inserts a PAGE field whose shown result is the given number until the reader updates the
        // field.
        text.append("{\\field{\\*\\fldinst {PAGE  }}{\\fldrslt {");
        text.append(pagesForTable);
        text.append("}}}");
    }

    /**
     * Adds Footnote and footnote-ref to cell
     * @param fn footnote-data
     * @param fs fontsize for footnote-string
     */
    @Override
    public void addFootnote(Footnote fn, int fs) {
        //numer of footnote is implemented automatically
        StringBuffer sb = new StringBuffer("{\\cs31\\super ");
        String idString;
        // Ids longer than four characters that start with "auto" use automatic footnote numbering;
        // "auto1" gives "\chftn", while exactly "auto" is escaped and printed literally.
        if (fn.getId().length() > 4 && fn.getId().substring(0, 4).equals("auto")) {
            idString = "\\chftn";
        } else {
            idString = checkText(fn.getId());
        }
        sb.append(idString);
        // The same id is written twice: as the reference mark in the cell and again as the mark
        // inside the footnote body; fs is the RTF font size in half-points.
        sb.append(" {\\footnote \\pard\\plain \\s27\\widctlpar\\adjustright \\fs");
        sb.append(fs);
        sb.append("\\lang1031\\cgrid {\\cs31\\super ");
        sb.append(idString);
        sb.append(" }{");
        sb.append(this.checkText(fn.getText())); // footnote text
        sb.append("}}}");
        this.text.append(sb.toString());
    }

    /**
     * Adds a footnote-reference
     * @param fn footnote to add
     */
    @Override
    public void addFootnoteId(Footnote fn) {
        // Writes only the superscript reference mark, without a footnote body, using the same
        // "auto" rule as addFootnote.
        StringBuffer sb = new StringBuffer("{\\cs31\\super ");
        String id = fn.getId();
        if (id.length() > 4 && id.substring(0, 4).equals("auto")) {
            sb.append("\\chftn");
        } else {
            sb.append(this.checkText(id));
        }
        sb.append("}");
        this.text.append(sb.toString());
    }

    /**
     * Adds linefeed
     */
    @Override
    public void addLinefeed() {
        // The trailing space ends the control word so that following text is not read as part of
        // it.
        this.text.append("\\par ");
    }

    /**
     * Checks text for RTF-compatibility by converting signs
     * @param s text to check
     * @return encoded text
     */
    @Override
    public String checkText(String s) {
        // Escapes braces and backslashes, turns every double quote into a right double quote,
        // decodes &amp;, &gt; and &lt;, and writes non-ASCII characters as RTF escapes.
        int outLen = 0;
        int idxOut = 0;
        String tst;
        int len = s.length();
        char[] tmpText = s.toCharArray();
        // Eleven is the length of "\rdblquote ", the longest replacement, so the buffer cannot
        // overflow; decoded entities only shrink the output.
        char[] out = new char[len * 11]; // worst case: 11 output chars per input char
        int indexIn;
        for (indexIn = 0; indexIn < len; indexIn++) {
            switch (tmpText[indexIn]) {
                case '{':
                    tst = "\\{";
                    outLen = tst.length();
                    tst.getChars(0, outLen, out, idxOut);
                    idxOut += outLen;
                    break;

                case '}':
                    tst = "\\}";
                    outLen = tst.length();
                    tst.getChars(0, outLen, out, idxOut);
                    idxOut += outLen;
                    break;

                case '\\':
                    tst = "\\\\";
                    outLen = tst.length();
                    tst.getChars(0, outLen, out, idxOut);
                    idxOut += outLen;
                    break;

                case '"':
                    tst = "\\rdblquote ";
                    outLen = tst.length();
                    tst.getChars(0, outLen, out, idxOut);
                    idxOut += outLen;
                    break;

                case '&':
                    // The bounds check makes sure the whole entity lies inside the string;
                    // advancing indexIn lets the loop step past it, so "a&lt;b" becomes "a<b". An
                    // ampersand not followed by one of these three entities is copied as is.
                    if (indexIn + 4 < len && tmpText[indexIn + 1] == 'a' && tmpText[indexIn + 2] == 'm' && tmpText[indexIn + 3] == 'p' && tmpText[indexIn + 4] == ';') { // &amp;
                        tst = "&";
                        outLen = 1;
                        tst.getChars(0, outLen, out, idxOut);
                        idxOut += outLen;
                        indexIn += 4;
                    } else if (indexIn + 3 < len && tmpText[indexIn + 1] == 'g' && tmpText[indexIn + 2] == 't' && tmpText[indexIn + 3] == ';') { // &gt;
                        tst = ">";
                        outLen = 1;
                        tst.getChars(0, outLen, out, idxOut);
                        idxOut += outLen;
                        indexIn += 3;
                    } else if (indexIn + 3 < len && tmpText[indexIn + 1] == 'l' && tmpText[indexIn + 2] == 't' && tmpText[indexIn + 3] == ';') { // &lt;
                        tst = "<";
                        outLen = 1;
                        tst.getChars(0, outLen, out, idxOut);
                        idxOut += outLen;
                        indexIn += 3;
                    } else {
                        out[idxOut++] = '&';
                    }
                    break;

                // Both code points produce the same escape "\'80".
                case 128:
                case 164: // euro symbol
                    tst = "\\'80";
                    outLen = tst.length();
                    tst.getChars(0, outLen, out, idxOut);
                    idxOut += outLen;
                    break;

                // Each of these Latin-1 characters becomes a two-digit hex escape of its own code.
                case 196: // A umlaut
                    tst = "\\'c4";
                    outLen = tst.length();
                    tst.getChars(0, outLen, out, idxOut);
                    idxOut += outLen;
                    break;

                case 228: // a umlaut
                    tst = "\\'e4";
                    outLen = tst.length();
                    tst.getChars(0, outLen, out, idxOut);
                    idxOut += outLen;
                    break;

                case 214: // O umlaut
                    tst = "\\'d6";
                    outLen = tst.length();
                    tst.getChars(0, outLen, out, idxOut);
                    idxOut += outLen;
                    break;

                case 246: // o umlaut
                    tst = "\\'f6";
                    outLen = tst.length();
                    tst.getChars(0, outLen, out, idxOut);
                    idxOut += outLen;
                    break;

                case 220: // U umlaut
                    tst = "\\'dc";
                    outLen = tst.length();
                    tst.getChars(0, outLen, out, idxOut);
                    idxOut += outLen;
                    break;

                case 252: // u umlaut
                    tst = "\\'fc";
                    outLen = tst.length();
                    tst.getChars(0, outLen, out, idxOut);
                    idxOut += outLen;
                    break;

                case 223: // double-s
                    tst = "\\'df";
                    outLen = tst.length();
                    tst.getChars(0, outLen, out, idxOut);
                    idxOut += outLen;
                    break;

                case 167: //Paragraph-sign
                    tst = "\\'a7";
                    outLen = tst.length();
                    tst.getChars(0, outLen, out, idxOut);
                    idxOut += outLen;
                    break;

                default:
                    if (tmpText[indexIn] < 128) {
                        out[idxOut++] = tmpText[indexIn];
                    } else {
                        tst = tmpText[indexIn] < 256 ? "\\'" + Integer.toString(tmpText[indexIn], 16) : "\\u" + (short) tmpText[indexIn] + "?";
                        tst.getChars(0, tst.length(), out, idxOut);
                        idxOut += tst.length();
                    }
            }//switch
        }
        return new String(out, 0, idxOut);
    }

    /**
     * Adds special character
     * @param attrs
     */
    @Override
    public void addSpecialCharacter(Attributes attrs) {
        // Missing attributes or a missing character-name add nothing, and only the name "euro"
        // produces output.
        if (attrs == null) {
            return;
        }
        String sign = attrs.getValue("", "character-name");
        if (sign == null) {
            return;
        }
        if (sign.equals("euro")) {
            // The global parameter chooses between the two euro escapes written into the buffer.
            if (!Parameters.isUnixEuro()) {
                this.text.append("\\'80");
            } else {
                this.text.append("\\'A4");
            }
        }
    }
}
