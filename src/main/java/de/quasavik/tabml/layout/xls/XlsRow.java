/*
 * Builds an Excel workbook through Apache POI, one table row per endRow call, with a table sheet
 * plus separate "foot" and "footnotes" sheets. setColumnStructure must run before rows are
 * written: it wraps the builder's cells as XlsCell and fixes how many spreadsheet columns each row
 * gets. setCurrentFrameBlock then picks the cell style and target sheet, and endRow writes values,
 * styles and merged regions at numberOfLines. newSheet and increasePageNumber start further table
 * sheets; closeWorkbook appends foot and footnotes to the last table sheet and writes the file.
 * Styles are cached in cellstyleMap so equal cells share one POI style.
 */
package de.quasavik.tabml.layout.xls;

import de.quasavik.tabml.layout.ColumnStructure;
import de.quasavik.tabml.layout.LogFile;
import de.quasavik.tabml.layout.TabmlCell;
import de.quasavik.tabml.layout.TabmlException;
import de.quasavik.tabml.layout.TabmlFrame;
import de.quasavik.tabml.layout.TabmlRow;
import de.quasavik.tabml.layout.util.Parameters;
import de.quasavik.tabml.layout.util.TabmlCellStyle;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFDataFormat;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.util.CellRangeAddress;

/**
 * 
 * Diese Klasse erbt von TabmlRow. Hier werden alle Objekte des Business Case Klasse 'Zeile' im Format xls angelegt und ausgegeben.
 *
 */
public class XlsRow extends TabmlRow implements XlsConstants {
	/**
	 * Cache of workbook styles keyed by a string built from align, valign, style type, border and
	 * data format, shared by getHssfCellStyle and setBorderToPrevious.
	 */
	Hashtable<String, HSSFCellStyle> cellstyleMap;
	HSSFWorkbook workbook;
	/**
	 * Table sheet currently receiving data rows; newSheet replaces it when rows overflow or a new
	 * page starts.
	 */
	HSSFSheet sheetTable;
	/**
	 * Foot and footnote rows are gathered on their own sheets and only appended below the table
	 * when a sheet is finished.
	 */
	HSSFSheet sheetFoot;
	HSSFSheet sheetFootnotes;
	/**
	 * Sheet that endRow and setBorderToPrevious write to, chosen by setCurrentFrameBlock or
	 * newSheet.
	 */
	HSSFSheet currentSheet;

	/**
	 * One font per output block, created once in the constructor and reused by every cached style
	 * of that block.
	 */
	HSSFFont fontTitle = null;
	HSSFFont fontHead = null;
	HSSFFont fontFoot = null;
	HSSFFont fontStub = null;
	HSSFFont fontSubtitle = null;
	HSSFFont fontData = null;
	/**
	 * Row created last by endRow; each repeat pass overwrites it.
	 */
	HSSFRow row;
	HSSFDataFormat format = null;
	/**
	 * Name of the current table sheet; starts as the configured name and gets the page number
	 * appended by newSheet.
	 */
	String tableSheetname;
	/**
	 * Number of spreadsheet columns each row is pre-filled with, i.e. the highest slice cell
	 * number plus one, set by setColumnStructure.
	 */
	int xlsCellcount;

	/**
	 * Standardkonstruktor zum Erzeugen einer Zeile im xls-Format.
	 * 
	 * @param param
	 *            Referenz auf Arbeitsparameter
	 * @param outputFrame
	 *            Bezug zu dem Parent-Frame der Zeile
	 */
	public XlsRow(Parameters param, TabmlFrame outputFrame) {
		super(param, outputFrame);
		// Row limit used by endRow to start a new sheet and by closeWorkbook to decide whether
		// foot blocks still fit.
		maxLines = XLS_MAXROWS;
		cellstyleMap = new Hashtable<String, HSSFCellStyle>();
		tableSheetname = ((XlsParameters) param).getSheetName();
		// The table sheet is created first, so it comes before "foot" and "footnotes" in the
		// workbook.
		workbook = new HSSFWorkbook();
		sheetTable = workbook.createSheet(tableSheetname);
		sheetFoot = workbook.createSheet("foot");
		sheetFootnotes = workbook.createSheet("footnotes");
		fontTitle = workbook.createFont();
		fontHead = workbook.createFont();
		fontFoot = workbook.createFont();
		fontStub = workbook.createFont();
		fontSubtitle = workbook.createFont();
		fontData = workbook.createFont();
		format = workbook.createDataFormat();
		// Each block's font takes size, bold flag and font name from its parameter style; the
		// casts require the parameters to hold XlsCellStyle objects.
		XlsCellStyle xlsStyle = (XlsCellStyle) param.getHeadStyle();
		fontHead.setFontHeightInPoints((short) xlsStyle.getFontsize());
		fontHead.setBoldweight(
				xlsStyle.getFontweight() == TabmlCellStyle.FONTWEIGHTBOLD ? HSSFFont.BOLDWEIGHT_BOLD : HSSFFont.BOLDWEIGHT_NORMAL);
		fontHead.setFontName(xlsStyle.getFont());
		xlsStyle = (XlsCellStyle) param.getTitleStyle();
		fontTitle.setFontHeightInPoints((short) xlsStyle.getFontsize());
		fontTitle.setBoldweight(
				xlsStyle.getFontweight() == TabmlCellStyle.FONTWEIGHTBOLD ? HSSFFont.BOLDWEIGHT_BOLD : HSSFFont.BOLDWEIGHT_NORMAL);
		fontTitle.setFontName(xlsStyle.getFont());
		xlsStyle = (XlsCellStyle) param.getStubStyle();
		fontStub.setFontHeightInPoints((short) xlsStyle.getFontsize());
		fontStub.setBoldweight(
				xlsStyle.getFontweight() == TabmlCellStyle.FONTWEIGHTBOLD ? HSSFFont.BOLDWEIGHT_BOLD : HSSFFont.BOLDWEIGHT_NORMAL);
		fontStub.setFontName(xlsStyle.getFont());
		xlsStyle = (XlsCellStyle) param.getFootStyle();
		fontFoot.setFontHeightInPoints((short) xlsStyle.getFontsize());
		fontFoot.setBoldweight(
				xlsStyle.getFontweight() == TabmlCellStyle.FONTWEIGHTBOLD ? HSSFFont.BOLDWEIGHT_BOLD : HSSFFont.BOLDWEIGHT_NORMAL);
		fontFoot.setFontName(xlsStyle.getFont());
		xlsStyle = (XlsCellStyle) param.getSubtitleStyle();
		fontSubtitle.setFontHeightInPoints((short) xlsStyle.getFontsize());
		fontSubtitle.setBoldweight(
				xlsStyle.getFontweight() == TabmlCellStyle.FONTWEIGHTBOLD ? HSSFFont.BOLDWEIGHT_BOLD : HSSFFont.BOLDWEIGHT_NORMAL);
		fontSubtitle.setFontName(xlsStyle.getFont());
		xlsStyle = (XlsCellStyle) param.getDataStyle();
		fontData.setFontHeightInPoints((short) xlsStyle.getFontsize());
		fontData.setBoldweight(
				xlsStyle.getFontweight() == TabmlCellStyle.FONTWEIGHTBOLD ? HSSFFont.BOLDWEIGHT_BOLD : HSSFFont.BOLDWEIGHT_NORMAL);
		fontData.setFontName(xlsStyle.getFont());
	}

	/**
	 * Setzt Spaltenstruktur und Zellenbreite aus der Analyse des Ausgabeframes
	 * ermittelten Daten (Master- Slice-Beziehungen)
	 * 
	 * @param columnStructure
	 *            Referenz auf ein Matrix-Objekt mit Master- und Sliceinformationen
	 *            des Frames
	 * @throws TabmlException
	 */
	public void setColumnStructure(ColumnStructure columnStructure) throws TabmlException {
		super.setColumnStructure(columnStructure);
		try {
			// The builder's plain TabmlCell objects are swapped in place for XlsCell wrappers,
			// which endRow, setColumnWidths and setBorderToPrevious cast to.
			int tempCellCount = cellList.size();
			ArrayList builderCellList = cellList;
			cellList = new ArrayList();
			for (int i = 0; i < tempCellCount; i++) {
				cellList.add(i, new XlsCell((TabmlCell) builderCellList.get(i)));
			}
			builderCellList.clear();
			
			// Walks back from the last visible cell to the first one whose slice cell number is
			// not -1, since trailing cells can have no slice column.
			int ii = lastCell[1];
			xlsCellcount = -1;
			while (xlsCellcount == -1 && ii >= firstCell[1]) {
				xlsCellcount = ((XlsCell) cellList.get(ii)).getSliceCellnumber();
				ii--;
			}
			// Turns the highest index into a count: slice numbers -1, 4 at the end give 4 and then
			// 5 columns; if every cell reports -1 the count becomes 0.
			xlsCellcount++;
		} catch (Exception ex) {
			if (LogFile.getLogfile() != null) {
				if (Parameters.isDebug())
					ex.printStackTrace(LogFile.getLogfile());
				LogFile.getLogfile().println("XlsRow: setColumnStructure");
				LogFile.getLogfile().println(getVars());
			}
			// Any failure is logged with the row state and rethrown as TabmlException, the pattern
			// used by every method here.
			throw new TabmlException(ex);
		}
	}

	/**
	 * Bestimmt den für die Ausgabe verwendeten Zelltyp.
	 * 
	 * @param blockNumber
	 *            Ausgabeblocktyp
	 * @see Parameters
	 * @param blockOutput
	 *            Ausgabe ein/abgeschalten
	 * @see Parameters
	 */
	public void setCurrentFrameBlock(int blockNumber, boolean blockOutput) {

		currentFrameBlock = blockNumber;

		// Foot and footnote blocks share the foot style; an unknown block number leaves the
		// current style null.
		switch (currentFrameBlock) {
		case FRAMEBLOCK_TITLE:
			this.currentCellStyle = params.getTitleStyle();
			break;
		case FRAMEBLOCK_HEAD:
			this.currentCellStyle = params.getHeadStyle();
			break;
		case FRAMEBLOCK_FOOT:
		case FRAMEBLOCK_FOOTNOTE:
			this.currentCellStyle = params.getFootStyle();
			break;
		case FRAMEBLOCK_SUBTITLE:
			this.currentCellStyle = params.getSubtitleStyle();
			break;
		case FRAMEBLOCK_DATA:
			this.currentCellStyle = params.getDataStyle();
			break;
		default:
			this.currentCellStyle = null;
		}

		this.blockOutput = blockOutput;
		// Foot and footnote blocks go to their own sheets; every other block writes to the current
		// table sheet.
		switch (blockNumber) {
		case FRAMEBLOCK_FOOT:
			currentSheet = workbook.getSheet("foot");
			break;
		case FRAMEBLOCK_FOOTNOTE:
			currentSheet = workbook.getSheet("footnotes");
			break;
		default:
			currentSheet = workbook.getSheet(tableSheetname);
		}
		// getLastRowNum gives 0 both for an empty sheet and for one holding only row 0, so row 0
		// is checked to find the next free row: empty gives 0, rows 0 to 4 give 5.
		numberOfLines = currentSheet.getLastRowNum();
		if (numberOfLines > 0 || currentSheet.getRow(numberOfLines) != null)
			numberOfLines++;
	}

	/**
	 * Schließt den Zeilenimport ab. Hierzu wird das xls-Zeilenobjekt mit
	 * Text-Objekten von TabmlCell gefüllt.
	 */
	public Object[] endRow() throws TabmlException {
		try {
			// Rows flagged this way produce no output and only reset their state.
			if (wahlXXXXXRow) {
				resetXXX();
				return null;
			}

			// Nothing is written while the block is switched off, or for a row without cells when
			// empty rows are ignored.
			if (!blockOutput || (currentCell == 0 && params.getIgnoreEmptyRows()))
				return null;

			// An empty row is kept only when it carries a horizontal line and borders are printed.
			if (emptyRow && params.getIgnoreEmptyRows() && (!horizontalLineInside || !params.getBorderOutput()))
				return null;
			// An empty row holding only a line is not printed; instead every cell keeps at most
			// its top border and blockNotReady makes the next printed row draw that line as a top
			// border.
			if (emptyRow & horizontalLineInside && !blockNotReady) { // Zelle mit einer Linie
				blockNotReady = true;
				Iterator it = cellList.iterator();
				while (it.hasNext()) { // durch alle Spalten
					XlsCell lastCell = (XlsCell) it.next();
					if ((lastCell.getBorder() & TabmlCell.BORDERTOP) > 0) {
						lastCell.setBorder(TabmlCell.BORDERTOP);
					} else
						lastCell.setBorder(0);
				}
				return null;
			}

			// Only table rows trigger a new sheet, when all repeats of this row would pass the row
			// limit; foot and footnote sheets are merged at the end and checked there.
			if (numberOfLines + repeatRow > XLS_MAXROWS && currentFrameBlock != FRAMEBLOCK_FOOT && currentFrameBlock != FRAMEBLOCK_FOOTNOTE)
				newSheet(false);
			
			while (repeatRow > 0) { // Zeile mit Repeatrows
				// A row is written repeatRow times, each on the next free line.
				row = currentSheet.createRow((short) numberOfLines);
				// Every column up to xlsCellcount gets a cell first, so getCell on any slice
				// column below finds one.
				for (int xlsCell=0; xlsCell<xlsCellcount; xlsCell++) {
					row.createCell(xlsCell);
				}
				for (int i = firstCell[1]; i <= lastCell[1]; i++) {
					XlsCell cell = (XlsCell) cellList.get(i);
					if (!cell.getIgnoreCell()) {
						// The cell's first and last spreadsheet columns come from the slice
						// numbers of the first and last spanned builder cells, e.g. i 2, colspan 3
						// with slice numbers 1, 2, 3 gives columns 1 to 3.
						int hssfColspan = cell.getTotalColspan();
						int hssfCelllow=cell.getSliceCellnumber();
						int hssfCellhigh=((XlsCell)cellList.get(i+hssfColspan-1)).getSliceCellnumber();
						// When the last spanned cell has no slice column, the one before it gives
						// the right edge.
						if (hssfCellhigh < 0)
							hssfCellhigh = ((XlsCell)cellList.get(i+hssfColspan-2)).getSliceCellnumber();
						if (blockNotReady && cell.isHorizontalLine())
							cell.addBorder(TabmlCell.BORDERTOP);
						// Without merged regions a spanning text cell is not centred across its
						// columns, so it is left aligned to start in its first column.
						if (hssfCellhigh>hssfCelllow && cell.getStyle()!=TabmlCell.STYLE_VALUE && 
								cell.getStyle()!=TabmlCell.STYLE_DATA && ((XlsParameters)params).isIgnoreRegions())
							cell.setAlign(TabmlCell.ALIGN_LEFT);
						HSSFCellStyle style = getHssfCellStyle(cell);
						// Continuation rows of a vertical merge only get the style on each spanned
						// column; the text sits in the region's first row.
						if (cell.getVerticalmerge() && ! cell.getFirstVertical()) {
							for (int j=hssfCelllow; j<=hssfCellhigh; j++) { 
								row.getCell(j).setCellStyle(style);
							}
						}
						else {
						// The first row of a vertical merge registers a region covering rowspan
						// rows and all spanned columns; setFirstVertical(false) turns the
						// following rows into continuation rows.
						if (cell.getVerticalmerge() && ! ((XlsParameters)params).isIgnoreRegions()) {		      
							CellRangeAddress region = new CellRangeAddress(numberOfLines, numberOfLines+cell.getRowspan()-1, hssfCelllow , hssfCellhigh);
							currentSheet.addMergedRegion(region);
							cell.setFirstVertical(false);
							numberOfRegions++;
						}
						HSSFCell xlsCell = row.getCell(hssfCelllow);
						xlsCell.setCellStyle(style);
						// Only data and value cells flagged numeric are stored as numbers; if the
						// numeric text does not parse, the displayed text is stored as a string.
						if (cell.isNumeric() && (cell.getStyle()==TabmlCell.STYLE_DATA || cell.getStyle()==TabmlCell.STYLE_VALUE)) {
							double f = 0;
							boolean numeric = true;
							try {
								f = Double.valueOf(cell.getNumericText()).doubleValue();
							}	catch (Exception e) {
								numeric = false;
							}
							if (numeric) {
								xlsCell.setCellType(HSSFCell.CELL_TYPE_NUMERIC);
								xlsCell.setCellValue(f);
							}
							else {
								xlsCell.setCellType(HSSFCell.CELL_TYPE_STRING);
								xlsCell.setCellValue(cell.getText());
							}
						}
						else {
							xlsCell.setCellType(HSSFCell.CELL_TYPE_STRING);
							xlsCell.setCellValue(cell.getText());
						}
						// A horizontal span gets the style on every column so borders and fill
						// cover the whole span; a single-row region is added unless the vertical
						// merge already covers these columns or regions are switched off.
						if (hssfColspan > 1 && hssfCelllow < hssfCellhigh) {
							for(int j=hssfCelllow; j<=hssfCellhigh; j++) { 
								row.getCell(j).setCellStyle(style);
							}
							if (! cell.getVerticalmerge() && ! ((XlsParameters)params).isIgnoreRegions()) {
								CellRangeAddress region = new CellRangeAddress(numberOfLines, numberOfLines, hssfCelllow , hssfCellhigh);
								currentSheet.addMergedRegion(region);
								numberOfRegions++;
							}
						}
						}
					}
					// Skips the builder cells covered by this span, also for ignored cells, then
					// clears the cell's text and updates its vertical merge state for the next
					// row.
					i = i + cell.getTotalColspan() - 1;
					cell.resetText();
					cell.checkverticalmerge();
				}
				// Each pass uses up one repeat and moves to the next sheet line.
				repeatRow--;
				numberOfLines++;
				numberOfPrintedRows++;
			}
		} catch (Exception ex) {
			if (LogFile.getLogfile() != null) {
				if (Parameters.isDebug())
					ex.printStackTrace(LogFile.getLogfile());
				LogFile.getLogfile().println("XlsRow: endRow");
				LogFile.getLogfile().println(getVars());
			}
			throw new TabmlException(ex);
		}
		return null;
	}

	/**
	 * Erhöht bei Ausgabe auf versch. Seiten die Seitennummer und beginnt ab der
	 * zweiten Seite einen neuen Sheet.
	 * 
	 * @throws TabmlException
	 */
	public void increasePageNumber() throws TabmlException {

		// The first page keeps the initial sheet; each later page closes the current table sheet
		// with its foot blocks and opens a new one.
		if (pageNumber == 0)
			pageNumber = 1;
		else {
			// newSheet(true) does not advance pageNumber itself, so it is incremented here after
			// the new sheet name is formed.
			currentSheet = sheetTable;
			newSheet(true);
			pageNumber++;
		}
	}

	/**
	 * Schliesst das Workbook und schreibt es auf den OutputStream
	 */
	public void closeWorkbook() throws TabmlException {
		try {
			// Column widths are set on the last table sheet before the foot blocks are appended.
			currentSheet = workbook.getSheet(tableSheetname);
			setColumnWidths(currentSheet);
			currentSheet = workbook.getSheet("foot");
			HSSFSheet sheetTab = workbook.getSheet(tableSheetname);
			// Foot rows are appended only if the combined last row numbers stay within maxLines;
			// otherwise "foot" stays as its own sheet. In debug mode the merged sheet is also kept
			// for inspection.
			if (sheetTab.getLastRowNum() + currentSheet.getLastRowNum() <= maxLines) {
				copyCells(currentSheet, sheetTab);
				if (!Parameters.isDebug())
					workbook.removeSheetAt(workbook.getSheetIndex("foot"));
			}
			// Footnotes are checked against the table sheet as it stands after the foot rows were
			// appended.
			currentSheet = workbook.getSheet("footnotes");
			if (sheetTab.getLastRowNum() + currentSheet.getLastRowNum() <= maxLines) {
				copyCells(currentSheet, sheetTab);
				if (!Parameters.isDebug())
					workbook.removeSheetAt(workbook.getSheetIndex("footnotes"));
			}
			try {
				// The output stream is closed even when writing fails; the cast requires the
				// output to be a FileOutputStream.
				workbook.write((FileOutputStream) output);
			} finally {
				((FileOutputStream) output).close();
			}
		} catch (Exception ex) {
			if (LogFile.getLogfile() != null) {
				if (Parameters.isDebug())
					ex.printStackTrace(LogFile.getLogfile());
				LogFile.getLogfile().println("XlsRow: closeWorkbook");
				LogFile.getLogfile().println(getVars());
			}
			throw new TabmlException(ex);
		}
	}

	/**
	 * Setzt einen neuen Sheet für die Ausgabe. last = true bedeutet, dass die FOOT
	 * UND die FOOTNOTES-Sheets an den alten Sheet angehängt und neu angelegt werden.
	 */
	public void newSheet(boolean last) throws TabmlException {
		// The sheet being finished gets its column widths before the new one is created.
		HSSFSheet oldSheetTable = workbook.getSheet(tableSheetname);
		setColumnWidths(oldSheetTable);
		// With last set, foot and footnote rows are appended to the finished sheet and both sheets
		// are recreated empty for the next page.
		if (last) {
			copyCells(workbook.getSheet("foot"), oldSheetTable);
			workbook.removeSheetAt(workbook.getSheetIndex("foot"));
			copyCells(workbook.getSheet("footnotes"), oldSheetTable);
			workbook.removeSheetAt(workbook.getSheetIndex("footnotes"));
			sheetFoot = workbook.createSheet("foot");
			sheetFootnotes = workbook.createSheet("footnotes");
		}
		// New sheet names are the configured name plus pageNumber: with pageNumber 1 and name
		// "Tab", newSheet(false) creates "Tab1" and raises pageNumber to 2.
		tableSheetname = ((XlsParameters) params).getSheetName() + pageNumber;
		if (!last)
			pageNumber++;
		sheetTable = workbook.createSheet(tableSheetname);
		currentSheet = sheetTable;
		if (Parameters.isDebug())
			printCounter();
		// Row writing restarts at the top of the new sheet.
		numberOfLines = 0;
	}

	/**
	 * Liefert den Zellstil in Abhängigkeit von Ausgabecharakteristik (Head...) 
	 * und xls-Zelltyp (float, integer,...); ist er noch nicht vorhanden, wird er neu angelegt. 
	 * 
	 * @param cell
	 *            die aktuelle Zelle (xls...)
	 * @return den passenden Zellstil
	 */
	protected HSSFCellStyle getHssfCellStyle(XlsCell cell) {
		// The key concatenates align, valign, style and border (0 when borders are off) and, after
		// ";", the data format index; for align 1, valign 2, style 3, border 5 and format 4 it is
		// "1235;4".
		StringBuffer cellPattern = new StringBuffer();
		cellPattern.append(cell.getAlign());
		cellPattern.append(cell.getValign());
		cellPattern.append(cell.getStyle());
		if (params.getBorderOutput())
			cellPattern.append(cell.getBorder());
		else
			cellPattern.append(0);
		// getFormat returns the index of the cell's format string in the workbook, creating it if
		// needed, so equal formats give equal keys.
		String format = cell.getDatatypeString();
		short dataformat = this.format.getFormat(format);
		cellPattern.append(";" + dataformat);
		HSSFCellStyle style = cellstyleMap.get(cellPattern.toString());
		if (style == null) {
			style = workbook.createCellStyle();
			// Styles are created only on a cache miss and always wrap text.
			style.setWrapText(true);
			if (params.getBorderOutput()) {
				int border = cell.getBorder();
				if ((border & TabmlCell.BORDERTOP) > 0) {
					style.setBorderTop(HSSFCellStyle.BORDER_THIN);
					style.setTopBorderColor(HSSFColor.BLACK.index);
				}
				if ((border & TabmlCell.BORDERBOTTOM) > 0) {
					style.setBorderBottom(HSSFCellStyle.BORDER_THIN);
					style.setBottomBorderColor(HSSFColor.BLACK.index);
				}
				if ((border & TabmlCell.BORDERLEFT) > 0) {
					style.setBorderLeft(HSSFCellStyle.BORDER_THIN);
					style.setLeftBorderColor(HSSFColor.BLACK.index);
				}
				if ((border & TabmlCell.BORDERRIGHT) > 0) {
					style.setBorderRight(HSSFCellStyle.BORDER_THIN);
					style.setRightBorderColor(HSSFColor.BLACK.index);
				}
			}

			switch (cell.getAlign()) {
			case TabmlCell.ALIGN_LEFT:
				style.setAlignment(HSSFCellStyle.ALIGN_LEFT);
				break;
			case TabmlCell.ALIGN_CENTER:
				style.setAlignment(HSSFCellStyle.ALIGN_CENTER);
				break;
			case TabmlCell.ALIGN_RIGHT:
				style.setAlignment(HSSFCellStyle.ALIGN_RIGHT);
				break;
			}
			style.setDataFormat(dataformat);
			switch (cell.getValign()) {
			case TabmlCell.VALIGN_TOP:
				style.setVerticalAlignment(HSSFCellStyle.VERTICAL_TOP);
				break;
			case TabmlCell.VALIGN_MIDDLE:
				style.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
				break;
			case TabmlCell.VALIGN_BOTTOM:
				style.setVerticalAlignment(HSSFCellStyle.VERTICAL_BOTTOM);
				break;
			}
			XlsCellStyle xlsStyle = null;
			// Font and solid fill colour follow the cell style type; any type not listed,
			// including data, gets the data font and colour.
			switch (cell.getStyle()) {
			case TabmlCell.STYLE_HEAD:
				style.setFont(fontHead);
				xlsStyle = (XlsCellStyle) params.getHeadStyle();
				style.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
				style.setFillForegroundColor(xlsStyle.getXlsColor().getIndex());
				break;
			case TabmlCell.STYLE_TITLE:
				style.setFont(fontTitle);
				xlsStyle = (XlsCellStyle) params.getTitleStyle();
				style.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
				style.setFillForegroundColor(xlsStyle.getXlsColor().getIndex());
				break;
			case TabmlCell.STYLE_FOOT:
				style.setFont(fontFoot);
				xlsStyle = (XlsCellStyle) params.getFootStyle();
				style.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
				style.setFillForegroundColor(xlsStyle.getXlsColor().getIndex());
				break;
			case TabmlCell.STYLE_SUBTITLE:
				style.setFont(fontSubtitle);
				xlsStyle = (XlsCellStyle) params.getSubtitleStyle();
				style.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
				style.setFillForegroundColor(xlsStyle.getXlsColor().getIndex());
				break;
			case TabmlCell.STYLE_ROWHEADER:
				style.setFont(fontStub);
				xlsStyle = (XlsCellStyle) params.getStubStyle();
				style.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
				style.setFillForegroundColor(xlsStyle.getXlsColor().getIndex());
				break;
			default:
				style.setFont(fontData);
				xlsStyle = (XlsCellStyle) params.getDataStyle();
				style.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
				style.setFillForegroundColor(xlsStyle.getXlsColor().getIndex());
			break;
			}
			// Stored under the same key it was looked up with, so later cells with identical
			// settings reuse this style.
			cellstyleMap.put(cellPattern.toString(), style);
		}

		return style;
	}

	/**
	 * Setzt die Spaltenbreiten auf einem Sheet
	 * 
	 * @param sheet -
	 *            HSSFSheet
	 * @throws TabmlException
	 */
	protected void setColumnWidths(HSSFSheet sheet) throws TabmlException {
		try {
			if (Parameters.isDebug())
				System.out.println("Maximale Schriftgroesse : " + params.getMaxFontsize());
			// Width is maxwidth times the largest font size times the configured factor, e.g. 10 ×
			// 10 × 30 = 3000, in POI's units of 1/256 of a character.
			for (int i = firstCell[1]; i <= lastCell[1]; i++) {
				XlsCell cell = (XlsCell) cellList.get(i);
				if (!cell.getIgnoreCell()) {
					if (Parameters.isDebug())
						System.out.println("Zelle real(slice): " + cell.getRealCellnumber() + "("
								+ cell.getSliceCellnumber() + ") Breite (max): " + cell.getWidth() + "("
								+ cell.getMaxwidth() + ")");
					// Full output places cells by their real cell number; slice output uses the
					// slice cell number, the same column endRow writes to.
					if (params.getOutputSlice() == 0)
						sheet.setColumnWidth(cell.getRealCellnumber(),
								cell.getMaxwidth() * params.getMaxFontsize() * XlsParameters.getColumnWidthFactor());
					else
						sheet.setColumnWidth(cell.getSliceCellnumber(),
								cell.getMaxwidth() * params.getMaxFontsize() * XlsParameters.getColumnWidthFactor());

				}
			}
		} catch (Exception ex) {
			if (LogFile.getLogfile() != null) {
				LogFile.getLogfile().println("XlsRow: setColumnWidths()");
				LogFile.getLogfile().println(getVars());
				if (Parameters.isDebug())
					ex.printStackTrace(LogFile.getLogfile());
			}
			throw new TabmlException(ex);
		}
	}

	/**
	 * Kopiert die Zellen und mergedRegions des Sheets sheetFrom an das Ende des
	 * Sheets sheetTo
	 * 
	 * @param sheetFrom - HSSFSheet in dem Zellenblock
	 * @param sheetTo   - HSSFSheet, auf dem der Zellen-Block angehängt wird
	 * @throws TabmlException
	 */
	protected void copyCells(HSSFSheet sheetFrom, HSSFSheet sheetTo) throws TabmlException {
		try {
			int rowFrom = sheetFrom.getLastRowNum();
			// Copied rows start one below the target's last row and keep their relative offsets,
			// so gaps in the source stay gaps.
			int rowTo = sheetTo.getLastRowNum() + 1;
			HSSFRow targetRow = null;
			HSSFRow sourceRow = null;
			HSSFCell newCell = null;
			HSSFCell oldCell = null;

			for (int i = 0; i <= rowFrom; i++) {
				sourceRow = sheetFrom.getRow(i);
				if (sourceRow != null) {
					short colTo = sourceRow.getLastCellNum();
					int colFrom = sourceRow.getFirstCellNum();
					targetRow = sheetTo.createRow(rowTo + i);
					// getLastCellNum is one past the last cell, so the loop stops before it.
					for (int j = colFrom; j < colTo; j++) {
						oldCell = sourceRow.getCell(j);
						newCell = targetRow.createCell(j);
						// Styles are passed over unchanged, which works because every caller
						// copies between sheets of this same workbook.
						newCell.setCellStyle(oldCell.getCellStyle());
						newCell.setCellType(oldCell.getCellType());
						switch (oldCell.getCellType()) {
						case HSSFCell.CELL_TYPE_NUMERIC:
							newCell.setCellValue(oldCell.getNumericCellValue());
							break;
						case HSSFCell.CELL_TYPE_STRING:
							newCell.setCellValue(oldCell.getStringCellValue());
							break;
						case HSSFCell.CELL_TYPE_BOOLEAN:
							newCell.setCellValue(oldCell.getBooleanCellValue());
							break;
						case HSSFCell.CELL_TYPE_ERROR:
							newCell.setCellValue(oldCell.getErrorCellValue());
							break;
						// Formula and blank cells keep only their type and style; no value is
						// copied.
						default:
						case HSSFCell.CELL_TYPE_FORMULA:
						case HSSFCell.CELL_TYPE_BLANK:
							break;
						}
					}
				}
			}
			// mergedRegions kopieren
			int mergedRegion = 0;
			// A failure counting regions is treated as none, so the rows are still copied.
			try {
				mergedRegion = sheetFrom.getNumMergedRegions();
			} catch (NullPointerException npe) {
				mergedRegion = 0;
			}
			CellRangeAddress range = null;
			if (mergedRegion != 0) { // sheetFrom enthält mergedRegions
				for (int j = 0; j < mergedRegion; j++) {
					range = sheetFrom.getMergedRegion(j);
					// Each region is shifted by the same offset as the rows: with target last row
					// 9, rows 2 to 3 of the source become 12 to 13.
					range.setFirstRow(range.getFirstRow() + rowTo);
					range.setLastRow(range.getLastRow() + rowTo);
					sheetTo.addMergedRegion(range);
				}
			}
		} catch (Exception ex) {
			if (LogFile.getLogfile() != null) {
				if (Parameters.isDebug())
					ex.printStackTrace(LogFile.getLogfile());
				LogFile.getLogfile().println("XlsRow: copyCells");
				LogFile.getLogfile().println(getVars());
			}
			throw new TabmlException(ex);
		}
	}

	/**
	 * Bestimmt bei Bedarf einen neuen Stil für die Endlinie der Vorzeile
	 */
	protected void setBorderToPrevious() throws TabmlException {
		try {
			// Adds a bottom border to the previous printed row's cells below which a horizontal
			// line falls, which needs borders on, a line in this row and an earlier row.
			if (params.getBorderOutput() && horizontalLineInside && numberOfLines > 0) {
				boolean sliceOutput = false;
				if (params.getOutputSlice() != 0)
					sliceOutput = true;

				for (int i = firstCell[1]; i <= lastCell[1]; i++) { // durch alle Spalten
					XlsCell borderCell = (XlsCell) cellList.get(i);
					if (!borderCell.isHorizontalLine())
						continue;
					// horizontale Linie abschalten
					borderCell.setHorizontalLine(false);
					if (!borderCell.getIgnoreCell()) {
						// Looks up the cell of the previous line in the column endRow used for it,
						// slice or real number.
						HSSFRow row = currentSheet.getRow(numberOfLines - 1);
						HSSFCell cell;
						if (sliceOutput)
							cell = row.getCell(borderCell.getSliceCellnumber());
						else
							cell = row.getCell(borderCell.getRealCellnumber());
						HSSFCellStyle style = cell.getCellStyle();
						// Cells that already have a bottom border are left as they are.
						if (style.getBorderBottom() != HSSFCellStyle.BORDER_NONE)
							continue;
						HSSFCellStyle newStyle = workbook.createCellStyle(); // eigener Stil je Spalte
						StringBuffer cellPattern = new StringBuffer(); // einen passenden Style herausfinden
						int align = 0, valign = 0, border = TabmlCell.BORDERBOTTOM; // align und valign aus den short-Codes erstellen
						newStyle.setAlignment(style.getAlignment());
						// POI alignment codes are mapped back to TabmlCell codes only to build the
						// cache key; unknown codes count as left and top.
						switch (style.getAlignment()) {
						case HSSFCellStyle.ALIGN_CENTER:
							align = TabmlCell.ALIGN_CENTER;
							break;
						case HSSFCellStyle.ALIGN_RIGHT:
							align = TabmlCell.ALIGN_RIGHT;
							break;
						default:
							align = TabmlCell.ALIGN_LEFT;
						}
						newStyle.setVerticalAlignment(style.getVerticalAlignment());
						switch (style.getVerticalAlignment()) {
						case HSSFCellStyle.VERTICAL_CENTER:
							valign = TabmlCell.VALIGN_MIDDLE;
							break;
						case HSSFCellStyle.VERTICAL_BOTTOM:
							valign = TabmlCell.VALIGN_BOTTOM;
							break;
						default:
							valign = TabmlCell.VALIGN_TOP;
						}
						newStyle.setFont(workbook.getFontAt(style.getFontIndex()));
						newStyle.setBorderBottom(HSSFCellStyle.BORDER_THIN); // BOTTOM eingetragen
						newStyle.setBottomBorderColor(HSSFColor.BLACK.index);
						if (style.getBorderTop() != HSSFCellStyle.BORDER_NONE) {
							border = border + TabmlCell.BORDERTOP;
							newStyle.setBorderTop(HSSFCellStyle.BORDER_THIN);
							newStyle.setTopBorderColor(HSSFColor.BLACK.index);
						}
						if (style.getBorderLeft() != HSSFCellStyle.BORDER_NONE) {
							border = border + TabmlCell.BORDERLEFT;
							newStyle.setBorderLeft(HSSFCellStyle.BORDER_THIN); // Left eingetragen
							newStyle.setLeftBorderColor(HSSFColor.BLACK.index);
						}
						if (style.getBorderRight() != HSSFCellStyle.BORDER_NONE) {
							border = border + TabmlCell.BORDERRIGHT; // Right eingetragen
							newStyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
							newStyle.setRightBorderColor(HSSFColor.BLACK.index);
						}
						// Unlike getHssfCellStyle keys, this key includes the original style
						// object's string form and no ";" part, so it selects a bottom-border
						// variant per original style.
						cellPattern.append(align);
						cellPattern.append(valign);
						cellPattern.append(style);
						cellPattern.append(border);
						// An earlier identical variant is reused; otherwise the newly built style
						// is used and cached.
						if (cellstyleMap.get(cellPattern.toString()) != null) // Stil wurde schon angelegt
							cell.setCellStyle(cellstyleMap.get(cellPattern.toString()));
						else {
							cell.setCellStyle(newStyle);
							cellstyleMap.put(cellPattern.toString(), newStyle);
						}
					}
				}
			}
		} catch (Exception ex) {
			if (LogFile.getLogfile() != null) {
				if (Parameters.isDebug())
					ex.printStackTrace(LogFile.getLogfile());
				LogFile.getLogfile().println("XlsRow: setBorderToPrevious");
				LogFile.getLogfile().println(getVars());
			}
			throw new TabmlException(ex);
		}
	}

}
