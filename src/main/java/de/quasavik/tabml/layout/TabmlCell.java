package de.quasavik.tabml.layout;

import de.quasavik.tabml.layout.util.IStyle;
import de.quasavik.tabml.layout.util.TabmlCellStyle;

import org.xml.sax.Attributes;

/**
 * Diese besondere Zelle fuer das tabml layout
 *
 *
 */
public class TabmlCell implements LCell {
	/**
	  * Konstante fuer die Ausrichtung des Inhalts 
	  */
	public static final int ALIGN_UNDEFINED = -1;
	/**
	  * Konstante fuer die Ausrichtung des Inhalts 
	  */
	public static final int ALIGN_LEFT = 0;
	/**
	  * Konstante fuer die Ausrichtung des Inhalts 
	  */
	public static final int ALIGN_CENTER = 1;
	/**
	  * Konstante fuer die Ausrichtung des Inhalts 
	  */
	public static final int ALIGN_RIGHT = 2;
	/**
	  * Konstante fuer die Ausrichtung des Inhalts 
	  */
	public static final int ALIGN_JUSTIFIED = 3;
	/** 
	 * constant for text orientation
	 */
	public static final int VALIGN_TOP = 4;
	/** 
	 * constant for text orientation
	 */
	public static final int VALIGN_MIDDLE = 5;
	/** 
	 * constant for text orientation
	 */
	public static final int VALIGN_BOTTOM = 6;
	/** 
	 * constant for text orientation
	 */
	public static final int VALIGN_BASELINE = 7;
	/**
	  * Kontanten fuer Rahmeninformationen 
	  */
	public static final int BORDERTOP = 1;
	/**
	  * Kontanten fuer Rahmeninformationen 
	  */
	public static final int BORDERBOTTOM = 2;
	/**
	  * Kontanten fuer Rahmeninformationen 
	  */
	public static final int BORDERLEFT = 4;
	/**
	  * Kontanten fuer Rahmeninformationen 
	  */
	public static final int BORDERRIGHT = 8;
	/**
	  * ungueltiger Zellentype 
	  */
	public static final int TYPE_UNDEFINED = 0;
	/**
	  * Konstante fuer den Celltype 
	  */
	public static final int TYPE_ROWHEADER = 1;
	/**
	  * Konstante fuer den Celltype 
	  */
	public static final int TYPE_DATA = 2;
	/**
	  * Konstante fuer den Celltype 
	  */
	public static final int TYPE_SEPARATOR = 3;
	/**
	  * Konstante fuer den nicht selektierten Teil der Tabelle 
	  */
	public static final int TYPE_NOTSELECTED = 4;
	//--- Constants ------------------------
	/**
	  * Style undefiniert 
	  */
	public static final int STYLE_UNDEFINED = 0;
	/**
	  * Style head 
	  */
	public static final int STYLE_HEAD = 1;
	/**
	  * Style nicht vordefiniert 
	  */
	public static final int STYLE_SUBTITLE = 2;
	/**
	  * Style nicht vordefiniert 
	  */
	public static final int STYLE_ROWHEADER = 3;
	/**
	  * Style nicht vordefiniert 
	  */
	public static final int STYLE_FOOT = 4;
	/**
	  * Style nicht vordefiniert 
	  */
	public static final int STYLE_BORDER = 5;
	/**
	  * Style nicht vordefiniert 
	  */
	public static final int STYLE_DATA = 6;
	/**
	  * Style nicht vordefiniert 
	  */
	public static final int STYLE_VALUE = 7;
	/**
	  * Style nicht vordefiniert 
	  */
	public static final int STYLE_TITLE = 8;
	
	//--- Eigenschaften -------------------------------------------------
	/**
	   * Anlageort in der Matrix 
	   */
	protected int slice; 
	/**
	   * horizontale Stelle in der Zeile
	   */
	protected int realCellnumber; 
	/**
	   * Anlageort in den Slices in einer Zeile 
	   */
	protected int sliceCellnumber; 
	/**
	   * Soll-Breite 
	   */
	protected int width; 
	/**
	   * Breite in der Matrix in Spalten 1,2,3... 
	   */
	protected int colspan; 
	/**
	   * zusaetzliche Breite durch log. spanning-merge 
	   */
	protected int additiveColspan; 
	/**
	   * maximale Breite ueber die Zeilen gesehen 
	   */
	protected int maxwidth; 
	/**
	   * Hoehe in Zeilen in der Matrix 
	   */
	protected int rowspan; 
	/**
	   * Ausrichtung des Inhaltes 
	   */
	protected int align; 
	/**
	   * vertical orientation of text 
	   */
	protected int valign; 
	/**
	   * Rand-Abstand links 
	   */
	protected int paddingLeft; 
	/**
	   * Rand-Abstand rechts 
	   */
	protected int paddingRight; 
	/**
	   * ein Merge in seine Zelle ? 
	   */
	protected boolean verticalmerge; 
	/**
	   * merge oder alleine 
	   */
	protected boolean firstVertical; 
	/**
	  * type der Zelle 
	  */
	protected int type; 
	/**
	  * der Zellenstring 
	  */
	protected StringBuffer text; 

	
	/**
	 * Style fuer die Zelle
	 */
	protected int style; 
	/**
	   * Ignorieren 
	   */
	protected boolean ignoreCell; 
	/**
	 * Soll diese Zelle wegen der verticalen Border-Line ignoriert werden
	 */
	protected boolean verticalLineIgnore;

	/**
	  * uneindeutige Endposition der Zelle 
	  */
	protected int endpos; 
	/**
	  * String fuer das Suchen der Endposition 
	  */
	protected String stringendpos; 

	/**
	 * Bitkombination mit Randangaben bzw. leer
	 */
	protected int border;

	/**
	 * Soll beim naechsten setBorder der obere Rand gesetzt werden
	 */
	protected boolean borderFromPreviousLine;
	
	/**
	 * Eine flag fuer die horizontale Linie
	 */
	protected boolean horizontalLine;
 
	
	
	//--- Konstruktoren und so --------------------------------------------------------------

	/**
	  * Konstruktor. Type wird aus typeName extrahiert 
	  * 
	  * @param typeName                Type der Zelle
	  */	
    public TabmlCell(String typeName){
		// Checked in this order, so the first matching constant wins. An unknown name gives
		// TYPE_UNDEFINED, not an exception. typeName must not be null.
		if (typeName.equals(Constants.COL_TYPE_SEPARATOR_STRING))
			this.type=TYPE_SEPARATOR;
		else if (typeName.equals(Constants.COL_TYPE_HEAD_STRING))
			this.type=TYPE_ROWHEADER;
		else if (typeName.equals(Constants.COL_TYPE_DATA_STRING))
			this.type=TYPE_DATA;
		else if (typeName.equals(""))
			this.type=TYPE_NOTSELECTED;
		else
			this.type=TYPE_UNDEFINED;
		// width, padding and border are not set here and stay 0.
		slice=1;
		realCellnumber=0;
		sliceCellnumber=0;
    colspan=1;
    additiveColspan = 0;
		rowspan=1;
		verticalmerge=false;
		firstVertical=false;
		verticalLineIgnore=false;
		text=new StringBuffer();
		style=STYLE_UNDEFINED;
		ignoreCell=false;
		endpos=0;
		stringendpos="0";
		borderFromPreviousLine=false;
		align=ALIGN_UNDEFINED;
		// -1 means not set. The VALIGN constants start at 4, so -1 matches none of them.
		valign=-1;
		horizontalLine=false;
	
			// Starts at 0 and only grows through setText and getText.
			maxwidth=0;
    }
		
	/**
	  * Konstruktor ruft den Konstruktor mit String auf. 
	  * Endposition wird gesetzt. 
	  * 
	  * @param typeName                Type der Zelle
   	  * @param endpos                  uneindeutige Endposition der Zelle
	  */
    public TabmlCell(String typeName, int endpos) {
		this(typeName);
		this.slice=1;
		this.endpos=endpos;
		// stringendpos must always mirror endpos; setEndpos keeps them in step.
		stringendpos=Integer.toString(endpos);
    }

	/**
	  * Konstruktor ruft den Konstruktor mit String und int auf. 
	  * Slicenr wird gesetzt. 
	  * 
	  * @param typeName               Type der Zelle
   	  * @param endpos                  uneindeutige Endposition der Zelle
	  * @param slice                   die Anlageslice der Zelle
	  */
    public TabmlCell(String typeName, int endpos, int slice) {
		// Overrides the slice 1 set by the chained constructor.
		this(typeName, endpos);
		this.slice=slice;
    }

	/**
	  * Konstruktor ruft den Konstruktor mit String, int, int auf. 
	  * Breite wird gesetzt. 
	  * 
	  * @param typeName      Type der Zelle
	  * @param endpos    uneindeutige Endposition der Zelle
	  * @param slice      die Anlageslice der Zelle
	  * @param width Breite der Zelle
	  */
     public TabmlCell(String typeName, int endpos, int slice, int width) {
		this(typeName, endpos, slice);
		this.width=width;
		    	
		// maxwidth starts at the target width, so shorter text never lowers it.
		maxwidth=width;
 
     }
	 /**
	  * not all values are set
	  * 
	  * @param type
	  * @param endpos
	  * @param slice wird nicht ausgewertet, die Slice ist immer 1
	  * @param width
	  */
	 public TabmlCell(int type, int endpos, int slice, int width) {
		 // Does not chain to the other constructors, so the defaults are repeated here and must be
		 // kept in line with TabmlCell(String). The type is taken as given without checking it
		 // against the TYPE constants.
		 this.slice=1;
		 this.realCellnumber=0;
		 this.sliceCellnumber=0;
		 
		 this.colspan=1;
        additiveColspan = 0;
		 this.rowspan=1;
		 this.verticalmerge=false;
		 this.firstVertical=false;
		 this.verticalLineIgnore=false;
		 this.text=new StringBuffer();
		 this.style=STYLE_UNDEFINED;
		 this.ignoreCell=false;
		 this.endpos=endpos;
		 this.stringendpos=Integer.toString(endpos);
		 this.borderFromPreviousLine=false;
		 this.align=ALIGN_UNDEFINED;
		 this.valign=-1;
		 this.horizontalLine=false;
		 this.type=type;
		 this.width=width;
		
			maxwidth=width;
 
     }


	 //--- Methoden --------------------------------------------------------------
	 
	
	 
	 //--- Slice
	  /**
	   * Parameter zum setzen des Anlageortes
	   * 
	   * @param slice  Anlageort
	   */
	public void setSlice(int slice){
	  	this.slice=slice;
	  }
	   
	  /**
	   * liefert das Anlageort
	   */
	public int getSlice(){
	  	return slice;
	  }
	 //--- realCellnumber
	 /**
	  * Parameter zum setzen der horizontalen Position
	  * 
	  * @param realCellnumber  Position der Zelle
	  */
    public void setRealCellnumber(int realCellnumber){
     	this.realCellnumber=realCellnumber;
    }
	  
	/**
	  * liefert die horizontale Position
	  */
    public int getRealCellnumber(){
     	return realCellnumber;
    }
	 //--- sliceCellnumber
	 /**
	  * Parameter zum setzen der horizontalen Position in der gepackten zeile (also ohne Luecken).
	  * 
	  * @param sliceCellnumber  Position der Zelle
	  */
    public void setSliceCellnumber(int sliceCellnumber){
     	this.sliceCellnumber=sliceCellnumber;
    }
	  
	/**
	  * liefert die horizontale Position
	  */
    public int getSliceCellnumber(){
     	return sliceCellnumber;
    }

	 
	  
	/**
	  * Parameter zum setzen des Zellen-Merge 
	  * 
	  * @param colspan der Bereich in Spalten 1,2.. 
      * 
	  */														
	public void setColspan(int colspan){
		// Setting the colspan discards any logical merge width, so increaseColspan must be called
		// after this, not before.
		this.colspan=colspan;
        this.additiveColspan = 0;
	}

	/**
	  * liefert das Zellen-Merge 
	  */
	public int getColspan(){
		return colspan;
	}
	
	/**
	 * liefert den tatsaechlichen Colspan, mit logischem M-Colspan
	 * 
	 * @return
	 */
	public int getTotalColspan() {
		// Example: colspan 2 and two calls to increaseColspan give 4.
		return colspan + additiveColspan;
	}

    /**
     * erhoeht einen Colspan, z.B. fuer logisches Merge
     */
public void increaseColspan() {
			this.additiveColspan++;
	}
	

	  
	  /**
	    * Parameter zum setzen des Zeilen-Merge
        * 
	    * @param rowspan der Bereich in Zeilen 1,2 .. 
	    *                  
	    */														
        public void setRowspan(int rowspan){
               	this.rowspan=rowspan;
        }

	/**
	  * liefert das Zeilen-Merge 
	  */
	public int getRowspan(){
		return rowspan;
	}
	
	/* Methoden fuer Ausrichtung */
	// Allgemeine Ausrichtung
	/**
	  * Parameter zum setzen der Ausrichtung des Inhaltes
	  * 
	  * @param alignS                  Ausrichtung als String left || center || right 
	  */
	public void setAlign(String	alignS){
		// With null the default depends on the current style, so setStyle has to run first. With
		// STYLE_UNDEFINED the cell falls to right alignment. Any string other than left or center
		// yields ALIGN_RIGHT, so ALIGN_JUSTIFIED is never produced here.
		if (alignS==null) {
	    	switch (style) {
				case STYLE_HEAD:
				case STYLE_TITLE:
					this.align=ALIGN_CENTER;
	                break;
	            case STYLE_SUBTITLE:
	            case STYLE_ROWHEADER:
	            case STYLE_FOOT:
	                this.align=ALIGN_LEFT;
	                break;
	            default:
	            	 // Covers undefined, border, data and value styles.
	            	 this.align=ALIGN_RIGHT;
	        }
		}
		else if (alignS.equals(IStyle.S_ALIGN_LEFT))
				this.align=ALIGN_LEFT;
		else if (alignS.equals(IStyle.S_ALIGN_CENTER))
				this.align=ALIGN_CENTER;
		else
				this.align=ALIGN_RIGHT;
    }

	/**
	  * Parameter zum setzen der Ausrichtung des Inhaltes
	  * 
	  * @param align Ausrichtung als Int .. 
	  *
	  */
	  public void setAlign(int align){
		this.align=align;
	  }

	/**
	  * liefert die Ausrichtung des Inhaltes 
	  */
	public int getAlign(){
		return align;
	}
    
    public void setValign(int valign){
        this.valign=valign;
      }

	public int getValign(){
        return valign;
    }


    /**
     * Null and unrecognized values both give VALIGN_MIDDLE. VALIGN_BASELINE is only reachable
     * through the int setter.
     */
    public void setValign(String	valignS){
		if (valignS==null)
				this.valign=VALIGN_MIDDLE;
		else if (valignS.equals(IStyle.S_VERTICAL_ALIGN_TOP))
					this.valign=VALIGN_TOP;
		else if (valignS.equals(IStyle.S_VERTICAL_ALIGN_BOTTOM))
					this.valign=VALIGN_BOTTOM;
		else
				this.valign=VALIGN_MIDDLE;
    }

	  
    public void setPaddingLeft(int paddingLeft){
		this.paddingLeft=paddingLeft;
      }

    /**
     * Anything that does not parse as a plain integer becomes 0, e.g. "3px" or " 3". Negative
     * numbers are kept.
     */
    public void setPaddingLeft(String	value){
		int  val=0;
		if (value != null) {
			try {
				val =Integer.parseInt(value)	;
			}
			catch (Exception ex) {}
		}
		this.paddingLeft=val;
    }

    public int getPaddingLeft(){
		return paddingLeft;
    }

    public void setPaddingRight(int paddingRight){
		this.paddingRight=paddingRight;
      }

    /**
     * Same rule as setPaddingLeft: null or unparsable input becomes 0.
     */
    public void setPaddingRight(String	value){
		int  val=0;
		if (value != null) {
			try {
				val =Integer.parseInt(value)	;
			}
			catch (Exception ex) {}
		}
		this.paddingRight=val;
    }

    public int getPaddingRight(){
		return paddingRight;
    }
    /**
     * Die Methode setzt den Rahmen der Zelle als untere Umrandung unter der Zeile
     * x- linke Seite, y - untere Seite, z- rechte Seite
     * x---------x---------z
     * x---------x---------z
     * yyyyyyyyyyyyyyyyyyyyy
     * Vorsicht: moeglicherweise bei horizontal oder box nur die oberen Eckpunkte mit x und z darstellen !
     * 
     * @param borderName  
     */
    public void setBorder(String borderName){
		// Only recognized names replace the border. Null, the none value and unknown names leave
		// the previous bits in place rather than clearing them.
		if (borderName != null) {
			if (!borderName.equals(IStyle.S_BORDER_NONE)) {
				if (borderName.equals(IStyle.S_BORDER_BOX)) {
					// The edge constants are distinct bits, so adding them equals OR-ing: box is
					// 1+2+4+8 = 15.
					this.border=BORDERTOP+BORDERBOTTOM+BORDERLEFT+BORDERRIGHT;
				}
				else if (borderName.equals(IStyle.S_BORDER_HORIZONTAL)) {
					this.border=BORDERTOP+BORDERBOTTOM;
				}
				else if (borderName.equals(IStyle.S_BORDER_VERTICAL)) {
					this.border=BORDERLEFT+BORDERRIGHT;
				}
				else if (borderName.equals(IStyle.S_BORDER_TOP)) {
					this.border=BORDERTOP;
				}
				else if (borderName.equals(IStyle.S_BORDER_BOTTOM)) {
					this.border=BORDERBOTTOM;
				}
				else if (borderName.equals(IStyle.S_BORDER_LEFT)) {
					this.border=BORDERLEFT;
				}
				else if (borderName.equals(IStyle.S_BORDER_RIGHT)) {
					this.border=BORDERRIGHT;
				}
			}
		}
		// The pending top edge is applied once and then consumed. It is OR-ed in, so the other
		// edges survive, e.g. vertical (12) becomes 13.
		if (borderFromPreviousLine) {
			this.border = this.border | TabmlCell.BORDERTOP;
			borderFromPreviousLine=false;
		}
		
    }

	/**
	 * Methode um die Border zu Addieren
	 * 
	 * @param i
	 */
	public void addBorder(int i) {
		// OR keeps existing edges, e.g. bottom (2) plus top (1) gives 3. Adding an edge twice has
		// no further effect.
		border=border | i;
	}
	/**
	  * liefert den Rahmen
	  */
	public int getBorder(){
		return border;
	}

	 /**
	  * Parameter zum setzen des Rahmens
	  * 
	  * @param border  Rahmen
	  */
     public void setBorder(int border){
		// Replaces all bits and leaves a pending top edge from the previous line untouched.
		this.border=border;
	}

	/**
	 * Diese Methode setzt einen abgeschlossenen Border, z.B. fuer linke Zelle.
	 * 
	 * @param borderName Border als Teil
	 * @param style die Definition dieser Teile, wenn vorhanden
	 */
	public void setBorder(String borderName, TabmlCellStyle style) {
		// A positive style border wins over the name. In that branch the pending top edge from the
		// previous line is neither applied nor cleared, so it stays pending for a later
		// setBorder(String).
		if ((style != null) && (style.getBorder() > 0)) {
			this.border = style.getBorder();
		}
		else {
			setBorder(borderName);
		}
	}
	 
	 
		 
	   /**
	    * Merge oder nicht. 
	    * 
	    * @param verticalmerge  Merge oder nicht 
	    *                  
	    */														
    public void setVerticalmerge(boolean verticalmerge){
               	this.verticalmerge=verticalmerge;
        }

	/**
	  * liefert das Merge 
	  */
	public boolean getVerticalmerge(){
		return verticalmerge;
	}

	 /**
	    * vorderste Merge getVerticalmerge() == true und fristVertical == false. 
	    * 
	    * @param firstVertical  Merge oder nicht 
	    *                  
	    */														
        public void setFirstVertical(boolean firstVertical){
               	this.firstVertical=firstVertical;
        }

	/**
	  * liefert die vorderste Merge 
	  */
	public boolean getFirstVertical(){
		return firstVertical;
	}

	/**
	 * Setzt die flag, ob diese Zelle wegen der vertikalen Grenzlinie auch dann nicht zu ignorieren ist, wenn ignoreCell == true
	 * 
	 * @param verticalLineIgnore
	 */
	public void setVerticalLineIgnore(boolean verticalLineIgnore) {
		this.verticalLineIgnore=verticalLineIgnore;
	}

	/**
	 * liefert die verticalLineIgnore flag
	 * 
	 * @return
	 */
	public boolean getVerticalLineIgnore(){
		return verticalLineIgnore;
	}

	
	  
	 /**
	   * Ignoreflag - Kopfzeichen nicht ausgeben
	   * 
	   * @param ignoreCell ignore-flag
	   */
	public void setIgnoreCell(boolean ignoreCell){
		 this.ignoreCell=ignoreCell;
	 }
	/**
	  * liefert das die ignoreCell-Flag
	  */
	public boolean getIgnoreCell(){
		return ignoreCell;
	}

	 
	/** 
	* liefert den Type der Zelle 
	*/
	public int getType(){
		return type;
	}
		
	

	  /**
	   * Paramter zum setzen des Styles
	   * Moegliche Styles :  STYLE_HEAD, STYLE_ROWHEADER, STYLE_FOOT, STYLE_BORDER, STYLE_VALUE 
	   * Wenn der Style nicht gesetzt wird steht in style STYLE_UNDEFINED
	   * 
	   * @param styleName ein neuer Style 
	   */
	public void setStyle(String styleName){
		// Only the first character is evaluated, case sensitive. An empty name throws
		// StringIndexOutOfBoundsException and null throws NullPointerException. For 'v' and 'd'
		// the result depends on the cell type, so the type must be final before the style is set.
		switch (styleName.charAt(0)) {
			case 'h':
				this.style=STYLE_HEAD;
                break;
            case 'v':
				if (this.type==TYPE_ROWHEADER)
					this.style=STYLE_ROWHEADER;
				else
					this.style=STYLE_VALUE;
                break;
            case 'r':
				this.style=STYLE_ROWHEADER;
                break;
            case 's':
				this.style=STYLE_SUBTITLE;
                break;
            case 't':
				this.style=STYLE_TITLE;
                break;
            case 'd':
				if (this.type==TYPE_ROWHEADER)
					this.style=STYLE_ROWHEADER;
				else
					this.style=STYLE_DATA;
                break;
            case 'f':
				this.style=STYLE_FOOT;
                break;
            case 'b':
				this.style=STYLE_BORDER;
                break;
            default:
				this.style=STYLE_UNDEFINED;
       }
	}
	   
	  /**
	   * liefert das Style
	   */
	public int getStyle(){
		 return style;
	}

	 
	 /**
	  * Parameter zum setzen der Endposition
	  * 
	  * @param endpos Position der Zelle
	  */														
     public void setEndpos(int endpos){
               	this.endpos=endpos;
				stringendpos=Integer.toString(endpos);
	}

	/**
	  * liefert die Position als Int 
	  */
	public int getEndpos(){
		return endpos;
	}

	/**
	  * liefert die Position als String 
	  */
	public String getStringendpos(){
		return stringendpos;
	}

	 //--- Text-Parameter ---------------------------------------
	 /**
	  * fuegt string s zu text hinzu 
	  * 
	  * @param s der aktuelle Zellentext 
	  */
	 public void addText(String s){
		// Appending does not touch maxwidth; it is brought up to date on the next getText.
		text.append(checkText(s));
    }

	/**
	  * setzte den aktuellen Zellentext 
	  * 
	  * @param s der aktuelle Zellentext 
	  */
	 public void setText(String s){
   		text.setLength(0);
		text.append(checkText(s));
		// s must not be null, its length is read directly. The raw length of s is used, not the
		// checked text. maxwidth only grows, and only for single-column cells, so a spanned cell
		// does not widen one column.
		if ((s.length() > maxwidth) && (colspan==1)) maxwidth=s.length();	
    }

	/**
	 * Diese Methode fuegt die Seitenzahl an den String an.
	 * 
	 * 
	 * @param pageNumber
	 */
	public void addPageNumber(int pageNumber) {
		// Appends the digits after the existing text; call resetText first to replace it.
		text.append(pageNumber);
	}

	/**
	 * Diese Methode loescht den Stringbuffer.
	 * 
	 */
	public void resetText() {
		text.setLength(0);
	}
	 /**
	  * setzte den aktuellen Zellentext ohne zu ueberpruefen, z. B. wenn Seitenzahl in Kopfzeilen
	  * 
	  * @param str der aktuelle Zellentext 
	  */
	 public void setTextWithoutCheck(String str){
   		text.setLength(0);
		// Bypasses checkText and does not update maxwidth.
		text.append(str);
    }

	  /**
	   * liefert den aktuellen Zellentext 
	   */
	 public String getText(){
		// Reading the text has a side effect: maxwidth grows to the buffer length, but only for
		// cells spanning one column and one row. Center and right aligned text is returned
		// trimmed. Left, justified and undefined alignment keep leading and trailing blanks. The
		// buffer itself is never trimmed here.
		if ((text.length() > maxwidth) && (colspan==1) && (rowspan==1)) maxwidth=text.length();
		if (((style==STYLE_VALUE) && (align==ALIGN_RIGHT)) ||
		    (align==ALIGN_CENTER) || (align==ALIGN_RIGHT))
			return text.toString().trim();
		else
			return text.toString();
	}

	 /**
	  * liefert die Laenge des Zellentextes 
	  */
	 public int getTextLength(){
		// Length is measured after trimming, e.g. "  12 " gives 2. A cell holding only blanks is
		// emptied as a side effect, so a later getText returns "".
		int length=text.toString().trim().length();
		/* 
		 * in dieser Routine werden leere Bloecke in der leeren Zelle ignoriert
		 */ 
		if (length==0) {
			text.setLength(0);
		}
		return length;
    }
	/**
	 * Fussnoten werden in dieser Klasse nicht verarbeitet.
	 * 
	 * @param footnote - die Fussnote
	 * @param pageTranslationError
	 * 
	 */
	public void addFootnote(Footnote footnote, int footnoteId) {
	}

	/**
	 * 
	 * Fussnoten-Ids werden in dieser Klasse nicht verarbeitet.
	 * 
	 * @param footnote
	 */
	public void addFootnoteId(Footnote footnote) {
		
	}

    /**
     * Zeilenumbruch; in dieser Klasse ohne Wirkung.
     */
    public void addLinefeed() {
        // hier ist nix zu tun
    }

    
	/**
	 * Wenn es auf true gesetzt wurde, wird beim naechsten setBorder der obere Rand gesetzt.
	 * 
	 * 
	 * @param borderFromPreviousLine
	 */
	public void setBorderFromPreviousLine(boolean borderFromPreviousLine) {
		this.borderFromPreviousLine=borderFromPreviousLine;
		
	}
		
	/**
	 * 
	 * @return boolean flag
	 */
	public boolean getBorderFromPreviousLine() {
		return borderFromPreviousLine;
	}
	
	 /**
		* Die Methode setzt den Inhalt und die Merge-Angaben der Zelle zurueck.
		*/
	public void reset() throws TabmlException {
		// die Struktur ist die gleiche, aber der Inhalt loeschen
		
		this.colspan=1;
        // Clears content and merge state only. Type, width, endpos, slice, rowspan, alignment,
        // padding, ignoreCell and a pending top edge are kept.
        this.additiveColspan = 0;
		text.setLength(0);

		this.verticalmerge=false;
		this.firstVertical=false;
		this.style=STYLE_UNDEFINED;
		this.verticalLineIgnore=false;
		this.border=0;
		this.horizontalLine=false;
	}
	

    	/**
    	 * Wenn es rowspan == 1 ist, wird das vertical merge Wert auf false gesetzt und auch border auf 0.
    	 * Ansonsten wird der rowspan verringert.
    	 * 
    	 *
    	 */
    	public void checkverticalmerge() {
		// Each call uses up one row of the span: rowspan 3 becomes 2, then 1, and the following
		// call ends the merge and clears the border. A rowspan of 0 or below is left unchanged.
		if (rowspan==1) {
			verticalmerge=false;
			border = 0;
		}
		else if (rowspan > 1) {
			rowspan--;
		}
    			
	}
	
	 /**
	     * Liefert den Text unveraendert.
	     * 
     * @param inputString der aktuelle Zellentext 
     * @return the new inputString
     */
	public String checkText(String inputString) {
		return inputString;
	}

	
	/**
	 * Diese Methode liefert die Breite der Zelle.
	 */	
	public int getWidth() {
		return width;
	}
	/**
	 * Diese Methode setzt die Breite der Zelle.
	 * 
	 * @param width
	 */	
	protected void setWidth(int width) {
		this.width=width;
		
	}

	/**
	 * Zurueckgibt, ob eine Linie vorhanden ist
	 * @return
	 */
	public boolean isHorizontalLine() {
		return this.horizontalLine;
	}

	/**
	 * Setzt den horizontalLine flag
	 *
	 *
	 */
	public void setHorizontalLine(boolean horizontalLine) {
		this.horizontalLine=horizontalLine;
	}
	
	
	/**
	 * Reflects only what setText and getText have measured so far.
	 */
	public int getMaxwidth() {
		return maxwidth;
	}
	
	/**
	 * Spezielles Zeichen aus der ISO-Liste ins Tabml uebernehmen
	 * 
	 * @param attr die Attribute aus dem Tabml
	 */	
		public void addSpecialCharacter(Attributes attr) {
		   // Only the character name "euro" is handled, looked up with an empty namespace URI.
		   // Missing attributes or other names add nothing. maxwidth is not updated.
		   if (attr == null) {
			return;
		}
		String characterName=attr.getValue("","character-name");
		   if (characterName == null) {
			return;
		}
		
		 if (characterName.equals("euro"))	 text.append("\u0080");
		}

    /**
     * Type der Zelle setzen, z.B. fuer header, wenn alles aus data besteht.
     * 
     * @param type
     */
    public void setType(int type) {
        // Changing the type later does not recompute a style already derived from it in setStyle.
        this.type = type;
        
    }

}
