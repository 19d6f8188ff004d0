/*
 * Integer constants for the XLS layout: a row limit and six distinct cell type codes, inherited by
 * any implementing class.
 */
package de.quasavik.tabml.layout.xls;

import de.quasavik.tabml.layout.Constants;

public interface XlsConstants extends Constants
{
    public static final int XLS_MAXROWS = 31499;
    /**
     * Type codes run consecutively from 0 to 5, so each value names exactly one cell kind.
     */
    public static final int XLS_CELL_TYPE_NUMERIC = 0;
    public static final int XLS_CELL_TYPE_STRING = 1;
    public static final int XLS_CELL_TYPE_FORMULA = 2;
    public static final int XLS_CELL_TYPE_BLANK = 3;
    public static final int XLS_CELL_TYPE_BOOLEAN = 4;
    public static final int XLS_CELL_TYPE_ERROR = 5;
}
