/*
 * Builds RTF text for a table frame, keeping one buffer per slice in parallel lists for the title,
 * head, foot, footnotes, axis subtitles and page output. Each block's start method creates fresh
 * per-slice buffers. endRow sends each finished row's text to the buffer of the current frame
 * block. The end methods close any header or footer group and recompute the row budget as maxLines
 * minus the title, head and foot lines. Page buffers go to the PrintWriter at endBody, endFrame or
 * endTable, depending on the page rendering mode. When the row reports a full page, newPage
 * flushes every slice and replays the title and head.
 */
package de.quasavik.tabml.layout.rtf;

import de.quasavik.tabml.layout.ColumnStructure;
import de.quasavik.tabml.layout.Constants;
import de.quasavik.tabml.layout.LogFile;
import de.quasavik.tabml.layout.TabmlException;
import de.quasavik.tabml.layout.TabmlFrame;
import de.quasavik.tabml.layout.util.PageFullException;
import de.quasavik.tabml.layout.util.Parameters;

import java.io.PrintWriter;
import java.util.ArrayList;

import org.xml.sax.Attributes;

public class RtfFrame extends TabmlFrame implements Constants {

  /**
   * Every list here holds one StringBuffer per slice, indexed by slice number s from 0 to
   * workingSliceCount - 1.
   */
  protected ArrayList<StringBuffer> title = new ArrayList<StringBuffer>(); // werden die aktuellen Axis und Titel Info gespeichert

  protected ArrayList<StringBuffer> head = new ArrayList<StringBuffer>(); // werden die aktuellen Axis und head Info gespeichert

  protected ArrayList<StringBuffer> foot = new ArrayList<StringBuffer>(); // werden die aktuellen Axis und foot Info gespeichert

  /**
   * Per-slice footnote text that waits until a foot, a body or the end of the table or frame
   * appends it.
   */
  protected ArrayList<StringBuffer> footnotes = new ArrayList<StringBuffer>();

  /**
   * Nested axes use successive groups: axis level k holds indices k * workingSliceCount up to k *
   * workingSliceCount + workingSliceCount - 1.
   */
  protected ArrayList<StringBuffer> axis = new ArrayList<StringBuffer>(); // werden die aktuellen Axis Info gespeichert

  /**
   * This list is also handed to the row in setOutput, together with the writer.
   */
  protected ArrayList<StringBuffer> pages = new ArrayList<StringBuffer>(); // hier wird der komplette RTF Code für die Ausgabe gesammelt

  /**
   * The row is built with this frame, so rows created here report back to it.
   */
  public RtfFrame(Parameters params) {
    super(params);
    row = new RtfRow(params, this);
  }

  @Override
  public void endTable() throws TabmlException {
    // Output happens here only when there is no page rendering and a single slice; otherwise
    // endFrame writes the pages.
    super.endTable();
    // mehrere Bahnen hat endFrame schon mit Fussnoten und Fuss ausgegeben
    if (pageRendering == PAGENONE && workingSliceCount == 1) {
      PrintWriter output = (PrintWriter) this.output;
      for (int s = 0; s < workingSliceCount; s++) {
        StringBuffer page = pages.get(s);
        try {
          // The catch also absorbs index errors when no footnote buffer exists for this slice.
          page.append(footnotes.get(s).toString());
        } catch (Exception e) {
          // null exception to be ignored
        }
        if (params.getHeaderType() == HEADERTABLE) {
          try {
            page.append(foot.get(s).toString());
          } catch (Exception e) {
            // null exception to be ignored
          }
        }
        output.print(page);
        // Emptying the buffer stops endFrame, which prints every page buffer again, from writing
        // this slice a second time.
        page.setLength(0);
      }
      output.flush();
    }
  }

  @Override
  public void endFrame() throws TabmlException {
    // Every slice buffer is printed here, but footnotes, the table foot and a page break are added
    // only for frame paging or for unpaged output with several slices.
    super.endFrame();
    try {
      PrintWriter output = (PrintWriter) this.output;
      for (int s = 0; s < workingSliceCount; s++) {
        StringBuffer page = pages.get(s);
        // && binds tighter than ||, so this reads PAGEFRAME || (PAGENONE && workingSliceCount >
        // 1).
        if (pageRendering == PAGEFRAME || pageRendering == PAGENONE && workingSliceCount > 1) {
          try {
            page.append(footnotes.get(s).toString());
          } catch (Exception e) {
            // null exception to be ignored
          }
          if (params.getHeaderType() == HEADERTABLE) {
            try {
              page.append(foot.get(s).toString());
            } catch (Exception e) {
              // null exception to be ignored
            }
          }
          page.append(TabmlRtf.pageBreakString);
        }
        output.print(page);
        page.setLength(0);
      }
      output.flush();
    } catch (Exception e) {
      if (LogFile.getLogfile() != null) {
        if (Parameters.isDebug()) {
          e.printStackTrace(LogFile.getLogfile());
        }
        LogFile.getLogfile().println("RtfFrame: endFrame");
        LogFile.getLogfile().println(this.getVars());
      }
      // Any failure is logged with getVars when a log file exists, then rethrown wrapped, so
      // callers see only TabmlException.
      throw new TabmlException(e);
    }
  }

  @Override
  public void startFrame() throws TabmlException {
    // All block buffers are dropped so that nothing from an earlier frame leaks into this one.
    super.startFrame();
    pages.clear();
    title.clear();
    head.clear();
    foot.clear();
    footnotes.clear();
    axis.clear();
    // In body paging, startBody allocates the page buffers the first time a body starts.
    if (pageRendering != PAGEBODY) {
      for (int s = 0; s < workingSliceCount; s++) {
        pages.add(s, new StringBuffer());
      }
    }
  }

  @Override
  public void startTitle(Attributes attrs) throws TabmlException {
    super.startTitle(attrs);
    // With application headers, each title buffer opens an RTF header group that endTitle closes.
    title.clear();
    for (int s = 0; s < workingSliceCount; s++) {
      StringBuffer buf = new StringBuffer();
      if (params.getHeaderType() == HEADERAPPLICATION) {
        buf.append("{\\header " + eol);
      }
      title.add(s, buf);
    }
  }

  @Override
  public void endTitle() throws TabmlException {
    try {
      // A row block still open at the end of the title is finished first, so its text lands in the
      // title rather than the next block.
      if (row.isBlockNotReady()) {
        // der RenderRow Block muss erst abgeschlossen werden,
        // bevor mit dem naechsten begonnen wird
        Object[] rowString = row.endRow();
        for (int s = 0; s < workingSliceCount; s++) {
          title.get(s).append((String) rowString[s]);
        }
      }
      if (params.getHeaderType() == HEADERAPPLICATION) {
        for (int s = 0; s < workingSliceCount; s++) {
          title.get(s).append("}" + eol);

        }
      }
      // The title's line count lowers the budget for body rows; with maxLines 60, 3 title lines, 2
      // head lines and no foot, row.setMaxLines gets 55.
      numberOfTitlerows = row.getNumberOfLines();
      row.setMaxLines(maxLines - numberOfTitlerows - numberOfHeadrows - numberOfFootrows);
    } catch (Exception e) {
      if (LogFile.getLogfile() != null) {
        if (Parameters.isDebug()) {
          e.printStackTrace(LogFile.getLogfile());
        }
        LogFile.getLogfile().println("RtfFrame: endTitle");
        LogFile.getLogfile().println(this.getVars());
      }
      throw new TabmlException(e);
    }
  }

  @Override
  public void endHead() throws TabmlException {
    // Unlike endTitle, this method calls the superclass first, then flushes any pending row into
    // head.
    super.endHead();
    try {
      if (row.isBlockNotReady()) {
        // der RenderRow Block muss erst abgeschlossen werden,
        // bevor mit dem naechsten begonnen wird
        Object[] rowString = row.endRow();
        for (int s = 0; s < workingSliceCount; s++) {
          head.get(s).append((String) rowString[s]);
        }
      }
      if (params.getHeaderType() == HEADERAPPLICATION) {
        for (int s = 0; s < workingSliceCount; s++) {
          head.get(s).append("}" + eol);
        }
      }
      // The head line count comes from the row's line count after the pending block is flushed.
      numberOfHeadrows = row.getNumberOfLines();
      row.setMaxLines(maxLines - numberOfTitlerows - numberOfHeadrows - numberOfFootrows);
    } catch (Exception e) {
      if (LogFile.getLogfile() != null) {
        if (Parameters.isDebug()) {
          e.printStackTrace(LogFile.getLogfile());
        }
        LogFile.getLogfile().println("RtfFrame: endHead");
        LogFile.getLogfile().println(this.getVars());
      }
      throw new TabmlException(e);
    }
  }

  @Override
  public void startHead(Attributes attrs) throws TabmlException {
    super.startHead(attrs);
    // Head buffers open the same "{\header " group as the title; startBody later joins the two
    // into a single header group.
    head.clear();
    for (int s = 0; s < workingSliceCount; s++) {
      StringBuffer buf = new StringBuffer();

      if (params.getHeaderType() == HEADERAPPLICATION) {
        buf.append("{\\header " + eol);
      }
      head.add(s, buf);
    }
  }

  @Override
  public void endFoot() throws TabmlException {
    try {
      // A foot row block still open is finished first so that it lands in the foot buffers.
      if (row.isBlockNotReady()) {
        // der RenderRow Block muss erst abgeschlossen werden,
        // bevor mit dem naechsten begonnen wird
        Object[] rowString = row.endRow();
        for (int s = 0; s < workingSliceCount; s++) {
          foot.get(s).append((String) rowString[s]);
        }
      }

      // Footnotes collected since startFoot are moved into the foot and their buffer is emptied.
      // With application headers, the closed footer group goes onto the current page at once.
      for (int s = 0; s < workingSliceCount; s++) {
        StringBuffer buf = foot.get(s);
        if (numberOfFootnoterows > 0) {
          StringBuffer fbuf = footnotes.get(s);
          buf.append(fbuf.toString());
          fbuf.setLength(0);
        }
        if (params.getHeaderType() == HEADERAPPLICATION) {
          buf.append("}" + eol);
          // Fusszeile an die Seite anhaengen
          pages.get(s).append(buf.toString());
        }
      }

      // Pending footnote rows count as foot lines; 2 foot lines and 3 footnote rows give
      // numberOfFootrows 5 and reset the footnote count to 0.
      numberOfFootrows = row.getNumberOfLines();
      if (numberOfFootnoterows > 0) {
        numberOfFootrows += numberOfFootnoterows;
        numberOfFootnoterows = 0;
      }
      row.setMaxLines(maxLines - numberOfTitlerows - numberOfHeadrows - numberOfFootrows);
    } catch (Exception e) {
      if (LogFile.getLogfile() != null) {
        if (Parameters.isDebug()) {
          e.printStackTrace(LogFile.getLogfile());
        }
        LogFile.getLogfile().println("RtfFrame: endFoot");
        LogFile.getLogfile().println(this.getVars());
      }
      throw new TabmlException(e);
    }
    // The superclass is called only after the foot buffers and counts are settled.
    super.endFoot();
  }

  @Override
  public void startFoot(Attributes attrs) throws TabmlException {
    // Pending footnotes open the foot, and their row count becomes the starting foot line count,
    // so endFoot adds the foot's own lines to that.
    super.startFoot(attrs);
    foot.clear();
    for (int s = 0; s < workingSliceCount; s++) {
      StringBuffer buf = new StringBuffer();
      if (params.getHeaderType() == HEADERAPPLICATION) {
        buf.append("{\\footer " + eol);
      }
      if (numberOfFootnoterows > 0) {
        StringBuffer fbuf = footnotes.get(s);
        buf.append(fbuf.toString());
        fbuf.setLength(0);
      }
      foot.add(s, buf);
    }
    if (numberOfFootnoterows > 0) {
      numberOfFootrows = numberOfFootnoterows;
      numberOfFootnoterows = 0;
    }
  }

  @Override
  public void startBody(Attributes attrs) throws TabmlException {
    try {
      super.startBody(attrs);
      // The size check makes allocation happen only on the first body of the frame.
      if (pageRendering == PAGEBODY && pages.size() == 0) {
        for (int s = 0; s < workingSliceCount; s++) {
          pages.add(s, new StringBuffer());
        }
      }
      // Footnotes that arrive when there is no foot are wrapped in their own footer group on the
      // first body page, which frees their lines from the row budget.
      if (numberOfFootnoterows > 0) {
        // Fuß - Anmerkungen auf der ersten Body Seite
        if (numberOfFootrows == 0 && params.getHeaderType() == HEADERAPPLICATION) {
          for (int s = 0; s < workingSliceCount; s++) {
            StringBuffer page = pages.get(s);
            StringBuffer fbuf = footnotes.get(s);
            page.append("{\\footer " + eol);
            page.append(fbuf.toString());
            page.append("}" + eol);
            fbuf.setLength(0);
          }
          numberOfFootnoterows = 0;
          row.setMaxLines(this.maxLines - this.numberOfFootrows - this.numberOfHeadrows - this.numberOfTitlerows);
        }
      }
      if (params.getHeaderType() != HEADERAPPLICATION) {
        // Without application headers, title and head are copied onto the page at the start of
        // each body in body paging, or whenever a repeat is pending.
        if (pageRendering == PAGEBODY || headRequired) {
          for (int s = 0; s < workingSliceCount; s++) {
            StringBuffer page = pages.get(s);
            try {
              page.append(title.get(s).toString());
            } catch (Exception e) {
              // null exception to be ignored
            }
            try {
              page.append(head.get(s).toString());
            } catch (Exception e) {
              // null exception to be ignored
            }
          }
          headRequired = false;
        }
      } else {
        // With application headers, title and head are merged into one header group when a repeat
        // is pending or when there are several slices.
        if (headRequired || workingSliceCount > 1) {
          StringBuffer tbuf = new StringBuffer();
          for (int s = 0; s < workingSliceCount; s++) {
            StringBuffer page = pages.get(s);
            tbuf.setLength(0);
            String hbuf = null;
            String tibuf = null;
            try {
              hbuf = head.get(s).toString();
              tibuf = title.get(s).toString();
            } catch (Exception e) {
              // null exception to be ignored
            }

            if (numberOfTitlerows > 0) {
              if (numberOfHeadrows > 0) {
                try {
                  // Cutting 1 + eol.length() characters removes the title's closing "}" and line
                  // end, which leaves its header group open. If the title is too short, the title
                  // part is dropped.
                  tbuf.append(tibuf.substring(0, tibuf.length() - 1 - eol.length()));
                } catch (IndexOutOfBoundsException e) {
                  tbuf.setLength(0);
                }
                try {
                  // und den Kopf nur von der zehnten Stelle
                  // an, um die erste Zeile des Kopfes wegzulassen
                  tbuf.append(hbuf.substring(10, hbuf.length()));
                } catch (IndexOutOfBoundsException e) {
                  // nichts weiter tun
                }
              } else {
                tbuf.append(tibuf);
              }
            } else {
              tbuf.append(hbuf);
            }
            page.append(tbuf.toString());
          }
          headRequired = false;
        }
      }
      // In body paging each body counts as a page.
      if (pageRendering == PAGEBODY) {
        row.increasePageNumber();
      }

    } catch (Exception e) {
      if (LogFile.getLogfile() != null) {
        if (Parameters.isDebug()) {
          e.printStackTrace(LogFile.getLogfile());
        }
        LogFile.getLogfile().println("RtfFrame: startBody");
        LogFile.getLogfile().println(this.getVars());
      }
      throw new TabmlException(e);
    }
  }

  @Override
  public void endBody() throws TabmlException {
    super.endBody();
    // In body paging each body ends its own page: footnotes, the table foot and a page break are
    // added for each slice, then printed and cleared.
    if (pageRendering == PAGEBODY) {
      PrintWriter output = (PrintWriter) this.output;
      for (int s = 0; s < workingSliceCount; s++) {
        StringBuffer page = pages.get(s);
        if (numberOfFootnoterows > 0) {
          page.append(footnotes.get(s).toString());
        }
        if (params.getHeaderType() == HEADERTABLE) {
          try {
            page.append(foot.get(s).toString());
          } catch (Exception e) {
            // null exception to be ignored
          }
        }

        page.append(TabmlRtf.pageBreakString);
        output.print(page);
        page.setLength(0);
      }
      numberOfFootnoterows = 0;
      output.flush();
      // Resetting the footnote count lets the full budget, minus title, head and foot, apply again
      // on the next page.
      this.row.setMaxLines(this.maxLines - this.numberOfFootrows - this.numberOfHeadrows - this.numberOfTitlerows);
    }
  }

  @Override
  public void startAxis(Attributes h) throws TabmlException {
    try {
      super.startAxis(h);
      for (int s = 0; s < workingSliceCount; s++) {
        // With 2 slices and axisCount 1, the new group is added at indices 2 and 3 before
        // axisCount rises to 2.
        axis.add(axisCount * workingSliceCount + s, new StringBuffer());
      }
      axisCount++;
    } catch (Exception e) {
      if (LogFile.getLogfile() != null) {
        if (Parameters.isDebug()) {
          e.printStackTrace(LogFile.getLogfile());
        }
        LogFile.getLogfile().println("RtfFrame: startAxis");
        LogFile.getLogfile().println(this.getVars());
      }
      throw new TabmlException(e);
    }
  }

  @Override
  public void endAxis() throws TabmlException {
    try {
      super.endAxis();
      // Removal runs from the highest index down, so lower indices stay valid; with axisCount 2
      // and 2 slices it removes 3, then 2.
      for (int s = 1; s <= workingSliceCount; s++) {
        axis.remove(axisCount * workingSliceCount - s);
      }
      axisCount--;
    } catch (Exception e) {
      if (LogFile.getLogfile() != null) {
        if (Parameters.isDebug()) {
          e.printStackTrace(LogFile.getLogfile());
        }
        LogFile.getLogfile().println("RtfFrame: endAxis");
        LogFile.getLogfile().println(this.getVars());
      }
      throw new TabmlException(e);
    }
  }

  @Override
  public void startSubtitle(Attributes h) throws TabmlException {
    try {
      super.startSubtitle(h);
      // Outside any axis, a new subtitle group is added at indices 0 to workingSliceCount - 1.
      if (axisCount == 0) {
        // ueberschrift der oberesten achse muss aufgehoben werden
        // ueber mehrere Subtitle Indizierungen
        for (int s = 0; s < workingSliceCount; s++) {
          axis.add(axisCount * workingSliceCount + s, new StringBuffer());
        }
      } else {
        // bereits beim endAxis die zeilen des Subtitles entfernen
        // ueberschriften niedrigerer Achsen werden loeschen
        for (int s = 0; s < workingSliceCount; s++) {
          // Inside an axis, only the first group's buffers are emptied; the entries stay in the
          // list.
          axis.get(s).setLength(0);
        }
      }
    } catch (Exception e) {
      if (LogFile.getLogfile() != null) {
        if (Parameters.isDebug()) {
          e.printStackTrace(LogFile.getLogfile());
        }
        LogFile.getLogfile().println("RtfFrame: startSubtitle");
        LogFile.getLogfile().println(this.getVars());
      }
      throw new TabmlException(e);
    }
  }

  @Override
  public void endSubtitle() throws TabmlException {
    try {
      super.endSubtitle();
      // Once the subtitle ends outside any axis, every axis buffer is discarded.
      if (axisCount == 0) {
        // ausserhalb einer Achse die gesammelten Zeilen verwerfen
        axis.clear();
      }
    } catch (Exception e) {
      if (LogFile.getLogfile() != null) {
        if (Parameters.isDebug()) {
          e.printStackTrace(LogFile.getLogfile());
        }
        LogFile.getLogfile().println("RtfFrame: endSubtitle");
        LogFile.getLogfile().println(this.getVars());
      }
      throw new TabmlException(e);
    }
  }

  @Override
  public void endRow() throws TabmlException {
    try {
      Object[] rowString = null;
      try {
        // On a full page the current page is flushed and the row is ended once more; a second
        // full-page error goes to the outer catch.
        rowString = row.endRow();
      } catch (PageFullException e) {
        newPage();
        rowString = row.endRow();
      }
      // A null result means the row produced no text and nothing is appended.
      if (rowString != null) {
        for (int s = 0; s < workingSliceCount; s++) {
          String outString = (String) rowString[s];
          // 1 = Titel, 2 = Kopf, 3 = Fuss, 4 = Achse, 5 = Body
          switch (currentFrameBlock) {
            // currentFrameBlock picks the target buffer; other block values append nothing.
            case FRAMEBLOCK_DATA:
              pages.get(s).append(outString);
              break;
            case FRAMEBLOCK_TITLE:
              title.get(s).append(outString);
              break;
            case FRAMEBLOCK_HEAD:
              head.get(s).append(outString);
              break;
            case FRAMEBLOCK_FOOT:
              foot.get(s).append(outString);
              break;
            case FRAMEBLOCK_SUBTITLE:
              // Subtitle rows go both to the first axis group and straight onto the page.
              axis.get(s).append(outString);
              pages.get(s).append(outString);
              break;
          }
        }
      }
    } catch (Exception e) {
      if (LogFile.getLogfile() != null) {
        if (Parameters.isDebug()) {
          e.printStackTrace(LogFile.getLogfile());
        }
        LogFile.getLogfile().println("RtfFrame: endRow: " + e.getMessage());
        LogFile.getLogfile().println(this.getVars());
      }
      throw new TabmlException(e);
    }

  }

  @Override
  public void setColumnStructure(ColumnStructure colstruct) throws TabmlException {

    // A new column structure may change the slice count, so all buffers are rebuilt and one page
    // buffer is created per slice.
    super.setColumnStructure(colstruct);

    pages.clear();
    title.clear();
    head.clear();
    foot.clear();
    footnotes.clear();
    axis.clear();

    for (int s = 0; s < workingSliceCount; s++) {
      pages.add(s, new StringBuffer());
    }

  }

  /**
   * Ends the current page for every slice and starts the next one, repeating title and head as the
   * header mode requires.
   */
  private void newPage() {
    PrintWriter output = (PrintWriter) this.output;
    // Repeating the head with table headers also closes the page with the foot.
    if (params.isRepeatHead() && params.getHeaderType() != HEADERAPPLICATION) {
      for (int s = 0; s < workingSliceCount; s++) {
        try {
          pages.get(s).append(foot.get(s).toString());
        } catch (Exception e) {
          // null exception to be ignored
        }
      }
    }

    // Each slice is written followed by a page break, then emptied for the next page.
    for (int s = 0; s < workingSliceCount; s++) {
      output.write(pages.get(s).toString());
      output.write(TabmlRtf.pageBreakString);
      pages.get(s).setLength(0);
    }

    // This reads isRepeatHead() || (HEADERAPPLICATION && workingSliceCount > 1). With application
    // headers and one slice nothing is replayed, even when repeating is on.
    if (params.isRepeatHead() || params.getHeaderType() == HEADERAPPLICATION && workingSliceCount > 1) {
      if (params.getHeaderType() != HEADERAPPLICATION) {
        for (int s = 0; s < workingSliceCount; s++) {
          StringBuffer page = pages.get(s);
          try {
            page.append(title.get(s).toString());
          } catch (Exception e) {
            // null exception to be ignored
          }
          try {
            page.append(head.get(s).toString());
          } catch (Exception e) {
            // null exception to be ignored
          }
        }

      } else {
        if (workingSliceCount > 1) {
          StringBuffer tbuf = new StringBuffer();

          for (int s = 0; s < workingSliceCount; s++) {
            StringBuffer page = pages.get(s);

            tbuf.setLength(0);
            String hbuf = null;
            String tibuf = null;

            try {
              hbuf = head.get(s).toString();
              tibuf = title.get(s).toString();
            } catch (Exception e) {
              // null exception to be ignored
            }

            if (numberOfTitlerows > 0) {
              if (numberOfHeadrows > 0) {
                try {
                  // The title and head are merged the same way as in startBody, and the foot is
                  // added afterwards for each slice.
                  tbuf.append(tibuf.substring(0, tibuf.length() - 1 - eol.length()));
                } catch (IndexOutOfBoundsException e) {
                  tbuf.setLength(0);
                }
                try {
                  // und den Kopf nur von der zehnten Stelle an,
                  // um die erste Zeile des Kopfes wegzulassen
                  tbuf.append(hbuf.substring(10, hbuf.length()));
                } catch (IndexOutOfBoundsException e) {
                  // nichts weiter tun
                }
              } else {
                tbuf.append(tibuf);
              }
            } else {
              tbuf.append(hbuf);
            }
            page.append(tbuf.toString());
            // Ggf. Fusszeilen anhaengen
            try {
              page.append(foot.get(s).toString());
            } catch (Exception e) {
              // null exception to be ignored
            }
          }
        }
      }
    }
    // The budget is recomputed from maxLines minus the title, head and foot lines; any error while
    // the page number is raised is swallowed.
    row.setMaxLines(this.maxLines - this.numberOfTitlerows - this.numberOfHeadrows - this.numberOfFootrows);
    try {
      row.increasePageNumber();
    } catch (TabmlException e) {
      // ignored
    }
  }

  @Override
  public void setOutput(Object output) {
    this.output = output;
    // The row receives both the writer and this frame's page list.
    row.setOutput(output, pages);
  }

}
