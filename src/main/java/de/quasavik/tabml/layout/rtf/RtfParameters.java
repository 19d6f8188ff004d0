/*
 * Sets RTF output defaults: six cell styles with identical arguments (Times New Roman, white), 100
 * lines per page, portrait paper from Constants and 10 mm margins. setLandscape chooses the paper
 * height and width from the landscape or portrait constants and then sets all four margins back to
 * 10.
 */
package de.quasavik.tabml.layout.rtf;

import de.quasavik.tabml.layout.Constants;
import de.quasavik.tabml.layout.util.Parameters;
import de.quasavik.tabml.layout.util.TabmlCellStyle;

import java.awt.Color;

public class RtfParameters extends Parameters {

  public RtfParameters() {
    super();
    titlestyle = new TabmlCellStyle(13, 0, "Times New Roman", Color.white);
    headstyle = new TabmlCellStyle(13, 0, "Times New Roman", Color.white);
    footstyle = new TabmlCellStyle(13, 0, "Times New Roman", Color.white);
    datastyle = new TabmlCellStyle(13, 0, "Times New Roman", Color.white);
    stubstyle = new TabmlCellStyle(13, 0, "Times New Roman", Color.white);
    subtitlestyle = new TabmlCellStyle(13, 0, "Times New Roman", Color.white);
    linesPerPage = 100;
    paperHeight = Constants.PPAPERHEIGHT; // Seitenhoehe in mm
    paperWidth = Constants.PPAPERWIDTH; // Seitenbreite in mm
    marginTop = 10;
    marginBottom = 10;
    marginLeft = 10;
    marginRight = 10;
  }

  @Override
  public void setLandscape(boolean landscape) {
    // Margins return to 10 on every call, so margins set earlier are lost when the orientation
    // changes.
    orientationLandscape = landscape;
    paperHeight = (orientationLandscape ? Constants.LPAPERHEIGHT : Constants.PPAPERHEIGHT); // Seitenhoehe in mm
    paperWidth = (orientationLandscape ? Constants.LPAPERWIDTH : Constants.PPAPERWIDTH); // Seitenbreite in mm
    marginTop = 10;
    marginBottom = 10;
    marginLeft = 10;
    marginRight = 10;
  }
}
