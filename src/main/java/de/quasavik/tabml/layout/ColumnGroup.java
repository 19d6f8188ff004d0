package de.quasavik.tabml.layout;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public class ColumnGroup{

	private ArrayList<Column> colList;
	private int colSpan;
	private int numColumns;
	private int colWidth;
	private String colType;
	private int emptyColumns;
	private int totalWidth;
	private boolean realCG;

	public ColumnGroup(Attributes attr, boolean realCG){

		// Achtung: Hier muss aufgepasst werden, weil die ColumnGroup auch von
		// diesem Modul erstellt wird, wenn eine Column verwendet wird, die von
		// keiner ColumnGroup umgeben ist!

		colList = new ArrayList<Column>();

		if(attr != null){

			// Den Namespace wird hier nicht ausgewertet!
			// Attribut 'column-span' verarbeiten
			try{
				String strColSpan = attr.getValue("", "column-span"); //$NON-NLS-1$ //$NON-NLS-2$
				if(strColSpan == null)
					colSpan = 1;
				else
					colSpan = Integer.parseInt(strColSpan);
			}catch(NumberFormatException ex){
				System.err.println("Attribut 'column-span' von LColumnGroup ist nicht numerisch!"); //$NON-NLS-1$
				colSpan = 1;
			}

			// Attribut 'column-width' verarbeiten
			try{
				String strColWidth = attr.getValue("", "column-width"); //$NON-NLS-1$ //$NON-NLS-2$
				if(strColWidth == null)
					colWidth = 0;
				else
					colWidth = Integer.parseInt(strColWidth);
			}catch(NumberFormatException ex){
				System.err.println("Attribut 'column-width' von LColumnGroup ist nicht numerisch!"); //$NON-NLS-1$
				colWidth = 0;
			}

			// Attribut 'column-type' verarbeiten
			String strColType = attr.getValue("", "column-type"); //$NON-NLS-1$ //$NON-NLS-2$
			if(strColType == null)
				colType = ""; //$NON-NLS-1$
			else
				colType = strColType;

			numColumns = 0;
			emptyColumns = 0;
			totalWidth = 0;

			// Es wird gespeichert, ob es sich um eine echte ColumnGroup
			// handelt. Wenn eine Column gefunden wurde, deren Eltern-Element
			// keine ColumnGroup war, kann diese auch keine ColumnGroup haben,
			// jedoch wird eine erstellt, die nicht wirklich in der TabML
			// existiert, da ansonsten ein Teil der Informationen fehlen würde.
			// Der Wert von realCG ist dann 'false'.
			this.realCG = realCG;
		}
	}

	public int getNumColumns(){
		return colList.size();
	}

	public int getColWidth(){
		return colWidth;
	}

	public boolean getRealCG(){
		return realCG;
	}

	public String getColType(){
		return colType;
	}

	public int getEmptyColumns(){
		return emptyColumns;
	}

	public int getTotalWidth(){
		return totalWidth;
	}

	public Column getColumn(int i){

		if(i < 1 || i > colList.size())
			return null;
		else
			return colList.get(i - 1);
	}

	public void finishColumnGroup() throws TabmlException{

		if(colList.isEmpty()){
			// Es wurde keine Spalte ermittelt --> dies darf nur vorkommen, wenn
			// die ColumnGroup ein 'column-span'-Attribut hatte

			if(colSpan <= 0){
				String errormsg = "Fehler: ColumnGroup.finishColumnGroup\n"; //$NON-NLS-1$
				errormsg += "Zu einer ColumnGroup wurde keine Column gefunden\n"; //$NON-NLS-1$

				if(LogFile.getLogfile() != null)
					LogFile.getLogfile().println(errormsg);

				throw new TabmlException(errormsg);
			}
			// Es wurde keine Column gefunden, aber die ColumnGroup hatte ein
			// 'column-span'-Attribut. Nun muessen Kolonnen erstellt werden.
			for(int i = 0; i < colSpan; i++)
				colList.add(i, new Column(colWidth, colType));

			numColumns += colSpan;
			if(colWidth == 0)
				emptyColumns += colSpan;
			else
				totalWidth += colSpan * colWidth;
		}else{
			// mindestens eine Column gefunden
			// Anzahl leerer Columns und Breite der ColList berechnen
			for(int i = 0; i < colList.size(); i++){
				int width = colList.get(i).getColWidth();
				if(width == 0)
					emptyColumns++;
				totalWidth += width;
			}
		}
	}

	public void newColumn(Attributes attr){

		int span;
		int width;
		String type;

		if(attr != null){
			String str = ""; //$NON-NLS-1$
			try{
				str = attr.getValue("", "column-span"); //$NON-NLS-1$ //$NON-NLS-2$
				if(str == null)
					span = 1;
				else
					span = Integer.parseInt(str);
			}catch(NumberFormatException ex){
				if(LogFile.getLogfile() != null)
					LogFile.getLogfile().println("Attribut 'column-span' von Column ist nicht numerisch!: " + str + "\n"); //$NON-NLS-1$ //$NON-NLS-2$
				span = 1;
			}

			try{
				str = attr.getValue("", "column-width"); //$NON-NLS-1$ //$NON-NLS-2$
				if(str == null)
					width = colWidth;
				else
					width = Integer.parseInt(str);
			}catch(NumberFormatException ex){
				if(LogFile.getLogfile() != null)
					LogFile.getLogfile().println("Attribut 'column-width' von Column ist nicht numerisch!: " + str + "\n"); //$NON-NLS-1$ //$NON-NLS-2$
				width = 0;
			}

			str = attr.getValue("", "column-type"); //$NON-NLS-1$ //$NON-NLS-2$
			if(str == null)
				type = colType;
			else
				type = str;


			for(int i = 1; i <= span; i++){
				numColumns++;
				colList.add(numColumns - 1, new Column(width, type));
			}
		}else{
			numColumns++;
			colList.add(numColumns - 1, new Column(colWidth, colType));
		}
	}

	public void setColWidth(int width){

		for(int i = 0; i < numColumns; i++){
			Column col = colList.get(i);
			if(col.getColWidth() == 0){
				col.setColWidth(width);
				totalWidth += width;
			}
		}
		emptyColumns = 0;
	}
}
