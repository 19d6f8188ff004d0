/*
 * Sets PDF layout defaults on the inherited Parameters fields: six matching cell styles, 20-unit
 * margins, and a portrait page of 90 lines. setLandscape switches between 60 and 90 lines per
 * page.
 */
package de.quasavik.tabml.layout.pdf;

import de.quasavik.tabml.layout.util.CombinedFont;
import de.quasavik.tabml.layout.util.Parameters;
import de.quasavik.tabml.layout.util.TabmlCellStyle;

import java.awt.Color;
import java.util.ArrayList;

public class PdfParameters extends Parameters
{


	public PdfParameters() {
		super();
		// All six styles get identical arguments, so any difference between them must be set after
		// construction.
		titlestyle= new TabmlCellStyle (6, 0, "Times New Roman", Color.white);
		headstyle= new TabmlCellStyle (6, 0, "Times New Roman", Color.white);
		datastyle= new TabmlCellStyle (6, 0, "Times New Roman", Color.white);
		footstyle= new TabmlCellStyle (6, 0, "Times New Roman", Color.white);
		stubstyle= new TabmlCellStyle (6, 0, "Times New Roman", Color.white);
		subtitlestyle= new TabmlCellStyle (6, 0, "Times New Roman", Color.white);
		linesPerPage = 90;
		marginLeft = 20;
		marginRight = 20;
		marginTop = 20;
		marginBottom = 20;
		orientationLandscape = false;
		
	}

	public void setLandscape(boolean ls) {
		super.setLandscape(ls);
		orientationLandscape = ls;  
		// Each call resets every margin to 20, discarding margins set earlier.
		marginTop = 20;
		marginBottom = 20;
		marginLeft = 20;
		marginRight = 20;		

		// Landscape pages hold 60 lines, portrait pages 90.
		if(orientationLandscape) {
		  linesPerPage = 60;
		} else {
		  linesPerPage = 90;
		}
		
	}

	public ArrayList<CombinedFont> getCombinedFontList() {return combinedFontList;}
	public void setCombinedFontList(ArrayList<CombinedFont> combinedFontList) {
		// The list is stored as passed, so later changes by the caller show here.
		this.combinedFontList= combinedFontList;
	}
}
