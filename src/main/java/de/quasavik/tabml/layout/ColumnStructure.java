package de.quasavik.tabml.layout;

import de.quasavik.tabml.layout.util.Parameters;

import java.io.PrintWriter;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.AttributesImpl;

public class ColumnStructure{

	private String id;
	private int totalWidth;

	private int numColumns;
	private int numCGroups;
	private int numSlices;

	private int currentSlice;
	private boolean sliceOpen;

	private ArrayList<Slice> sliceList;

	public ColumnStructure(Attributes attr, String id){

		String strWidth = attr.getValue("", "total-width"); //$NON-NLS-1$ //$NON-NLS-2$

		if(strWidth == null){
			// Es wurde kein Wert für total-width angegeben!
			// --> Es wird 0 verwendet
			totalWidth = 0;
		}else{
			try{
				// A missing or non-numeric value becomes 0. finishColumnStructure then replaces it
				// with the sum of the slice widths.
				totalWidth = Integer.parseInt(strWidth);
			}catch(NumberFormatException ex){
				if(LogFile.getLogfile() != null)
					LogFile.getLogfile().println("Attribut 'total-width' des Elements ColumnStructure ist nicht numerisch! " + strWidth + "\n"); //$NON-NLS-1$ //$NON-NLS-2$
				totalWidth = 0;
			}
		}

		currentSlice = -1;
		sliceOpen = false;
		sliceList = new ArrayList<Slice>();
		this.id = id;
	}

	public String getId(){
		return id;
	}

	public int getTotalWidth(){
		return totalWidth;
	}

	public int getNumSlices(){
		return numSlices;
	}

	public int getNumColumns(){
		return numColumns;
	}

	public int getNumCGroups(){
		return numCGroups;
	}

	public Slice getSlice(int i){

		// Slices are numbered from 1. Both 0 and numbers above the count give null.
		if(sliceList.size() >= i && i >= 1)
			return sliceList.get(i - 1);
		else
			return null;
	}

	public void finishColumnStructure() throws TabmlException{

		int allWidth = 0;
		int allEmptyColumns = 0;

		if(sliceOpen)
			finishSlice();

		for(int i = 0; i < numSlices; i++){
			Slice slice = sliceList.get(i);
			allEmptyColumns += slice.getEmptyColumns();
			allWidth += slice.getSliceWidth();
			numCGroups += slice.getNumCGroups();
			numColumns += slice.getNumColumns();

		}

		if(allEmptyColumns > 0){

			int emptyWidth = totalWidth - allWidth;

			// Every column without width needs at least 1. With totalWidth 0 the difference is
			// negative, so this always throws when such columns exist.
			if(emptyWidth < allEmptyColumns)
				throw new TabmlException("Für ein oder mehrere Kolonnen konnte keine Breite ermittelt werden!\n"); //$NON-NLS-1$

			// Leftover width is shared evenly and the remainder is dropped. With totalWidth 100,
			// allWidth 70 and 4 columns without width, each gets 7, and allWidth ends at 98.
			int newWidth = emptyWidth / allEmptyColumns;

			for(int i = 0; i < numSlices; i++){
				Slice slice = sliceList.get(i);
				if(slice.getEmptyColumns() > 0){
					allWidth += slice.getEmptyColumns() * newWidth;
					slice.setColWidth(newWidth);
				}
			}
		}

		// Es wurde keine Breite angegeben. Wird aus der Summe der Breiten der
		// Bahnen ermittelt.
		if(totalWidth == 0)
			totalWidth = allWidth;
	}

	public void newSlice(Attributes attr){
		numSlices++;
		currentSlice = numSlices - 1;
		sliceList.add(currentSlice, new Slice(attr));
		sliceOpen = true;
	}

	private void newSlice(){
		// Wird verwendet, wenn eine ColumnGroup oder Column ohne Slice auftritt
		numSlices++;
		currentSlice = numSlices - 1;
		sliceList.add(currentSlice, new Slice(new AttributesImpl()));
		sliceOpen = true;
	}

	public void finishSlice() throws TabmlException{
		// This needs a slice created earlier, since currentSlice starts at -1.
		sliceList.get(currentSlice).finishSlice();
		sliceOpen = false;
	}

	public void newColumnGroup(Attributes attr){

		// A slice is created implicitly only while none exists. Later groups and columns go into
		// the current slice.
		if(numSlices == 0)
			newSlice();

		sliceList.get(currentSlice).newColumnGroup(attr, true);
	}

	public void finishColumnGroup() throws TabmlException{
		sliceList.get(currentSlice).finishColumnGroup();
	}

	public void newColumn(Attributes attr){

		if(numSlices == 0)
			newSlice();

		sliceList.get(currentSlice).newColumn(attr);
	}

	public ArrayList<TabmlCell> getCellList(int slice, int probewidth, Parameters par) throws TabmlException{

		// 0 selects all slices and 1 to numSlices selects one.
		if(slice > numSlices){
			throw new TabmlException("Es wurde eine Bahn ausgewählt, die nicht in der Kolonnenstruktur beschrieben ist.\n\nBitte wählen Sie beim nächsten Aufruf eine gültige Bahn!"); //$NON-NLS-1$
		}

		ArrayList<TabmlCell> cellList = new ArrayList<TabmlCell>();
		int allWidth = 0;
		int width = probewidth;
		int pos = 0;
		int cellnumber = 0;
		int sliceCellnumber = 0;
		int realCellnumber = 0;
		int[] rowHeaderColumns = par.getRowHeaderColumns();

		// Es dürfen nicht mehrere fortlaufende Spalten der Breite 1 bzw.
		// Separatoren unterdrückt werden. In diesem Fall wird die Option zum
		// Unterdrücken der Linienspalten abgeschaltet.
		if(par.getIgnoreLineColumns()){

			Slice checkSlice;
			ColumnGroup cGroup;
			Column col;

			// Runs of line columns are checked across column group borders. With cut slices, a run
			// cannot continue into the next slice.
			boolean sequence = false;
			for(int i = 0; i < numSlices; i++){
				// getrennte Bahnen stehen nicht nebeneinander
				if(par.getCutSlices())
					sequence = false;
				checkSlice = sliceList.get(i);
				for(int j = 1; j <= checkSlice.getNumCGroups(); j++){
					cGroup = checkSlice.getColumnGroup(j);
					for(int k = 1; k <= cGroup.getNumColumns(); k++){
						col = cGroup.getColumn(k);
						if(col.getColWidth() == 1 || col.getColType().equals(Constants.COL_TYPE_SEPARATOR_STRING)){
							// Bei der Kolonne der Breite 1 bzw. vom Typ
							// Separator
							// handelt es sich um eine Liniespalte
							if(sequence){
								// Die vorangegangene Spalte war auch eine
								// Linienspalte

								// Das Attribut ignoriere-linienspalten wird auf
								// 'false' gesetzt, da nicht mehr zu erkennen ist,
								// welche Spalte nun richtig verarbeitet wird. ->
								// Alle Spalten werden ausgegeben!
								par.setIgnoreLineColumnsFile(false);
								if(LogFile.getLogfile() != null){
									PrintWriter pw = LogFile.getLogfile();
									pw.println("Es wurden zwei aufeinanderfolgende Spalten gefunden, die unterdrückt"); //$NON-NLS-1$
									pw.println("werden sollen (Linienspalten und Spalten der Breite 1). Alle Spalten"); //$NON-NLS-1$
									pw.println("werden nun ausgegeben!"); //$NON-NLS-1$
								}
							}else{
								// Die aktuelle Spalte könnte die erste von
								// mehreren Spalten sein
								sequence = true;
							}
						}else
							sequence = false;
					}
				}
			}
		}

		// Keine Bahn ausgewählt und die Bahnen werden nicht aufgeteilt:
		// Es wird die Gesamtbreite verwendet
		if(slice == 0 && !par.getCutSlices()){
			allWidth = totalWidth;
			if(probewidth == 0)
				width = allWidth;
		}

		int startSlice = 1;
		int endSlice = numSlices;
		Slice currSlice = null;

		for(int i = startSlice; i <= endSlice; i++){
			// Die Bahn-Auswahl soll ignoriert werden, oder
			// die Bahn-Auswahl erlaubt es, diese Bahn anzuzeigen
			boolean show = (slice == 0 || i == slice);

			currSlice = getSlice(i);

			// Bei aufgeteilten Bahnen beginnt die Zellnummerierung je Bahn bei 0
			if(par.getCutSlices())
				sliceCellnumber = 0;

			// Cut slices are scaled and positioned separately, each against its own width and
			// starting at position 0.
			if(slice == 0 && par.getCutSlices()){
				allWidth = currSlice.getSliceWidth();
				if(probewidth == 0)
					width = allWidth;

				// Bei aufgeteilten Bahnen beginnt die Position je Bahn bei 0
				pos = 0;
			}else if(slice == i){
				allWidth = currSlice.getSliceWidth();
				if(probewidth == 0)
					width = allWidth;
			}

			int startCGroup = 1;
			int endCGroup = currSlice.getNumCGroups();

			for(int j = startCGroup; j <= endCGroup; j++){
				ColumnGroup cGroup = currSlice.getColumnGroup(j);
				Column col;

				int startCol = 1;
				int endCol = cGroup.getNumColumns();

				for(int k = startCol; k <= endCol; k++){

					int colWidth;
					col = cGroup.getColumn(k);

					TabmlCell cell;

					if(show){
						// Multiplying before dividing keeps integer precision: a column of width
						// 10 with width 80 and allWidth 100 gives 8. When probewidth is 0, width
						// equals allWidth and column widths stay unchanged.
						colWidth = col.getColWidth() * width / allWidth;
						pos += colWidth;

						if(par.getCutSlices())
							cell = new TabmlCell(col.getColType(), pos, i, col.getColWidth());
						else
							cell = new TabmlCell(col.getColType(), pos, 1, col.getColWidth());

						// Bei der Kolonne der Breite 1 bzw. vom Typ Separator handelt
						// es sich um eine Liniespalte
						if((col.getColWidth() == 1 || col.getColType().equals(Constants.COL_TYPE_SEPARATOR_STRING))
						   && par.getIgnoreLineColumns()){
							// Die Liniespalten sollen ignoriert werden
							cell.setIgnoreCell(true);
							cell.setSliceCellnumber(-1);
							cell.setRealCellnumber(-1);

							TabmlCell lastTabmlCell = null;
							try{
								// For the very first column the index is -1. The exception leaves
								// lastTabmlCell null, so nothing is merged.
								lastTabmlCell = cellList.get(cellnumber - 1);
							}catch(Exception ex){
								// Es ist nicht schlimm, wenn es hier zu einer
								// Ausnahme kommt, da dies heißt, dass lastTabmlCell
								// auf null gesetzt bleibt und somit behandelt wird
								// wie eine erste Spalte (Prüfung in der nächsten
								// Zeile)
							}

							if(lastTabmlCell != null){
								// Wenn die vorherige Zelle zur gleichen
								// Bahn gehört, wird ihr Endpunkt gesetzt
								if((lastTabmlCell.getSlice() == i && par.getCutSlices()) ||
								   (lastTabmlCell.getSlice() == 1 && !par.getCutSlices())){

									// Two ignored line columns in a row cannot be merged, so this
									// throws. A placeholder from a hidden slice does not count as
									// the first of the two.
									if(lastTabmlCell.getIgnoreCell() && lastTabmlCell.getType() != TabmlCell.TYPE_NOTSELECTED){
										// In der Kolonnenbeschreibung sind zwei Spalten
										// hintereinander, die nur ein Zeichen breit sind!
										String errormsg = "Fehler: ColumnStructure.getCellList\n"; //$NON-NLS-1$
										errormsg += "Es sind in der Kolonnenbeschreibung zwei Spalten hintereinander, die\n"; //$NON-NLS-1$
										errormsg += "nur ein Zeichen breit sind. Diese können nicht unterdrückt werden."; //$NON-NLS-1$
										errormsg += "Deaktivieren Sie die Option zum Unterdrücken von Linienspalten!"; //$NON-NLS-1$

										if(LogFile.getLogfile() != null)
											LogFile.getLogfile().println(errormsg);

										throw new TabmlException(errormsg);
									}

									// Es wird nur der Endpunkt angepasst, damit die
									// letzte Zelle sich bis hierhin erstreckt
									lastTabmlCell.setEndpos(cell.getEndpos());
								}
							}


						}else{
							// Die Linienspalten sollen nicht ignoriert werden
							// oder die aktuelle Spalte ist keine Linienspalte
							cell.setSliceCellnumber(sliceCellnumber++);

							// Die Ordnungsnummern der zu verarbeitenden Zellen beginnen
							// immer bei 0 (null)!
							cell.setRealCellnumber(realCellnumber++);

							if(par.getCutSlices())
								cell.setSlice(i);
							else
								cell.setSlice(1);
						}

						// Nun muss noch überprüft werden, ob es sich bei der aktuellen
						// Spalte um eine Tabellenkopfspalte handelt
						if(rowHeaderColumns != null){
							for(int l = 0; l < rowHeaderColumns.length; l++){
								// Die Kopfspalten werden ab 1 gezählt, cellnumber ab 0
								if(rowHeaderColumns[l] - 1 == cellnumber){
									// Zelle wird als Kopfspalte markiert
									cell.setType(TabmlCell.TYPE_ROWHEADER);
								}
							}
						}

						cellList.add(cellnumber, cell);

					}else{

						// Die Bahn ist ausgeblendet worden
						cell = new TabmlCell(Constants.COL_TYPE_NOTSELECTED_STRING, 0, i, col.getColWidth());
						cell.setIgnoreCell(true);
						cell.setSliceCellnumber(-1);
						cell.setRealCellnumber(-1);
						cellList.add(cellnumber, cell);

						if(par.getCutSlices())
							cell.setSlice(i);
						else
							cell.setSlice(1);

					}

					// This increments for every column, hidden slices included, so cellnumber
					// always equals the list size and the add above appends.
					cellnumber++;
				}
			}
		}

		return cellList;
	}
}
