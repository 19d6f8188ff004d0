package de.quasavik.tabml.layout.pdf;

import org.xml.sax.Attributes;

import de.quasavik.tabml.layout.TabmlCell;


public class PdfCell extends TabmlCell {

	public PdfCell(String typeName) {
		super(typeName);
	}

	public PdfCell(String typeName, int endpos) {
		super(typeName, endpos);
	}

	public PdfCell(String typeName, int endpos, int slice) {
		super(typeName, endpos, slice);
	}

	public PdfCell(String typeName, int endpos, int slice, int width) {
		super(typeName, endpos, slice, width);
	}

	public PdfCell(int type, int endpos, int slice, int width) {
		super(type, endpos, slice, width);
	}

	/**
	 * Copies the layout data of another cell but starts with an empty text buffer, so the source's
	 * text is not carried over.
	 */
	public PdfCell(TabmlCell sc) {
		super(sc.getType(), sc.getEndpos(), sc.getSlice(), sc.getWidth());
		this.ignoreCell = sc.getIgnoreCell();
		this.style = sc.getStyle();
		this.text.setLength(0);
		this.sliceCellnumber = sc.getSliceCellnumber();
		this.realCellnumber = sc.getRealCellnumber();
		this.slice = sc.getSlice();
	}

	/**
	 * Scans once into an array of the input length, which is enough because each input char yields
	 * at most one output char. Example: "a&amp;b\n" becomes "a&b". An '&' that starts none of the
	 * three entities is copied as is.
	 */
	public String checkText(String text) {
		int len = text.length();
		char p[] = text.toCharArray();
		char out[] = new char[len];
		int i, j;

		for (i = j = 0; i < len; i++) {
			switch (p[i]) {
			case '\n':
				break;
			case '&':
				if ((i + 4 < len) && (p[i + 1] == 'a') && (p[i + 2] == 'm') && (p[i + 3] == 'p') && (p[i + 4] == ';')) {
					"&".getChars(0, 1, out, j);
					j++;
					i += 4;
					break;
				}
				if (i + 3 < len) {
					if ((p[i + 1] == 'g') && (p[i + 2] == 't') && (p[i + 3] == ';')) {
						">".getChars(0, 1, out, j);
						j++;
						i += 3;
						break;
					} else if ((p[i + 1] == 'l') && (p[i + 2] == 't') && (p[i + 3] == ';')) {
						"<".getChars(0, 1, out, j);
						j++;
						i += 3;
						break;
					}
				}
				out[j++] = '&';
				break;
			case '\u0080':
				"\u20AC".getChars(0, 1, out, j);
				j++;
				break;
			default:
				out[j++] = p[i];
				break;
			}
		}

		return (new String(out, 0, j));
	}

	public void addLinefeed() {

		text.append("\n");
	}

	public void addSpecialCharacter(Attributes attributes) {
		// Only the character-name "euro" is handled; other names and null attributes add nothing.
		if (attributes != null && "euro".equals(attributes.getValue("", "character-name")))
			text.append(checkText("\u0080"));
	}

}
