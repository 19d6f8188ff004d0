/*
 * Converts one SHT text file into a TabML XML document by reading it line by line, checking a
 * header record, then dispatching each later record as the start of a page, a row or a cell. Rows
 * and cells are buffered in a reused PageEntry. A page is written only when the next page record
 * arrives, or, for the last page, from the finally block in convert. Indentation depth, the row,
 * cell and column counters and the current column structure are instance fields shared by the
 * process and output methods, so records must be handled in file order. When compareToArchive
 * finds a match, the archived column structure is reused instead of writing a new columnStructure
 * element.
 */
package de.quasavik.tabml.sht2tabml;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <p>
 * Provides the method {@link #convert(Parameters)} to convert a single SHT
 * file.
 * </p>
 * 
 */
public class Converter {
	/**
	 * DTD file name used in the DOCTYPE only when auto-doctype is on, no explicit doctype path is
	 * given, and a file of this name exists relative to the working directory.
	 */
	private static final String TABML_DTD = "tabml-1.dtd";

	/**
	 * Converter version written into the generator comment at the top of every document.
	 */
	private static final String version = "1.0.3";

	private Parameters parameters;

	/**
	 * Opened in convert after the file checks pass; it stays null if a check throws, which is why
	 * the finally block tests it before closing.
	 */
	private BufferedReader shtReader = null;

	private BufferedWriter tmlWriter = null;

	/**
	 * Incremented on every readSHTRecord call, including the final one that returns null, and
	 * passed to every exception so errors point at the offending record.
	 */
	private int recordCount = 0;

	/**
	 * Zero until the first page record arrives; processNewPageRecord uses that to create the
	 * PageEntry instead of writing a previous page.
	 */
	private int pageCount = 0;

	private int indentionDepth = 0;

	/**
	 * Supplies the spaces for formatted output, so any depth beyond its 20 characters is written
	 * as 20 spaces.
	 */
	private String indentionChars = "                    ";

	/**
	 * <p>
	 * This method receives conversion parameters and generates a TabML
	 * XML-Document to the file specified in the parameters instance.
	 * </p>
	 * <p>
	 * In any case of Exception converter related work in progress
	 * (BufferedReader, BufferedWriter) will be closed.
	 * </p>
	 * 
	 * @param parameters
	 *            <p>
	 *            Control Instance to transfer conversion parameters from SHT2TABML.
	 *            </p>
	 * @throws SHT2TABMLException
	 */
	public void convert(Parameters parameters) throws SHT2TABMLException {
		this.parameters = parameters;
		try {
			// The inner try maps I/O failures to SHT2TABMLException, and the outer finally writes
			// the last buffered page and closes both streams on success and failure alike.
			try {
				File shtFile = new File(this.parameters.getShtFileName());
				File tmlFile = new File(this.parameters.getTmlFileName());
				checkShtProperties(shtFile);
				checkTmlProperties(tmlFile);

				// Both streams use the configured encoding, which openTabMLDocument also declares
				// in the XML declaration.
				shtReader = new BufferedReader(new InputStreamReader(new FileInputStream(shtFile), parameters.getEncoding()));
				tmlWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(tmlFile), parameters.getEncoding()));

				String line = readSHTRecord();
				// A bad first line stops conversion before any XML is written, although the output
				// file has already been created by the writer.
				if (line == null || !line.startsWith(Constants.SHT_HEADER_TOKEN))
					throw new SHT2TABMLException(SHT2TABMLException.ERR_SHT_FILE_ILLEGAL_HEADER, recordCount);

				// Only a 'B' header carries a row count; the digits between the two offsets become
				// maximum-rows-per-page, and any other version sets 0 so the attribute is omitted.
				switch (line.charAt(Constants.SHT_HEADER_OFFSET_VERSION_ID)) {
				case 'B':
					try {
						maximumRowsPerPage = Integer.parseInt(line.substring(
								Constants.SHT_HEADER_B_START_ROW_COUNT, Constants.SHT_HEADER_B_END_ROW_COUNT));
					} catch (NumberFormatException e) {
						throw new SHT2TABMLException(SHT2TABMLException.ERR_SHT_FILE_ILLEGAL_RECORD, recordCount);
					}
					break;

				default:
					maximumRowsPerPage = 0;
					break;
				}
				// The document head is written only after the header is parsed because the
				// layoutFormat element needs maximumRowsPerPage.
				openTabMLDocument();

				while ((line = readSHTRecord()) != null) {
					int recordType;
					try {
						// Each record's type is read from a fixed column range; a non-numeric
						// value or an unknown type aborts with the current record count.
						recordType = Integer.parseInt(line.substring(Constants.INDEX_RECORD_TYPE_START, Constants.INDEX_RECORD_TYPE_END));
					} catch (NumberFormatException e) {
						throw new SHT2TABMLException(SHT2TABMLException.ERR_SHT_FILE_ILLEGAL_RECORD, recordCount);
					}
					switch (recordType) {
					case Constants.RECORD_TYPE_START_OF_PAGE:
						processNewPageRecord(line);
						break;
					case Constants.RECORD_TYPE_START_OF_ROW:
						processNewRowRecord(line);
						break;
					case Constants.RECORD_TYPE_NEW_CELL:
						processCellRecord(line);
						break;
					default:
						throw new SHT2TABMLException(SHT2TABMLException.ERR_SHT_FILE_ILLEGAL_RECORD, recordCount);
					}
				}
				// With no page holding a cell, the document is closed here; otherwise the finally
				// block writes the last page and closes it, so the closing tags are written once.
				if (pageEntry == null || !pageEntry.getHasContent())
					closeTabMLDocument();
			} 
			catch (IOException e) {
				throw new SHT2TABMLException(SHT2TABMLException.ERR_IOEXCEPTION, recordCount);
			}
		}
		finally {
			try {
				try {
					// A trailing page without any cell record is never written.
					if (pageEntry != null && pageEntry.getHasContent()) {
						outputTabMLPage();
						closeTabMLDocument();
					}
				}
				finally {
					// The nested finally closes both streams even if writing the last page fails;
					// the writer is flushed before closing.
					if (shtReader != null)
						shtReader.close();
					if (tmlWriter != null) {
						tmlWriter.flush();
						tmlWriter.close();
					}
				}
			} 
			catch (IOException e) {
				throw new SHT2TABMLException(SHT2TABMLException.ERR_IOEXCEPTION, recordCount);
			}
		}
	}

	private int maximumRowsPerPage;

	/**
	 * Starts at -1 on each page so the first row record gets index 0.
	 */
	private int currentRowIndex;

	private int currentCellIndex;

	/**
	 * Column position of the next cell, summed from the spans of earlier cells; cells spanning 2
	 * and 1 put the third cell at column 3.
	 */
	private int currentColumnIndex;


	private PageEntry pageEntry;

	private RowEntry rowEntry;

	private CellEntry cellEntry;

	private ColumnStructure columnStructure = null;

	private ColumnStructureArchive columnStructureArchive = new ColumnStructureArchive();

	/**
	 * Running counter that gives each new column structure its index, which forms its name
	 * together with the name tag.
	 */
	private int columnStructureIndex = 0;

	/**
	 * Later page records first write the buffered previous page, then reset the same PageEntry for
	 * reuse.
	 */
	private void processNewPageRecord(String line) throws IOException,
			SHT2TABMLException {
		if (pageCount == 0) {
			pageEntry = new PageEntry(PageEntry.INITIAL_ROW_ENTRIES);
		} else {
			outputTabMLPage();
		}
		pageCount++;
		currentRowIndex = -1;
		pageEntry.reset();
		// A fresh structure is built for every page; it is archived or swapped for an archived one
		// only when the page is written.
		columnStructure = new ColumnStructure(
				RowEntry.INITIAL_CELL_ENTRIES, columnStructureIndex);
		columnStructureIndex++;
	}

	/**
	 * getEmptyRowEntry reuses or appends a row and raises activeEntries, so setPageSectionIndex
	 * stores activeEntries - 1, this row's index, as the first data/subtitle or footer row; a
	 * footer as third row gives startOfFooterIndex 2.
	 */
	private void processNewRowRecord(String line) throws SHT2TABMLException {
		currentRowIndex++;
		currentCellIndex = -1;
		currentColumnIndex = 0;
		rowEntry = pageEntry.getEmptyRowEntry(currentRowIndex);
		rowEntry.setProperties(line, recordCount);
		pageEntry.setPageSectionIndex(rowEntry.getRowType());
	}

	/**
	 * Any cell marks the page as having content; columns are evaluated only when column structure
	 * or column types are requested, and the column position advances by the cell's span.
	 */
	private void processCellRecord(String line) throws SHT2TABMLException {
		currentCellIndex++;
		cellEntry = rowEntry.getEmptyCellEntry(currentCellIndex);
		cellEntry.setProperties(line, recordCount);
		pageEntry.setHasContent();
		if (parameters.isColumnStructure() || parameters.getColumnTypes())
			columnStructure.evaluateCell(cellEntry, currentColumnIndex,
					rowEntry.getRowType());
		currentColumnIndex += cellEntry.getColumnSpan();
	}

	private String readSHTRecord() throws EOFException, IOException {
		String line = shtReader.readLine();
		recordCount++;
		return line;
	}


	/**
	 * Writes the buffered page as one frame: rows before the data start go to head, rows from the
	 * footer start to the end go to foot, and rows between go to body, with foot written before
	 * body.
	 */
	private void outputTabMLPage() throws IOException, SHT2TABMLException {
		int columnStructureCompareIndex;
		int numberOfCells, columnIndex, cellIndex;
		int index;
		// A new structure is archived and written before its frame; a matching one is replaced by
		// the archived instance so the frame names the structure already in the document.
		if (parameters.isColumnStructure()) {
			if ((columnStructureCompareIndex = columnStructureArchive
					.compareToArchive(columnStructure)) < 0) {
				columnStructureArchive.addToArchive(columnStructure);
				outputColumnStructure();
			} else {
				columnStructure = columnStructureArchive
						.restoreFromArchive(columnStructureCompareIndex);
			}
			indentionDepth++;
			outputXMLRecord("<lf:frame column-structure='"
					+ columnStructure.getNameTag() + columnStructure.getIndex()
					+ "'>");
			indentionDepth++;
		} else {
			indentionDepth++;
			outputXMLRecord("<lf:frame>");
			indentionDepth++;
		}
		// Missing sections are defaulted: with 5 rows, no footer and data from row 2, the footer
		// starts at 5, so head gets rows 0-1, body rows 2-4 and no foot is written; with no data
		// rows either, all 5 rows go to head.
		if (pageEntry.getStartOfFooterIndex() < 0)
			pageEntry.setStartOfFooterIndex(pageEntry.getEndOfRowsIndex());
		if (pageEntry.getStartOfDataIndex() < 0)
			pageEntry.setStartOfDataIndex(pageEntry.getStartOfFooterIndex());

		index = 0;
		if (index < pageEntry.getStartOfDataIndex()) {
			outputXMLRecord("<lf:head>");
			indentionDepth++;
			while (index < pageEntry.getStartOfDataIndex()) {
				rowEntry = pageEntry.getRowEntry(index++);
				outputXMLRecord("<lf:row>");
				// The cell count comes from the row, and columnIndex accumulates spans so each
				// cell is rendered knowing its starting column.
				numberOfCells = rowEntry.getActiveEntries();
				cellIndex = 0;
				columnIndex = 0;
				while (numberOfCells > 0) {
					indentionDepth++;
					cellEntry = rowEntry.getCellEntry(cellIndex++);
					outputXMLRecord(cellEntry.getTabMLElementString(rowEntry
							.getRowType(), columnIndex, columnStructure,
							parameters));
					indentionDepth--;
					numberOfCells--;
					columnIndex += cellEntry.getColumnSpan();
				}
				outputXMLRecord("</lf:row>");
				pageEntry.decrementActiveEntries();
			}
			indentionDepth--;
			outputXMLRecord("</lf:head>");
		}

		index = pageEntry.getStartOfFooterIndex();
		if (index < pageEntry.getEndOfRowsIndex()) {
			outputXMLRecord("<lf:foot>");
			indentionDepth++;
			while (index < pageEntry.getEndOfRowsIndex()) {
				rowEntry = pageEntry.getRowEntry(index++);
				outputXMLRecord("<lf:row>");
				numberOfCells = rowEntry.getActiveEntries();
				cellIndex = 0;
				columnIndex = 0;
				while (numberOfCells > 0) {
					indentionDepth++;
					cellEntry = rowEntry.getCellEntry(cellIndex++);
					outputXMLRecord(cellEntry.getTabMLElementString(rowEntry
							.getRowType(), columnIndex, columnStructure,
							parameters));
					indentionDepth--;
					numberOfCells--;
					columnIndex += cellEntry.getColumnSpan();
				}
				outputXMLRecord("</lf:row>");
				pageEntry.decrementActiveEntries();
			}
			indentionDepth--;
			outputXMLRecord("</lf:foot>");
		}

		index = pageEntry.getStartOfDataIndex();
		if (index < pageEntry.getStartOfFooterIndex()) {
			outputXMLRecord("<lf:body>");
			indentionDepth++;
			// Consecutive body rows of the same type share one data or subtitle element;
			// setBodySection closes the previous group when the type changes, and closeBodySection
			// closes the last one.
			int bodySection = Constants.ROW_TYPE_NONE;
			while (index < pageEntry.getStartOfFooterIndex()) {
				rowEntry = pageEntry.getRowEntry(index++);
				bodySection = setBodySection(rowEntry.getRowType(),
						bodySection);
				outputXMLRecord("<lf:row>");
				numberOfCells = rowEntry.getActiveEntries();
				cellIndex = 0;
				columnIndex = 0;
				while (numberOfCells > 0) {
					indentionDepth++;
					cellEntry = rowEntry.getCellEntry(cellIndex++);
					outputXMLRecord(cellEntry.getTabMLElementString(rowEntry
							.getRowType(), columnIndex, columnStructure,
							parameters));
					indentionDepth--;
					numberOfCells--;
					columnIndex += cellEntry.getColumnSpan();
				}
				outputXMLRecord("</lf:row>");
				pageEntry.decrementActiveEntries();
			}
			indentionDepth--;
			closeBodySection(bodySection);
			outputXMLRecord("</lf:body>");
		}
		indentionDepth--;
		outputXMLRecord("</lf:frame>");
		indentionDepth--;
	}

	/**
	 * Writes the structure's name and total width, then one column element per column; the header
	 * column type is written only when column types are requested.
	 */
	private void outputColumnStructure() throws IOException {
		ColumnEntry columnEntry;
		int columnIndex, columnCount = 0, totalWidth;
		if (columnStructure != null) {
			totalWidth = columnStructure.calculateTotalWidth();
			indentionDepth++;
			outputXMLRecord("<lf:columnStructure name='"
					+ columnStructure.getNameTag() + columnStructure.getIndex()
					+ "' total-width='" + totalWidth + "'>");
			for (columnIndex = 0; columnIndex < columnStructure.getColumns()
					.size(); columnIndex++) {
				columnEntry = (ColumnEntry) columnStructure.getColumns().get(
						columnIndex);
				if (columnEntry.isHeaderColumn()
						&& parameters.getColumnTypes())
					outputXMLRecord("  <lf:column column-width='"
							+ columnEntry.getColumnWidth()
							+ "' column-type='header'/>");
				else
					outputXMLRecord("  <lf:column column-width='"
							+ columnEntry.getColumnWidth() + "'/>");
			}
			outputXMLRecord("</lf:columnStructure>");
			indentionDepth--;
		}
	}

	/**
	 * Returns the new type so the caller can track which group is open.
	 */
	private int setBodySection(int newSection, int currentSection)
			throws IOException {
		if (newSection != currentSection) {
			closeBodySection(currentSection);
			switch (newSection) {
			case Constants.ROW_TYPE_DATA:
				outputXMLRecord("<lf:data>");
				break;

			case Constants.ROW_TYPE_SUBTITLE:
				outputXMLRecord("<lf:subtitle>");
				break;
			}
			indentionDepth++;
		}
		return newSection;
	}

	/**
	 * Types other than data and subtitle, including ROW_TYPE_NONE, write nothing.
	 */
	private void closeBodySection(int section) throws IOException {
		switch (section) {
		case Constants.ROW_TYPE_DATA:
			outputXMLRecord("</lf:data>");
			indentionDepth--;
			break;

		case Constants.ROW_TYPE_SUBTITLE:
			outputXMLRecord("</lf:subtitle>");
			indentionDepth--;
			break;
		}
	}

	private void outputXMLRecord(String xmlRecord) throws IOException,
			SHT2TABMLException {
		// Formatted output prefixes the indentation and ends each record with a line separator;
		// otherwise records are concatenated with no separators.
		if (parameters.getFormattedXML()) {
			tmlWriter
					.write(
							indentionChars,
							0,
							indentionDepth < indentionChars.length() ? indentionDepth
									: indentionChars.length());
			tmlWriter.write(xmlRecord);
			tmlWriter.newLine();
		} else
			tmlWriter.write(xmlRecord);
	}

	/**
	 * The layoutFormat element is left open here and is closed by closeTabMLDocument, with pages
	 * written in between.
	 */
	private void openTabMLDocument() throws IOException
	{
		DateFormat yearFormat = new SimpleDateFormat("yyyy"), monthFormat = new SimpleDateFormat(
				"MM"), dayFormat = new SimpleDateFormat("dd"), hourFormat = new SimpleDateFormat(
				"HH"), minuteFormat = new SimpleDateFormat("mm"), secondFormat = new SimpleDateFormat(
				"ss");
		Date creationDate = new Date();

		// Depth is reset so the declaration and root element start at column 0; after this method
		// it stands at 2, the depth used for layoutFormat.
		indentionDepth = 0;
		outputXMLRecord("<?xml version='1.0' encoding='"
				+ parameters.getEncoding() + "'?>");
		// An explicit doctype path takes precedence over the auto-doctype lookup.
		if (parameters.getDoctypePath() != null)
			outputXMLRecord("<!DOCTYPE tml:tabml SYSTEM \""+parameters.getDoctypePath()+"\">");
		else if (parameters.isAutoDoctype() && new File(TABML_DTD).isFile())
			outputXMLRecord("<!DOCTYPE tml:tabml SYSTEM \""+TABML_DTD+"\">");
		outputXMLRecord("<!-- Generated by " + parameters.getApplication()
				+ " " + parameters.getVersion() + ", using "+ this.getClass() + " " + version + " -->");
		outputXMLRecord("<tml:tabml version='1.0'");
		outputXMLRecord("           xmlns:ssp='http://www.quasavik.de/schema/datml-ssp/1.0'");
		outputXMLRecord("           xmlns:tml='http://www.quasavik.de/schema/tabml/1.0'");
		outputXMLRecord("           xmlns:lf='http://www.quasavik.de/schema/tabml-layout/1.0'");
		outputXMLRecord("           xmlns:mf='http://www.quasavik.de/schema/tabml-matrix/1.0'");
		outputXMLRecord("           >");
		indentionDepth++;
		outputXMLRecord("<tml:table>");
		indentionDepth++;
		outputXMLRecord("<ssp:properties>");
		indentionDepth++;
		outputXMLRecord("<ssp:date>");
		indentionDepth++;
		outputXMLRecord("<ssp:year>" + yearFormat.format(creationDate)
				+ "</ssp:year>");
		outputXMLRecord("<ssp:month>" + monthFormat.format(creationDate)
				+ "</ssp:month>");
		outputXMLRecord("<ssp:day>" + dayFormat.format(creationDate)
				+ "</ssp:day>");
		indentionDepth--;
		outputXMLRecord("</ssp:date>");
		outputXMLRecord("<ssp:time>");
		indentionDepth++;
		outputXMLRecord("<ssp:hours>" + hourFormat.format(creationDate)
				+ "</ssp:hours>");
		outputXMLRecord("<ssp:minutes>" + minuteFormat.format(creationDate)
				+ "</ssp:minutes>");
		outputXMLRecord("<ssp:seconds>" + secondFormat.format(creationDate)
				+ "</ssp:seconds>");
		indentionDepth--;
		outputXMLRecord("</ssp:time>");
		indentionDepth--;
		outputXMLRecord("</ssp:properties>");
		StringBuffer layoutFormat = new StringBuffer("<lf:layoutFormat");
		if (parameters.getPageRendering() != null)
			layoutFormat.append(" page-rendering='"
					+ parameters.getPageRendering() + "'");
		// Only a positive row count produces the attribute, so non-'B' headers never emit it.
		if (maximumRowsPerPage > 0)
			layoutFormat.append(" maximum-rows-per-page='"
					+ maximumRowsPerPage + "'");
		outputXMLRecord(layoutFormat.toString() + ">");
	}

	/**
	 * Closes the three elements left open by openTabMLDocument, bringing the depth from 2 back to
	 * 0.
	 */
	private void closeTabMLDocument() throws IOException {
		outputXMLRecord("</lf:layoutFormat>");
		indentionDepth--;
		outputXMLRecord("</tml:table>");
		indentionDepth--;
		outputXMLRecord("</tml:tabml>");
	}

	/**
	 * Checks run in this order and stop at the first failure; recordCount is still 0, so these
	 * errors report record 0.
	 */
	private void checkShtProperties(File shtFile) throws SHT2TABMLException {
		if (!shtFile.exists())
			throw new SHT2TABMLException(SHT2TABMLException.ERR_SHT_FILE_NOT_EXISTING, recordCount);
		if (!shtFile.isFile())
			throw new SHT2TABMLException(SHT2TABMLException.ERR_SHT_FILE_NOT_A_FILE, recordCount);
		if (!shtFile.canRead())
			throw new SHT2TABMLException(SHT2TABMLException.ERR_SHT_FILE_NOT_READABLE, recordCount);
		if (shtFile.length() == 0)
			throw new SHT2TABMLException(SHT2TABMLException.ERR_SHT_FILE_IS_EMPTY, recordCount);
	}

	private void checkTmlProperties(File tmlFile) throws SHT2TABMLException {
		// A missing output file passes unchecked, and an existing empty file may be replaced even
		// without the overwrite option.
		if (tmlFile.exists()) {
			if (!parameters.isOverwrite() && tmlFile.length() > 0)
				throw new SHT2TABMLException(SHT2TABMLException.ERR_TML_FILE_NO_OVERWRITE, recordCount);
			if (!tmlFile.isFile())
				throw new SHT2TABMLException(SHT2TABMLException.ERR_TML_FILE_NOT_A_FILE, recordCount);
			if (!tmlFile.canWrite())
				throw new SHT2TABMLException(SHT2TABMLException.ERR_TML_FILE_NOT_WRITEABLE, recordCount);
		}
	}

}
