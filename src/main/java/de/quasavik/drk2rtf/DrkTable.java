/*
 * Collects the lines of one print identifier into up to ten slices (DrkBahn) and writes them as
 * one RTF document. The constructor opens the output beside the input file and writes the RTF
 * header. printLine routes each line to its slice; a marker 'A' on an existing slice starts a new
 * page and, once every slice up to the highest seen has finished its page, prints one page of
 * each. closeFile writes the remaining pages and closes the document, so it must be the last call.
 */
package de.quasavik.drk2rtf;

import de.quasavik.tabml.layout.LogFile;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 *@version        1.2
 */

public class DrkTable {

	String kennzeichen;
	PrintWriter out;
	File outfile;
	/**
	 * Slice numbers are 1-based: slice n is stored at index n-1, so printLine accepts only 1 to 10
	 * and throws ArrayIndexOutOfBoundsException otherwise.
	 */
	DrkBahn[] sliceArray = new DrkBahn[10];
	/**
	 * Highest slice number seen so far; the loops walk indices 0 to lastSlice-1, including gaps.
	 */
	int lastSlice = 0;
	int nofSlices=0;
	/**
	 * Starts at 1 because the first page exists without any 'A' marker; each 'A' on an existing
	 * slice adds one.
	 */
	int nofPages=1;

	public DrkTable(String kennzeichenRaw, String filename) throws IOException{
		//  get logfile
		PrintWriter log = LogFile.getLogfile();
		//  for indentifications in log and puplic fields
		kennzeichen = kennzeichenRaw.trim();
		//  building outfilename
		String outfilename;
		// Example: filename "out" with identifier " X " gives "out_X.rtf", a blank identifier
		// gives "out.rtf".
		if (kennzeichen.length() == 0) outfilename = filename + ".rtf";
		else outfilename = filename + '_' + kennzeichen + ".rtf";
		outfile = new File(outfilename);
		//  building slices, initialize all with null
		for (int i = 0; i < 10; i++) sliceArray[i] = null;
		//  get file
		try{
			// Rejects an identifier that would put the output outside the input file's directory,
			// such as one containing a path separator or "..".
			if (!isInDirectoryOf(outfile, new File(filename))){
				throw new IOException("Ung\u00FCltiges Druckkennzeichen '" + kennzeichenRaw + "'");
			}
			out = new PrintWriter(new FileWriter(outfile));
			if (log != null){
				log.println("F\u00FCr das Druckkennzeichen '"+kennzeichenRaw+"' die Ausgabe " +
							outfile.getName() + " angelegt.");
				log.flush();
			}
			startRtf();
		}catch (IOException e){
			// The failure is logged, or its stack trace printed when there is no log, and then
			// rethrown, so no table is created.
			if (log != null){
				log.println("!!!!!!!!   F E H L E R  !!!!!!!!!!!");
				log.println("Die rtf-Ausgabe " + outfile.getName() + " konnte nicht ge\u00F6ffnet werden!");
				log.flush();
			}
			
			else e.printStackTrace();
			throw(e);
		}
	}

	private static boolean isInDirectoryOf(File file, File reference) throws IOException{
		File base = reference.getAbsoluteFile().getParentFile();
		File parent = file.getCanonicalFile().getParentFile();
		// If the input name has no parent directory, the output is accepted only when it has none
		// either.
		if (base == null) return parent == null;
		return base.getCanonicalFile().equals(parent);
	}

	public void printLine(char printlineIndicator, int slice, int row, String text){
		DrkBahn bahn = null;
		boolean newBahn = false;
		if (sliceArray[slice-1] == null){
			nofSlices ++;
			bahn =  new DrkBahn(slice);
			sliceArray[slice-1] = bahn;
			newBahn = true;
			if (slice > lastSlice) lastSlice = slice;
		}
		else bahn = sliceArray[slice-1];
		// A newly created slice already starts on an empty first page, so 'A' there does not open
		// another one.
		if(printlineIndicator == 'A' && !newBahn){
			bahn.newPage();
			nofPages ++;
			// If any slice below lastSlice is missing, checkSlices stays false and those pages
			// wait until closeFile.
			if(checkSlices()) printSlices();
		}
		bahn.addRowstring(text, row);
	}

	public void closeFile(){
		// Finishes the current page of each slice so its last lines are included in the output.
		for (int i = 0; i < lastSlice; i++){
			if (sliceArray[i] != null) sliceArray[i].newPage();
		}
		// je Runde eine Seite jeder Bahn, bis alle Seiten ausgegeben sind
		boolean printed = true;
		// Each round prints one page of every slice that still has pages, interleaving the slices
		// page by page until all are empty.
		while (printed){
			printed = false;
			for (int i = 0; i < lastSlice; i++){
				DrkBahn bahn = sliceArray[i];
				if (bahn != null && bahn.pages.size() > 0){
					bahn.printPage(out);
					printed = true;
				}
			}
		}
		endRtf();
	}

	protected boolean checkSlices(){
		boolean slicesFinished = true;
		for(int i = 0; i < lastSlice; i++){
			slicesFinished &= sliceArray[i] != null && sliceArray[i].pageFinished;
		}
		return slicesFinished;
	}

	protected void printSlices(){
		for (int i = 0; i < lastSlice; i++){
			// Only reached after checkSlices returned true, so no entry below lastSlice is null
			// here.
			sliceArray[i].printPage(out);
		}
	}

	protected void startRtf() {
		out.print("{\\rtf1\\ansi\\asnicpg1252\\uc1 \\deff102\\deflang1031\\deflangfe1031"+DrkBahn.EOL);
		out.print("{\\fonttbl"+DrkBahn.EOL);
		out.print("{\\f0\\froman\\fcharset0\\fprq2{\\*\\panose 02020603050405020304}Times New Roman;}"+DrkBahn.EOL);
		out.print("{\\f101\\fswiss\\fcharset0\\fprq2{\\*\\panose 020b0604020202020204}Arial;}"+DrkBahn.EOL);
		out.print("{\\f102\\fmodern\\fcharset0\\fprq1{\\*\\panose 02070309020205020404}STATSPEZ;}"+DrkBahn.EOL);
		out.print("}"+DrkBahn.EOL);
		
		out.print("{\\colortbl;"+DrkBahn.EOL);
		out.print("\\red0\\green0\\blue0;\\red0\\green0\\blue255;\\red0\\green255\\blue255;\\red0\\green255\\blue0;"+DrkBahn.EOL);
		out.print("\\red255\\green0\\blue255;\\red255\\green0\\blue0;\\red255\\green255\\blue0;\\red255\\green255\\blue255;"+DrkBahn.EOL);
		out.print("\\red0\\green0\\blue128;\\red0\\green128\\blue128;\\red0\\green128\\blue0;\\red128\\green0\\blue128;"+DrkBahn.EOL);
		out.print("\\red128\\green0\\blue0;\\red128\\green128\\blue0;\\red128\\green128\\blue128;\\red192\\green192\\blue192;"+DrkBahn.EOL);
		out.print("}"+DrkBahn.EOL);
		
		out.print("{\\stylesheet"+DrkBahn.EOL);
		out.print("{\\s0\\widctlpar\\adjustright \\f103\\fs14\\lang1031\\cgrid \\snext0 Normal;}"+DrkBahn.EOL);
		out.print("{\\*\\cs10 \\additive Default Paragraph Font;}"+DrkBahn.EOL);
		out.print("{\\s22\\widctlpar\\adjustright \\f102");
		out.print("\\fs16");
		out.print("\\lang1031\\b\\charscalex87\\cgrid \\sbasedon0 \\snext22 Tabelle;}"+DrkBahn.EOL);
		out.print("}"+DrkBahn.EOL);

		// Sizes are in twips: 11906 by 16838 is A4 portrait, swapped for landscape.
		if (Druck2rtf.isQUERFORMAT()) out.print("\\paperw16838\\paperh11906");
		else out.print("\\paperw11906\\paperh16838");
		out.print("\\margl" + Druck2rtf.getLeftMargin() + "\\margr431"); 
		out.print("\\margt357\\margb340"+DrkBahn.EOL);
		
		out.print("\\widowctrl\\ftnbj\\aenddoc\\viewkind1\\viewscale120\\sectd"+DrkBahn.EOL);
		out.print("\\headery357\\footery170\\endnhere\\sectdefaultcl"+DrkBahn.EOL);
		
		if (Druck2rtf.isQUERFORMAT()) {
			out.print("\\pgwsxn16838\\pghsxn11906\\marglsxn" + Druck2rtf.getLeftMargin() + "\\margrsxn431" +
						"\\margtsxn357\\margbsxn340");
		}
		else {
			out.print("\\pgwsxn11906\\pghsxn16838\\marglsxn" + Druck2rtf.getLeftMargin() + "\\margrsxn431" +
						"\\margtsxn357\\margbsxn340");
		}
		out.print("\\headery357\\footery170"+DrkBahn.EOL);

		// fs counts half points, so the fat variant uses 8 pt bold condensed text instead of 7 pt.
		if (!Druck2rtf.isFAT())
			out.print("\\pard\\plain \\s22\\sl-140\\slmult0\\f102\\fs14\\lang1031\\cgrid"+DrkBahn.EOL);
		else out.print("\\pard\\plain \\s22\\sl-140\\slmult0\\f102\\fs16\\lang1031\\b\\charscalex87\\cgrid"+DrkBahn.EOL);

		out.flush();
	}

	protected void endRtf() {
		// Closes the group opened by {\rtf1; out is closed afterwards, so no further lines can be
		// written.
		out.print("}"+DrkBahn.EOL);
		out.flush();
		out.close();
	}
}
