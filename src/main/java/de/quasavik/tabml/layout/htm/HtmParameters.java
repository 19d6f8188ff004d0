package de.quasavik.tabml.layout.htm;

import de.quasavik.tabml.layout.Constants;
import de.quasavik.tabml.layout.util.Parameters;
import de.quasavik.tabml.layout.util.TabmlCellStyle;

import java.awt.Color;
import java.io.File;

/**
 * <p>Bezeichnung: HTM-spezifische Steuerparameter</p>
 * <p>Beschreibung: Diese Klasse wird die "Parameters" überschreiben bzw. durch
 *                  HTM-spezifische Parameter erweitern.
 *                  Außerdem speichert und liefert diese Klasse den Inhalt der
 *                  Stylesheetdatei und weitere HTM-Texte.
 * </p>
 */

public class HtmParameters extends de.quasavik.tabml.layout.util.Parameters
{

  /**
   * Basisdateiname für die HTM-Seiten
   */
  private String filename = "seite";
  /**
   * Indexdatei
   */
  private File indexFile = null;

  /**
   * Flag: Soll eine Framepage-Datei verwendet werden?
   */
  private boolean useFramepageFile = false;

  /**
   * Flag: Soll eine Stylesheetdatei verwendet werden?
   */
  private boolean useStylesheetFile = false;
  /**
   * Flag: Soll eine Stylesheetdatei erzeugt werden?
   */
  private boolean generateStylesheetFile = false;

  /**
   * Stylesheetdatei
   */
  private String stylesheetFile = null;

  /**
   * Inhalt der Stylesheetdatei
   */
  private String s_stylesheet = null;
  /**
   * Von der Stylesheetdatei betroffene Tabellen bekommen einen Text, der hier
   * gespeichert wird
   */
  private String textForStylesheetInTable = null;
  /**
   * Von allen am Index angedockten Seiten wird ein Link
   * zu dieser Indexseite erstellt. Dieser wird hier gespeichert.
   */
  private String linkToIndexfile = null;

  /**
   * HTM-spezifische Hintergrundfarbe
   */
  private Color backgroundColor = new Color(222, 222, 222);

  /**
   * Datei mit Framepage
   */
  private File framepageFile = null;


  /**
   * Konstruktor
   */
  public HtmParameters()
  {
    // Overrides the base defaults for HTML. Every cell style is 9 pt Arial with a white
    // background. There are no slices and no paging, empty rows are skipped, and no borders are
    // written.
    titlestyle = new TabmlCellStyle(9, 0, "Arial", new Color(255, 255, 255));
    headstyle = new TabmlCellStyle(9, 0, "Arial", new Color(255, 255, 255));
    stubstyle = new TabmlCellStyle(9, 0, "Arial", new Color(255, 255, 255));
    subtitlestyle = new TabmlCellStyle(9, 0, "Arial", new Color(255, 255, 255));
    datastyle = new TabmlCellStyle(9, 0, "Arial", Color.white);
    footstyle = new TabmlCellStyle(9, 0, "Arial", new Color(255, 255, 255));

    cutSlices = false;
    pageRendering = Constants.PAGENONE;
    ignoreEmptyRows = true;
    borderOutput = false;
  }


  /**
   * Liefert den Basisdateinamen der HTM-Ausgabedateien
   * @return String: Der Dateiname ohne Endung
   */
   public String getFilename()
   {
     return filename;
   }

   /**
    * Setzt den Basisdateinamen der HTM-Ausgabedateien
    * @param filename Der Basisname für die HTM-Dateien
    */
   public void setFilename(String filename)
   {
     this.filename = filename;
   }



  /**
   * Liefert die Indexdatei. Kann null sein
   * @return File (Indexdatei)
   */
 public File getIndexFile()
 {
   return indexFile;
 }

 /**
  * Setzt die Indexdatei.
  * @param file File (Indexdatei)
  */

 public void setIndexFile(File file)
 {
   indexFile = file;
   /**
    * Letzte Zeile sorgt dafür, dass ein evt. bestehender Link auf eine
    * alte Indexdatei gelöscht wird
    */
   linkToIndexfile = null;
 }

 /**
  *
  * @return true: Falls eine Stylesheetdatei verwendet werden soll
  */
 public boolean isUseStylesheetFile()
 {
   return useStylesheetFile;
 }

  /**
   * @return true: Falls eine Stylesheetdatei generiert werden soll
   */
  public boolean isGenerateStylesheetFile()
 {
   return generateStylesheetFile;
 }

  /**
   * @return Liefert den Namen des Stylesheets. Kann null sein
   */
  public String getStylesheetFile()
 {
   return stylesheetFile;
 }


  /**
   * Setzt, ob ein Stylesheet verwendet werden soll
   * @param value true: Stylesheet verwenden
   */
  public void setUseStylesheetFile(boolean value)
 {
   useStylesheetFile = value;
   // The cached table text depends on this flag, either as a link or as an inline style block, so
   // it has to be rebuilt.
   textForStylesheetInTable = null;
 }

  /**
   * Setzt, ob ein Stylesheet generiert werden soll
   * @param flag true: Stylesheet generieren
   */
  public void setGenerateStylesheetFile(boolean flag)
 {
   generateStylesheetFile = flag;
 }

  /**
   * Setzt den Namen der Stylesheetdatei
   * @param file Dateiname
   */
  public void setStylesheetFile(String file)
 {
   // The cached table text embeds this name in the link.
   stylesheetFile = file;
   textForStylesheetInTable = null;
 }


  /**
   * Liefert den Inhalt der Stylesheetdatei
   * @return String: Stylesheetdatei
   */
  public String getStylesheet()
  {
    // The stylesheet is built once and cached. In this class only the two background colour
    // setters clear the cache, so later changes to the cell styles are not picked up.
    if (s_stylesheet == null)
    {
      StringBuffer sb = new StringBuffer("table{table-layout:auto}" + eol);
      // Hintergrundfarbe:
      sb.append("body{background-color: rgb(" +
                backgroundColor.getRed() + "," +
                backgroundColor.getGreen() + "," +
                backgroundColor.getBlue() + ")}" + eol);
      // Every class block follows the same pattern: the background comes from the style's hex
      // colour, the size is in pt and the font family is quoted. Weight is bold only for
      // FONTWEIGHTBOLD and normal for everything else.
      sb.append(".title{background-color: " + titlestyle.getHexColorString() +
                            ";" + eol);
      sb.append("      font-size: " + titlestyle.getFontsize() + "pt;" + eol);
      sb.append("      font-family: \"" + titlestyle.getFont() + "\";" + eol);
      sb.append("      font-weight: ");
      sb.append(titlestyle.getFontweight() == TabmlCellStyle.FONTWEIGHTBOLD ?
                "bold" : "normal");
      sb.append(eol + "     }" + eol);
      sb.append(".head{background-color: " + headstyle.getHexColorString() +
                            ";" + eol);
      sb.append("      font-size: " + headstyle.getFontsize() + "pt;" + eol);
      sb.append("      font-family: \"" + headstyle.getFont() + "\";" + eol);
      sb.append("      font-weight: ");
      sb.append(headstyle.getFontweight() == TabmlCellStyle.FONTWEIGHTBOLD ?
                "bold" : "normal");
      sb.append(eol + "     }" + eol);
      sb.append(".foot{background-color: " + footstyle.getHexColorString() +
                            ";" + eol);
      sb.append("      font-size: " + footstyle.getFontsize() + "pt;" + eol);
      sb.append("      font-family: \"" + footstyle.getFont() + "\";" + eol);
      sb.append("      font-weight: ");
      sb.append(footstyle.getFontweight() == TabmlCellStyle.FONTWEIGHTBOLD ?
                "bold" : "normal");
      sb.append(eol + "     }" + eol);
      sb.append(".stub{background-color: " + stubstyle.getHexColorString() +
                            ";" + eol);
      sb.append("      font-size: " + stubstyle.getFontsize() + "pt;" + eol);
      sb.append("      font-family: \"" + stubstyle.getFont() + "\";" + eol);
      sb.append("      font-weight: ");
      sb.append(stubstyle.getFontweight() == TabmlCellStyle.FONTWEIGHTBOLD ?
                "bold" : "normal");
      sb.append(eol + "     }" + eol);
      sb.append(".subtitle{background-color: " + subtitlestyle.getHexColorString() +
                            ";" + eol);
      sb.append("      font-size: " + subtitlestyle.getFontsize() + "pt;" + eol);
      sb.append("      font-family: \"" + subtitlestyle.getFont() + "\";" + eol);
      sb.append("      font-weight: ");
      sb.append(subtitlestyle.getFontweight() == TabmlCellStyle.FONTWEIGHTBOLD ?
                "bold" : "normal");
      sb.append(eol + "     }" + eol);
      sb.append(".data{background-color: " + datastyle.getHexColorString() + ";" + eol);
      sb.append("      font-size: " + datastyle.getFontsize() + "pt;" + eol);
      sb.append("      font-family: \"" + datastyle.getFont() + "\";" + eol);
      sb.append("      font-weight: ");
      sb.append(datastyle.getFontweight() == TabmlCellStyle.FONTWEIGHTBOLD ?
                "bold" : "normal");
      sb.append(eol + "     }" + eol);
      // Klasse für den Link zur Indexseite
      sb.append(".indexlink{}" + eol);

      s_stylesheet = sb.toString();
    }
    return s_stylesheet;
  }

  /**
   * Liefert den Text, den die von der Stylesheetdatei betroffenen Tabellen
   * bekommen
   * @return String: Dieser Text
   */
  public String getTextForStylesheetInTable()
  {
    // Cached until setUseStylesheetFile, setStylesheetFile or a background setter clears it. With
    // a stylesheet file only a link is written. Otherwise the CSS is embedded, wrapped in an HTML
    // comment so browsers without style support do not show it as text.
    if (textForStylesheetInTable == null)
    {
      StringBuffer sb = new StringBuffer();
      if (useStylesheetFile)
      {
        sb.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"");
        sb.append(stylesheetFile);
        sb.append("\" />" + eol);
      }
      else
      {
        sb.append("<style type=\"text/css\">" + eol);
        sb.append("<!--" + eol);
        sb.append(getStylesheet());
        sb.append("-->" + eol);
        sb.append("</style>");
      }
      textForStylesheetInTable = sb.toString();
    }
    return textForStylesheetInTable;
  }



  /**
   * Liefert den Link für am Index angedockte Seiten auf diese Indexseite
   * @return String: Dieser Text
   */
 public String getLinkToIndexfile()
 {
   // With no index file, only a line break is returned and nothing is cached, so a later
   // setIndexFile takes effect. The href uses just the file name, so it resolves relative to the
   // directory of the page.
   if (linkToIndexfile == null)
   {
     if (indexFile == null)
     {
       return eol;
     }
     StringBuffer sb = new StringBuffer("<p class=\"indexlink\">" + eol);
     sb.append("<a href=\"" + indexFile.getName() +
               "\">Zur&uuml;ck</a> zur Index-Seite" + eol);
     sb.append("</p>");
     linkToIndexfile = sb.toString();
   }
   return linkToIndexfile;
 }

  /**
   * Liefert HTM-spezifische Hintergrundfarbe
   * @return Color
   */
  public Color getBackgroundColor()
  {
    return backgroundColor;
  }

  /**
    * Liefert die HTM-spezifische Hintergrundfarbe in Hex
    * @return String
    */
   public String getHexBGColor()
   {
     // getRGB carries alpha in the top byte. Padding, then keeping the last six digits, drops
     // alpha and keeps leading zeros. Example: opaque (222,222,222) gives "ffdedede", then
     // "#DEDEDE".
     String zeroPadded = "000000".concat(
         Integer.toHexString(backgroundColor.getRGB()));
     String hexColor = zeroPadded.substring(zeroPadded.length() - 6,
         zeroPadded.length()).toUpperCase();

     return "#" + hexColor;
   }


  /**
   * Setzt HTM-spezifische Hintergrundfarbe
   * @param color Color
   */
  public void setBackgroundColor(Color color)
  {
    backgroundColor = color;
    // Both caches depend on the colour: the stylesheet contains the body background, and the
    // inline table text contains the stylesheet.
    s_stylesheet = textForStylesheetInTable = null;
  }


   /**
    * Setzt HTM-spezifische Hintergrundfarbe
    * @param hexcolor Hintergrundfarbe in Hex
    */
   public void setBackgroundColor(String hexcolor)
   {
     s_stylesheet = textForStylesheetInTable = null;
     // Null or an empty string restores the default grey 222,222,222.
     if (hexcolor == null || hexcolor.length() == 0)
     {
       backgroundColor = new Color(222, 222, 222);
       return;
     }
     String hexcod = hexcolor;
     if (hexcolor.length() > 0)
     {
       // A leading '#' is optional.
       if (hexcolor.charAt(0) == '#')
       {
         hexcod = hexcolor.substring(1);
       }
     }

     try
     {
       // Example: "#FF8000" parses to 0xFF8000, giving (255,128,0). Color(int) uses only the low
       // 24 bits and is always opaque, so a top byte in an 8-digit value is ignored.
       int rgb = Integer.parseInt(hexcod, 16);
       backgroundColor = new Color(rgb);
     }
     catch (NumberFormatException ex)
     {
       // Text that does not parse, or is too large for an int, silently falls back to the default
       // grey.
       backgroundColor = new Color(222, 222, 222);
     }
   }


   /**
    * Liefert Datei mit Framepage
    * @return Framepage-Datei (kann evt. null sein)
    */
   public File getFramepageFile()
   {
     return framepageFile;
   }


   /**
    * Entscheidet, ob die HTM-Datei in ein Framepage integriert werden soll
    * @return boolean: Entscheidung
    */
   public boolean isUseFramepageFile()
   {
     return useFramepageFile;
   }


   /**
    * Setzt, ob die HTM-Datei in ein Framepage integriert werden soll
    * @param value Entscheidung
    */
   public void setUseFramepageFile(boolean value)
   {
     // When this is set, TabmlHtm switches paging off.
     useFramepageFile = value;
   }


   /**
    * Setzt Datei mit Framepage
    * @param file Framepage-Datei
    */
   public void setFramepageFile(File file)
   {
     framepageFile = file;
   }


}
