/*
 * Writes the HTML form of a table frame into one or more .htm files. The page rendering mode
 * (none, per body or per frame) decides when a new file begins and which parts are printed. Title,
 * head and foot rows are collected in buffers as well as printed, so that in per-body mode they
 * can be replayed at the top of each new file. The callbacks setColumnStructure, startFrame, the
 * start and end calls for title, head, body and foot, and endRow run in document order. They share
 * the output writer, the blockOutput and headRequired flags, and the page counters. In per-body
 * and per-frame modes an index file gathers a link to each page, and endIndexFile closes it.
 */
package de.quasavik.tabml.layout.htm;

import de.quasavik.tabml.layout.ColumnStructure;
import de.quasavik.tabml.layout.Constants;
import de.quasavik.tabml.layout.LogFile;
import de.quasavik.tabml.layout.TabmlException;
import de.quasavik.tabml.layout.TabmlFrame;
import de.quasavik.tabml.layout.util.Parameters;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;

import org.xml.sax.Attributes;

/**
 * Steuert die Ausgabe der Frames des Layouts HTM
 */
public class HtmFrame extends TabmlFrame implements HtmConstants, Constants{

	// =========================================================================

	protected ArrayList<StringBuffer> title =   new ArrayList<>();
	/**
	 * Like title and foot, this is indexed by the content position that the row returns. Index 0
	 * is seeded with the section's start tag, and the end call appends the end tag to it.
	 */
	protected ArrayList<StringBuffer> head  =   new ArrayList<> ();
	protected ArrayList<StringBuffer> foot =   new ArrayList<>();
	
	// -------------------------------------------------------------------------
	
	private String s_columnStructure = null;

	// -------------------------------------------------------------------------

	private PrintWriter indexOut = null;
	/**
	 * Set only when a frame page file is configured; its head and foot then wrap each table in
	 * place of the built-in page start and end.
	 */
	private HtmFramepage framepage = null;
	/**
	 * Width written in the table tag: the total column width times (head font size - 2). For
	 * example, 40 columns at font size 12 give 400.
	 */
	private int htmpagesize = 0;
	/**
	 * Becomes true once a column structure replaces an earlier one. From then on foot sections are
	 * printed, and the file name gets a number.
	 */
	private boolean secondColumnStructure = false;

	// =========================================================================

	public HtmFrame(final Parameters params) throws TabmlException {
		
		super(params);

		// The row writer gets a back reference to this frame.
		this.row = new HtmRow(params, this);

		if (((HtmParameters)params).isUseFramepageFile()) {
			
			this.framepage = new HtmFramepage(((HtmParameters)params)
					.getFramepageFile());
		}

		// The index is only needed in modes that split the output into several page files.
		if (this.pageRendering == PAGEBODY
				|| this.pageRendering == PAGEFRAME) {
			this.startIndexFile();
		}
	}

	// =========================================================================

	private void startIndexFile() {
			// A failure here is only logged, and indexOut stays null. startNewFile retries later
			// and throws if the index is still missing.
			try {
				this.indexOut = new PrintWriter(new FileWriter(
						((HtmParameters)params).getIndexFile()));

				this.indexOut.print("<html>" + eol);
				this.indexOut.print("<head>" + eol);
				this.indexOut.print("<title>Indexseite f&uuml;r TabML-Tabelle "
						+ ((HtmParameters)params).getFilename() + "</title>"
						+ eol);
				this.indexOut
						.print("<meta name=\"Generator\" content=\"TabML-Konverter 1.0\">"
								+ eol);
				this.indexOut.print(((HtmParameters)params)
						.getTextForStylesheetInTable());
				this.indexOut.print("</head>" + eol);
				this.indexOut.print("<body>" + eol);
				this.indexOut.print("<h1>Indexseite f&uuml;r TabML-Tabelle "
						+ ((HtmParameters)params).getFilename() + " </h1>"
						+ eol);
				this.indexOut.print("<hr/>" + eol + "<br/>"
						+ eol);
				// The list stays open: startNewFile adds one entry per page, and endIndexFile
				// closes the list and the document.
				this.indexOut.print("<dir>" + eol);

				this.indexOut.flush();
			} catch (Exception e) {
				if (LogFile.getLogfile() != null) {
					LogFile.getLogfile().println("Die Indexdatei " + ((HtmParameters)params).getIndexFile()
							+ " konnte nicht angelegt werden: " + e);
				}
			}
	}

	// =========================================================================

	public void endRow() throws TabmlException {
		
		// Zeile beendet
		try {
			// The row returns one buffer per content position, or null when there is nothing to
			// write; null entries are skipped below.
			Object[] content = this.row.endRow();

			if (content != null) {
				PrintWriter out = (PrintWriter) this.output;

				// Ausgabe des Contents ------------------------------------------

				for (int i = 0; i < content.length; i++) {
					StringBuffer buffer = (StringBuffer) content[i];

					if (buffer != null) {
						// Title, head and foot rows are always buffered for later replay but
						// printed only under the mode conditions below; body rows go straight to
						// the writer.
						switch (this.currentFrameBlock) {
						case FRAMEBLOCK_TITLE:  // Titel ----------------------------------------

							this.title.get(i).append(buffer);

							// Because && binds first, this prints when there is no paging and
							// heads repeat or output is blocked, or when pages are per frame. In
							// per-body mode the rows are only buffered, and startBody prints them.
							if (this.pageRendering == PAGENONE
									&& (this.params.isRepeatHead() || this.blockOutput)
									|| this.pageRendering == PAGEFRAME) {

								out.print(buffer);
							}
							break;

						case FRAMEBLOCK_HEAD: // Kopf ------------------------------------------

							this.head.get(i).append(buffer);

							if (this.pageRendering == PAGENONE
									&& (this.params.isRepeatHead() || this.blockOutput)
									|| this.pageRendering == PAGEFRAME) {

								out.print(buffer);
							}
							break;

						case FRAMEBLOCK_FOOT: // Fuss ------------------------------------------

							this.foot.get(i).append(buffer);

							// Here the test is (no paging and a head is required), or per-frame
							// mode, or a second column structure.
							if (this.pageRendering == PAGENONE
									&& this.headRequired || this.pageRendering == PAGEFRAME
									|| this.secondColumnStructure) {

								out.print(buffer);
							}
							break;
							
						default: // ------------------------------------------------------

							out.print(buffer);
							break;
						}
					}
				}
				
				if (out != null){
					out.flush();
				}
			}
		} catch (Exception e) {

			// Any failure is logged, with a stack trace in debug mode and the frame's variables,
			// and then rethrown as a TabmlException; the other methods handle failures the same
			// way.
			if (LogFile.getLogfile() != null) {

				if (Parameters.isDebug()) {

					e.printStackTrace(LogFile.getLogfile());
				}

				LogFile.getLogfile().println("HtmFrame: endRow");
				LogFile.getLogfile().println(this.getVars());
			}

			throw new TabmlException(e);
		}
	}

	// =========================================================================

	public void endBody() throws TabmlException {
		try {

			super.endBody();

			// In per-body mode each body fills its own file, so the file is closed once the
			// superclass has finished the body.
			if (this.pageRendering == PAGEBODY) {
				this.endFile();
			}

		} catch (Exception e) {

			if (LogFile.getLogfile() != null) {

				if (Parameters.isDebug()) {

					e.printStackTrace(LogFile.getLogfile());
				}

				LogFile.getLogfile().println("HtmFrame: endBody");
				LogFile.getLogfile().println(this.getVars());
			}

			throw new TabmlException(e);
		}
	}

	// =========================================================================

	public void endFoot() throws TabmlException {
		try {

			// The closing tag always goes into the buffer, so a foot replayed by startBody is
			// complete in every mode.
			this.foot.get(0).append(TABLE_FOOT_END_STRING
					+ eol);

			// The tag is printed only in the same cases as startFoot prints the opening tag, so
			// the printed tags stay paired.
			if (this.pageRendering == PAGEFRAME
					|| this.pageRendering == PAGENONE
					|| this.secondColumnStructure) {
				
				((PrintWriter) this.output).print(TABLE_FOOT_END_STRING
						+ eol);
			}

			super.endFoot();

		} catch (Exception e) {

			if (LogFile.getLogfile() != null) {

				if (Parameters.isDebug()) {

					e.printStackTrace(LogFile.getLogfile());
				}

				LogFile.getLogfile().println("HtmFrame: endFoot");
				LogFile.getLogfile().println(this.getVars());
			}

			throw new TabmlException(e);
		}
	}

	// =========================================================================

	public void endFrame() throws TabmlException {
		try {
			super.endFrame();

			// Without paging, the next table in the same file needs no new head; in per-frame mode
			// the frame's file is closed here.
			if (this.pageRendering == PAGENONE) {

				this.headRequired = false;

			} else if (this.pageRendering == PAGEFRAME) {

				this.endFile();
			}

		} catch (Exception e) {

			if (LogFile.getLogfile() != null) {

				if (Parameters.isDebug()) {

					e.printStackTrace(LogFile.getLogfile());
				}

				LogFile.getLogfile().println("HtmFrame: endFrame");
				LogFile.getLogfile().println(this.getVars());
			}

			throw new TabmlException(e);
		}
	}

	// =========================================================================

	public void endHead() throws TabmlException {
		try {
			this.head.get(0).append(TABLE_HEAD_END_STRING
					+ eol);

			// Unlike the foot, the head end tag is printed whenever a file is open, whatever the
			// mode.
			if (this.output != null) {
				
				((PrintWriter) this.output).print(TABLE_HEAD_END_STRING
						+ eol);
			}

			super.endHead();

			this.blockOutput = true;

		} catch (Exception e) {

			if (LogFile.getLogfile() != null) {

				if (Parameters.isDebug()) {

					e.printStackTrace(LogFile.getLogfile());
				}

				LogFile.getLogfile().println("HtmFrame: endHead");
				LogFile.getLogfile().println(this.getVars());
			}

			throw new TabmlException(e);
		}

	}

	// =========================================================================

	public void endTitle() throws TabmlException {
		try {
			// The title is closed with the head end string, matching startTitle, which opens it
			// with the head start string.
			this.title.get(0).append(TABLE_HEAD_END_STRING
					+ eol);

			if (this.output != null) {
				((PrintWriter) this.output).print(TABLE_HEAD_END_STRING
						+ eol);
			}

			super.endTitle();

			this.blockOutput = true;

		} catch (Exception e) {

			if (LogFile.getLogfile() != null) {

				if (Parameters.isDebug()) {

					e.printStackTrace(LogFile.getLogfile());
				}

				LogFile.getLogfile().println("HtmFrame: endTitle");
				LogFile.getLogfile().println(this.getVars());
			}

			throw new TabmlException(e);
		}

	}

	// =========================================================================

	public void setColumnStructure(final ColumnStructure structure)
			throws TabmlException {
		try {

			// An existing structure means this is the second or a later one, which changes file
			// naming and foot printing.
			if (this.currentColumnStructure != null) {
				this.secondColumnStructure = true;
			}

			this.currentColumnStructure = structure;
			this.row.setColumnStructure(structure);

			// Anzahl der Scheiben einstellen ----------------------------------------------

			int sliceCount = structure.getNumSlices();
			this.params.setSliceCount(sliceCount);
			// All slices are handled together only when no single output slice is chosen and
			// slices are cut. For example, 3 slices with output slice 0 and cutting give 3; any
			// other setting gives 1.
			this.workingSliceCount = this.params.getOutputSlice() == 0
					&& this.params.getCutSlices() ? sliceCount : 1;

			
			// ------------------------------------------------------------------

			this.pframeCount++; 

			this.blockOutput = true;
			
			// In per-frame mode each structure also advances the page number.
			if (this.pageRendering == PAGEFRAME){
				
				this.headRequired = true;
				this.row.increasePageNumber();
			}
			this.headRequired = true; // neue Kolonnenstruktur: neue Tabelle mit Titel und Kopf

			// Buffers and row counters of the previous structure are discarded, because the new
			// table builds its own title, head and foot.
			this.title.clear();
			this.head.clear();
			this.foot.clear();
			this.numberOfFootrows = 0;
			this.numberOfHeadrows = 0;
			this.numberOfTitlerows = 0;
			this.numberOfFootnoterows = 0;

			this.htmpagesize = structure.getTotalWidth()
					* (this.params.getHeadStyle().getFontsize()-2);
			
			ArrayList cellList = this.row.getCellList();
			
			
			StringBuffer b = new StringBuffer("<colgroup>" + eol);
			
			int size = cellList.size();
			int faktor = this.params.getHeadStyle().getFontsize()-2;
			
			// Builds one col element per visible cell, each with the cell width times the same
			// factor; ignored cells get no column. For example, widths 10 and 5 at font size 12
			// give col widths 100 and 50.
			for (int i = 0; i < size; i++) {
				HtmCell cell = (HtmCell)cellList.get(i);
				if (!cell.getIgnoreCell()){
					b.append("<col width=");
					b.append(cell.getWidth() * faktor);
					b.append("/>" + eol);
				}
			}
			
			b.append("</colgroup>" + eol);
			this.s_columnStructure = b.toString(); 
			
			// This must come after s_columnStructure and htmpagesize are set, because the new
			// file's table start prints both.
			if (this.pageRendering == PAGEFRAME
					|| this.pageRendering == PAGENONE) {
				
				this.startNewFile();
			}

		} catch (Exception e) {

			if (LogFile.getLogfile() != null) {

				if (Parameters.isDebug()) {

					e.printStackTrace(LogFile.getLogfile());
				}

				LogFile.getLogfile().println("HtmFrame: setColumnStructure");
				LogFile.getLogfile().println(this.getVars());
			}

			throw new TabmlException(e);
		}
	}

	// =========================================================================

	public void startBody(final Attributes attributes) throws TabmlException {
		try {

			this.blockOutput = true;

			super.startBody(attributes);

			// In per-body mode each body opens a new page file and replays the buffered title,
			// head and foot at its top, so every page carries them.
			if (this.pageRendering == PAGEBODY) {

				this.row.increasePageNumber();
				this.startNewFile();

				// Übertragen der Texte in den Output Writer -----------------------

				PrintWriter out = (PrintWriter) this.output;

				// Only the buffer at index 0 of each section is replayed, and empty buffers are
				// skipped.
				if (this.title != null && this.title.size() > 0) {
					StringBuffer b = this.title.get(0);
					if (b != null && b.length() > 0) {
						out.print(b.toString());
					}
				}
				if (this.head != null && this.head.size() > 0) {
					StringBuffer b = this.head.get(0);
					if (b != null && b.length() > 0) {
						out.print(b.toString());
					}
				}
				if (this.foot != null && this.foot.size() > 0) {
					StringBuffer b = this.foot.get(0);
					if (b != null && b.length() > 0) {
						out.print(b.toString());
					}
				}
			}

		} catch (Exception e) {

			if (LogFile.getLogfile() != null) {

				if (Parameters.isDebug()) {

					e.printStackTrace(LogFile.getLogfile());
				}

				LogFile.getLogfile().println("HtmFrame: startBody");
				LogFile.getLogfile().println(this.getVars());
			}

			throw new TabmlException(e);
		}

	}

	// =========================================================================

	public void startFoot(final Attributes attributes) throws TabmlException {
		try {

			this.blockOutput = true;

			super.startFoot(attributes);

			// Restarts the foot buffer with the opening tag; endRow appends the foot rows, and
			// endFoot appends the closing tag.
			this.foot.clear();

			this.foot.add(0, new StringBuffer(TABLE_FOOT_START_STRING
					+ eol));

			if (this.pageRendering == PAGEFRAME
					|| this.pageRendering == PAGENONE
					|| this.secondColumnStructure) {

				((PrintWriter) this.output).print(TABLE_FOOT_START_STRING
						+ eol);
			}

		} catch (Exception e) {

			if (LogFile.getLogfile() != null) {

				if (Parameters.isDebug()) {

					e.printStackTrace(LogFile.getLogfile());
				}

				LogFile.getLogfile().println("HtmFrame: startFoot");
				LogFile.getLogfile().println(this.getVars());
			}

			throw new TabmlException(e);
		}
	}

	// =========================================================================

	public void startFrame() throws TabmlException {
		try {

			this.pframeCount++;

			this.blockOutput = true;
			
			if (this.pageRendering == PAGEFRAME){
				
				this.headRequired = true;
				this.row.increasePageNumber();
			}

			this.title.clear();
			this.head.clear();
			this.foot.clear();
			this.numberOfFootrows = 0;
			this.numberOfHeadrows = 0;
			this.numberOfTitlerows = 0;
			this.numberOfFootnoterows = 0;

			// Only per-frame mode opens a file per frame; without paging the file is opened by
			// setColumnStructure.
			if (this.pageRendering == PAGEFRAME) {
				this.startNewFile();
			}

		} catch (Exception e) {

			if (LogFile.getLogfile() != null) {

				if (Parameters.isDebug()) {

					e.printStackTrace(LogFile.getLogfile());
				}

				LogFile.getLogfile().println("HtmFrame: startFrame");
				LogFile.getLogfile().println(this.getVars());
			}

			throw new TabmlException(e);
		}
	}

	// =========================================================================

	public void startHead(final Attributes attributes) throws TabmlException {
		try {

			// blockOutput follows headRequired, so without paging and without repeated heads,
			// endRow prints the head rows only when a new head is required.
			this.blockOutput = this.headRequired;

			super.startHead(attributes);

			this.head.clear();

			// The start tag is printed at once if a file is open, and is also buffered so
			// startBody can replay it.
			if (this.output != null) {
				((PrintWriter) this.output).print(TABLE_HEAD_START_STRING
						+ eol);
			}

			this.head.add(0, new StringBuffer(TABLE_HEAD_START_STRING
					+ eol));

		} catch (Exception e) {

			if (LogFile.getLogfile() != null) {

				if (Parameters.isDebug()) {

					e.printStackTrace(LogFile.getLogfile());
				}

				LogFile.getLogfile().println("HtmFrame: startHead");
				LogFile.getLogfile().println(this.getVars());
			}

			throw new TabmlException(e);
		}

	}

	// =========================================================================

	public void startTitle(final Attributes attributes) throws TabmlException {
		try {

			// This works the same as startHead; the title is also opened with the head start
			// string.
			this.blockOutput = this.headRequired;

			super.startTitle(attributes);

			this.title.clear();

			if (this.output != null) {
				((PrintWriter) this.output).print(TABLE_HEAD_START_STRING
						+ eol);
			}

			this.title.add(0, new StringBuffer(TABLE_HEAD_START_STRING
					+ eol));

		} catch (Exception e) {

			if (LogFile.getLogfile() != null) {

				if (Parameters.isDebug()) {

					e.printStackTrace(LogFile.getLogfile());
				}

				LogFile.getLogfile().println("HtmFrame: startTitle");
				LogFile.getLogfile().println(this.getVars());
			}

			throw new TabmlException(e);
		}

	}

	// =========================================================================

	private void startNewFile() throws TabmlException {

		try {

			PrintWriter out = (PrintWriter) this.output;

			// Schliessen der alten Datei --------------------------------------------------

			if (out != null) {

				// An open file is finished with its page end and closed before the next one is
				// opened.
				this.endFile();
			}

			// Neue Ausgabedatei anlegen ---------------------------------------------------
			String filename = ((HtmParameters)this.params).getFilename();

			// In per-body and per-frame modes the row's page number is appended; without paging,
			// after a second structure, the frame count is appended. For example, name "tab" with
			// page 3 gives tab3.htm.
			if (this.pageRendering == PAGEBODY
					|| this.pageRendering == PAGEFRAME
					|| this.secondColumnStructure) {
				
				filename += this.pageRendering == PAGENONE ? this.pframeCount : this.row.getPageNumber();
			}

			filename +=  ".htm";

			File file = new File(this.params.getOutputDirectory()
					.getAbsoluteFile() + File.separator + filename);

			try {
				out = new PrintWriter(new FileWriter(file));
			} catch (Exception e) {

				// A file that cannot be opened is logged and then stops processing with a
				// TabmlException.
				if (LogFile.getLogfile() != null) {
					LogFile.getLogfile().println(
							"Die Htm-Ausgabedatei : " + file.getAbsoluteFile()
									+ " konnte nicht ge\u00f6ffnet werden!");
				}

				throw new TabmlException(e);
			}
			this.output = out;
			// Registers the file in the parameters' list of output files.
			this.params.addOutputFile(file);

			if (LogFile.getLogfile() != null) {
				LogFile.getLogfile().println(
						"Ausgabedatei : " + file.getAbsoluteFile());
			}

			// A frame page file's head replaces the built-in page start; the table tag and the
			// column group are printed the same way in both branches.
			if (((HtmParameters)this.params).isUseFramepageFile()) {

				out.print(this.framepage.getHead());	
				out.print("<table width=");
				out.print(this.htmpagesize);
				out.print(this.params.getBorderOutput() ? " border " : " border=\"0\" ");
				out.print("cellspacing=\"1\" cellpadding=\"2\">" + eol);
				out.print(this.s_columnStructure);
				out.flush();

			} else {

				this.printStartOfPage(out, filename);
			}

			// Each page in per-body or per-frame mode gets a list entry in the index. The index is
			// created here if the earlier attempt failed, and a still missing index stops
			// processing.
			if (this.pageRendering == PAGEBODY
					|| this.pageRendering == PAGEFRAME) {

				if (this.indexOut == null) {
					this.startIndexFile();
				}
				if (this.indexOut == null) {

					throw new TabmlException(
							"HtmFrame startNewFile() "
									+ eol
									+ "Die Indexdatei ist null, obwohl sie das nicht sein sollte!");
				}

				this.indexOut.print("<li><a href=\"" + filename + "\">Seite "
						+ this.row.getPageNumber() + "</a></li>"
						+ eol);
				this.indexOut.flush();
			}

		} catch (Exception e) {

			if (LogFile.getLogfile() != null) {

				if (Parameters.isDebug()) {

					e.printStackTrace(LogFile.getLogfile());
				}

				LogFile.getLogfile().println("HtmFrame: startNewFile");
				LogFile.getLogfile().println(this.getVars());
			}

			throw new TabmlException(e);
		}
	}

	// =========================================================================

	private void printEndOfPage() {

		PrintWriter out = (PrintWriter) this.output;

		// Closes the table opened by printStartOfPage, together with the document.
		out.print("</table>" + eol);
		out.print("</body>" + eol);
		out.print("</html>" + eol);

		out.flush();
	}

	// =========================================================================

	private void printStartOfPage(final PrintWriter out, final String currentFilename) {

		out.print("<html>" + eol);
		out.print("<head>" + eol);
		out.print("<title>TabML-Tabelle " + currentFilename + "</title>"
				+ eol);
		out
				.print("<meta name=\"Generator\" content=\"TabML-Konverter 1.0\"/>"
						+ eol);
		out.print(((HtmParameters)this.params).getTextForStylesheetInTable());
		out.print("</head>" + eol);
		out.print("<body>" + eol);

		// The link back to the index appears only in modes that write an index.
		if (this.pageRendering == PAGEBODY
				|| this.pageRendering == PAGEFRAME) {

			out.print(((HtmParameters)this.params)
					.getLinkToIndexfile());
		}

		out.print("<table width=");
		out.print(this.htmpagesize);
		out.print(this.params.getBorderOutput() ? " border " : " border=\"0\" ");
		out.print("cellspacing=\"1\" cellpadding=\"2\">" + eol);
		out.print(this.s_columnStructure);
		out.flush();
	}

	// =========================================================================

	public void endFile() throws TabmlException {

		// Does nothing when no file is open, so a second call has no effect.
		if (this.output != null) {

			PrintWriter out = (PrintWriter) this.output;

			if (((HtmParameters)this.params).isUseFramepageFile()) {

				out.print("</table>" + eol);
				out.print(this.framepage.getFoot());
				
			} else {

				this.printEndOfPage();
			}

			out.close();
			// Clearing output lets startNewFile and later calls see that no file is open.
			this.output = null;
		}
	}

	// =========================================================================

	public void endIndexFile() throws TabmlException {
		
		// Finishes the list and the document begun by startIndexFile; does nothing if the index
		// was never created.
		if (this.indexOut != null) {
			this.indexOut.print("</dir>" + eol);
			this.indexOut.print("</body>" + eol);
			this.indexOut.print("</html>" + eol);
			
			this.indexOut.flush();
			this.indexOut.close();
		}
	}

	// =========================================================================
	
	/**
	 * Beginn der Tabelle: der Kopf muss ausgegeben werden.
	 */
	public void startTable() throws TabmlException {

		this.headRequired = true;
	}

	// =========================================================================
	
	public void setOutput(Object output){

		// Frame and row share the writer, so both print into the same target.
		this.output = output;
		this.row.setOutput(output, null);
	}

	// =========================================================================

}
