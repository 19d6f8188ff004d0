/*
 * Drives row output for one spreadsheet frame by switching two flags around the superclass's
 * section callbacks. printHeader and printFoot are copied into blockOutput when a head, title or
 * foot starts, and set false once that section ends. startFrame, startBody, setColumnStructure and
 * every table after the first set them true again, depending on pageRendering. Before a section
 * ends, a pending row is finished first, and later tables move the row onto a new sheet.
 */
package de.quasavik.tabml.layout.xls;

import de.quasavik.tabml.layout.ColumnStructure;
import de.quasavik.tabml.layout.TabmlException;
import de.quasavik.tabml.layout.TabmlFrame;
import de.quasavik.tabml.layout.util.Parameters;

import org.xml.sax.Attributes;

public class XlsFrame extends TabmlFrame implements XlsConstants
{
    
    protected boolean printHeader = true;
    protected boolean printFoot = true;
    
    public XlsFrame(Parameters params)
    {
        super(params);
        // row is an XlsRow from here on, which is what the casts in closeWorkbook and startTable
        // rely on.
        this.row = new XlsRow(params, this);
    }

    
    public void endRow() throws TabmlException
    {
        row.endRow();
    }

    public void closeWorkbook() throws TabmlException
    {
        ((XlsRow)row).closeWorkbook();
    }
    
    public void endHead() throws TabmlException
    {
        // Finishes any pending head row while the frame is still in head state, before printHeader
        // drops to false.
        if (row.isBlockNotReady()) row.endRow();
        printHeader = false;
        blockOutput = true;
        super.endHead();
    }
    
    public void endTitle() throws TabmlException
    {
        if (row.isBlockNotReady()) row.endRow();
        super.endTitle();
    }

    public void startHead(Attributes atts) throws TabmlException
    {
        // After endHead has run, printHeader stays false, so later heads see false here until
        // something sets the flag true again.
        blockOutput = printHeader;
        super.startHead(atts);
    }
    
    public void startTitle(Attributes atts) throws TabmlException
    {
        // Titles use printHeader rather than a flag of their own, and endTitle does not clear it.
        blockOutput = printHeader;
        super.startTitle(atts);
    }
    
    public void startFrame() throws TabmlException
    {
        // With PAGEFRAME, or PAGENONE plus repeatHead, each new frame sets both flags true again;
        // PAGEBODY does the same in startBody.
        if (pageRendering == PAGEFRAME  ||
                (pageRendering == PAGENONE && params.isRepeatHead()))
        {
            printHeader = true;
            printFoot = true;
        }
        super.startFrame();
    }

    @Override
    public void endFoot() throws TabmlException
    {
        if (row.isBlockNotReady()) row.endRow();
        printFoot = false;
        blockOutput = true;
        super.endFoot();
    }

    @Override
    public void startFoot(Attributes atts) throws TabmlException
    {
        blockOutput = printFoot;
        super.startFoot(atts);
    }


    @Override
    public void endBody() throws TabmlException
    {
        if (row.isBlockNotReady()) row.endRow();
        super.endBody();
    }
    
    @Override
    public void endData() throws TabmlException
    {
        if (row.isBlockNotReady()) row.endRow();
        super.endData();
    }

    public void setColumnStructure(ColumnStructure cols) throws TabmlException
    {
        super.setColumnStructure(cols);
        printHeader = true;
    }

    public void startBody(Attributes atts) throws TabmlException
    {
        if (pageRendering == PAGEBODY)
        {
            printHeader = true;
            printFoot = true;
        }
        super.startBody(atts);
    }

    public void startTable() throws TabmlException
    {
        super.startTable();
        // The count is read after the superclass call, so the first table keeps the initial sheet
        // and each later one opens a new sheet with the header set to print again.
        if (ptableCount > 1)
        {
            ((XlsRow)row).newSheet(false);
            printHeader = true;
        }
    }
    
    public void setOutput(Object output)
    {
        this.output = output;
        this.row.setOutput(output, null);
    }
}
