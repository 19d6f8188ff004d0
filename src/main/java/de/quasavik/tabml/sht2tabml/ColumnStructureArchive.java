package de.quasavik.tabml.sht2tabml;

import java.util.ArrayList;

public class ColumnStructureArchive {

	private ArrayList archive = new ArrayList();

	/**
	 * adds a column structure to the archive for further evaluations
	 * 
	 * @param cS		the column structure to add to the archive
	 */
	public void addToArchive(ColumnStructure cS) {
		this.archive.add(cS);
	}
	
	/**
	 * compares one column structure to all the others within the archive
	 * 
	 * @param  cS		the new column structure
	 * @return -1 if the compared column structures does not exist; index of the matching column structure
	 */
	public int compareToArchive(ColumnStructure cS) {
		int result = -1;
		int i;
		
		for(i=0; i<this.archive.size(); i++) {
			if(((ColumnStructure) this.archive.get(i)).compareTo(cS) == 0) {
				result = i;
				break;
			}
		}
		return result;
	}
	
	/**
	 * gets an archived column structure at a given index
	 * 
	 * @param columnStructureIndex the index for a specific column structure in the archive
	 * @return              the archived columnstructure
	 */
	public ColumnStructure restoreFromArchive(int columnStructureIndex) {
		return (ColumnStructure) this.archive.get(columnStructureIndex);
	}
}
