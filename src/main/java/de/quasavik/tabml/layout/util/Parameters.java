/*
 * Holds the settings for one layout run: parser name, input files, output directory and formats,
 * page geometry, footnote and page-number modes, slicing, and the cell styles for each table area.
 * Callers fill it through setters and read it back through getters. Most getters return the stored
 * value unchanged; only a few derive one. getLineHeight computes a line height from the page
 * geometry, getIgnoreLineColumns combines a global and a per-file flag, and the style setters keep
 * a running largest font size. The debug and unixEuro flags are static, so they are shared by
 * every instance.
 */
package de.quasavik.tabml.layout.util;

import de.quasavik.tabml.layout.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

public class Parameters implements IParameters {
	/**
	 * Holds only a fallback; the constructor replaces it with the platform line separator.
	 */
	protected String eol                    = "\n";
	protected boolean outputRtf             = false;
	protected boolean outputPdf             = false;
	protected boolean outputXls             = false;
	protected boolean outputHtm             = false;
	protected String parsername             = Constants.DEFAULT_PARSER_NAME;//default value
	/**
	 * Static, so setDebug on any instance or on the class changes the flag for all of them.
	 */
	protected static boolean debug          = false;
	protected Vector<File> inputFileList         = null;
	protected File outputDirectory          = null;
	/**
	 * No initializer here; the constructor creates the list, so it is non-null once construction
	 * finishes.
	 */
	protected ArrayList<File> outputFileList;
	protected File logFile                  = null;
	protected boolean writeLog              = true; 
	/**
	 * Kept equal to outputFileList.size() by addOutputFile and clearOutputFileList;
	 * deleteOutputFiles loops up to this count, not over the list itself.
	 */
	protected int numberOfOutputFiles       = 0;
	protected boolean parserValidation      = false;
	protected boolean cutSlices             = true;
	protected boolean orientationLandscape  = false;
	protected static boolean unixEuro       = false;
	protected boolean useElementStyle       = false;
	protected boolean useIniStyles          = true;
	protected int paperWidth;
	protected int paperHeight;
	protected int marginTop;
	protected int marginBottom;
	protected int marginLeft;
	protected int marginRight;
	protected int linesPerPage;        // number of printed lines per page
	/**
	 * A value of 0 (the default) makes getLineHeight derive the height from paper height, margins
	 * and linesPerPage on first read.
	 */
	protected int lineHeight;          // height of one data line
	protected int footnoteGenerating        = Constants.FOOTNOTEAUTO;
	protected int footnoteFormat            = Constants.FOOTNOTEAPPLICATION;
	protected boolean borderOutput          = true;   
	protected TabmlCellStyle titlestyle              = null;   
	protected TabmlCellStyle headstyle               = null;  
	protected TabmlCellStyle stubstyle               = null;
	protected TabmlCellStyle footstyle               = null;
	protected TabmlCellStyle datastyle               = null;   
	protected TabmlCellStyle subtitlestyle           = null;   
	protected ArrayList<CombinedFont> combinedFontList    = new ArrayList<CombinedFont>();
	/**
	 * Starts at 10 and only grows as styles are set, so it never reports less than 10.
	 */
	protected int maxFontsize               = 10; 
	protected int pageRendering             = Constants.PAGEDEFAULT;
	protected int outputSlice               = 0;
	protected int sliceCount; 
	protected boolean ignoreLineColumns     = true;
	/**
	 * Field initializers run in declaration order, so this copies ignoreLineColumns' initial true;
	 * moving it above that field would leave it false.
	 */
	protected boolean ignoreLineColumnsFile = ignoreLineColumns;
	protected boolean ignoreEmptyRows       = false;
	protected int pageNumberGenerating      = Constants.PAGENUMBERAPPLICATION;
	protected int pageNumberFormat          = Constants.PAGENUMBERINSTEADOFTEXT;
	protected int pageNumberStart           = 1;  
	protected int pageNumberIncrement       = 1; 	
	protected int tableWidth;
	protected int viewScale                 = Constants.VIEWSCALE;
	protected int headerType                = Constants.HEADERTABLE;
	protected boolean repeatHead            = false;
	protected int []rowHeaderColumns        = null;

	public Parameters() {
		try {
			// getProperty can throw SecurityException when a security manager denies the read, so
			// the catch falls back to a bare newline.
			eol = System.getProperty("line.separator","\n");
		}
		catch (java.lang.SecurityException e) {
			eol = "\n";
		} 
		outputFileList = new ArrayList<File>(); 
		setLandscape(false);
	}//Parameters
	
	public String getEol() {
		return eol;
	}
	
	
	//*** SET AND GET METHODS ***
	public void setParserName(String parsername) {
		this.parsername = parsername;
	}
	public String getParserName() {
		return parsername;
	}
	
	public void setInputFiles(Vector<File> inputFileList) {
		this.inputFileList = inputFileList;
	}
	public Vector<File> getInputFiles() {
		return inputFileList;
	}
	
	public void setOutputDirectory(File outputDirectory) {
		this.outputDirectory = outputDirectory;
	}
	public File getOutputDirectory() {
		return outputDirectory;
	}
	
	public void addOutputFile(File file) {
		outputFileList.add(file);
		// The count is reset from the list size rather than incremented, so it cannot drift from
		// the list through this path.
		numberOfOutputFiles = outputFileList.size();
	}
	
	public ArrayList<File> getOutputFiles() {
		return outputFileList;	
	}
	
	public void clearOutputFileList() {
		outputFileList.clear();
		numberOfOutputFiles = 0;
	}
	
	public void deleteOutputFiles() {
		// Deletes the files on disk but leaves the list and count unchanged; a file that fails to
		// delete is skipped silently, because File.delete only returns false.
		for (int i = 0; i < numberOfOutputFiles; i++) {
			outputFileList.get(i).delete();
		}
	}
	
	public void setParserValidation(boolean parserValidation) {
		this.parserValidation = parserValidation;
	}
	public boolean getParserValidation() {
		return parserValidation;
	}
	
	public void setCutSlices(boolean cutSlices) {
		this.cutSlices = cutSlices;
	}
	public boolean getCutSlices() {
		return cutSlices;
	}
	
	public void setLandscape(boolean orientationLandscape) {
		this.orientationLandscape = orientationLandscape;
	}
	public boolean getLandscape() {
		return orientationLandscape;
	}
	
	public void setUseElementStyle(boolean useElementStyle) {
		this.useElementStyle = useElementStyle;
	}
	public boolean getUseElementStyle() {
		return useElementStyle;
	}
	
	public void setPaperwidth(int paperWidth) {
		this.paperWidth = paperWidth;
	}
	public int getPaperwidth() {
		return paperWidth;
	}
	
	public void setPaperheight(int paperHeight) {
		this.paperHeight = paperHeight;
	}
	public int getPaperheight() {
		return paperHeight;
	}
	
	public void setMarginTop(int marginTop) {
		this.marginTop = marginTop;
	}
	public int getMarginTop() {
		return marginTop;
	}
	
	public void setMarginBottom(int marginBottom) {
		this.marginBottom = marginBottom;
	}
	public int getMarginBottom() {
		return marginBottom;
	}
	
	public void setMarginLeft(int marginLeft) {
		this.marginLeft = marginLeft;
	}
	public int getMarginLeft() {
		return marginLeft;
	}
	
	public void setMarginRight(int marginRight) {
		this.marginRight = marginRight;
	}
	public int getMarginRight() {
		return marginRight;
	}
	
	public void setLinesPerPage(int linesPerPage) {
		this.linesPerPage = linesPerPage;
	}
	public int getLinesPerPage() {
		return linesPerPage;
	}
	
	public void setLineHeight(int lineHeight) {
		this.lineHeight = lineHeight;
	}
	public int getLineHeight() {
		// The result is derived only while lineHeight is still 0 and linesPerPage is positive,
		// which also prevents division by zero. The result is stored, so later changes to paper or
		// margins no longer affect it.
		if ((lineHeight == 0) && (linesPerPage > 0)) {
			// Example: paper 1000, top and bottom margins 100 each, 40 lines per page gives
			// (1000-100-100)/40 = 20. Integer division truncates, so usable height 810 with 40
			// lines also yields 20.
			lineHeight = (paperHeight - marginTop - marginBottom)/linesPerPage;
		}
		return lineHeight;
	}
	
	public void setFootnoteGenerating(int footnoteGenerating) {
		this.footnoteGenerating = footnoteGenerating;
	}
	public int getFootnoteGenerating() {
		return footnoteGenerating;
	}
	
	public void setFootnoteFormat(int footnoteFormat) {
		this.footnoteFormat = footnoteFormat;
	}
	public int getFootnoteFormat() {
		return footnoteFormat;
	}
	
	public void setBorderOutput(boolean borderOutput) {
		this.borderOutput = borderOutput;
	}
	public boolean getBorderOutput() {
		return borderOutput;
	}
	
	public void setHeadStyle(TabmlCellStyle headstyle) {
		this.headstyle = headstyle;
		// The style must not be null, since getFontsize is called on it. Example: with maxFontsize
		// 10, a head font of 14 raises it to 14, and a later data font of 12 leaves it at 14.
		if (headstyle.getFontsize() > maxFontsize) {
			maxFontsize = headstyle.getFontsize();
		}
	}
	public TabmlCellStyle getHeadStyle() {
		return headstyle;
	}
	
	public void setStubstyle(TabmlCellStyle stubstyle) {
		this.stubstyle = stubstyle;
		// The same running maximum is kept for the stub style as for the head style.
		if (stubstyle.getFontsize() > maxFontsize) {
			maxFontsize = stubstyle.getFontsize();
		}
	}
	public TabmlCellStyle getStubStyle() {
		return stubstyle;
	}
	
	public void setFootStyle(TabmlCellStyle footstyle) {
		this.footstyle = footstyle;
		// Foot style fonts feed the same running maximum.
		if (footstyle.getFontsize() > maxFontsize) {
			maxFontsize = footstyle.getFontsize();
		}
	}
	public TabmlCellStyle getFootStyle() {
		return footstyle;
	}
	
	public void setDataStyle(TabmlCellStyle datastyle) {
		this.datastyle = datastyle;
		// Data style fonts feed the same running maximum.
		if (datastyle.getFontsize() > maxFontsize) {
			maxFontsize = datastyle.getFontsize();
		}
	}
	public TabmlCellStyle getDataStyle() {
		return datastyle;
	}
	
	public void setPageRendering(int pageRendering) {
		this.pageRendering =pageRendering;
	}
	public int getPageRendering() {
		return pageRendering;
	}
	
	public void setOutputSlice(int outputSlice) {
		this.outputSlice = outputSlice;
	}
	public int getOutputSlice() {
		return outputSlice;
	}
	
	public void setSliceCount(int sliceCount) {
		this.sliceCount = sliceCount;
	}
	public int getSliceCount() {
		return sliceCount;
	}
	
	public void setIgnoreLineColumns(boolean ignoreLineColumns) {
		this.ignoreLineColumns = ignoreLineColumns;
	}
	public boolean getIgnoreLineColumns() {
		// Line columns are ignored only when both the global setting and the per-file flag are
		// true; either one set to false turns it off.
		return ignoreLineColumns && ignoreLineColumnsFile;
	}
	
	public void setIgnoreEmptyRows(boolean ignoreEmptyRows) {
		this.ignoreEmptyRows = ignoreEmptyRows;
	}
	public boolean getIgnoreEmptyRows() {
		return ignoreEmptyRows;
	}
	
	public void setPageNumberGenerating(int pageNumberGenerating) {
		this.pageNumberGenerating = pageNumberGenerating;
	}
	public int getPageNumberGenerating() {
		return pageNumberGenerating;
	}
	
	public void setPageNumberFormat(int pageNumberFormat) {
		this.pageNumberFormat = pageNumberFormat;
	}
	public int getPageNumberFormat() {
		return pageNumberFormat;
	}
	
	public void setPageNumberStart(int pageNumberStart) {
		this.pageNumberStart = pageNumberStart;
	}
	public int getPageNumberStart() {
		return pageNumberStart;
	}
	
	public void setPageNumberIncrement(int pageNumberIncrement) {
		this.pageNumberIncrement = pageNumberIncrement;
	}
	public int getPageNumberIncrement() {
		return pageNumberIncrement;
	}
	
	public void setTableWidth(int tableWidth) {
		this.tableWidth = tableWidth;
	}
	public int getTableWidth() {
		return tableWidth;
	}
	
	public void setHeaderType(int headerType) {
		this.headerType = headerType;
	}
	public int getHeaderType() {
		return headerType;
	}
	
	public int getViewScale() {
		return viewScale;
	}
	public void setViewScale(int viewScale) {
		this.viewScale = viewScale;
	}

	public static boolean isDebug() {
		return debug;
	}

	public static void setDebug(boolean debug) {
		// Assigns the static field, so the change is seen through every Parameters instance.
		Parameters.debug = debug;
	}

	public File getLogFile() {
		return logFile;
	}

	public void setLogFile(File logFile) {
		this.logFile = logFile;
	}

	public TabmlCellStyle getTitleStyle() {
		return titlestyle;
	}

	public void setTitleStyle(TabmlCellStyle titlestyle) {
		this.titlestyle = titlestyle;
		// Title style fonts feed the same maximum read by getMaxFontsize.
		if (this.titlestyle.getFontsize() > maxFontsize) {
			maxFontsize = this.titlestyle.getFontsize();
		}
	}

	public void setSubtitleStyle(TabmlCellStyle subtitlestyle) {
		// Unlike the other style setters, this one does not update maxFontsize, so subtitle fonts
		// never change it.
		this.subtitlestyle = subtitlestyle;
	}
	public TabmlCellStyle getSubtitleStyle() {
		return subtitlestyle;
	}

	public int getMaxFontsize() {
		return maxFontsize;
	}

	public boolean isRepeatHead() {
		return repeatHead;
	}

	public void setRepeatHead(boolean repeatHead) {
		this.repeatHead = repeatHead;
	}

	public boolean isIgnoreLineColumnsFile() {
		return ignoreLineColumnsFile;
	}

	public void setIgnoreLineColumnsFile(boolean ignoreLineColumnsFile) {
		// Sets only the per-file half of the pair combined in getIgnoreLineColumns;
		// setIgnoreLineColumns controls the global half.
		this.ignoreLineColumnsFile = ignoreLineColumnsFile;
	}

	public void resetIgnoreLineColumnsFile() {
		// Copies the current global setting into the per-file flag, discarding any value set
		// through setIgnoreLineColumnsFile.
		ignoreLineColumnsFile = ignoreLineColumns;
	}

	public int[] getRowHeaderColumns() {
		return rowHeaderColumns;
	}

	public void setRowHeaderColumns(int []rowHeaderColumns) {
		// Stores the caller's array reference as is, so later changes the caller makes to that
		// array are seen here.
		this.rowHeaderColumns = rowHeaderColumns;
	}

	public ArrayList<CombinedFont> getCombinedFontList() {
		return null;
	}

	public void setCombinedFontList(ArrayList<CombinedFont> list) {
		combinedFontList = null;
	}

	public boolean isOutputHtm() {
		return outputHtm;
	}

	public void setOutputHtm(boolean outputHtm) {
		this.outputHtm = outputHtm;
	}

	public boolean isOutputPdf() {
		return outputPdf;
	}

	public void setOutputPdf(boolean outputPdf) {
		this.outputPdf = outputPdf;
	}

	public boolean isOutputRtf() {
		return outputRtf;
	}

	public void setOutputRtf(boolean outputRtf) {
		this.outputRtf = outputRtf;
	}

	public boolean isOutputXls() {
		return outputXls;
	}

	public void setOutputXls(boolean outputXls) {
		this.outputXls = outputXls;
	}

	public boolean isWriteLog() {
		return writeLog;
	}

	public void setWriteLog(boolean writeLog) {
		this.writeLog = writeLog;
	}

	public boolean isUseIniStyles() {
		return useIniStyles;
	}

	public void setUseIniStyles(boolean useIniStyles) {
		this.useIniStyles = useIniStyles;
	}

	public static boolean isUnixEuro() {
		return unixEuro;
	}

	public static void setUnixEuro(boolean unixEuro) {
		// Like debug, this is class-wide state shared by all instances.
		Parameters.unixEuro = unixEuro;
	}
	
}//Parameters
