/*
 * Builds the RTF table markup for one logical table row and returns one string per output slice,
 * after the base row class has collected the cells. setColumnStructure must run first: it swaps
 * every cell for an RtfCell and derives the padding unit and row height from the page geometry
 * that TabmlRtf stores in its static fields. endRow then walks the cells of each slice. It writes
 * the row and cell definitions into one buffer and the paragraph text into another, then joins
 * them. Line and page counters kept by the superclass decide when a page break is emitted and when
 * the page number advances.
 */
package de.quasavik.tabml.layout.rtf;

import de.quasavik.tabml.layout.ColumnStructure;
import de.quasavik.tabml.layout.Constants;
import de.quasavik.tabml.layout.LogFile;
import de.quasavik.tabml.layout.TabmlAll;
import de.quasavik.tabml.layout.TabmlCell;
import de.quasavik.tabml.layout.TabmlException;
import de.quasavik.tabml.layout.TabmlFrame;
import de.quasavik.tabml.layout.TabmlRow;
import de.quasavik.tabml.layout.util.PageFullException;
import de.quasavik.tabml.layout.util.Parameters;
import de.quasavik.tabml.layout.util.TabmlCellStyle;

import java.io.PrintWriter;
import java.util.ArrayList;

public class RtfRow extends TabmlRow implements RtfConstants {

	protected String eol;
	/**
	 * Row height in twips, computed in setColumnStructure and written after \trrh for every row.
	 */
	protected int lineHeight;
	/**
	 * Reused for every slice: it is cleared at the start of each slice and may be flushed to the
	 * output and cleared again at a page break.
	 */
	protected StringBuffer rowString;
	/**
	 * Holds the finished markup of each working slice, indexed by slice loop position, and is the
	 * array endRow returns.
	 */
	protected String[] sliceRowString;
	protected boolean pageNumberInserted;
    protected TabmlCellStyle titlestyle;
    protected TabmlCellStyle headstyle;
    protected TabmlCellStyle stubstyle;
    protected TabmlCellStyle footstyle;
    protected TabmlCellStyle subtitlestyle;
    protected TabmlCellStyle datastyle;

	/* Konstruktor */
	public RtfRow(Parameters params, TabmlFrame frame) {
		super(params, frame);
		eol = params.getEol();
		selectedSliceNr = params.getOutputSlice();
		horizontalLineInside = false;
		blockNotReady = false;
		rowString = new StringBuffer();
		pageNumberInserted = false;
        titlestyle = params.getTitleStyle();
        headstyle = params.getHeadStyle();
        stubstyle = params.getStubStyle();
        footstyle = params.getFootStyle();
        subtitlestyle = params.getSubtitleStyle();
        datastyle = params.getDataStyle();
	}

	/**
	 * Returns null when nothing is written or when an empty separator row is held back; otherwise
	 * returns one RTF string per working slice and resets the cell counters for the next row.
	 */
	public Object[] endRow() throws TabmlException {

		/* Wahl-Zeilen werden nicht ausgegeben */
		if (wahlXXXXXRow) {
			resetXXX();
		} else {

			// A row with no cells is dropped when empty rows are ignored; output also requires
			// blockOutput to be set.
			if (blockOutput && !(currentCell == 0 && params.getIgnoreEmptyRows())) {
				// An empty row is still kept when it carries a horizontal line and borders are
				// output, so the line is not lost.
				if (!(emptyRow && params.getIgnoreEmptyRows() && (!horizontalLineInside || !params.getBorderOutput()))) {

					/* Page Full abfangen */
					if (numberOfLines + repeatRow > maxLines) {
						// Thrown outside the try block below, so it reaches the caller unwrapped
						// and the caller can start a new page.
						throw new PageFullException("Seite voll, bitte Seitenwechsel vornehmen!\t");
					}

					/* Wenn Leerzeile und horizontale Linien innerhalb einer Zeile */
					/* vorhanden sind, nur horizontale Linie ausgeben */
					if (emptyRow && horizontalLineInside && !blockNotReady) {
						// Only the top border is kept on each cell and nothing is written now; the
						// next row sees blockNotReady and adds that top border to its own
						// horizontal-line cells.
						blockNotReady = true;
						for (RtfCell cell : (ArrayList<RtfCell>) (ArrayList) cellList) {
							/* 1 = obere Linie */
							if ((cell.getBorder() & TabmlCell.BORDERTOP)>0) {
								cell.setBorder(TabmlCell.BORDERTOP);
							} else {
								cell.setBorder(0);
							}
						}
						return null;

					/* Ausgabe der endgültigen Zeile */
					} else {

						try {
							RtfCell cell;
							// One entry per working slice; slices that are not written keep null.
							sliceRowString = new String[workingSliceCount];

							/* Ausgabe der Zeilen */
							for (int sliceNr = 0; sliceNr < workingSliceCount; sliceNr++) {

								int s; /* slice-Nr */
								// Slice indices in firstCell/lastCell start at 1; when one slice
								// is selected, or slices are not cut, index 1 is used for every
								// pass.
								if (selectedSliceNr == 0 && cutSlices) {
									s = sliceNr + 1;
								} else {
									s = 1;
								}
								rowString.setLength(0);
								// In RTF a negative \trrh value means an exact row height and a
								// positive one a minimum height, so SPLV sources get rows of fixed
								// height.
								StringBuffer tblRowBuffer = new StringBuffer("\\trowd \\trgaph30\\trleft-30 \\trrh");
								if (TabmlAll.tabmlSource == Constants.TABML_SOURCE_SPLV) {
									tblRowBuffer.append("-");
								}
								tblRowBuffer.append(lineHeight);

								tblRowBuffer.append(eol);
								StringBuffer oneSliceString = new StringBuffer(); // \cell pro row

								/* leere Zeile */
								if (currentCell == 0) {
									// An empty row becomes a single cell that spans up to the
									// right edge of the slice's last cell and holds an empty
									// paragraph in the data font size.
									cell = (RtfCell) cellList.get(lastCell[s]);

									tblRowBuffer.append("\\cellx");
									tblRowBuffer.append(cell.getStringendpos());
									tblRowBuffer.append(eol);
									oneSliceString.append("\\pard \\widctlpar\\intbl\\adjustright \\cgrid\\fs");
									oneSliceString.append(datastyle.getFontsize());
									oneSliceString.append("{\\cell }" + eol);
									
								} else {
									/* Normale Zeile (Daten, Text, Hline) */
									for (int i = firstCell[s]; i <= lastCell[s]; i += cell.getTotalColspan()) {

										cell = (RtfCell) cellList.get(i);
										  
										if (!cell.getIgnoreCell()) {

											/*
											 * Wenn Zelle nicht ignoriert, dann 4 steps 1. \clvmgf|\clvmrg um
											 * vertikal zu mergen 2. \clvertal*, um vertikale Ausrichtung
											 * anzugeben 3. \cellx<position> 4. Text ausgeben
											 */

											/* Style bestimmen */
                                            TabmlCellStyle celstyle;
											switch (cell.getStyle()) {
                                                case TabmlCell.STYLE_HEAD: /* Kopf */
                                                	celstyle = headstyle;
                                                    break;
                                                case TabmlCell.STYLE_SUBTITLE: /* Zwischenüberschrift */
                                                	celstyle = subtitlestyle;
                                                    break;
                                                case TabmlCell.STYLE_ROWHEADER: /* Vorspalte */
                                                	celstyle = stubstyle;
                                                    break;
                                                case TabmlCell.STYLE_FOOT: /* Fussnote */
                                                	celstyle = footstyle;
                                                    break;
                                                case TabmlCell.STYLE_TITLE: /* Titel */
                                                	celstyle = titlestyle;
                                                    break;
                                                default: /* sonst immer der Datenstil */
                                                	celstyle = datastyle;
                                            }
											
											// The right edge comes from the last cell covered by
											// the span; with colspan 3 starting at i = 4, the
											// position of cell 6 is used.
											String cellpos = ((RtfCell) cellList.get(i - 1 + cell.getTotalColspan()))
													.getStringendpos();

											/* vertikales Mergen */
											if (cell.getVerticalmerge()) {

												// \clvmgf opens a vertical merge block; continuation
												// cells get \clvmrg plus their own border and edge,
												// and skip the alignment and border steps below.
												if (cell.getFirstVertical()) {
													tblRowBuffer.append("\\clvmgf");
												} else {
													tblRowBuffer.append("\\clvmrg");
													if (params.getBorderOutput()) {
														tblRowBuffer.append(cell.getBorderString());
													}
													tblRowBuffer.append("\\cellx");
													tblRowBuffer.append(cellpos).append(eol);
												}
											}
											/*
											 * vertikale Ausrichtung Vor der 2c muss 'clvertal' gesetzt
											 * werden zb top, bottom, center
											 */
											if (!cell.getVerticalmerge() || cell.getFirstVertical()) {
												switch (cell.getValign()) {
												case TabmlCell.VALIGN_TOP: /* oben */
													tblRowBuffer.append(VTOP);
													break;

												case TabmlCell.VALIGN_MIDDLE: /* mitte */
													tblRowBuffer.append(VCENTER);
													break;

												case TabmlCell.VALIGN_BOTTOM: /* unten */
													tblRowBuffer.append(VBOTTOM);
													break;

												default:
													break;
												}

												// The top line held back by a preceding empty row is
												// added here, before the border string is built.
												if (params.getBorderOutput()) {
													/* obere Linie aus vorheriger Leerzeile übernehmen */
													if (blockNotReady && cell.isHorizontalLine()) {
														cell.addBorder(TabmlCell.BORDERTOP);
													}
													tblRowBuffer.append(cell.getBorderString());
												}

												tblRowBuffer.append("\\cltxlrtb \\cellx");
												tblRowBuffer.append(cellpos).append(eol);
												
												/*
												 * vertikal gemergte Zelle bei der es nicht die erste Zelle
												 * im Block ist wird speziell behandelt
												 */
												cell.setFirstVertical(false);
											}

											/*
											 * Text (links, mitte, rechts) wird der 2c angehängt
											 */
											// show text eines jedem cell
											oneSliceString.append("\\" + celstyle.getAltFont());
											// Empty text writes only a font size and an empty
											// cell, so the row keeps its height.
											if (cell.getText().length() == 0) {
												oneSliceString.append("\\fs");
												oneSliceString.append(celstyle.getFontsize());
												oneSliceString.append("\\intbl{\\cell }" + eol);
											} else {
												oneSliceString.append("\\pard ");
												if (cell.getPaddingLeft() > 0) {
													oneSliceString.append("\\li");
													// Padding is counted in column units; with
													// cellPaddingUnit 200, a left padding of 2 writes
													// \li400.
													oneSliceString.append(cell.getPaddingLeft() * cellPaddingUnit);
												}
												if (cell.getPaddingRight() > 0) {
													oneSliceString.append("\\ri");
													oneSliceString.append(cell.getPaddingRight() * cellPaddingUnit);
												}
												oneSliceString.append("\\widctlpar\\intbl\\adjustright \\cgrid");
												// Cell-specific RTF style text goes before the
												// alignment control word, and the style's font, size
												// and bold flag follow it.
												oneSliceString.append(cell.getRtfStyleText());
												switch (cell.getAlign()) {
													case TabmlCell.ALIGN_LEFT: /* links */
														oneSliceString.append(LEFT);
														break;
													case TabmlCell.ALIGN_CENTER: /* mitte */
														oneSliceString.append(CENTER);
														break;
													case TabmlCell.ALIGN_RIGHT: /* rechts */
														oneSliceString.append(RIGHT);
														break;
												}


												oneSliceString.append("\\" + celstyle.getAltFont());
												oneSliceString.append("\\fs");
												oneSliceString.append(celstyle.getFontsize());
												oneSliceString.append("{");
												/* 1 = fett */
												if (celstyle.getFontweight() == TabmlCellStyle.FONTWEIGHTBOLD) {
													oneSliceString.append("\\b ");
												}  
												oneSliceString.append(cell.getText());
												oneSliceString.append("\\cell }" + eol);
										    }
										
									}
									/* "vertikal merge" ? */
									cell.checkverticalmerge();
									// Runs for every cell visited, ignored ones included, so their
									// text does not carry into the next row.
									cell.resetText();
									}
								}
								// Closes the row; \row must come after all cell definitions and
								// cell paragraphs of the row.
								oneSliceString.append("\\pard\\plain \\widctlpar\\intbl\\adjustright \\cgrid{\\row}" + eol);
								tblRowBuffer.append(oneSliceString.toString());

								/* Seitenumbruch */
								int count = numberOfLines;

								/* mehrzeilige Ausgabe */
								for (int i = 1; i <= repeatRow; i++) {
									// Each repetition counts as one line against the page; once
									// the count passes maxLines in paged mode, the pending page
									// text and row text are printed with a section break, and
									// counting continues on the new page.
									count++;
									if (count > maxLines) {
										/* 0 = Tabellenansicht */
										if (params.getPageRendering() == Constants.PAGENONE) {
											if (workingSliceCount > 1) {
											}
										} else {
											rowString.append(TabmlRtf.pageBreakString);
											PrintWriter printOut = (PrintWriter) output;
											StringBuffer outStr = pages.get(sliceNr);
											printOut.print(outStr);
											outStr.setLength(0);
											printOut.print(rowString);
											rowString.setLength(0);
											count -= maxLines;
										}
									}
									// The complete row markup is appended once per repetition.
									rowString.append(tblRowBuffer);
								}
							
								/* RowString in Stringarray speichern */
								sliceRowString[sliceNr] = rowString.toString();
							}

							// Resets the cell position so the next row starts filling from its
							// first cell.
							currentCell = 0;
							lastUsedCell = 0;

							numberOfLines += repeatRow;
 							// When the counter passes the page size it wraps; with maxLines 50, a
 							// count of 52 becomes 2. Each working slice counts as its own page, so
 							// the page number rises by the slice count.
 							if (numberOfLines > maxLines) {
								numberOfLines -= maxLines;
								pageNumber += workingSliceCount;
 							}
							return sliceRowString;

						} catch (Exception e) {
							// Logs the row state when a log file exists, then wraps any failure in
							// a TabmlException.
							if (LogFile.getLogfile() != null) {
								if (Parameters.isDebug()) {
									e.printStackTrace(LogFile.getLogfile());
								}
								LogFile.getLogfile().println("RtfRow: endRow");
								LogFile.getLogfile().println(getVars());
							}
							throw new TabmlException(e);
						}
					}
				}
			}
		}
		return null;
	}

	public void setColumnStructure(ColumnStructure colstruct) throws TabmlException {
		// The printable width in twips is set before the superclass call so it is in place when
		// that call runs.
		csApplicationWidth = TabmlRtf.paperWidth - TabmlRtf.marginLeft - TabmlRtf.marginRight;
		super.setColumnStructure(colstruct);
		try {
			int numberOfCells = cellList.size();
			ArrayList oldCells = cellList;
			// Each base cell is replaced by an RtfCell built from it at the same index, so the
			// firstCell/lastCell indices still match.
			cellList = new ArrayList();
			for (int i = 0; i < numberOfCells; i++) {
				cellList.add(i, new RtfCell((TabmlCell) oldCells.get(i)));
			}
			oldCells.clear();
			// Integer twips per column unit; 16000 twips across a slice 80 units wide gives 200.
			cellPaddingUnit = (TabmlRtf.paperWidth - TabmlRtf.marginLeft - TabmlRtf.marginRight) / maxSliceWidth;
		} catch (Exception e) {
			if (LogFile.getLogfile() != null) {
				if (Parameters.isDebug()) {
					e.printStackTrace(LogFile.getLogfile());
				}
				LogFile.getLogfile().println("RtfRow: setColumnStructure");
				LogFile.getLogfile().println(getVars());
			}
			throw new TabmlException(e);
		}
		// Printable height is shared evenly between the lines, with 5 twips per line held back;
		// 14000 twips and 60 lines give (14000 - 300) / 60 = 228.
		lineHeight = (TabmlRtf.paperHeight - TabmlRtf.marginTop - TabmlRtf.marginBottom - 5 * params.getLinesPerPage()) / params.getLinesPerPage();
	}

	public void endCell(String celltext) throws TabmlException {
		// Adds nothing to the base behaviour; the text is handled entirely by the superclass.
		super.endCell(celltext);
	}

}
