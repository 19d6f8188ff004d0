/*
 * Collects RTF rows into pages: addRowstring appends rows, newPage queues the text as a page, and
 * printPage writes queued pages oldest first, with a page break before each except the first one
 * printed by an instance built with number 1.
 */
package de.quasavik.drk2rtf;

import java.io.File;
import java.io.PrintWriter;
import java.util.Vector;

/**
 *@version        1.2
 */

public class DrkBahn {
	
	public static String EOL = (File.separatorChar == '/')?"\n":"\r\n";
	
	int bahnnr;
	int lastrow = 4;	// für Zeilen, die vor der ersten Ausgabezeile stehen
	int page = 0;
	StringBuffer currentBahntext = new StringBuffer();
	Vector<String> pages = new Vector<String>();
	boolean firstOfAll = false;
	boolean pageFinished = false;

	public DrkBahn(int bahnnr){
		this.bahnnr = bahnnr;
		if (bahnnr == 1) firstOfAll = true;
	}

	public void addRowstring(String rowstring, int row){
		// Each skipped row gets an empty paragraph, e.g. lastrow 4 and row 7 add two.
		for(int i = lastrow+1; i < row; i ++){
			currentBahntext.append("\\par ");
		}
		currentBahntext.append(rowstring).append(EOL + "\\par ");
		lastrow = row;
	}

	public void printPage(PrintWriter out){
		if(!firstOfAll) out.print("\\page " + EOL);
		else firstOfAll = false;
		out.print(pages.firstElement());
		out.flush();
		pages.remove(0);
		if(pages.size() == 0) pageFinished = false;
	}

	public void newPage(){
		pages.add(currentBahntext.toString());
		currentBahntext.setLength(0);
		page++;
		pageFinished = true;
		lastrow = 4;
	}
}
