/*
 * Specialises a table cell for HTML output. It escapes markup characters and turns the euro sign,
 * the section sign, German umlauts and ß into named entities. It renders whitespace-only text as a
 * non-breaking space and keeps runs of spaces visible. It appends entities and line breaks to the
 * text as ready markup. A copy constructor turns a generic layout cell into an HTML cell that
 * keeps the cell's settings but starts with an emptied text buffer.
 */
package de.quasavik.tabml.layout.htm;

import de.quasavik.tabml.layout.TabmlCell;

import org.xml.sax.Attributes;

public class HtmCell extends TabmlCell {

	// =========================================================================

	public HtmCell(final int type, final int endpos,
			final int slice, final int width) {

		super(type, endpos, slice, width);
	}

	// =========================================================================

	public HtmCell(final String typeName) {

		super(typeName);
	}

	// =========================================================================

	public HtmCell(final String typeName, final int endpos) {

		super(typeName, endpos);
	}

	// =========================================================================

	public HtmCell(final String typeName, final int endpos, final int slice) {

		super(typeName, endpos, slice);
	}

	// =========================================================================

	public HtmCell(final String typeName, final int endpos, final int slice, final int width) {
		super(typeName, endpos, slice, width);
	}

	// =========================================================================

	public HtmCell(final TabmlCell cell) {

		super(cell.getType(), cell.getEndpos(), cell.getSlice(), cell.getWidth());

		this.ignoreCell = cell.getIgnoreCell();
		this.style = cell.getStyle();
		// The text is cleared so the copy starts without the source cell's content; only the
		// settings and cell numbers are carried over.
		this.text.setLength(0);
		
		this.sliceCellnumber = cell.getSliceCellnumber();
		this.realCellnumber = cell.getRealCellnumber();
		this.slice = cell.getSlice();
	}

	// =========================================================================

	public String checkText(final String text) {

		int pos = 0;
		final int length = text.length();
		final char[] feld = text.toCharArray();
		// Each input char becomes at most 7 output chars (the longest entity is &szlig;), so
		// length * 7 always leaves enough room in the result buffer.
		final char[] ergebnis = new char[length * 7];

		for (int i = 0; i < length; ++i) {
			switch (feld[i]) {
			case '\u20ac': // Euro
			case '\u0080': { // Euro
				"&euro;".getChars(0, 6, ergebnis, pos);
				pos += 6;
				break;
			}
			case '&': {
				"&amp;".getChars(0, 5, ergebnis, pos);
				pos += 5;
				break;
			}
			case '<': {
				"&lt;".getChars(0, 4, ergebnis, pos);
				pos += 4;
				break;
			}
			case '>': {
				"&gt;".getChars(0, 4, ergebnis, pos);
				pos += 4;
				break;
			}
			case '\u00a7': { // §
				"&sect;".getChars(0, 6, ergebnis,
						pos);
				pos += 6;
				break;
			}
			case '\u00e4': { // ä
				"&auml;".getChars(0, 6, ergebnis, pos);
				pos += 6;
				break;
			}
			case '\u00c4': { // Ä
				"&Auml;".getChars(0, 6, ergebnis,
						pos);
				pos += 6;
				break;
			}
			case '\u00f6': { // ö
				"&ouml;".getChars(0, 6, ergebnis, pos);
				pos += 6;
				break;
			}
			case '\u00d6': { // Ö
				"&Ouml;".getChars(0, 6, ergebnis,
						pos);
				pos += 6;
				break;
			}
			case '\u00fc': { // ü
				"&uuml;".getChars(0, 6, ergebnis, pos);
				pos += 6;
				break;
			}
			case '\u00dc': { // Ü
				"&Uuml;".getChars(0, 6, ergebnis,
						pos);
				pos += 6;
				break;
			}
			case '\u00df': { // ß
				"&szlig;".getChars(0, 7, ergebnis, pos);
				pos += 7;
				break;
			}
			default: {
				// Any char not listed above is copied unchanged.
				ergebnis[pos++] = feld[i];
				break;
			}
			}
		}

		// Only the first pos chars hold output; for example "a<b" becomes "a&lt;b" with pos 6.
		return new String(ergebnis, 0, pos);
	}

	// =========================================================================

	/**
	 * Leerer Text wird zu &amp;nbsp;. Bei Stil 7 oder Ausrichtung 1 bzw. 2 wird
	 * der Text getrimmt zurueckgegeben, sonst werden doppelte Leerzeichen durch
	 * &amp;nbsp; ersetzt.
	 * 
	 * @return
	 */
	public String getText() {
		
		String temp = this.text.toString();

		
		// Empty or whitespace-only text returns a single &nbsp; entity, so the cell always has
		// some content.
		if (temp.trim().length() == 0){
			return "&nbsp;";
		}

		// Value-styled, centred or right-aligned cells only lose their leading and trailing
		// spaces; inner runs of spaces stay as plain spaces.
		if (this.style == STYLE_VALUE 
				|| this.align == ALIGN_CENTER 
				|| this.align == ALIGN_RIGHT) {
			
			return temp.trim();
		}

		int pos = 0;
		int length = this.text.length();
		char[] feld = new char[length];
		this.text.getChars(0, length, feld, 0);
		// A space becomes either itself or &nbsp;, so at most 6 output chars per input char are
		// needed.
		char[] ergebnis = new char[length * 6];

		// Looks one char ahead, so in a run of n spaces the first n-1 become &nbsp; and the last
		// stays a plain space; for example "a  b" gives "a&nbsp; b".
		for (int i = 0; i < length - 1; ++i) {
			if (feld[i] == ' ' && feld[i + 1] == ' ') {
				"&nbsp;".getChars(0, 6, ergebnis, pos);
				pos += 6;
			} else {
				ergebnis[pos++] = feld[i];
			}
		}
		
		// The loop stops before the last char, which is handled here. It becomes &nbsp; when it
		// ends a run of spaces in text longer than two chars, so "ab  " ends in "&nbsp;&nbsp;";
		// otherwise it is copied as is.
		if (length > 2 && feld[length-1] == ' ' && feld[length-2] == ' '){
			"&nbsp;".getChars(0, 6, ergebnis, pos);
			pos += 6;
		}else if (length == 1 && feld[0] == ' '){
			"&nbsp;".getChars(0, 6, ergebnis, pos);
			pos += 6;
		}else{
			ergebnis[pos++] = feld[length - 1];
		}

		return new String(ergebnis, 0, pos);
	}

	// -------------------------------------------------------------------------

	public void addSpecialCharacter(final Attributes attributes) {

		// Nothing is added without attributes or without a character-name attribute, and of the
		// names only euro is recognised.
		if (attributes == null) {
			return;
		}

		String characterName = attributes.getValue("", "character-name");
		if (characterName == null) {
			return;
		}

		if (characterName.equals("euro")) {
			this.text.append("&euro;");
		}
	}

	// =========================================================================

	public void addLinefeed() {

		// The break is stored as markup in the text, and getText passes it through unchanged.
		this.text.append("<br/>");

	}

	// -------------------------------------------------------------------------

}
