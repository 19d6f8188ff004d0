/*
 * Describes one table cell: paired setters and getters hold its spans, merge and skip flags, style
 * and border, while its text is built up through the add methods and read back with getText.
 */
package de.quasavik.tabml.layout;

public interface LCell {
    public void setColspan(int number);
    public int getColspan();
    public void setRowspan(int number);
    public int getRowspan();
    public void setVerticalmerge(boolean vm);
    public boolean getVerticalmerge();
    public void setFirstVertical(boolean first);
    public boolean getFirstVertical();
    public void setVerticalLineIgnore(boolean ignore);
    public boolean getVerticalLineIgnore();
    public void setIgnoreCell(boolean ignore);
    public boolean getIgnoreCell();
    /**
     * getType has no matching setter here, so the cell type is fixed by the implementing class.
     */
    public int getType();
    public void setStyle(String style);
    public int getStyle();
    public void addText(String newText);
    public int getBorder();
    public void setBorder(int border);
    public void setText(String newText);
    public void resetText();
    public void setTextWithoutCheck(String newText);
    public String getText();
    public void addFootnote(Footnote footnote,int footnoteId);
    public void addFootnoteId(Footnote footnote);
    public void addLinefeed();
    public void addPageNumber(int pageNumber);
    /**
     * reset is the only member declared to throw TabmlException.
     */
    public void reset() throws TabmlException;
    public void checkverticalmerge();

    public String checkText(String text);
}
