/*
 * A table row fed by SAX events: the start and cell calls take parser Attributes and may throw
 * SAXException, character data arrives as array slices, and finishRow returns the finished row as
 * a String.
 */
package de.quasavik.tabml.layout;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public interface LRow {
    public void setColumnStructure(ColumnStructure columnStructure) throws SAXException;
    public void reset() throws SAXException;
    public void startRow(Attributes attributes) throws SAXException;
    public String finishRow();
    public void newCell(String qName, Attributes attributesCopy) throws SAXException;
    public void finishCell();
    /**
     * Only ch[start] through ch[start+length-1] holds the text to add.
     */
    public void addCellText(char ch[], int start, int length);
    public void addLinefeed();
    public void setBorderControl(Attributes attributes) throws SAXException;
    public void newPageTag();
    public void finishPageTag();
    public void newPageNumber();
    public int getPageNumber();
    public void increasePageNumber();
    public void addFootnote(Footnote footnote);
    public void addFootnoteId(Footnote footnote);

}
