package de.quasavik.tabml.layout;

import de.quasavik.tabml.layout.util.Parameters;

import org.xml.sax.Attributes;

/**
 * Dieses Objekt steuert den Meta-Inhalt des Tabml-Dokuments
 * 
 * 
 */
public abstract class TabmlFrame {
    protected Parameters params;

    /**
     * Stringtrenner
     */
    protected String eol; 

    /**
     * Objekt an das Definitionen fuer Zeilen und Zellen gegeben werden an
     */
    protected TabmlRow row; 

    /**
     * aktuelle Kolonnenstruktur, mit Zuordnung von Spalten in der Matrix
     */
    protected ColumnStructure currentColumnStructure;

    /**
     * moegliche seitenspezifische Anpassungen der Ausgabe
     */
    protected int pageRendering;

    /**
     * Kopfdefinitionen erforderlich
     */
    protected boolean headRequired = true;

    /**
     * Maximum an Zeilen in diesem Frameblock
     */
    protected int maxLines;

    /**
     * aktuelles Ausgabeobjekt
     */
    protected Object output = null;

    /**
     * Anzahl an Titelzeilen in diesem Frameblock
     */
    protected int numberOfTitlerows;

    /**
     * Anzahl an Kopfzeilen in diesem Frameblock
     */
    protected int numberOfHeadrows;

    /**
     * Anzahl an Fusszeilen in diesem Frameblock
     */
    protected int numberOfFootrows;

    /**
     * arbeitszahl der Bahnen
     */
    protected int workingSliceCount;

    //*** Steuerungsvariablen fuer aktueller Block
    /*
     * der aktuelle Block
     */
    protected int currentFrameBlock;

    /**
     * current Block wird ausgegeben
     */
    protected boolean blockOutput;

    /**
     * Fragmentdaten-flag
     */
    protected boolean fragment = false;

    /**
     * Fragment-Celltype-gesetzt-flag
     */
    protected boolean fragmentCelltypeSet = false;

    /**
     * found Footnote-ID 
     */
    protected StringBuffer footnoteId;

    /**
     * found Footnote-Text
     */
    protected StringBuffer footnoteText;

    /**
     * Anzahl an Fuss-Notenzeilen in diesem Frameblock
     */
    protected int numberOfFootnoterows;

    /**
     * Zaehler fuer Fussnoten
     */
    protected int footnoteIndex = 1;

    /*
     * Zaehler fuer Positionen
     */
    protected int axisCount = 0;

    //*** Zaehler fuer Positionen
    /**
     * Zaehler fuer Tables
     */
    protected int ptableCount = 0;

    /**
     * Zaehler fuer Frames
     */
    protected int pframeCount = 0;

    /**
     * Zaehler fuer title
     */
    protected int ptitleCount = 0;

    /**
     * Zaehler fuer head
     */
    protected int pheadCount = 0;

    /**
     * Zaehler fuer foot
     */
    protected int pfootCount = 0;

    /**
     * Zaehler fuer footnote
     */
    protected int pfootnoteCount = 0;

    /**
     * Zaehler fuer body
     */
    protected int pbody = 0;

    /**
     * Zaehler fuer axis
     */
    protected int paxisCount = 0;

    /**
     * Zaehler fuer subtitle
     */
    protected int psubtitleCount = 0;

    /**
     * Zaehler fuer data
     */
    protected int pdataCount = 0;

    /**
     * Zaehlervon tr im Frame
     */
    protected int prowCount = 0;

    /**
     * Zaehler fuer cell
     */
    protected int pCellCount = 0;

    //********************************************************************************************
    // Methoden fuer den Aufbau des Topframe
    //********************************************************************************************

    /**
     * Konstruktor deFault
     * 
     * @param params Parameter
     * 
     */
    public TabmlFrame(Parameters params) {
        // The row field is not assigned here. A subclass must set it before any start method runs,
        // since every handler calls it without a null check.
        this.params = params;
        eol = params.getEol();
        pageRendering = params.getPageRendering();
        blockOutput = true;
        numberOfTitlerows = 0;
        numberOfHeadrows = 0;
        numberOfFootrows = 0;
        numberOfFootnoterows = 0;
        axisCount = 0;
    }

    /**
     * Diese Methode merkt sich die Kolonnenstruktur
     * 
     */
    public void setColumnStructure(ColumnStructure columnStructure) throws TabmlException {
        this.currentColumnStructure = columnStructure;
        row.setColumnStructure(columnStructure);

        int sliceCount = columnStructure.getNumSlices();
        params.setSliceCount(sliceCount);
        // Example: 4 slices with output slice 0 and cutting on give 4. A selected output slice, or
        // cutting off, gives 1.
        workingSliceCount = (params.getOutputSlice() == 0 && params.getCutSlices() ? sliceCount : 1); // ist Arbeitsanzahl nur
                                                                                                       // selektiert oder alle
        pframeCount++;

        // Takes the static page length, so a value given earlier through setMaxLines is
        // overwritten on every new column structure or frame. pframeCount is raised here and again
        // in startFrame; in this class it only feeds getVars.
        maxLines = TabmlAll.maxLinesPerPage;
        blockOutput = true;
        
        // Seitendarstellung Frame oder Body: neue Seite mit Kopf
        if (
        	(pageRendering == Constants.PAGEFRAME) ||
        	(pageRendering == Constants.PAGEBODY)
        	) {
        	// In frame and body page modes every column structure and every frame opens a new
        	// page.
        	headRequired = true;
        	row.increasePageNumber();
        }
        // Unlike startFrame, a head is required here even outside the frame and body page modes.
        headRequired = true; // neue Kolonnenstruktur: neue Tabelle mit Titel und Kopf
        
        // The row gets the static page length, not the maxLines field of this frame.
        row.setMaxLines(TabmlAll.maxLinesPerPage);
        numberOfFootrows = 0;
        numberOfHeadrows = 0;
        numberOfTitlerows = 0;
        numberOfFootnoterows = 0;

    }

    /**
     * Erkennungsteil fuer Frame.
     * 
     */
    public void startFrame() throws TabmlException {
        // Same page handling as setColumnStructure, but headRequired is only forced in frame and
        // body page modes.
        pframeCount++;

        maxLines = TabmlAll.maxLinesPerPage;
        blockOutput = true;
        
        // Seitendarstellung Frame oder Body: neue Seite mit Kopf
        if (
            	(pageRendering == Constants.PAGEFRAME) ||
            	(pageRendering == Constants.PAGEBODY)
            	) {
            	headRequired = true;
            	row.increasePageNumber();
            }
            
            row.setMaxLines(TabmlAll.maxLinesPerPage);
        numberOfFootrows = 0;
        numberOfHeadrows = 0;
        numberOfTitlerows = 0;
        numberOfFootnoterows = 0;
    }

    /**
     * Abschlussteil fuer Frame.
     * 
     */
    public void endFrame() throws TabmlException {
        /*
         * nix zu tun
         */
    }

    /**
     * Erkennungsteil fuer Table.
     * 
     */
    public void startTable() throws TabmlException {
        ptableCount++;
    }

    /**
     * Abschlussteil fuer Table.
     * 
     */
    public void endTable() throws TabmlException {
    }

    /**
     * Parameter zum setzen einens aktuellen Ausgabeobjekts
     */
    public abstract void setOutput(Object output);

    /**
     * Parameter zum setzen der maximalen Zeilen pro Seite
     */
    public void setMaxLines(int maxLines) {
        // Overwritten again by the next setColumnStructure or startFrame.
        this.maxLines = maxLines;
    }

    //********************************************************************************************
    // Methoden fuer Lesen der Blocke
    //********************************************************************************************

    /**
     * Erkennungsteil fuer Titel.
     * 
     */
    public void startTitle(Attributes attr) throws TabmlException {
        ptitleCount++;
        prowCount = 0;
        numberOfTitlerows = 0;
        // The row is reset before the new block is announced to it. prowCount and the title row
        // count restart for each title block.
        row.reset();
        currentFrameBlock = Constants.FRAMEBLOCK_TITLE;
        row.setCurrentFrameBlock(currentFrameBlock,blockOutput);
    }

    /**
     * Abschlussteil fuer Titel.
     * 
     */
    public void endTitle() throws TabmlException {
        currentFrameBlock = Constants.FRAMEBLOCK_NOBLOCK; // irgendwas undefiniertes einsetzen fuer Absturz, falls falsch
        															 // gelesen wird
    }

    /**
     * Erkennungsteil fuer Kopf.
     * 
     */
    public void startHead(Attributes attr) throws TabmlException {
        pheadCount++;
        prowCount = 0;
        numberOfHeadrows = 0;
        row.reset();
        currentFrameBlock = Constants.FRAMEBLOCK_HEAD;
        row.setCurrentFrameBlock(currentFrameBlock,blockOutput);
    }

    /**
     * Abschlussteil fuer Kopf.
     * 
     */
    public void endHead() throws TabmlException {
        currentFrameBlock = Constants.FRAMEBLOCK_NOBLOCK;
    }

    /**
     * Erkennungsteil fuer Fuss.
     * 
     */
    public void startFoot(Attributes attr) throws TabmlException {
        pfootCount++;
        prowCount = 0;
        numberOfFootrows = 0;
        row.reset();
        currentFrameBlock = Constants.FRAMEBLOCK_FOOT;
        row.setCurrentFrameBlock(currentFrameBlock,blockOutput);
    }

    /**
     * Abschlussteil fuer Fuss.
     * 
     */
    public void endFoot() throws TabmlException {
        currentFrameBlock = Constants.FRAMEBLOCK_NOBLOCK;
    }

    /**
     * * Erkennungsteil fuer Body.
     * 
     */
    public void startBody(Attributes attr) throws TabmlException {
        pbody++;
        // In body page mode a new page is only started when no head is pending. After
        // setColumnStructure or startFrame have advanced the page and set headRequired, the page
        // is not advanced a second time.
        if (pageRendering == Constants.PAGEBODY && !headRequired  )  {
        	row.increasePageNumber();
        }
        // startBody neither sets currentFrameBlock nor resets prowCount. The block stays whatever
        // the last end handler left.
        try {
            row.reset();
        }
        catch (Exception e) {
            // Logging happens only when a log file exists, and the stack trace only in debug mode.
            // The wrapped exception is rethrown in every case, so a caller always sees the
            // failure.
            if (LogFile.getLogfile() != null) {
				if (Parameters.isDebug()) {
					e.printStackTrace(LogFile.getLogfile());
				}
				LogFile.getLogfile().println("TabmlFrame: startBody");
				LogFile.getLogfile().println(this.getVars());
			}
            throw new TabmlException(e);
        }

    }

    /**
     * Abschlussteil fuer Body.
     * 
     */
    public void endBody() throws TabmlException {
        currentFrameBlock = Constants.FRAMEBLOCK_NOBLOCK;
    }

    /**
     * Erkennungsteil fuer Axis.
     * 
     */
    public void startAxis(Attributes attr) throws TabmlException {
        paxisCount++;
        prowCount = 0;

    }

    /**
     * Abschlussteil fuer Axis.
     * 
     */
    public void endAxis() throws TabmlException {
    }

    /**
     * Erkennungsteil fuer Subtitle.
     * 
     */
    public void startSubtitle(Attributes attr) throws TabmlException {
        // Unlike startTitle, the counter update and the reset are inside the try, so a failing
        // reset is logged with the current state before it is rethrown.
        try {
            psubtitleCount++;
            prowCount = 0;
            row.reset();
            currentFrameBlock = Constants.FRAMEBLOCK_SUBTITLE;
            row.setCurrentFrameBlock(currentFrameBlock,blockOutput);
        }
        catch (Exception e) {
            if (LogFile.getLogfile() != null) {
				if (Parameters.isDebug()) {
					e.printStackTrace(LogFile.getLogfile());
				}
				LogFile.getLogfile().println("TabmlFrame: startSubtitle");
				LogFile.getLogfile().println(this.getVars());
			}
            throw new TabmlException(e);
        }
    }

    /**
     * Abschlussteil fuer Subtitle.
     * 
     */
    public void endSubtitle() throws TabmlException {
        currentFrameBlock = Constants.FRAMEBLOCK_NOBLOCK;
    }

    /**
     * Erkennungsteil fuer Data.
     * 
     */
    public void startData(Attributes attr) throws TabmlException {
        // pdataCount is raised before the try, so it also counts a data block whose reset fails.
        pdataCount++;
        try {
            prowCount = 0;
            row.reset();
            currentFrameBlock = Constants.FRAMEBLOCK_DATA;
            row.setCurrentFrameBlock(currentFrameBlock,blockOutput);
        }
        catch (Exception e) {
            if (LogFile.getLogfile() != null) {
				if (Parameters.isDebug()) {
					e.printStackTrace(LogFile.getLogfile());
				}
				LogFile.getLogfile().println("TabmlFrame: startData");
				LogFile.getLogfile().println(this.getVars());
			}
            throw new TabmlException(e);
        }

    }

    /**
     * Abschlussteil fuer Data.
     * 
     */
    public void endData() throws TabmlException {
        currentFrameBlock = Constants.FRAMEBLOCK_NOBLOCK;
    }

    // Methoden fuer table und row
    /**
     * Erkennungsteil fuer Fragment
     * 
     */
    public void startFragment(Attributes attr) throws TabmlException {
        row.startFragment(attr);

    }

    /**
     * Abschlussteil fuer Fragment-Tag.
     * 
     */
    public void endFragment() throws TabmlException {
        row.endFragment();

    }

    /**
     * Erkennungsteil fuer Row.
     * 
     */
    public void startRow(Attributes attr) throws TabmlException {
        // The per-row cell counter restarts with every row.
        prowCount++;
        pCellCount = 0;
        row.startRow(attr);
        
    }

    /**
     * Abschlussteil fuer Row.
     * 
     */
    public abstract void endRow() throws TabmlException;

    /**
     * Erkennungsteil fuer TD. Entweder Cell mit mit row oder in fragment setzen
     * 
     */
    public void startCell(String cellStyle, Attributes attr) throws TabmlException {
        // While fragment is set, cells are not started and not counted. Only the first cell style
        // seen is handed to the row; later ones are ignored until fragmentCelltypeSet is cleared.
        if (!fragment) {
            pCellCount++;
            try {
                row.startCell(cellStyle, attr);
            }
            catch (Exception e) {
                if (LogFile.getLogfile() != null) {
					if (Parameters.isDebug()) {
						e.printStackTrace(LogFile.getLogfile());
					}
					LogFile.getLogfile().println("TabmlFrame: startCell");
					LogFile.getLogfile().println(this.getVars());
				}
                throw new TabmlException(e);
            }
        }
        else if (!fragmentCelltypeSet) {
            row.setCurrentCellStyle(cellStyle);
            fragmentCelltypeSet = true;
        }

    }

    /**
     * Abschlussteil fuer TD.
     * 
     */
    public void endCell(String cellStyle) throws TabmlException {
        // Uses the same fragment guard as startCell, so start and end calls stay paired.
        if (!fragment) {
            try {
                row.endCell(cellStyle);

            }
            catch (Exception e) {
                if (LogFile.getLogfile() != null) {
                    if (Parameters.isDebug()) {
                        e.printStackTrace(LogFile.getLogfile());
                    }
                    LogFile.getLogfile().println("TabmlFrame: endCell");
                    LogFile.getLogfile().println(this.getVars());
                }
                throw new TabmlException(e);
            }
        }
    }

    /**
     * Diese Methode bildet den Inhalt von Character-Tags.
     * 
     * @param chars - der Text
     * @param start - Start Zeichen
     * @param length - Anzahl der zu uebernehmenden Zeichen
     */
    public void addCellText(char[] chars, int start, int length) throws TabmlException {
        row.addCellText(chars, start, length);
    }
    
    /**
     * start-Tag of a border.
     * 
     * @param attr - Attributes of the border-Tag
     * 
     * @throws TabmlException
     */
    public void startBorder(Attributes attr) throws TabmlException {
        // A border tag counts as a cell in pCellCount.
        pCellCount++;
        try {
            row.startBorder( attr);
        }
        catch (Exception e) {
            if (LogFile.getLogfile() != null) {
                if (Parameters.isDebug()) {
					e.printStackTrace(LogFile.getLogfile());
				}
                LogFile.getLogfile().println("TabmlFrame: startBorder");
                LogFile.getLogfile().println(this.getVars());
            }
            throw new TabmlException(e);
        }

    } 

    public void endBorder() throws TabmlException {
        try {
            row.endBorder();

        }
        catch (Exception e) {
            if (LogFile.getLogfile() != null) {
				if (Parameters.isDebug()) {
					e.printStackTrace(LogFile.getLogfile());
				}
				LogFile.getLogfile().println("TabmlFrame: endBorder");
				LogFile.getLogfile().println(this.getVars());
			}
            throw new TabmlException(e);
        }

    } 

    /**
     * start-Tag fuer Linebreak.
     * 
     */
    public void startLineBreak(Attributes attr) throws TabmlException {
        row.startLineBreak(attr);

    }

    /**
     * end-Tag fuer Linebreak.
     * 
     */
    public void endLineBreak() throws TabmlException {
        row.endLineBreak();

    } 

    /**
     * start-Tag fuer Borderkontrolle.
     * 
     */
    public void startBorderControl(Attributes attr) throws TabmlException {
        try {
            row.startBorderControl(attr);
        }
        catch (Exception e) {
            if (LogFile.getLogfile() != null) {
                if (Parameters.isDebug()) {
					e.printStackTrace(LogFile.getLogfile());
				}
                LogFile.getLogfile().println("TabmlFrame: startBorderControl");
                LogFile.getLogfile().println(this.getVars());
            }
            throw new TabmlException(e);
        }

    } 

    public void endBorderControl() throws TabmlException {
        try {
            row.endBorderControl();

        }
        catch (Exception e) {
            if (LogFile.getLogfile() != null) {
				if (Parameters.isDebug()) {
					e.printStackTrace(LogFile.getLogfile());
				}
				LogFile.getLogfile().println("TabmlFrame: endBorderControl");
				LogFile.getLogfile().println(this.getVars());
			}
            throw new TabmlException(e);
        }

    } 

    /**
     * start-Tag fuer Fussnotenreferenz; hier ohne Wirkung.
     * 
     */
    public void startFootNoteReferenz(Attributes attr) throws TabmlException {

    }

    public void endFootNoteReferenz() throws TabmlException {

    }

    /**
     * end-Tag fuer Fussnotenname; hier ohne Wirkung.
     * 
     */
    public void endFootNoteId() throws TabmlException {

    }

    /**
     * Fussnotenwert; hier ohne Wirkung.
     */
    public void addFootnoteId(char[] chars, int start, int length) throws TabmlException {

    }

    /**
     * Fussnotentext; hier ohne Wirkung.
     * 
     */
    public void addFootnoteText(char[] chars, int start, int length) throws TabmlException {

    }

    public void startPageTag(Attributes attr) throws TabmlException {
    	// Page tags reach the row only in application page-number mode.
    	if (params.getPageNumberGenerating() == Constants.PAGENUMBERAPPLICATION ) {
    		row.startPageTag(attr);
    	}
    	
    }

    public void endPageTag() throws TabmlException {
    	if (params.getPageNumberGenerating() == Constants.PAGENUMBERAPPLICATION ) {
    		row.endPageTag();
    	}
		
	}

    public void startPageNumber(Attributes attr) throws TabmlException {
    	// Page-number tags are forwarded only in original page-number mode.
    	if (params.getPageNumberGenerating() == Constants.PAGENUMBERORIGINAL ) {
    		row.startPageNumber(attr);
    	}
    	
    }

    /**
     * Abschlussteil fuer Seitenzahl.
     * 
     */
    public void endPageNumber() throws TabmlException {
        // nix zu tun

    }

    /**
     * start-Tag fuer Datum; hier ohne Wirkung.
     * 
     */
    public void startDate(Attributes attr) throws TabmlException {
    	
    }

    /**
     * end-Tag fuer datum.
     * 
     */
    public void endDate() throws TabmlException {
    	
    } // public void endDate()

    /**
     * Diese Methode liefert den aktuellen Zustand (Block, Zaehler) fuer die Fehlerausgabe
     */
    protected String getVars() {
        // Builds the state dump written to the log when a handler fails. Each line ends with the
        // configured eol.
        StringBuffer sb = new StringBuffer();
        sb.append("Aktueller Block: " + currentFrameBlock + eol);
        sb.append("Arbeitszahl der Bahnen : " + workingSliceCount + eol);
        sb.append("aktuelle Kolonnenstruktur : ");
        // The column structure is null until setColumnStructure has run.
        if (currentColumnStructure == null) {
            sb.append("null" + eol);
        }
        else {
            sb.append(currentColumnStructure.getId() + eol);
        }
        sb.append("Z\u00e4hler: Frames : " + pframeCount + eol);
        sb.append("Titles : " + ptitleCount + " Heads : " + pheadCount + " foots : " + pfootCount + eol);
        sb.append("Bodies : " + pbody + " Axises : " + paxisCount + " Subtitles : " + psubtitleCount + eol);
        sb.append("Datas : " + pdataCount + eol);
        sb.append("Rows im Block " + prowCount + eol);
        sb.append("Zellen in der Zeile : " + pCellCount + eol);
        return sb.toString();
    }

	/**
	 * Spezielles Zeichen aus der ISO-Liste ins Tabml uebernehmen
	 * 
	 * @param atributes die Attribute aus dem Tabml
	 */	
	public void addSpecialCharacter(Attributes atributes) {
		row.addSpecialCharacter(atributes);
	}

}
