package de.quasavik.drk2rtf;

import de.quasavik.tabml.layout.LogFile;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;

/**
 * DrkFile hält die Instanzen der zu einer Druckdatei gehörenden Driucktabellen
 * (DrkTable) in einer Hashmap.
 *
 *@version        1.2
 */
public class DrkFile {

	/**
	 * Keyed by the untrimmed 10-character field; DrkTable trims it only for the output file name.
	 */
	HashMap<String,DrkTable> kennzeichenMap = new HashMap<String,DrkTable>(10);
	String filename; 
	/**
	 * Static, so it counts the tables of every DrkFile in this JVM.
	 */
	static int nofKennzeichen = 0;

	public DrkFile(String filename){
		this.filename = filename;
	}
	
	/**
	 * getTable() liefert die Instanz von DrkTable mit dem übergebenen Druckkennzeichen.
	 * Wenn es noch keine Instanz mit diesem Kennzeichen gibt, wird deie neu angelegt und
	 * in kennzeichenMap gespeichert.
	 * 
	 * @throws IOException 
	 * 
	 */
	private DrkTable getTable(String kennzeichen) throws IOException{
		if (kennzeichenMap.containsKey(kennzeichen)) return kennzeichenMap.get(kennzeichen);
		// If the constructor throws, nothing is stored, and the next line with this key tries
		// again.
		DrkTable drkTable = new DrkTable(kennzeichen, filename);
		kennzeichenMap.put(kennzeichen, drkTable);
		nofKennzeichen ++;
		return drkTable;
	}

	public void printLine(String text, String kennzeichen, char overwriteIndicator,
						  int slice, int row) throws IOException{
		getTable(kennzeichen).printLine(overwriteIndicator, slice, row, text);
	}

	public void closeFiles(){
		Iterator<String> it = kennzeichenMap.keySet().iterator();
		PrintWriter log = LogFile.getLogfile();
		if (log != null){
			log.println("Zahl der Druckkennzeichen: "+DrkFile.nofKennzeichen);
		}
		// Every table must be closed here, or its RTF lacks the final brace.
		while(it.hasNext()){
			String kennz = it.next();
			DrkTable drk = kennzeichenMap.get(kennz);
			drk.closeFile();
			if (log != null){
				log.println("F\u00FCr Kennzeichen "+kennz+" "+drk.nofSlices+
							" Bahnen mit "+drk.nofPages+" Seiten ausgegeben.");
				log.flush();
			}
		}
	}
}
