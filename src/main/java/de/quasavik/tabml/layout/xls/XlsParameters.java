/*
 * Holds spreadsheet-specific settings on top of the shared Parameters. The constructor sets all
 * six cell styles to the same font and "#FFFFFF" colour, which is WHITE's key in
 * XlsColor.getTripletHash, turns off slicing and page rendering, and sets linesPerPage to
 * XLS_MAXROWS.
 */
package de.quasavik.tabml.layout.xls;

import de.quasavik.tabml.layout.util.Parameters;

public class XlsParameters extends Parameters
{

    /**
     * This default is not passed through setSheetName.
     */
    protected String sheetName = "Tabelle";
    protected boolean ignoreRegions = false;
    /**
     * Static, so one value is shared by every XlsParameters instance and the setter below changes
     * it for all of them.
     */
    protected static int columnWidthFactor = 27;

    public XlsParameters()
    {
        titlestyle = new XlsCellStyle(10, 0, "Times New Roman", "#FFFFFF");
        headstyle = new XlsCellStyle(10, 0, "Times New Roman", "#FFFFFF");
        footstyle = new XlsCellStyle(10, 0, "Times New Roman", "#FFFFFF");
        datastyle = new XlsCellStyle(10, 0, "Times New Roman", "#FFFFFF");
        stubstyle = new XlsCellStyle(10, 0, "Times New Roman", "#FFFFFF");
        subtitlestyle = new XlsCellStyle(10, 0, "Times New Roman", "#FFFFFF");
        cutSlices = false;
        pageRendering = XlsConstants.PAGENONE;
        outputSlice = 0; 
        linesPerPage = XlsConstants.XLS_MAXROWS;
        ignoreEmptyRows = true;
    }

    public String getSheetName()
    {
        return sheetName;
    }


    /**
     * The parameter shadows the field, so the replacements build the local copy and only the final
     * line stores it. "Übersicht 2.1$" becomes "Ubersicht_2_1_"; "ß" turns into a single "s". A
     * null name throws NullPointerException at the first replace.
     */
    public void setSheetName(String sheetName)
    {
        sheetName = sheetName.replace('\u00f6', 'o');
        sheetName = sheetName.replace('\u00d6', 'O');
        sheetName = sheetName.replace('\u00e4', 'a');
        sheetName = sheetName.replace('\u00c4', 'A');
        sheetName = sheetName.replace('\u00fc', 'u');
        sheetName = sheetName.replace('\u00dc', 'U');
        sheetName = sheetName.replace('\u00df', 's');
        sheetName = sheetName.replace(' ', '_');
        sheetName = sheetName.replace('.', '_');
        sheetName = sheetName.replace('$', '_');
        this.sheetName = sheetName;
    }


    public boolean isIgnoreRegions()
    {
        return ignoreRegions;
    }


    public void setIgnoreRegions(boolean ignoreRegions)
    {
        this.ignoreRegions = ignoreRegions;
    }


    public static int getColumnWidthFactor()
    {
        return columnWidthFactor;
    }

    public static void setColumnWidthFactor(int columnWidthFactor)
    {
        XlsParameters.columnWidthFactor = columnWidthFactor;
    }
}
