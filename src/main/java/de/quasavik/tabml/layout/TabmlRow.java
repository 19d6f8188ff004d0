package de.quasavik.tabml.layout;

import de.quasavik.tabml.layout.util.Parameters;
import de.quasavik.tabml.layout.util.TabmlCellStyle;

import java.io.PrintWriter;
import java.util.ArrayList;

import org.xml.sax.Attributes;

/**
 * Basisklasse für die Ausgabe einer Tabellenzeile.
 */
public abstract class TabmlRow
{
	protected Parameters params;
	protected TabmlFrame frame;
	protected Object output = null;
	protected ArrayList<StringBuffer> pages;

	protected String eol;
	protected int csApplicationWidth = 0;

	// Kolonnestruktur
	protected ColumnStructure columnStructure;

	/**
	 * Slices are numbered from 1; selectedSliceNr 0 means all slices.
	 */
	protected int numberOfSlices; // Anzahl der Bahnen in der Tabelle
	protected int workingSliceCount; // Arbeitszahl der Bahnen
	protected int selectedSliceNr = 0; // Nummer der Bahn, die ausgegeben werden
										// soll
	protected boolean cutSlices = false; // Bahnen sollen aufgetrennt werden
	protected ArrayList<TabmlCell> cellList;

	protected boolean fragment = false;
	protected boolean fragmentCelltypeDefined = false;
	protected int fragmentFirstAlign;

	/**
	 * See setColumnStructure: indexes run from 1 to workingSliceCount.
	 */
	protected int[] firstCell;
	protected int[] lastCell;
	protected int numCells;
	protected int currentCell; // aktuelle Zelle

	/**
	 * Index of the last cell given content in this row, or -1 before the first one.
	 */
	protected int lastUsedCell;

	protected StringBuffer cellText;
	protected int repeatRow;
	protected String rowIndex;

	protected boolean horizontalLineInside;
	protected boolean verticalLineInside;

	protected int numberOfLines; // Zeilen pro Block
	protected int currentFrameBlock; // aktueller Rahmenblock
	protected boolean blockOutput; // block in den output ausgeben
	protected boolean blockNotReady; // ein Block ist angebrochen
	protected boolean emptyRow; // aktuelle Zeile ist leer

	protected int maxLines; // die größte Anzahl an Lines, die eine Zeile hat.

	protected int pageNumber = 0;
	protected boolean pageNumberInserted;

	protected int maxSliceWidth; // Maximale Breite der Bahnen

	protected int cellPaddingUnit;
	protected TabmlCellStyle currentCellStyle = null;

	// static
	private static int numberOfRows = 0;
	protected static int numberOfRegions = 0;
	private static int numberOfCells = 0;
	protected static int numberOfPrintedRows = 0;
	
	// Zeile enthält eine Zelle, deren Text mit "XXXX" beginnt
	protected boolean wahlXXXXXRow = false; 

	/**
	 * Konstruktor
	 * 
	 * @param params
	 *            Objekt Parameters
	 * @param frame
	 *            Objekt TabmlFrame
	 */
	public TabmlRow(Parameters params, TabmlFrame frame)
	{
		this.params = params;
		this.frame = frame;
		eol = params.getEol();
		cutSlices = params.getCutSlices();
		selectedSliceNr = params.getOutputSlice();

		cellList = new ArrayList<TabmlCell>();
		cellText = new StringBuffer();
		blockOutput = true;
	}

	/**
	 * Sets the output.
	 * 
	 * @param output
	 *            the new output
	 */
	public void setOutput(Object output, ArrayList<StringBuffer> pages)
	{
		this.output = output;
		this.pages = pages;
	}

	/**
	 * Setzt die Kolonnestruktur und bereitet Arbeitsvariablen vor.
	 * 
	 * @param columnStructure
	 * @throws TabmlException
	 */
	public void setColumnStructure(ColumnStructure columnStructure) throws TabmlException
	{
		try
		{
			// Zeiger holen
			this.columnStructure = columnStructure;

			// Anzahl Bahnen merken
			numberOfSlices = columnStructure.getNumSlices();

			// Prüfen ob ausgewählte Bahn gültig ist
			if (selectedSliceNr > numberOfSlices || selectedSliceNr < 0)
			{
				if (LogFile.getLogfile() != null)
				{
					LogFile.getLogfile().println(
							"Warnung: TabmlRow.setColumnStructure:" + eol + "Die ausgewählte Bahn ist ungültig. Nr: "
									+ selectedSliceNr + eol + "Es werden alle Bahnen ausgegeben!");
				}
				// Alle Bahnen ausgeben
				selectedSliceNr = 0;
				// The parameter is also reset so that later checks reading
				// params.getOutputSlice(), such as startFragment, agree with the field.
				params.setOutputSlice(0);
			}

			// Kolonnenstruktur
			cellList.clear();
			cellList = columnStructure.getCellList(selectedSliceNr, csApplicationWidth, params);
			numCells = cellList.size();
			// With slice 0 selected and cutting on, every slice is handled separately; otherwise
			// the row works as one slice. For example, 3 slices give workingSliceCount 3, and
			// slice 0 without cutting gives 1.
			workingSliceCount = ((selectedSliceNr == 0) && cutSlices) ? numberOfSlices : 1;

			// firstCell and lastCell are indexed from 1 to workingSliceCount, and index 0 is never
			// used. Each entry holds inclusive cell indexes into cellList.
			firstCell = new int[workingSliceCount + 1];
			lastCell = new int[workingSliceCount + 1];

			// Wenn alle Bahnen auf einer Seite ausgegegeben werden:
			if (selectedSliceNr == 0 && !cutSlices)
			{
				firstCell[1] = 0;
				lastCell[1] = numCells - 1;

				// Gesamtbreite
				maxSliceWidth = columnStructure.getTotalWidth();
			}

			// Wenn eine ausgewählte Bahn zu drucken ist:
			else if (selectedSliceNr != 0)
			{
				Slice slice = this.columnStructure.getSlice(selectedSliceNr);

				// Maximale Breite
				maxSliceWidth = slice.getSliceWidth();

				// The slice's first cell is the sum of the column counts of all slices before it.
				// For example, slices of 3 and 4 columns with slice 2 selected give firstCell[1] =
				// 3 and lastCell[1] = 6.
				int cellOffset = 0;
				for (int i = 1; i < selectedSliceNr; i++)
				{
					cellOffset += this.columnStructure.getSlice(i).getNumColumns();

				}
				firstCell[1] = cellOffset;
				lastCell[1] = cellOffset + slice.getNumColumns() - 1;

			}
			// Wenn Bahnen auf mehrere Seiten verteilt werden:
			else
			{
				firstCell[1] = 0;
				int cellOffset = 0;
				// Breite der letzten Bahn, die die Schleife nicht erreicht
				maxSliceWidth = columnStructure.getSlice(workingSliceCount).getSliceWidth();
				for (int i = 1; i < workingSliceCount; i++)
				{
					Slice slice = columnStructure.getSlice(i);

					// Suchen der Bahn mit der größten Breite
					if (slice.getSliceWidth() > maxSliceWidth)
						maxSliceWidth = slice.getSliceWidth();

					// Each slice ends one cell before the next one starts. For example, slices of
					// 2, 3 and 4 columns with numCells 9 give firstCell 0, 2, 5 and lastCell 1, 4,
					// 8.
					cellOffset += slice.getNumColumns();
					lastCell[i] = cellOffset - 1;
					firstCell[i + 1] = cellOffset;
				}

				// With a single slice the total width is used instead of that slice's width.
				if (numberOfSlices == 1)
					maxSliceWidth = columnStructure.getTotalWidth();

				// The last slice always runs to the end of cellList, whatever its own column count
				// says.
				lastCell[workingSliceCount] = numCells - 1;
			}

			// Debug
			if (Parameters.isDebug() && LogFile.getLogfile() != null)
			{
				for (int i = 1; i <= workingSliceCount; i++)
				{
					LogFile.getLogfile().println("ausgewählte Bahn : " + i);

					for (int j = firstCell[i]; j <= lastCell[i]; j++)
					{
						TabmlCell cell = cellList.get(j);

						LogFile.getLogfile().println("--------------------------------");
						LogFile.getLogfile().println("Zelle Nr.: " + j);
						LogFile.getLogfile().println("ignore : " + cell.getIgnoreCell());
						LogFile.getLogfile().println("RealCellnumber : " + cell.getRealCellnumber());
						LogFile.getLogfile().println("SliceCellnumer : " + cell.getSliceCellnumber());

						LogFile.getLogfile().flush();
					}
				}
			}

		} catch (Exception e)
		{
			if (LogFile.getLogfile() != null)
			{
				if (Parameters.isDebug())
				{
					e.printStackTrace(LogFile.getLogfile());
				}
				LogFile.getLogfile().println("TabmlRow: setColumnStructure");
				LogFile.getLogfile().println(getVars());
			}
			throw new TabmlException(e);
		}
	}

	/**
	 * Zelleneigenschaften zurücksetzen.
	 * 
	 * @throws TabmlException
	 */
	public void reset() throws TabmlException
	{
		try
		{
			// Unlike resetXXX, this walks every cell, including those outside the output range. It
			// also clears the carried-over line, the block and the line count.
			for (int i = 0; i < cellList.size(); i++)
			{
				TabmlCell cell = cellList.get(i);
				cell.reset();
				cell.setBorderFromPreviousLine(false);
			}

			repeatRow = 1;
			currentFrameBlock = Constants.FRAMEBLOCK_NOBLOCK;
			horizontalLineInside = false;
			blockNotReady = false;
			numberOfLines = 0;

		} catch (Exception e)
		{
			if (LogFile.getLogfile() != null)
			{
				if (Parameters.isDebug())
				{
					e.printStackTrace(LogFile.getLogfile());
				}
				LogFile.getLogfile().println("TabmlRow: reset");
				LogFile.getLogfile().println(getVars());
			}
			throw new TabmlException(e);
		}

	}

	/**
	 * Zurücksetzen einer Zeile
	 * 
	 * @throws TabmlException
	 */
	public void resetXXX() throws TabmlException
	{
		// Only cells in the output range are reset. Block, line count and carried-over lines are
		// kept.
		for (int i = firstCell[1]; i <= lastCell[workingSliceCount]; i++)
		{
			TabmlCell cell = cellList.get(i);
			cell.reset();
		}
		repeatRow = 1;
		horizontalLineInside = false;
		blockNotReady = false;
	}

	/**
	 * Bearbeitung einer Zeile starten.
	 * 
	 * @param attributes
	 * @throws TabmlException
	 */
	public void startRow(Attributes attributes) throws TabmlException
	{
		try
		{
			// Linien-Merker zurücksetzen
			horizontalLineInside = false;
			verticalLineInside = false;
			blockNotReady = false;

			wahlXXXXXRow = false;

			// Zeilenzahl der Zellen nicht ausgegebener Bahnen herunterzählen
			for (int i = 0; i < cellList.size(); i++)
				if (i < firstCell[1] || i > lastCell[workingSliceCount])
					cellList.get(i).checkverticalmerge();

			currentCell = 0;
			lastUsedCell = -1;
			// Merker leere Zeile
			emptyRow = true;

			// Wiederholung der Zeile auf Anfang setzen
			repeatRow = 1;

			// Attribute auswerten
			if (attributes.getLength() > 0)
			{
				// Wiederholungen der Zeile
				String repeat = attributes.getValue("", "repeat-row");
				if (repeat != null)
				{
					repeatRow = getInt(repeat);
				}

				// Sicherstellen, dass repeatRow>0 ist
				if (repeatRow < 1)
					repeatRow = 1;

				// Zeilen-Index
				rowIndex = attributes.getValue("", "row-index");
			}

			// Zähler erhöhen
			numberOfRows += repeatRow;
			// Counters are static and shared by all rows. Because repeated rows add more than 1,
			// the log fires only when the total lands exactly on a multiple of 5000.
			if (Parameters.isDebug())
			{
				if (numberOfRows % 5000 == 0)
				{
					printCounter();
					if (LogFile.getLogfile() != null)
					{
						LogFile.getLogfile().println(getVars());
						LogFile.getLogfile().flush();
					}
				}
			}

		} catch (Exception e)
		{
			if (LogFile.getLogfile() != null)
			{
				if (Parameters.isDebug())
				{
					e.printStackTrace(LogFile.getLogfile());
				}
				LogFile.getLogfile().println("TabmlRow: startRow");
				LogFile.getLogfile().println(getVars());
			}
			throw new TabmlException(e);
		}
	}

	/**
	 * Bearbeitung der Zeile abschliessen und erzeugte Zeilen zurückgeben.
	 * 
	 * @return Object[] Array der Zeilen
	 */
	abstract public Object[] endRow() throws TabmlException;

	/**
	 * Fragment starten.
	 * 
	 * @param attributes
	 * @throws TabmlException
	 */
	public void startFragment(Attributes attributes) throws TabmlException
	{
		// Nur bei ganzer Tabelle und nicht aufgetrennten Bahnen
		if (params.getSliceCount() > 1 && params.getOutputSlice() == 0 && !params.getCutSlices())
		{
			fragment = true;
			fragmentCelltypeDefined = false;

		}
	}

	/**
	 * Fragment beenden.
	 * 
	 * @throws TabmlException
	 */
	public void endFragment() throws TabmlException
	{
		if (fragment)
		{
			TabmlCell cell = cellList.get(currentCell);
			lastUsedCell = currentCell;
			currentCell += cell.getTotalColspan();
			fragment = false;
			fragmentCelltypeDefined = false;
		}
	}

	/**
	 * Neue Zelle beginnen. Merkt sich die Zellattribute.
	 * 
	 * @param celltype
	 *            String
	 * @param attributes
	 *            Attributes
	 * @throws TabmlException
	 */
	public void startCell(String celltype, Attributes attributes) throws TabmlException
	{
		try
		{
			// Zähler erhöhen
			numberOfCells++;

			// Checked before the get below, so the error message names the column attributes of
			// the cell that does not fit.
			if (currentCell >= cellList.size())
			{
				StringBuffer buffer = new StringBuffer("TabmlRow: startCell" + eol);
				buffer.append("Die aktuelle Zelle in der Tabellenzeile \"" + (currentCell + 1));
				buffer.append("\" ist grösser als die Kolonnestruktur \"" + cellList.size() + "\"!!!" + eol);
				buffer.append("aktuelle Zellattribute: " + eol);
				buffer.append("column-start " + attributes.getValue("", "column-start") + eol);
				buffer.append("column-span " + attributes.getValue("", "column-span") + eol + eol);
				buffer.append(getVars());

				if (LogFile.getLogfile() != null)
				{
					LogFile.getLogfile().print(buffer.toString());
				}
				throw new TabmlException(buffer.toString());
			}
			TabmlCell cell = cellList.get(currentCell);

			// bei einem Fragment den Celltyp ignorieren
			if (!fragment || !fragmentCelltypeDefined)
			{
				// Wenn eine Zeile schon belegte Zellen enthält
				do
				{
					// Aktuelle Zelle
					cell = cellList.get(currentCell);

					// Wenn die aktuelle Zelle schon belegt ist
					if (cell.getVerticalmerge())
					{
						emptyRow = false;
						lastUsedCell = currentCell;
						currentCell += cell.getColspan();
					}
				}
				// Wiederholen, bis freie Zelle gefunden oder Zeilenende
				// erreicht ist
				while (cell.getVerticalmerge() && currentCell <= lastCell[workingSliceCount]);

				// Attribut column-start (Anfang)
				String column_start = attributes.getValue("", "column-start");
				if (column_start != null)
				{
					// column-start is 1-based in the input; a value of 3 means index 2.
					int col = getInt(column_start) - 1;

					// Prüfen, ob "column_start" sinnvoll ist
					if (col < currentCell || col > numCells - 1)
						throw new TabmlException("Reihenfolge der column-start-Attribute fehlerhaft!\n");

					// currentcell neu belegen, wenn col nicht
					// currentcell ist
					else if (col > currentCell)
					{
						// A vertically merged cell lying between the current position and the
						// target must not reach past the target. For example, a merged cell at
						// index 2 with colspan 3 ends at 4, so a target of 3 is rejected.
						for (int i = currentCell; i < col; i++)
						{
							TabmlCell c = cellList.get(i);
							if (c.getVerticalmerge())
							{
								if (i + c.getColspan() - 1 > col)
									throw new TabmlException("column-start und "
											+ "col-span-Attribute fehlerhaft!\n");

								i += c.getColspan() - 1;
							}
						}

						currentCell = col;
						cell = cellList.get(currentCell);
					}
				}
			}

			// Attribut Kolonnenzahl col-span
			int cspan;
			String col_span = attributes.getValue("", "column-span");
			if (col_span != null)
			{
				// Anzahl holen
				cspan = getInt(col_span);
				// Prüfen, ob span gültig ist
				if (cspan <= 0 || (currentCell + cspan) > numCells)
					throw new TabmlException("Fehlerhafter Wert in column-span : " + cspan + " !\n");

				// Unsichtbare Zelle überspringen
				else if (cspan > 1 && cell.getIgnoreCell() && (!fragment || !fragmentCelltypeDefined))
				{
					cspan--;
					currentCell++;
					cell = cellList.get(currentCell);
				}
			}
			// Kolonnezahl ist 1
			else
				cspan = 1;

			// Bei einem Fragment den col-span aufaddieren
			if (fragment && fragmentCelltypeDefined)
				cell.setColspan(cell.getColspan() + cspan);
			else
				cell.setColspan(cspan);

			// Vertikale Linie in dieser Zelle entfernen, wenn die Zelle breiter
			// als 1 ist
			if (cell.getColspan() > 1)
				for (int i = 1; i < cell.getColspan(); i++)
					cellList.get(currentCell + i).setBorderFromPreviousLine(false);

			// Bei einem Fragment row-span ignorieren
			if (!fragment || !fragmentCelltypeDefined)
			{
				// Attribut Zeilenzahl (row-span)
				String row_span = attributes.getValue("", "row-span");
				if (row_span != null)
				{
					// Anzahl holen
					int rspan = getInt(row_span);

					// Prüfen, ob span gültig ist
					if (rspan <= 0)
						throw new TabmlException("Fehlerhafter Wert in row-span : " + rspan + " !\n");

					// Only a span above 1 marks a merge. startRow then counts these cells down in
					// later rows, and startCell skips them.
					if (rspan > 1)
					{
						// Vertikal verbundene Zelle merken
						cell.setVerticalmerge(true);
						// Merker für die erste Zeile der Verbindung
						cell.setFirstVertical(true);
						emptyRow = false;
					}
					cell.setRowspan(rspan);

				}
				// Zeilenzahl 1
				else
					cell.setRowspan(1);

				// Celltyp (Kopfzelle im Titelblock wird Titelzelle)
				if (celltype.equals("h") && currentFrameBlock == Constants.FRAMEBLOCK_TITLE)
				{
					cell.setStyle("t");
				}
				else
					cell.setStyle(celltype);
				// Vertikale Ausrichtung
				cell.setValign(attributes.getValue("", "vertical-align"));
				// Paddings
				cell.setPaddingLeft(attributes.getValue("", "padding-left"));
				cell.setPaddingRight(attributes.getValue("", "padding-right"));

				// Wenn die aktuelle Zelle eine Linie von der vorherigen
				// Zeile hat und Linien ausgegeben werden, ist die Zeile
				// nicht leer
				if (cell.getBorderFromPreviousLine() && params.getBorderOutput())
					emptyRow = false;

				// Linie
				cell.setBorder(attributes.getValue("", "border"), currentCellStyle);
			}
			// Alignment
			cell.setAlign(attributes.getValue("", "align"));

			// Wenn ein Fragment (und nicht ignorieren), dann entsprechende
			// Ausrichtung setzen
			if (fragment && !cell.getIgnoreCell())
			{
				// Ersten align merken
				if (!fragmentCelltypeDefined)
				{
					fragmentFirstAlign = cell.getAlign();
					fragmentCelltypeDefined = true;
				}
				else
				{
					// Wenn nachfolgendes Fragment unterschiedlich, dann Block
					// zentrieren
					if (fragmentFirstAlign != cell.getAlign())
						cell.setAlign(TabmlCell.ALIGN_CENTER);
				}
			}

		} catch (Exception e)
		{
			if (LogFile.getLogfile() != null)
			{
				if (Parameters.isDebug())
				{
					LogFile.getLogfile().println(e.getMessage());
					e.printStackTrace(LogFile.getLogfile());
				}
				LogFile.getLogfile().println("TabmlRow: startCell");
				LogFile.getLogfile().println(getVars());
			}
			throw new TabmlException(e);
		}

	}

	/**
	 * Zelle beenden.
	 * 
	 * @param celltype
	 *            String
	 * @throws TabmlException
	 */
	public void endCell(String celltype) throws TabmlException
	{
		try
		{
			TabmlCell cell = cellList.get(currentCell);

			String s = cellText.toString();
			// Any cell of the row whose trimmed text begins with "XXXX" flags the whole row.
			if (s.trim().startsWith("XXXX"))
				wahlXXXXXRow = true;
			cell.addText(s);

			// Text nur behalten, wenn ein Fragment in einer unsichtbaren
			// Zelle noch Zeichen hat
			if (!fragment || cellText.length() <= 0 || !cell.getIgnoreCell())
				cellText.setLength(0);

			// Leere Zelle ?
			if (emptyRow)
				emptyRow = (cell.getTextLength() <= 0);

			// Position weiterschalten
			if (!fragment || !fragmentCelltypeDefined)
			{
				lastUsedCell = currentCell;
				currentCell += cell.getColspan();
			}

		} catch (Exception e)
		{
			if (LogFile.getLogfile() != null)
			{
				if (Parameters.isDebug())
				{
					e.printStackTrace(LogFile.getLogfile());
				}
				LogFile.getLogfile().println("TabmlRow: endCell");
				LogFile.getLogfile().println(getVars());
			}
			throw new TabmlException(e);
		}
	}

	/**
	 * Fügt Text der aktuellen Zelle hinzu.
	 * 
	 * @param text
	 *            char[]
	 * @param start
	 *            int
	 * @param length
	 *            int
	 * @throws TabmlException
	 */
	public void addCellText(char[] text, int start, int length) throws TabmlException
	{
		cellText.append(text, start, length);
	}

	/**
	 * Setzt den Stil der aktuellen Zelle.
	 * 
	 * @param s
	 */
	public void setCurrentCellStyle(String s) throws TabmlException
	{
		TabmlCell cell = cellList.get(currentCell);
		cell.setStyle(s);
	}

	/**
	 * Falls keine Block gesetzt ist, Data annehmen.
	 * 
	 * @param attributes
	 * @throws TabmlException
	 */
	public void startBorder(Attributes attributes) throws TabmlException
	{
		// Outside title, head, foot, footnote and subtitle blocks, border cells are treated as
		// data ("v").
		String cellType = "v";
		switch (currentFrameBlock)
		{
		case Constants.FRAMEBLOCK_TITLE:
		case Constants.FRAMEBLOCK_HEAD:
			cellType = "h";
			break;
		case Constants.FRAMEBLOCK_FOOT:
		case Constants.FRAMEBLOCK_FOOTNOTE:
			cellType = "f";
			break;
		case Constants.FRAMEBLOCK_SUBTITLE:
			cellType = "r";
			break;
		default:
			break;
		}
		startCell(cellType, attributes);
	}

	/**
	 * Border beenden.
	 * 
	 * @throws TabmlException
	 */
	public void endBorder() throws TabmlException
	{
		endCell("b");
	}

	/**
	 * Line-Break starten.
	 * 
	 * @param attributes
	 * @throws TabmlException
	 */
	public void startLineBreak(Attributes attributes) throws TabmlException
	{
		TabmlCell cell = cellList.get(currentCell);
		cell.addText(cellText.toString());
		cellText.setLength(0);
		cell.addLinefeed();
	}

	/**
	 * Line-Break beenden.
	 * 
	 * @throws TabmlException
	 */
	public void endLineBreak() throws TabmlException
	{

	}

	/**
	 * Rahmen-bezogene Steuerungsinformationen (Trennlinien).
	 * 
	 * @param attributes
	 *            Attributes
	 * @throws TabmlException
	 */
	public void startBorderControl(Attributes attributes) throws TabmlException
	{
		try
		{
			TabmlCell cell = cellList.get(currentCell);

			// Attribut Zeichen
			String character = attributes.getValue("", "character-name");

			TabmlCell lastCell = null;
			TabmlCell nextCell = null;

			// Horizontale Linie
			if (character.equals("hl"))
			{
				horizontalLineInside = true;
				cell.setBorderFromPreviousLine(true);
				cell.setHorizontalLine(true);

				// Linie auf alle zusammengefassten Zellen übertragen
				int rspan = cell.getTotalColspan();
				// The horizontal line covers every column the cell spans, except invisible ones.
				for (int i = 1; i < rspan; i++)
				{
					TabmlCell c = cellList.get(currentCell + i);
					// Unsichtbare Zellen auslassen
					if (!c.getIgnoreCell())
					{
						c.setBorderFromPreviousLine(true);
						c.setHorizontalLine(true);
					}
				}

				// Marking the fragment as defined makes the next startCell continue the same cell
				// rather than look for a new one.
				if (fragment)
				{
					// Block weiterschalten für neue Daten
					fragmentCelltypeDefined = true;
				}

			}
			// Vertikale Linie
			else if (character.equals("vl") && !fragment)
			{
				// Die aktuelle Zelle wird entfernt
				cell.setVerticalLineIgnore(true);

				// lastUsedCell is -1 at the start of a row, so the lookup fails and there is no
				// previous cell.
				try
				{
					lastCell = cellList.get(lastUsedCell);
				} catch (IndexOutOfBoundsException e)
				{
					lastCell = null;
				}
				try
				{
					// The line cell may be the last one in the list, in which case there is no
					// next cell.
					nextCell = cellList.get(currentCell + 1);
				} catch (IndexOutOfBoundsException e)
				{
					nextCell = null;
				}

				// Vorherige Zelle
				if (lastCell != null && lastCell.getSlice() == cell.getSlice())
				{
					if (!params.getIgnoreLineColumns())
					{
						// Of a vertically merged cell, only its first row widens, so the span is
						// not widened again in each covered row.
						if (!lastCell.getVerticalmerge() || lastCell.getFirstVertical())
							lastCell.increaseColspan();

						// Linie aus der vorherigen Zeile übernehmen
						if (lastCell.getBorderFromPreviousLine())
						{
							cell.setBorderFromPreviousLine(true);
						}

						// Rand der vorherigen Zelle kommt in diese Zelle
						if ((lastCell.getBorder() & TabmlCell.BORDERBOTTOM) > 0)
							cell.addBorder(TabmlCell.BORDERBOTTOM);

						// Auch horizontale Linie übernehmen
						if (lastCell.isHorizontalLine())
							cell.setHorizontalLine(true);
					}
					lastCell.addBorder(TabmlCell.BORDERRIGHT);
				}

				// Nächste Zelle
				if (nextCell != null && nextCell.getSlice() == cell.getSlice())
					nextCell.addBorder(TabmlCell.BORDERLEFT);
			}

		} catch (Exception e)
		{
			if (LogFile.getLogfile() != null)
			{
				if (Parameters.isDebug())
				{
					e.printStackTrace(LogFile.getLogfile());
				}
				LogFile.getLogfile().println("TabmlRow: startBorderControl");
				LogFile.getLogfile().println(getVars());
			}
			throw new TabmlException(e);
		}
	}

	/**
	 * Rahmen-bezogene Steuerungsinformationen beenden.
	 * 
	 * @throws TabmlException
	 */
	public void endBorderControl() throws TabmlException
	{
	}

	/**
	 * Fügt der aktuellen Zelle eine Fussnote hinzu.
	 * 
	 * @param footnote
	 *            Footnote
	 * @throws TabmlException
	 */
	public void addFootnote(Footnote footnote) throws TabmlException
	{
	}

	/**
	 * Fügt der aktuellen Zelle eine Fussnote hinzu.
	 * 
	 * @param footnote
	 *            Footnote
	 * @throws TabmlException
	 */
	public void addFootnoteId(Footnote footnote) throws TabmlException
	{
	}

	/**
	 * Start Basis-Attribut "page".
	 * 
	 * @param attributes
	 * @throws TabmlException
	 */
	public void startPageTag(Attributes attributes) throws TabmlException
	{
		// Text gathered so far is written out first so it stays ahead of the page element's
		// content.
		TabmlCell cell = cellList.get(currentCell);
		cell.addText(cellText.toString());
		cellText.setLength(0);
		pageNumberInserted = false;

	}

	/**
	 * Ende Basis-Attribut "page".
	 * 
	 * @throws TabmlException
	 */
	public void endPageTag() throws TabmlException
	{
		TabmlCell cell = cellList.get(currentCell);
		// If a page-number element already supplied the number, the format is skipped and the
		// collected text is dropped. Any format other than the three below adds nothing either.
		if (!pageNumberInserted)
		{
			switch (params.getPageNumberFormat())
			{
			// Nur Seitennummer
			case Constants.PAGENUMBERINSTEADOFTEXT:
				cell.addPageNumber(pageNumber);
				break;

			// Seitennummer davor
			case Constants.PAGENUMBERBEFORETEXT:
				cell.addPageNumber(pageNumber);

				// Leerzeichen
				cell.addText(" " + cellText.toString());
				break;

			// Seitennummer danach
			case Constants.PAGENUMBERAFTERTEXT:
				cell.addText(cellText.toString() + " ");
				cell.addPageNumber(pageNumber);
				break;
			}
		}
		cellText.setLength(0);
	}

	/**
	 * Start Basis-Attribut "page-number".
	 * 
	 * @param attributes
	 * @throws TabmlException
	 */
	public void startPageNumber(Attributes attributes) throws TabmlException
	{
		TabmlCell cell = cellList.get(currentCell);

		// Bisherigen Text einfügen
		if (cellText.length() > 0)
		{
			cell.addText(cellText.toString());
			cellText.setLength(0);
		}
	}

	/**
	 * Ende Basis-Attribut "page-number".
	 * 
	 * @throws TabmlException
	 */
	public void endPageNumber() throws TabmlException
	{
		TabmlCell cell = cellList.get(currentCell);

		// Text der Seitennummer einfügen
		if (cellText.length() > 0)
		{
			cell.addText(cellText.toString());
			cellText.setLength(0);
		}
		pageNumberInserted = true;
	}

	/**
	 * Start Basis-Attribute "date=auflage" und "date=stand".
	 * 
	 * @param attributes
	 * @throws TabmlException
	 */
	public void startDate(Attributes attributes) throws TabmlException
	{
	}

	/**
	 * Ende Basis-Attribut "date".
	 * 
	 * @throws TabmlException
	 */
	public void endDate() throws TabmlException
	{
	}

	/**
	 * Wandelt einen String in einen Integer um.
	 * 
	 * @param value
	 * @return Zahlenwert, bei fehlerhaftem Wert 1
	 * @throws TabmlException
	 */
	protected int getInt(String value) throws TabmlException
	{
		try
		{
			// A null or non-numeric value also ends in NumberFormatException and yields 1. Callers
			// clamp values below 1 themselves or reject them.
			return Integer.parseInt(value);

		} catch (NumberFormatException e)
		{
			String s = "Warnung: TabmlRow.getInt" + eol
					+ "Fehlerhafter Wert in column-span, row-span oder start-column!" + eol
					+ "Es wird der Wert 1 (eins) eingesetzt!";

			if (LogFile.getLogfile() != null)
			{
				LogFile.getLogfile().println(s);
			}
			return 1;
		}
	}

	/**
	 * Setzt die maximale Anzahl an Lines, welche in einer Zeile enthalten sind
	 * 
	 * @param maxLines
	 */
	public void setMaxLines(int maxLines)
	{
		this.maxLines = maxLines;
		// A new maximum restarts the line count as well.
		numberOfLines = 0;
	}

	public void increasePageNumber() throws TabmlException
	{
		// The first call gives page 1, and after that the number steps by the slice count. For
		// example, 3 cut slices give 1, 4, 7.
		if (pageNumber == 0)
			pageNumber = 1;
		else
			pageNumber += workingSliceCount;
	}

	/**
	 * Getter für aktuellen Block.
	 * 
	 * @return Aktueller Block
	 */
	public int getCurrentFrameBlock()
	{
		return currentFrameBlock;
	}

	/**
	 * Aktuellen Block setzen.
	 * 
	 * @param block
	 */
	public void setCurrentFrameBlock(int block, boolean change)
	{
		// The block also selects the style that startCell passes to setBorder. Unknown blocks get
		// no style (null).
		currentFrameBlock = block;
		switch (currentFrameBlock)
		{
		case Constants.FRAMEBLOCK_TITLE:
			currentCellStyle = params.getTitleStyle();
			break;
		case Constants.FRAMEBLOCK_HEAD:
			currentCellStyle = params.getHeadStyle();
			break;
		case Constants.FRAMEBLOCK_FOOT:
		case Constants.FRAMEBLOCK_FOOTNOTE:
			currentCellStyle = params.getFootStyle();
			break;
		case Constants.FRAMEBLOCK_SUBTITLE:
			currentCellStyle = params.getSubtitleStyle();
			break;
		case Constants.FRAMEBLOCK_DATA:
			currentCellStyle = params.getDataStyle();
			break;
		default:
			currentCellStyle = null;
			break;
		}
		// Switching block restarts the line count.
		numberOfLines = 0;
	}

	/**
	 * Gibt zurück, ob ein Block schon begonnen worden ist
	 * 
	 * @return true, wenn ein Block angebrochen ist
	 */
	public boolean isBlockNotReady()
	{
		return blockNotReady;
	}

	/**
	 * Getter für Anzahl Zeilen.
	 * 
	 * @return Anzahl Zeilen
	 */
	public int getNumberOfLines()
	{
		return numberOfLines;
	}

	/**
	 * Setzt die Anzahl der Zeilen
	 * 
	 * @param j
	 */
	public void setNumberOfLines(int j)
	{
		numberOfLines = j;
	}

	/**
	 * Getter für die Zellenliste.
	 * 
	 * @return ArrayList
	 */
	public ArrayList<TabmlCell> getCellList()
	{
		return cellList;
	}

	/**
	 * Gibt einen String mit wichtigen Variablen wieder.
	 * 
	 * @return String Informationen
	 */
	protected String getVars()
	{
		// Used in every error path to log the row's position and state.
		StringBuffer s = new StringBuffer();
		s.append("PageNumber: ");
		s.append(pageNumber);
		s.append(eol + "Arbeitszahl der Bahnen: " + workingSliceCount + eol);
		if (columnStructure != null)
			s.append("Id der Kolonnenstruktur : " + columnStructure.getId() + eol);
		else
			s.append("Kolonnenstruktur ist null");
		s.append("Aktueller Block : " + currentFrameBlock + eol);
		s.append("Zeilennummer : " + numberOfLines + eol);
		s.append("Zeilenindex (TabML) : " + rowIndex + eol);
		s.append("Aktuelle Zelle : " + currentCell + eol);
		s.append("Leere Zeile : " + (emptyRow == true ? "ja" : "nein") + eol);
		return s.toString();
	}

	/**
	 * Getter für Seitennummer.
	 * 
	 * @return Seitennummer
	 */
	public int getPageNumber()
	{
		return pageNumber;
	}

	/**
	 * Verarbeitete Tabellenzeilen, -Zellen und Regionen ausgeben.
	 */
	public static void printCounter()
	{
		if (LogFile.getLogfile() != null)
		{
			PrintWriter out = LogFile.getLogfile();
			out.println("Anzahl Zeilen             : " + numberOfRows);
			out.println("Anzahl Regionen           : " + numberOfRegions);
			out.println("Anzahl Zellen             : " + numberOfCells);
			out.println("Anzahl ausgegebene Zeilen : " + numberOfPrintedRows);
		}
	}

	/**
	 * Hinzufügen der Sonderzeichen wie lam oder sup oder sub zum Cell.
	 * 
	 * @param atts
	 *            Attributes
	 */
	public void addSpecialCharacter(Attributes atts)
	{

		TabmlCell cell = cellList.get(currentCell);

		cell.addText(cellText.toString());
		cellText.setLength(0);

		cell.addSpecialCharacter(atts);
	}
}
