/*
 * Lays out tabular rows as iText PdfPTable objects, one table per slice, and writes them page by
 * page into the Document held in output. The PdfRow hands back each finished row as per-slice cell
 * lists: title, head and foot rows are cached per slice so they can be repeated, while data and
 * subtitle rows go straight into the current tables. setColumnStructure must run first, since it
 * fills the column counts and widths that every table rebuild uses. startRow checks the line
 * budget and calls endpage, which writes the tables, optionally with the foot, and then rebuilds
 * empty ones, optionally seeded with the head.
 */
package de.quasavik.tabml.layout.pdf;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import de.quasavik.tabml.layout.ColumnStructure;
import de.quasavik.tabml.layout.Constants;
import de.quasavik.tabml.layout.LogFile;
import de.quasavik.tabml.layout.TabmlException;
import de.quasavik.tabml.layout.TabmlFrame;
import de.quasavik.tabml.layout.util.Parameters;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;


public class PdfFrame extends TabmlFrame implements Constants {
	/**
	 * Cached title cells: the outer index is the slice, and the inner list holds that slice's
	 * cells in row order. startTitle and endTitle refill it, and startBody replays it.
	 */
	protected ArrayList<ArrayList<PdfPCell>> title = new ArrayList<ArrayList<PdfPCell>>();
	protected ArrayList<ArrayList<PdfPCell>> head = new ArrayList<ArrayList<PdfPCell>>();
	protected ArrayList<ArrayList<PdfPCell>> foot = new ArrayList<ArrayList<PdfPCell>>();
	/**
	 * Tables of the page being built, one per slice, index-aligned with title, head and foot.
	 */
	protected ArrayList<PdfPTable> pages = new ArrayList<PdfPTable>();
        	
	/**
	 * Relative column widths per slice, computed by setColumnStructure from cell end positions.
	 */
	ArrayList<int []> widthArrayList;
		
	/**
	 * Column count per slice; null until setColumnStructure runs, and every table construction
	 * indexes it.
	 */
	int[] cellcountArray = null;
	/**
	 * Lines the current row claims, read from the repeat-row attribute; defaults to 1.
	 */
	int repeatRow = 1;
	PdfWriter writer;
	
	
	public PdfFrame(Parameters p) {
		super(p);
		row = new PdfRow(p, this);
		widthArrayList = new ArrayList<int []>();
	}

	/**
	 * Routes the finished row by the current block. Title, head and foot cells are appended to the
	 * per-slice caches for later replay, while subtitle and data cells go into the current page
	 * tables. A null result from row.endRow adds nothing, and any exception is logged with the
	 * frame state and rethrown as TabmlException.
	 */
	public void endRow() throws TabmlException {
		try {
			Object[] new_pages = row.endRow();
			if (new_pages != null) {
				switch (currentFrameBlock) {
				case FRAMEBLOCK_TITLE:
					for (int i = 0; i < new_pages.length; i++) {
						// Result slice i pairs with cache list i, so startTitle must already have
						// created one list per slice.
						ArrayList<PdfPCell> page = (ArrayList) new_pages[i];
						int counterPage = page.size();
						int counterTitle = this.title.get(i).size();
						for (int j = 0; j < counterPage; j++)
							(this.title.get(i)).add(counterTitle++, page.get(j));
					}
					break;
				case FRAMEBLOCK_HEAD:
					for (int i = 0; i < new_pages.length; i++) {
						ArrayList<PdfPCell> page = (ArrayList) new_pages[i];
						int counterPage = page.size();
						int counterHead = this.head.get(i).size();
						for (int j = 0; j < counterPage; j++)
							(this.head.get(i)).add(counterHead++, page.get(j));
					}
					break;
				case FRAMEBLOCK_FOOT:
				// Footnote rows share the foot cache, so they are written with the foot at each
				// page end.
				case FRAMEBLOCK_FOOTNOTE:
					for (int i = 0; i < new_pages.length; i++) {
						ArrayList<PdfPCell> page = (ArrayList) new_pages[i];
						int counterPage = page.size();
						int counterFoot = this.foot.get(i).size();
						for (int j = 0; j < counterPage; j++)
							(this.foot.get(i)).add(counterFoot++, page.get(j));
					}
					break;
				case FRAMEBLOCK_SUBTITLE:
				case FRAMEBLOCK_DATA:
					boolean endpage = true;
					int i;
					for (i = 0; i < new_pages.length; i++) {
						ArrayList<PdfPCell> page = (ArrayList) new_pages[i];
						int counterPage = page.size();
						PdfPTable pdfpage = pages.get(i);

						for (int j = 0; j < counterPage; j++) {
							pdfpage.addCell(page.get(j));
						}
						// completeRow pads an unfinished row with default cells so the next row
						// starts on a fresh table line.
						pdfpage.completeRow();
					}

					if (endpage == false) {
						for (int ii = i; ii >= 0; ii--) {
							PdfPTable pdfpage = pages.get(ii);
							for (int k = 0; k < repeatRow; k++) {
								pdfpage.deleteLastRow();
							}
						}
						endpage(false, params.isRepeatHead());
						((Document) output).newPage();

						for (int ii = 0; ii < new_pages.length; ii++) {
							ArrayList<PdfPCell> page = (ArrayList) new_pages[ii];
							int s = page.size();
							PdfPTable pdfpage = pages.get(ii);
							for (int j = 0; j < s; j++) {
								pdfpage.addCell(page.get(j));
							}
							pdfpage.completeRow();
						}

						row.increasePageNumber();
						if (params.isRepeatHead() == true) {
							row.setNumberOfLines(this.numberOfTitlerows + this.numberOfHeadrows + repeatRow);
						} else {
							row.setNumberOfLines(repeatRow);
						}
					}
					break;
				default:
				}
			}
		} catch (Exception e) {
			if (LogFile.getLogfile() != null) {
				if (Parameters.isDebug())
					e.printStackTrace(LogFile.getLogfile());
				LogFile.getLogfile().println("PdfFrame: endRow");
				LogFile.getLogfile().println(getVars());
			}
			throw new TabmlException(e);
		}

	}
	
	/**
	 * With PAGEBODY rendering each body closes its page: the foot is appended and the tables are
	 * written. The rebuilt tables get no head because startBody prefills them.
	 */
	public void endBody() throws TabmlException {
		if (params.getPageRendering() == PAGEBODY)
			endpage(true, false);
		super.endBody();
	}

	/**
	 * Flushes a row still pending at the end of the data block straight into the page tables
	 * before the superclass finishes the block.
	 */
	public void endData() throws TabmlException {
		try {
			if (row.isBlockNotReady()) {
				Object[] new_pages = row.endRow();
				if (new_pages != null) {
					for (int i = 0; i < new_pages.length; i++) {
						ArrayList page = (ArrayList) new_pages[i];
						int s = page.size();
						PdfPTable pdfpage = pages.get(i);

						for (int j = 0; j < s; j++) {
							pdfpage.addCell((PdfPCell) page.get(j));
						}
						pdfpage.completeRow();
					}
				}
			}
		} catch (Exception e) {
			if (LogFile.getLogfile() != null) {
				if (Parameters.isDebug())
					e.printStackTrace(LogFile.getLogfile());
				LogFile.getLogfile().println("PdfFrame: endData");
				LogFile.getLogfile().println(getVars());
			}
			throw new TabmlException(e);
		}
		super.endData();
	}
		
	/**
	 * Appends a pending row to the foot cache, then records the foot's line count; startFoot reset
	 * the counter to 0, so the value counts only foot lines.
	 */
	public void endFoot() throws TabmlException {
		try {
			if (row.isBlockNotReady()) {
				Object[] new_pages = row.endRow();
				if (new_pages != null) {
					for (int i = 0; i < new_pages.length; i++) {
						ArrayList<PdfPCell> page = (ArrayList) new_pages[i];
						int s = page.size();
						int footCount = foot.get(i).size();
						for (int j = 0; j < s; j++) {
							(foot.get(i)).add(footCount++, page.get(j));
						}
					}
				}
			}
			numberOfFootrows = row.getNumberOfLines();
		} catch (Exception e) {
			if (LogFile.getLogfile() != null) {
				if (Parameters.isDebug())
					e.printStackTrace(LogFile.getLogfile());
				LogFile.getLogfile().println("PdfFrame: endFoot");
				LogFile.getLogfile().println(getVars());
			}
			throw new TabmlException(e);
		}

		super.endFoot();
	}

	/**
	 * PAGEFRAME and PAGENONE flush once per frame, writing the foot with the final tables.
	 */
	public void endFrame() throws TabmlException {
		if (params.getPageRendering() == PAGEFRAME || params.getPageRendering() == PAGENONE)
			endpage(true, false);
		super.endFrame();
	}

	/**
	 * Works like endFoot, but fills the head cache and numberOfHeadrows.
	 */
	public void endHead() throws TabmlException {
		try {
			if (row.isBlockNotReady()) {
				Object[] new_pages = row.endRow();
				if (new_pages != null) {
					for (int i = 0; i < new_pages.length; i++) {
						ArrayList<PdfPCell> page = (ArrayList) new_pages[i];
						int s = page.size();
						int headCount = head.get(i).size();
						for (int j = 0; j < s; j++) {
							(head.get(i)).add(headCount++, page.get(j));
						}
					}
				}
			}
			numberOfHeadrows = row.getNumberOfLines();
		} catch (Exception e) {
			if (LogFile.getLogfile() != null) {
				if (Parameters.isDebug())
					e.printStackTrace(LogFile.getLogfile());
				LogFile.getLogfile().println("PdfFrame: endHead");
				LogFile.getLogfile().println(getVars());
			}
			throw new TabmlException(e);
		}
		super.endHead();
	}

	
	/**
	 * Unlike head and foot, title cells are cached and also added to the current tables at once.
	 * The title therefore appears on the page being built as well as in later replays.
	 */
	public void endTitle() throws TabmlException {
		try {
			if (row.isBlockNotReady()) {
				Object[] new_pages = row.endRow();
				if (new_pages != null) {
					for (int i = 0; i < new_pages.length; i++) {
						ArrayList<PdfPCell> page = (ArrayList) new_pages[i];
						PdfPTable pdfpage = pages.get(i);
						int s = page.size();
						int titleCount = title.get(i).size();
						for (int j = 0; j < s; j++) {
							(title.get(i)).add(titleCount++, page.get(j));
							pdfpage.addCell(page.get(j));
						}
						pdfpage.completeRow();
					}
				}
			}
			this.numberOfTitlerows = row.getNumberOfLines();
		} catch (Exception e) {
			if (LogFile.getLogfile() != null) {
				if (Parameters.isDebug())
					e.printStackTrace(LogFile.getLogfile());
				LogFile.getLogfile().println("PdfFrame: endTitle");
				LogFile.getLogfile().println(getVars());
			}
			throw new TabmlException(e);
		}

		super.endTitle();
	}

	
	/**
	 * Breaks the page before a row that would not fit. With maxLines 40, 39 lines used and
	 * repeat-row 2, the check 39+2 > 40 holds, so the current tables are written without the foot
	 * and fresh ones are started, seeded with head cells when repeat-head is set. A missing or
	 * non-numeric repeat-row leaves repeatRow at 1.
	 */
	public void startRow(Attributes att) throws TabmlException {
		String rr = att.getValue("", "repeat-row");
		repeatRow = 1;
		if (rr != null) {
			try {
				repeatRow = Integer.parseInt(rr);
			} catch (Exception ee) {
			}
		}

		if (row.getNumberOfLines() + repeatRow > maxLines) {
			endpage(false, params.isRepeatHead());
			row.increasePageNumber();
			((Document) output).newPage();
		}
		super.startRow(att);
	}

	/**
	 * Writes each slice's table to the document, then replaces all tables with empty ones that
	 * keep the same column counts and widths. writefoot appends the cached foot cells before
	 * output, and writehead seeds the new tables with the cached head cells; each cache is used
	 * only when non-empty.
	 */
	private void endpage(boolean writefoot, boolean writehead) throws TabmlException {
		try {
			Document out = (Document) output;


			for (int i = 0; i < workingSliceCount; i++) {
				PdfPTable page = pages.get(i);
				if (writefoot && (foot.size() > 0)) {
					ArrayList list = (ArrayList) foot.get(i);
					for (int j = 0, s = list.size(); j < s; j++) {
						page.addCell((PdfPCell) list.get(j));
					}
					page.completeRow();
				}
				out.add(page);
				// A page break goes only between slices, so the caller decides whether a new page
				// follows the last slice.
				if (i + 1 < workingSliceCount) {
					out.newPage();
				}
			}
			pages.clear();

			for (int i = 0; i < workingSliceCount; i++) {
				PdfPTable pdfpage = new PdfPTable(this.cellcountArray[i]);

				pdfpage.setWidthPercentage(100f);
				pdfpage.setWidths(widthArrayList.get(i));
				PdfPCell dc = pdfpage.getDefaultCell();
				dc.setBorder(Rectangle.NO_BORDER);
				// Padding scales with the data font size: a 10 pt font gives 2 pt padding.
				dc.setPadding(params.getDataStyle().getFontsize() / 5f);
				pdfpage.getDefaultCell().setBorder(Rectangle.NO_BORDER);

				if (Parameters.isDebug()) {
					dc.setBorder(Rectangle.BOTTOM + Rectangle.LEFT + Rectangle.TOP + Rectangle.RIGHT);
					dc.setBorderWidth(1);
					dc.setBorderColor(new BaseColor(new Color(0, 255, 0)));
				}

				dc.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
				dc.setLeading(0, 0);

				// This branch sets the final border: none normally, and red on all four sides in
				// debug mode, replacing the green set above.
				if (!Parameters.isDebug())
					dc.setBorder(Rectangle.NO_BORDER);
				else {
					dc.setBorder(Rectangle.BOTTOM + Rectangle.LEFT + Rectangle.TOP + Rectangle.RIGHT);
					dc.setBorderColor(new BaseColor(new Color(255, 0, 0)));
					dc.setBorderWidth(5);
				}
				dc.setBackgroundColor(new BaseColor(params.getDataStyle().getColor()));

				if (writehead && (head.size() > 0)) {
					ArrayList list = (ArrayList) head.get(i);
					for (int j = 0, s = list.size(); j < s; j++) {
						pdfpage.addCell((PdfPCell) list.get(j));
					}
				}
				pages.add(i, pdfpage);
			}

		} catch (Exception e) {
			if (LogFile.getLogfile() != null) {
				if (Parameters.isDebug())
					e.printStackTrace(LogFile.getLogfile());
				LogFile.getLogfile().println("PdfFrame: endpage");
				LogFile.getLogfile().println(getVars());
			}
			throw new TabmlException(e);
		}
	}

	
	/**
	 * After the superclass runs, replays the cached title and head at the top of the tables. This
	 * happens when rendering per body, or when a head is still required after a frame start or
	 * column-structure change. A cache is replayed only if it holds exactly one list per slice,
	 * and a pbody above 1 first starts a new document page.
	 */
	public void startBody(Attributes attr) throws TabmlException {
		super.startBody(attr);
		try {
			if (params.getPageRendering() == PAGEBODY || headRequired) {
				if (pbody > 1)  ((Document) output).newPage();
				for (int i = 0; i < workingSliceCount; i++) {
					PdfPTable pdfpage = pages.get(i);
					if (this.title.size() == workingSliceCount) {
						ArrayList list = (ArrayList) title.get(i);
						for (int j = 0, s = list.size(); j < s; j++) {
							pdfpage.addCell((PdfPCell) list.get(j));
						}
						pdfpage.completeRow();
					}
					if (this.head.size() == workingSliceCount) {
						ArrayList list = (ArrayList) head.get(i);
						for (int j = 0, s = list.size(); j < s; j++) {
							pdfpage.addCell((PdfPCell) list.get(j));
						}
						pdfpage.completeRow();
					}
				}
			}
			// In PAGEFRAME mode this limits the replay to the first body after startFrame;
			// PAGEBODY replays on every body regardless.
			if (params.getPageRendering() == PAGEFRAME || params.getPageRendering() == PAGEBODY)
				headRequired = false;
			
			// The line budget starts at title plus head rows, so startRow counts them against
			// maxLines.
			row.setNumberOfLines(this.numberOfTitlerows + this.numberOfHeadrows);
		} catch (Exception e) {
			if (LogFile.getLogfile() != null) {
				if (Parameters.isDebug())
					e.printStackTrace(LogFile.getLogfile());
				LogFile.getLogfile().println("PdfFrame: startBody");
				LogFile.getLogfile().println(getVars());
			}
			throw new TabmlException(e);
		}
	}

	
	/**
	 * Drops the previous foot and creates one empty list per slice for endRow and endFoot to
	 * append to. The line counter restarts so endFoot can read the foot's height.
	 */
	public void startFoot(Attributes attr) throws TabmlException {
		super.startFoot(attr);
		foot.clear();
		for (int i = 0; i < workingSliceCount; i++)
			foot.add(i, new ArrayList());
		row.setNumberOfLines(0);
	}

	/**
	 * Discards the caches and tables of the previous frame and builds fresh empty tables. It
	 * relies on setColumnStructure having filled cellcountArray and widthArrayList.
	 */
	public void startFrame() throws TabmlException {
		super.startFrame();
		this.title.clear();
		this.head.clear();
		this.foot.clear();
		this.pages.clear();
		startPdfFrame();
		if (params.getPageRendering() == PAGEFRAME || params.getPageRendering() == PAGEBODY)
			headRequired = true;
	}

	
	/**
	 * Creates one full-width table per slice from cellcountArray and widthArrayList and inserts it
	 * at index i. Callers clear pages first so that index i holds slice i's table.
	 */
	public void startPdfFrame() throws TabmlException {
		try {
			for (int i = 0; i < workingSliceCount; i++) { 
				PdfPTable pdfpage = new PdfPTable(this.cellcountArray[i]);

				pdfpage.setWidthPercentage(100f);
				pdfpage.setWidths(widthArrayList.get(i));
				pdfpage.getDefaultCell().setBorder(Rectangle.NO_BORDER);
				pdfpage.getDefaultCell().setPadding(params.getDataStyle().getFontsize() / 5f);
				pdfpage.setSpacingAfter(0);
				pdfpage.setSpacingBefore(0);

				PdfPCell dc = pdfpage.getDefaultCell();

				if (Parameters.isDebug()) {
					dc.setBorder(Rectangle.BOTTOM + Rectangle.LEFT + Rectangle.TOP + Rectangle.RIGHT);
					dc.setBorderWidth(1);
					dc.setBorderColor(new BaseColor(new Color(0, 255, 0)));
				}

				dc.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
				dc.setLeading(0, 0);

				if (!Parameters.isDebug())
					dc.setBorder(Rectangle.NO_BORDER);
				else {
					dc.setBorder(Rectangle.BOTTOM + Rectangle.LEFT + Rectangle.TOP + Rectangle.RIGHT);
					dc.setBorderColor(new BaseColor(new Color(255, 0, 0)));
					dc.setBorderWidth(1);
				}
				dc.setBackgroundColor(new BaseColor(params.getDataStyle().getColor()));
				pages.add(i, pdfpage);
			}
		} catch (Exception e) {
			if (LogFile.getLogfile() != null) {
				if (Parameters.isDebug())
					e.printStackTrace(LogFile.getLogfile());
				LogFile.getLogfile().println("PdfFrame: startFrame");
				LogFile.getLogfile().println(getVars());
			}
			throw new TabmlException(e);
		}
	}

	/**
	 * Same preparation as startFoot, for the head cells.
	 */
	public void startHead(Attributes attr) throws TabmlException {
		super.startHead(attr);
		head.clear();
		for (int i = 0; i < workingSliceCount; i++)
			head.add(i, new ArrayList());
		row.setNumberOfLines(0);
	}
	
	/**
	 * Same preparation as startFoot, for the title cells.
	 */
	public void startTitle(Attributes attr) throws TabmlException {
		super.startTitle(attr);
		title.clear();
		for (int i = 0; i < workingSliceCount; i++)
			title.add(i, new ArrayList());
		row.setNumberOfLines(0);
	}

	
	/**
	 * Derives each slice's column count and widths from the row's cell list, then resets the
	 * caches and rebuilds the tables. firstCell and lastCell are indexed from 1, hence slice + 1.
	 */
	public void setColumnStructure(ColumnStructure cs) throws TabmlException {
		super.setColumnStructure(cs);
		this.title.clear();
		this.head.clear();
		this.foot.clear();
		this.pages.clear();
		try {
			List cells = row.getCellList();
			int[] firstCell = ((PdfRow) row).getFirstCell();
			int[] lastCell = ((PdfRow) row).getLastCell();

			this.widthArrayList.clear();

			this.cellcountArray = new int[workingSliceCount];
			int slice;
			for (slice = 0; slice < workingSliceCount; slice++) {
				int lastEndpos = 0;
				// The column count is the slice cell number of the slice's last cell plus one.
				// Cells numbered -1 take no column, so if the last cell is one of them the cell
				// before it is used, and if that is -1 too the structure is rejected.
				int pdfCellcount = ((PdfCell) cells.get(lastCell[slice + 1])).getSliceCellnumber();
				if (pdfCellcount == -1) {
					pdfCellcount = ((PdfCell) cells.get(lastCell[slice + 1] - 1)).getSliceCellnumber();
					if (pdfCellcount == -1) {
						String s = "PdfRow.setColumnStructure" + eol + "pdfCellcount 2 x -1" + eol + getVars();
						if (LogFile.getLogfile() != null) LogFile.getLogfile().println(s);
						throw new TabmlException(s);
					}
				}
				if (Parameters.isDebug()) {
					String s = "PdfRow : ColumnStructure" + eol + "Bahn : " + (slice + 1) + " firstCell : " + firstCell[slice + 1] + " lastCell : "
							+ lastCell[slice + 1] + eol + "pdfCellCount : " + (pdfCellcount + 1);
					LogFile.getLogfile().println(s);
				}

				this.cellcountArray[slice] = pdfCellcount + 1;
				int[] widths = new int[this.cellcountArray[slice]];

				// Each column's width is its end position minus the previous column's: end
				// positions 20, 50 and 80 for cells 0, 1 and 2 give widths 20, 30 and 30. Cells
				// numbered -1 are skipped and do not move lastEndpos.
				for (int j = firstCell[slice + 1]; j <= lastCell[slice + 1]; j++) {
					PdfCell cell = (PdfCell) cells.get(j);
					int cellNr = cell.getSliceCellnumber();
					if (cellNr != -1) {
						widths[cellNr] = cell.getEndpos() - lastEndpos;
						lastEndpos = cell.getEndpos();
						if (Parameters.isDebug()) {
							String s = "Zellnummer : " + cellNr + " Breite : " + widths[cellNr];
							LogFile.getLogfile().println(s);
							LogFile.getLogfile().flush();
						}
					}
				}
				this.widthArrayList.add(slice, widths);
			}
		
			// Makes the next startBody replay the title and head into the new tables.
			headRequired = true;
			startPdfFrame();
		} catch (Exception e) {
			if (LogFile.getLogfile() != null) {
				if (Parameters.isDebug())
					e.printStackTrace(LogFile.getLogfile());
				LogFile.getLogfile().println("PdfFrame: setColumnStructure");
				LogFile.getLogfile().println(getVars());
			}
			throw new TabmlException(e);
		}
	}

	/**
	 * The empty body means the superclass's endTable does not run for PDF frames.
	 */
	public void endTable() throws TabmlException {
	}

	public PdfWriter getWriter() {
		return writer;
	}

	public void setWriter(PdfWriter writer) {
		this.writer = writer;
	}

   /**
    * endpage, startRow and startBody later cast this object to an iText Document. It is also
    * handed to the row, with null as the second argument.
    */
   public void setOutput(Object output) { 
   	this.output= output;
   	row.setOutput(output, null);
	}

}
