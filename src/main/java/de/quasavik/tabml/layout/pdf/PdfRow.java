/*
 * Turns the cells collected for one table row into iText PdfPCell lists, one list per column
 * slice, for the PDF frame to place into its tables. The constructor registers the configured font
 * files with the iText FontFactory and builds one Font per cell style, and setCurrentFrameBlock
 * picks the font and style for the frame block being filled. setColumnStructure replaces the
 * inherited cell list with PdfCell copies, and endRow casts every entry to PdfCell, so the cells
 * must be converted before a row is ended. Across successive endRow calls, shared state such as
 * blockNotReady, repeatRow and each cell's border and merge flags decides whether a row is
 * skipped, drawn as a thin separator or drawn normally.
 */
package de.quasavik.tabml.layout.pdf;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;

import de.quasavik.tabml.layout.ColumnStructure;
import de.quasavik.tabml.layout.Constants;
import de.quasavik.tabml.layout.LogFile;
import de.quasavik.tabml.layout.TabmlCell;
import de.quasavik.tabml.layout.TabmlException;
import de.quasavik.tabml.layout.TabmlFrame;
import de.quasavik.tabml.layout.TabmlRow;
import de.quasavik.tabml.layout.util.CombinedFont;
import de.quasavik.tabml.layout.util.Parameters;
import de.quasavik.tabml.layout.util.TabmlCellStyle;

import java.awt.Color;
import java.util.ArrayList;

public class PdfRow extends TabmlRow {

    /**
     * Font registration goes into the static FontFactory, so it lasts beyond this row object and
     * is shared with every later PdfRow.
     */
    public PdfRow(Parameters p, TabmlFrame f) {
        super(p, f);

        // eingestellte Schriftarten in die iTextPdf-FontFactory
        // eintragen.
        for (CombinedFont myFont : p.getCombinedFontList()) {
            // The check skips names that an earlier row or run has already registered, so each
            // font file is registered at most once per name.
            if (!FontFactory.isRegistered(myFont.getFontname())) {
                try {
                    FontFactory.register(myFont.getFontlocation(), myFont.getFontname());
                } catch (RuntimeException r) {
                    if (LogFile.getLogfile() != null) {
                        LogFile.getLogfile().println("PdfRow: Der Font " + myFont.getFontlocation() + " konnte nicht gefunden werden.");
                    }
                }
            }
        }

        // Fonts für Head, Title, Foot, Data, Stub, Subtitle erzeugen
        TabmlCellStyle c;

        // Each style gives family name, size and weight, and the weight is passed as the iText
        // style argument of getFont.
        c = p.getHeadStyle();
        headFont = FontFactory.getFont(c.getFont(), c.getFontsize(), c.getFontweight());
        c = p.getTitleStyle();
        titleFont = FontFactory.getFont(c.getFont(), c.getFontsize(), c.getFontweight());
        c = p.getFootStyle();
        footFont = FontFactory.getFont(c.getFont(), c.getFontsize(), c.getFontweight());
        c = p.getDataStyle();
        dataFont = FontFactory.getFont(c.getFont(), c.getFontsize(), c.getFontweight());
        c = p.getStubStyle();
        stubFont = FontFactory.getFont(c.getFont(), c.getFontsize(), c.getFontweight());
        c = p.getSubtitleStyle();
        subtitleFont = FontFactory.getFont(c.getFont(), c.getFontsize(), c.getFontweight());

        // No font is active until setCurrentFrameBlock or endRow selects one.
        currentFont = null;
    }

    /**
     * Drucken einer Tabellenzeile
     *
     * @return Object[]
     */
    public Object[] endRow() throws TabmlException {
        try {
            if (wahlXXXXXRow) { // bring bei gewählter oder geheimer Zahl
                resetXXX();    // keine Ausgabe
                return null;
            }
            // Nothing is emitted when output is switched off for the current block, or when no
            // cell was filled and empty rows are to be ignored.
            if (!blockOutput || (currentCell == 0 && params.getIgnoreEmptyRows())) {
                return null;
            }
            // An empty row is dropped under ignoreEmptyRows unless it can carry a line, which
            // needs both an inside horizontal line and border output switched on.
            if (emptyRow && params.getIgnoreEmptyRows() && (!horizontalLineInside || !params.getBorderOutput())) {
                return null;
            }
            // Only the first such empty row acts: it emits no cells, trims each cell's border and
            // sets blockNotReady, so the next endRow call takes the separator branch below.
            if (emptyRow && horizontalLineInside && !blockNotReady) {
                blockNotReady = true;
                int cellCount = cellList.size();

                for (int i = 0; i < cellCount; i++) { // alle Zellen der Zeile
                    PdfCell c = (PdfCell) cellList.get(i);

                    // The bit test keeps nothing but the TOP flag: a cell with TOP and BOTTOM ends
                    // up with TOP alone, a cell with only LEFT ends up with 0.
                    if ((c.getBorder() & Rectangle.TOP) > 0) {
                        c.setBorder(Rectangle.TOP);
                    } else {
                        c.setBorder(0);
                    }
                }
                return null;
            }

            // alle Zellen der aktuellen Zeile
            if (blockNotReady) {

                // Spalten-Abschnitte mit Ausgabezeilen
                Object[] perfPages = new Object[workingSliceCount];
                // Separator branch: each slice gets its own list, so a slice without printable
                // cells still yields an empty list, not null. Each cell is emitted once, with
                // tight spacing, and blockNotReady is cleared at the end.
                for (int j = 0; j < perfPages.length; j++) {
                    perfPages[j] = new ArrayList();
                }

                for (int slice = 0; slice < workingSliceCount; slice++) {
                    PdfCell c;
                    PdfPCell pc;
                    // The walk advances by each cell's total colspan, so positions covered by a
                    // spanning cell are never visited on their own.
                    int curpos = firstCell[slice + 1];

                    while (curpos <= lastCell[slice + 1]) {
                        ArrayList<PdfPCell> tdList = (ArrayList<PdfPCell>) perfPages[slice];

                        c = (PdfCell) cellList.get(curpos);
                        if (!c.getIgnoreCell()) {
                            switch (c.getStyle()) {
                                case TabmlCell.STYLE_HEAD:
                                    currentFont = headFont;
                                    // Phrase leading is the font size minus 2, for example 8 for a
                                    // 10-point font, and the cell's own fixed and multiplied
                                    // leading are both set to 0.
                                    pc = new PdfPCell(new Phrase(currentFont.getSize() - 2, c.getText(), currentFont));
                                    pc.setBackgroundColor(new BaseColor(params.getHeadStyle().getColor()));
                                    pc.setLeading(0.0f, 0.0f);
                                    break;
                                case TabmlCell.STYLE_TITLE:
                                    currentFont = titleFont;
                                    pc = new PdfPCell(new Phrase(currentFont.getSize() - 2, c.getText(), currentFont));
                                    pc.setBackgroundColor(new BaseColor(params.getTitleStyle().getColor()));
                                    pc.setLeading(0.0f, 0.0f);
                                    break;
                                case TabmlCell.STYLE_FOOT:
                                    currentFont = footFont;
                                    pc = new PdfPCell(new Phrase(currentFont.getSize() - 2, c.getText(), currentFont));
                                    pc.setBackgroundColor(new BaseColor(params.getFootStyle().getColor()));
                                    pc.setLeading(0.0f, 0.0f);
                                    // Foot, stub, subtitle and data cells also get zero padding
                                    // and zero following indent; head and title cells keep the
                                    // iText defaults.
                                    pc.setFollowingIndent(0.0f);
                                    pc.setPadding(0.0f);
                                    break;
                                case TabmlCell.STYLE_ROWHEADER:
                                    currentFont = stubFont;
                                    pc = new PdfPCell(new Phrase(currentFont.getSize() - 2, c.getText(), currentFont));
                                    pc.setBackgroundColor(new BaseColor(params.getStubStyle().getColor()));
                                    pc.setLeading(0.0f, 0.0f);
                                    pc.setFollowingIndent(0.0f);
                                    pc.setPadding(0.0f);
                                    break;
                                case TabmlCell.STYLE_SUBTITLE:
                                    currentFont = subtitleFont;
                                    pc = new PdfPCell(new Phrase(currentFont.getSize() - 2, c.getText(), currentFont));
                                    pc.setBackgroundColor(new BaseColor(params.getSubtitleStyle().getColor()));
                                    pc.setLeading(0.0f, 0.0f);
                                    pc.setFollowingIndent(0.0f);
                                    pc.setPadding(0.0f);
                                    break;
                                default:
                                    currentFont = dataFont;
                                    pc = new PdfPCell(new Phrase(currentFont.getSize() - 2, c.getText(), currentFont));
                                    pc.setBackgroundColor(new BaseColor(params.getDataStyle().getColor()));
                                    pc.setLeading(0.0f, 0.0f);
                                    pc.setFollowingIndent(0.0f);
                                    pc.setPadding(0.0f);
                            }

                            // zusätzliche Linien, die innerhalb einer Tabelle
                            // erzeugt werden müssen, hier setzen
                            if (!Parameters.isDebug() && params.getBorderOutput()) {
                                // The flag is set during a normal row whose cell has a BOTTOM
                                // border; here it becomes a black top line and is cleared, so the
                                // line is drawn only once.
                                if (c.getBorderFromPreviousLine()) {
                                    pc.setBorderColor(new BaseColor(Color.black));
                                    pc.setBorder(Rectangle.TOP);
                                    c.setBorderFromPreviousLine(false);
                                }
                            }

                            int cumspan;

                            // A spanning cell may cover positions outside this slice, so the span
                            // is recomputed from slice column numbers. Example: total colspan 3,
                            // first slice column 2, last covered cell at slice column 4, gives
                            // 4-2+1=3; if that last cell reports a negative number, the cell
                            // before it is used, and with slice column 3 the span becomes 2.
                            if ((cumspan = c.getTotalColspan()) > 1) {
                                int firstcol = c.getSliceCellnumber();
                                int lastcol = ((PdfCell) cellList.get(curpos + cumspan - 1)).getSliceCellnumber();
                                if (lastcol < 0) {
                                    lastcol = ((PdfCell) cellList.get(curpos + cumspan - 2)).getSliceCellnumber();
                                }
                                cumspan = lastcol - firstcol + 1;
                            }
                            pc.setColspan(cumspan);
                            pc.setHorizontalAlignment(c.getAlign());

                            tdList.add(pc);
                        }
                        // Ignored cells advance by their total colspan as well, so their covered
                        // positions are skipped too.
                        curpos += c.getTotalColspan();
                    }
                }
                // With the flag cleared, the next call renders its row through the normal branch.
                blockNotReady = false;
                return perfPages;
            } else {
                // Wenn blockNotReady == false ist, werden alle
                // Zellen gedruckt, repeatRow-mal.
                Object[] perfPages = new Object[workingSliceCount];
                // Normal branch: the whole row is walked repeatRow times, and each pass appends to
                // the same per-slice lists, so repeatRow 3 yields three rounds of cells. repeatRow
                // ends at 0, and if it starts at 0 or below the lists stay empty.
                for (int j = 0; j < perfPages.length; j++) {
                    perfPages[j] = new ArrayList();
                }

                while (repeatRow > 0) {
                    for (int slice = 0; slice < workingSliceCount; slice++) {
                        PdfCell c;
                        PdfPCell pc;
                        int curpos = firstCell[slice + 1];
                        ArrayList<PdfPCell> tdList   = (ArrayList<PdfPCell>)perfPages[slice];

                        while (curpos <= lastCell[slice + 1]) {
                            c = (PdfCell) cellList.get(curpos);
                            if (!c.getIgnoreCell()) {
                                // d.h. die Zelle wird gedruckt
                                if (!c.getVerticalmerge() || c.getFirstVertical()) {
                                    c.setFirstVertical(false);

                                    switch (c.getStyle()) {
                                        case TabmlCell.STYLE_HEAD:
                                            currentFont = headFont;
                                            // Phrase leading is 0 and the cell leading is 1.1
                                            // times the font size, which gives 11 points for a
                                            // 10-point font.
                                            pc = new PdfPCell(new Phrase(0, c.getText(), currentFont));
                                            pc.setBackgroundColor(new BaseColor(params.getHeadStyle().getColor()));
                                            pc.setLeading(0, 1.1f);
                                            break;
                                        case TabmlCell.STYLE_TITLE:
                                            currentFont = titleFont;
                                            pc = new PdfPCell(new Phrase(0, c.getText(), currentFont));
                                            pc.setBackgroundColor(new BaseColor(params.getTitleStyle().getColor()));
                                            pc.setLeading(0, 1.1f);
                                            break;
                                        case TabmlCell.STYLE_FOOT:
                                            currentFont = footFont;
                                            pc = new PdfPCell(new Phrase(0, c.getText(), currentFont));
                                            pc.setBackgroundColor(new BaseColor(params.getFootStyle().getColor()));
                                            pc.setLeading(0, 1.1f);
                                            break;
                                        case TabmlCell.STYLE_ROWHEADER:
                                            currentFont = stubFont;
                                            pc = new PdfPCell(new Phrase(0, c.getText(), currentFont));
                                            pc.setBackgroundColor(new BaseColor(params.getStubStyle().getColor()));
                                            pc.setLeading(0, 1.1f);
                                            break;
                                        case TabmlCell.STYLE_SUBTITLE:
                                            currentFont = subtitleFont;
                                            pc = new PdfPCell(new Phrase(0, c.getText(), currentFont));
                                            pc.setBackgroundColor(new BaseColor(params.getSubtitleStyle().getColor()));
                                            pc.setLeading(0, 1.1f);
                                            break;
                                        default:
                                            currentFont = dataFont;
                                            pc = new PdfPCell(new Phrase(0, c.getText(), currentFont));
                                            pc.setBackgroundColor(new BaseColor(params.getDataStyle().getColor()));
                                            pc.setLeading(0, 1.1f);
                                            break;
                                    }
                                    if (!Parameters.isDebug()) {
                                        // blockNotReady can already be true here when an earlier
                                        // cell in this same call set it at the BOTTOM check below;
                                        // in that case a cell with a horizontal line also gains a
                                        // TOP border.
                                        if (blockNotReady) {
                                            if (c.isHorizontalLine()) {
                                                c.addBorder(Rectangle.TOP);
                                            }
                                        }
                                        if (params.getBorderOutput()) {
                                            pc.setBorderColor(new BaseColor(Color.black));
                                            // The PDF cell takes the full border bitmask of the
                                            // cell, including changes made by earlier calls such
                                            // as the separator trimming.
                                            pc.setBorder(c.getBorder());
                                        }
                                    }

                                    int cumspan;

                                    if ((cumspan = c.getTotalColspan()) > 1) {
                                        int firstcol = c.getSliceCellnumber();
                                        int lastcol = ((PdfCell) cellList.get(curpos + cumspan - 1)).getSliceCellnumber();
                                        if (lastcol < 0) {
                                            lastcol = ((PdfCell) cellList.get(curpos + cumspan - 2)).getSliceCellnumber();
                                        }
                                        cumspan = lastcol - firstcol + 1;
                                    }
                                    pc.setColspan(cumspan);
                                    pc.setRowspan(c.getRowspan());
                                    pc.setHorizontalAlignment(c.getAlign());
                                    pc.setVerticalAlignment(c.getValign());
                                    tdList.add(pc);
                                }
                            }
                            // With border output on, a BOTTOM border sends the next row through
                            // the separator branch and marks this cell, so that branch draws a top
                            // line over it.
                            if ((c.getBorder() & Rectangle.BOTTOM) > 0) {  // setzt blockNotReady
                                // = true, wenn BOTTOM
                                if (params.getBorderOutput()) {
                                    blockNotReady = true;
                                    c.setBorderFromPreviousLine(true);
                                }
                            }

                            // Both calls run for every visited cell, printed or ignored, and must
                            // stay after the PdfPCell is built, because that step reads the cell's
                            // text and merge flags.
                            c.checkverticalmerge();
                            c.resetText();

                            curpos += c.getTotalColspan();
                        }
                    }
                    repeatRow--;
                }
                return perfPages;
            }
        } catch (Exception e) {
            if (LogFile.getLogfile() != null) {

                if (Parameters.isDebug()) {
                    e.printStackTrace(LogFile.getLogfile());
                }
                LogFile.getLogfile().println(getVars());
            }
            throw new TabmlException(e);
        }
    }

    /**
     * The line count restarts at 0 after the base class has moved on to the next page.
     */
    public void increasePageNumber() throws TabmlException {
        super.increasePageNumber();
        numberOfLines = 0;
    }

    /**
     * Auswahl der Spalten für die aktuelle Frame
     */
    public void setColumnStructure(ColumnStructure cS) throws TabmlException {
        // The base class fills the cell list first, and each entry is then wrapped in a new
        // PdfCell at the same index. The old list object is cleared after copying, so any other
        // holder of that list sees it empty.
        super.setColumnStructure(cS);
        // Zellen in die Liste der Pdf-Zellen konvertieren
        try {
            int cellCount = cellList.size();
            ArrayList oldList = cellList;

            cellList = new ArrayList();
            for (int c = 0; c < cellCount; c++) {
                cellList.add(c, new PdfCell((TabmlCell) oldList.get(c)));
            }
            oldList.clear();
        } catch (Exception e) {
            if (LogFile.getLogfile() != null) {
                if (Parameters.isDebug()) {
                    e.printStackTrace(LogFile.getLogfile());
                }
                LogFile.getLogfile().println("PdfRow: setColumnStructure");
                LogFile.getLogfile().println(getVars());
            }
            throw new TabmlException(e);
        }
    }

    /**
     * Both getters return the arrays themselves, not copies, so callers share them with this row;
     * slice n uses index n+1.
     */
    public int[] getFirstCell() {
        return (firstCell);
    }

    public int[] getLastCell() {
        return (lastCell);
    }

    /**
     * After the base class records the block, this sets the default font and cell style for it;
     * any block number not listed gets the data font and data style.
     */
    public void setCurrentFrameBlock(int blockNumber, boolean blockOutput) {
        super.setCurrentFrameBlock(blockNumber, blockOutput);
        switch (blockNumber) {
            case Constants.FRAMEBLOCK_HEAD:
                currentFont = headFont;
                currentCellStyle = params.getHeadStyle();
                break;
            case Constants.FRAMEBLOCK_TITLE:
                currentFont = titleFont;
                currentCellStyle = params.getTitleStyle();
                break;
            case Constants.FRAMEBLOCK_FOOT:
                currentFont = footFont;
                currentCellStyle = params.getFootStyle();
                break;
            case Constants.FRAMEBLOCK_SUBTITLE:
                currentFont = subtitleFont;
                currentCellStyle = params.getSubtitleStyle();
                break;
            default:
                currentFont = dataFont;
                currentCellStyle = params.getDataStyle();
        }
    }
    /**
     * One font per cell style, each built in the constructor; currentFont is whichever one
     * setCurrentFrameBlock or endRow selected last.
     */
    Font headFont;
    Font footFont;
    Font dataFont;
    Font stubFont;
    Font titleFont;
    Font subtitleFont;
    Font currentFont;
}
