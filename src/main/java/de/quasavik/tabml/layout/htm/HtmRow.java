package de.quasavik.tabml.layout.htm;

import de.quasavik.tabml.layout.ColumnStructure;
import de.quasavik.tabml.layout.Constants;
import de.quasavik.tabml.layout.LogFile;
import de.quasavik.tabml.layout.TabmlCell;
import de.quasavik.tabml.layout.TabmlException;
import de.quasavik.tabml.layout.TabmlFrame;
import de.quasavik.tabml.layout.TabmlRow;
import de.quasavik.tabml.layout.util.Parameters;

import java.util.ArrayList;

/**
 * <p>Bezeichnung: Klasse einer Tabellen-Zeile im HTM-Format</p>
 * <p>Beschreibung: In dieser Klasse werden die TabML-Zellen
 *                  in eine HTM-spezifsche Repräsentation umgewandelt und für die
 *                  Ausgabe vorbereitet.
 * </p>
 */

public class HtmRow extends TabmlRow implements HtmConstants, Constants
{

  public HtmRow(Parameters fparams, TabmlFrame frame)
  {
    super(fparams, frame);
  }



  /**
   * Beendet eine Datenzeile und setzt das Objekt zurück bzw. erzeugt aus
   * diesem die HTM-spezifische Datenzeile und setzt diese für den Output
   * zur Verfügung.
   * @return Object[]: HTM-spezifische repräsentierte Tabellenzeilen bzw.
   *         null
   * @throws TabmlException
   */
  public Object[] endRow()
      throws de.quasavik.tabml.layout.TabmlException
  {
    // Rows flagged this way are only reset and never produce output.
    if (wahlXXXXXRow)
    {
      resetXXX();
      return null;
    }

    // Output happens only while the block is written, and only if a cell was filled or empty rows
    // are not to be ignored.
    if (blockOutput &&
        (currentCell != 0 || !params.getIgnoreEmptyRows()))
    {
      // Eine leere Zeile wird nicht ausgegeben, wenn diese Option gesetzt wurde,
      // außer bei einer Matrix mit Horizontalstrich und Rahmenausgabe.
      if (emptyRow && params.getIgnoreEmptyRows() &&
          (!horizontalLineInside || !params.getBorderOutput()))
      {
        return null;
      }

      // Regel: keine leere Zeile direkt anhängen an Zeile mit Border
      if (emptyRow && horizontalLineInside && !blockNotReady)
      {
        // Only the first empty row after a bordered row is held back. While blockNotReady stays
        // set, further empty rows are written.
        blockNotReady = true;
        return null;
      }

      StringBuffer row = new StringBuffer("<tr>" + eol);

      // Starts as null. The loop increment reads it only after the body has assigned it, and
      // stepping by the total colspan emits each merged cell once.
      HtmCell aktCell = null;
      // Alle Datenzellen verarbeiten
      for (int i = firstCell[1]; i <= lastCell[1]; i += aktCell.getTotalColspan())
      {
        aktCell = (HtmCell) cellList.get(i);
        int totalcolspan = aktCell.getTotalColspan();
        // Nur wenn die Zelle NICHT ignoriert wurde bzw. Teil einer vertikal
        // verbundenen Zelle is, wird eine Zellendarstellung erzeugt
        if (!aktCell.getIgnoreCell() &&
            (!aktCell.getVerticalmerge() || aktCell.getFirstVertical()))
        {
          // Title and head blocks use th and every other block uses td. The closing tag below must
          // use the same switch.
          switch (currentFrameBlock)
          {
            // Titel- und Kopfblock werden mit "th" ausgeführt
            case FRAMEBLOCK_TITLE :
            case FRAMEBLOCK_HEAD :
              row.append("<th ");
              break;
            default :
              row.append("<td ");
              break;
          }

          // Unknown styles fall back to the data class.
          switch (aktCell.getStyle())
          {
            case TabmlCell.STYLE_HEAD :
              row.append(CLASS_HEAD_STRING);
              break;
            case TabmlCell.STYLE_SUBTITLE :
              row.append("class=\"subtitle\" ");
              break;
            case TabmlCell.STYLE_ROWHEADER :
              row.append(CLASS_STUB_STRING);
              break;
            case TabmlCell.STYLE_FOOT :
              row.append(CLASS_FOOT_STRING);
              break;
            case TabmlCell.STYLE_TITLE :
              row.append("class=\"title\" ");
              break;
            default :
              row.append(CLASS_DATA_STRING);
          }


          if (aktCell.getPaddingLeft() > 0 || aktCell.getPaddingRight() > 0)
          {
            row.append("style=\"");
            if (aktCell.getPaddingLeft() > 0)
            {
              // Padding is doubled into pixels, e.g. 3 gives "padding-left:6px;". Only positive
              // values are written.
              row.append("padding-left:" + (aktCell.getPaddingLeft() * 2) + "px;");
            }
            if (aktCell.getPaddingRight() > 0)
            {
              row.append("padding-right:" + (aktCell.getPaddingRight() * 2) + "px;");
            }
            row.append("\" ");
          }

          // The colspan counts slices, not cells. Example: slice numbers 2 to 4 give colspan="3".
          // A negative slice number on the last covered cell means the cell before it is used
          // instead. A result of 1 writes no attribute.
          if (totalcolspan > 1)
          {
            // Falls die Zelle verbreitert ist ...
            // Der Anfang der folgenden Spaltennummer ist ...
            int firstSliceCell = aktCell.getSliceCellnumber();
            // Das Ende der folgenden Spaltennummer ist ...
            int lastSliceCell = ( (HtmCell) cellList.get(i + totalcolspan - 1)).getSliceCellnumber();
            // Falls die letzte Zelle mitgezählt wurde den Wert innerhalb von
            // lastSliceCell modifizieren:
            if (lastSliceCell < 0)
            {
              lastSliceCell = ( (HtmCell) cellList.get(i + totalcolspan - 2)).getSliceCellnumber();
            }
            // Die Anzahl der Slices ergibt sich jetzt aus:
            int nbslices = lastSliceCell - firstSliceCell + 1;
            if (nbslices > 1)
            {
              row.append("colspan=\"");
              row.append(nbslices);
              row.append("\" ");
            }
          }

          // The rowspan is written only once. Clearing firstVertical makes the following rows skip
          // this cell, because merged cells are emitted only while firstVertical is set.
          if (aktCell.getRowspan() > 1)
          {
            // Wenn die TabmlCell ein Rowspan-Objekt ist gehört er in den
            // HTML-Code als "rowspan"
            row.append("rowspan=\"");
            row.append(aktCell.getRowspan());
            row.append("\" ");
            // Zellen-Objekt muss erneut verwendet werden können:
            aktCell.setFirstVertical(false);
          }


          // Without an explicit value, cells are aligned left and middle.
          switch (aktCell.getAlign())
          {
            case TabmlCell.ALIGN_CENTER :
              row.append(CELL_ALIGNMENT_CENTER);
              break;
            case TabmlCell.ALIGN_RIGHT :
              row.append(CELL_ALIGNMENT_RIGHT);
              break;
            default :
              row.append(CELL_ALIGNMENT_LEFT);
              break;
          }

          switch (aktCell.getValign())
          {
            case TabmlCell.VALIGN_TOP:
              row.append(CELL_VERTICAL_ALIGNMENT_TOP);
              break;
            case TabmlCell.VALIGN_BOTTOM:
              row.append(CELL_VERTICAL_ALIGNMENT_BOTTOM);
              break;
            default:
              row.append(CELL_VERTICAL_ALIGNMENT_MIDDLE);
              break;
          }



          // Every attribute above ends with a space, so the tag can be closed directly.
          row.append(">");

          // Inhalt in Zelle anhängen ...
          row.append(aktCell.getText());

          // Endtag Zelle:
          switch (currentFrameBlock)
          {
            case FRAMEBLOCK_TITLE :
            case FRAMEBLOCK_HEAD :
              row.append("</th>");
              break;
            default :
              row.append("</td>");
              break;
          }
          row.append(eol);
        }
        // This runs for every cell, including skipped ones, so merge state and text are ready for
        // the next row.
        aktCell.checkverticalmerge();
        aktCell.resetText();

      }
      row.append("</tr>" + eol);

      // Aus repeatRow werden entsprechend viele Tabellenzeilen erzeugt.
      String lastRow = row.toString();
      // Example: repeatRow 3 appends the row twice more, giving three identical tr rows. A value
      // of 1 or less leaves one row.
      for (int i = 1; i < repeatRow; i++)
      {
        row.append(lastRow);
      }


      currentCell = 0;
      lastUsedCell = 0;

      numberOfLines += repeatRow;
      // The whole row, including any repetitions, is returned as a single element.
      return new StringBuffer[]{row};
    } // if (blockOutput && (currentCell != 0 || !ignoreEmptyRows))
    return null;
  } // endRow


  /**
   * Setzt die ColumnStructure und wandelt die Zellen in HtmCell-Objekte um
   * @param colwidths ColumnStructure
   */
  public void setColumnStructure(ColumnStructure colwidths)
      throws TabmlException
  {
    // The base class fills cellList first. Each cell is then wrapped as an HtmCell at the same
    // index, because endRow casts every entry to HtmCell.
    super.setColumnStructure(colwidths);
    try
    {

    int tmpSize = cellList.size();
    ArrayList tmpCellList = cellList;

    // in cellList aus den TabmlCell HtmCell machen
    // Neue ArrayList "ohne" Capacity anlegen
    cellList = new ArrayList<>();

    for (int i = 0; i < tmpSize; i++)
    {
      cellList.add(i, new HtmCell( (TabmlCell) tmpCellList.get(i)));
    }

    // The old list is emptied once all cells have been copied into the new one.
    tmpCellList.clear();


  }
  catch (Exception ex)
  {
    // The stack trace is logged only in debug mode. The exception is always thrown again as a
    // TabmlException.
    if (LogFile.getLogfile() != null)
    {
      if (Parameters.isDebug())
      {
        ex.printStackTrace(LogFile.getLogfile());
      }
      LogFile.getLogfile().println("HtmRow: setColumnStructure");
      LogFile.getLogfile().println(getVars());
    }
    throw new TabmlException(ex);

}
}


 /**
  * Setzt den aktuellen "FrameBlockTyp"
  *
  * @param blockNumber FrameBlockTyp
  * @param blockOutput an die Basisklasse weitergereichtes Flag
  */
 public void setCurrentFrameBlock(int blockNumber, boolean blockOutput)
 {


     // Only delegates to the base class.
     super.setCurrentFrameBlock(blockNumber, blockOutput);
 }

}
