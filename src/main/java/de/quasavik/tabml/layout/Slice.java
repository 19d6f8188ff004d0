/*
 * Holds the column layout of one slice, with columns collected into column groups that are either
 * opened explicitly or created implicitly for a column outside any group. The constructor reads
 * the declared total width, and newColumnGroup, newColumn and finishColumnGroup build the groups
 * while the input is read. finishSlice must come last: it sums the column counts and widths and
 * spreads any remaining width over columns that have no width.
 */
package de.quasavik.tabml.layout;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.AttributesImpl;

public class Slice {

    /**
     * Taken from the total-width attribute; it is 0 when the attribute is missing or not numeric,
     * and finishSlice then replaces it with the summed group widths.
     */
    private int totalWidth;
    private int numColumns;
    private int numCGroups;
    /**
     * Index into columnGroupList of the group that receives new columns; -1 until the first group
     * is opened.
     */
    private int currentCG;
    private int emptyColumns;
    /**
     * Sum of the group widths, built up in finishSlice and raised by setColWidth.
     */
    private int calcwidth;
    /**
     * True while the current group still accepts columns.
     */
    private boolean cgopen;
    private ArrayList columnGroupList = new ArrayList();

//-------------------------

    public Slice(Attributes attributes) {
        String value = attributes.getValue("", "total-width");
        if (value == null) {
            totalWidth = 0; // Default-Wert
        } else {
            try {
                totalWidth = Integer.parseInt(value);
            } catch (NumberFormatException nf) {
                if (LogFile.getLogfile() != null) {
                    LogFile.getLogfile().println(
                            "Warnung : Slice() \nAttribut 'total-width' von Slice ist nicht numerisch: " + value + "\n");
                }
                totalWidth = 0; // Default-Wert
            }
        }

        numColumns = 0;
        numCGroups = 0;
        currentCG = -1;
        emptyColumns = 0;
        calcwidth = 0;
        cgopen = false;
    }

//-------------------------

    public int getSliceWidth() {
        return totalWidth;
    }

//-------------------------

    public int getNumColumns() {
        return numColumns;
    }

//-------------------------

    public int getEmptyColumns() {
        return emptyColumns;
    }

//-------------------------

    public int getNumCGroups() {
        return columnGroupList.size();
    }

//-------------------------

    public ColumnGroup getColumnGroup(int index) {
        // The index is 1-based: valid values run from 1 to the number of groups, and anything else
        // returns null.
        if (index > columnGroupList.size() || index < 1) {
            return null;
        }
        return (ColumnGroup) columnGroupList.get(index - 1);
    }

//-------------------------

    public void finishSlice() throws TabmlException {
        ColumnGroup colgroup;

        // close open column-group
        if (cgopen) {
            finishColumnGroup();
        }

        // collect some info about the columngroups
        for (int i = 0; i < columnGroupList.size(); i++) {
            colgroup = (ColumnGroup) columnGroupList.get(i);
            emptyColumns += colgroup.getEmptyColumns();
            calcwidth += colgroup.getTotalWidth();
            numColumns += colgroup.getNumColumns();
        }

        // if there are undefined columns, ...
        if (emptyColumns > 0) {
            // ... try to make it equal for all columns
            int deltaWidth = totalWidth - calcwidth;

            // Widths are handed out only if each empty column gets at least 1. Example: total 100,
            // defined 70 and 4 empty columns give a delta of 30, each column gets 7 by integer
            // division, and setColWidth raises the width to 98.
            if (deltaWidth >= emptyColumns) {
                setColWidth(deltaWidth / emptyColumns);
                emptyColumns = 0;
            }
        }

        // With no declared width, the slice takes the width computed from its groups.
        if (totalWidth == 0) {
            totalWidth = calcwidth;
        }

    }

//-------------------------

    public void newColumnGroup(Attributes attrs, boolean realCG) {
        // numCGroups mirrors the list size; the new group goes to the end and becomes the current
        // one.
        numCGroups++;
        currentCG = numCGroups - 1;
        cgopen = true;
        columnGroupList.add(currentCG, new ColumnGroup(attrs, realCG));
    }

//-------------------------

    public void finishColumnGroup() throws TabmlException {
        ((ColumnGroup) columnGroupList.get(currentCG)).finishColumnGroup();
        // Once the group is closed, the next column outside a group opens a new implicit group.
        cgopen = false;
    }

//-------------------------
    // a column without an open column-group gets a new implicit column-group
    public void newColumn(Attributes attrs) {
        if (!cgopen) {
            // An implicit group with no attributes, marked as not real; it stays open for the
            // following columns until finishColumnGroup or finishSlice.
            newColumnGroup(new AttributesImpl(), false);
        }
        ((ColumnGroup) columnGroupList.get(currentCG)).newColumn(attrs);
    }


    /**
     * Gives every group that has empty columns the same width and adds that width to calcwidth;
     * totalWidth follows calcwidth, so it can end below the declared width when the division
     * leaves a remainder.
     */
    public void setColWidth(int width) {
        ColumnGroup colgroup;

        for (int i = 0; i < numCGroups; i++) {
            colgroup = (ColumnGroup) columnGroupList.get(i);
            if (colgroup.getEmptyColumns() > 0) {
                calcwidth += colgroup.getEmptyColumns() * width;
                colgroup.setColWidth(width);
                totalWidth = calcwidth;
                emptyColumns = 0;
            }
        }
    }

}
