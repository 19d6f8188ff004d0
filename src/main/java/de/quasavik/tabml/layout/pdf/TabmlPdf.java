/*
 * Converts each input file listed in the parameters into a PDF with the same base name in the
 * output directory. For each file it checks the format, has PreConvert convert two other formats,
 * opens an iText Document and PdfWriter on the destination, hands them to a new PdfFrame, and then
 * runs the inherited parse. startDocument and endDocument open and close that Document. A file
 * that cannot be converted is logged and skipped; a parse failure closes the writer and, outside
 * debug mode, deletes the registered output files.
 */
package de.quasavik.tabml.layout.pdf;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.ExceptionConverter;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfWriter;

import de.quasavik.tabml.layout.LogFile;
import de.quasavik.tabml.layout.TabmlAll;
import de.quasavik.tabml.layout.TabmlException;
import de.quasavik.tabml.layout.util.Parameters;
import de.quasavik.tabml.layout.util.PreConvert;
import de.quasavik.util.SelectFileFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;

public class TabmlPdf extends TabmlAll {

  public TabmlPdf(Parameters p) throws TabmlException {
    
    super(p);
    
    maxLinesPerPage = params.getLinesPerPage();
    File outputDirectory = params.getOutputDirectory();
    Vector<File> inputFiles  = params.getInputFiles();
    // An empty input list is rejected before any output file is created.
    if (inputFiles.size() < 1) throw new TabmlException("Es wurde keine Eingabedatei ausgew\u00e4hlt");
    
    for (int j = 0; j < inputFiles.size(); j++) {
    
      File tabml_f = inputFiles.get(j); // Eingabe Datei TabML 
      if (LogFile.getLogfile() != null) {
        LogFile.getLogfile().println(eol + "********** PDF ***********");
        LogFile.getLogfile().println("Eingabedatei: " + tabml_f.getAbsoluteFile());
      }
  
      int fFormat = SelectFileFormat.getFileFormat(tabml_f);
      // Only TabML version 1 is read directly, and SPLVML and SHT are converted first. Any other
      // format leaves p2tml at -1 and goes through the same error check.
      if (fFormat != SelectFileFormat.FILEFORMAT_TABML_VERSION_1) {
        int p2tml = -1;
        switch (fFormat) {
          case SelectFileFormat.FILEFORMAT_SPLVML:  // Konvertierung nach TabML
          case SelectFileFormat.FILEFORMAT_SHT:
            p2tml = PreConvert.convertToTabml(tabml_f, fFormat, false);
            break;
          default:
        }
        if (p2tml != PreConvert.NOERROR) {
          if (LogFile.getLogfile() != null) {
            LogFile.getLogfile().println("Die Eingabedatei ist nicht vom Format TabML Version 1.0");
            LogFile.getLogfile().println("und kann deshalb nicht konvertiert werden!");
          }
          continue; // naechste Datei bearbeiten
        }
      }
    
      // A file given as output location is replaced by its parent directory, and the variable
      // keeps that value for all later input files.
      if (outputDirectory.isFile()) outputDirectory = outputDirectory.getParentFile();
      String destName = tabml_f.getName();
      String suffix = "";
      // Only a .xml or .tml suffix, in any case, is replaced: data.xml becomes data.pdf, data.txt
      // becomes data.txt.pdf, and .xml becomes .xml.pdf because pos must be above 0.
      int pos = destName.lastIndexOf(".");
      if (pos > 0) {
        suffix = destName.substring(pos);
        if (suffix.equalsIgnoreCase(".xml") || suffix.equalsIgnoreCase(".tml")) {
         // Ersatz des Suffix durch .pdf
          destName = destName.substring(0, pos);  // suffix entfernen
        }
      }
      destName = destName.concat(".pdf");
    
      File dest_f = new File(outputDirectory.getAbsoluteFile() + File.separator + destName);
      if (LogFile.getLogfile() != null) {
        LogFile.getLogfile().println("Ausgabedatei : " + dest_f.getAbsoluteFile() + eol);
      }
    
      Rectangle pageSize;
    
      // Landscape mode uses A4 rotated, otherwise A4 portrait; the margins come from the
      // parameters.
      if (params.getLandscape()) pageSize = new Rectangle(PageSize.A4.rotate());
      else {
        pageSize = new Rectangle(PageSize.A4);
      }
      Document document = null;
    
      PdfWriter writer;
      FileOutputStream fos = null;
      // If the stream, document or writer cannot be created, the log file is closed and the
      // exception ends the constructor, so the remaining input files are not processed.
      try {
        fos = new FileOutputStream(dest_f);
        document = new Document(pageSize, params.getMarginLeft(), params.getMarginRight(), params.getMarginTop(), params.getMarginBottom());
        output = document;
        writer = PdfWriter.getInstance(document, fos);
      }
      catch (Exception e) {
        String msg = "Fehler: TabmlPdf(params)" + eol;
        msg += "Die pdf-Ausgabedatei " + dest_f.getAbsoluteFile() + " konnte nicht ge\u00f6ffnet werden!" + eol;
        if (LogFile.getLogfile() != null) {
          LogFile.getLogfile().println(msg);
          LogFile.getLogfile().flush();
          LogFile.getLogfile().close();
        }
        try {
          if (fos != null) fos.close();
        }
        catch (Exception ce) {}
        throw new TabmlException(msg, e);
      }
      // Each input file gets a fresh frame bound to its own Document and writer, and the output
      // list is reset to name only this file before parsing.
      frame = new PdfFrame(params);
      frame.setOutput(output);
      ((PdfFrame) frame).setWriter(writer);
      params.clearOutputFileList(); 
      params.addOutputFile(dest_f);

      try {
        parse(tabml_f);
      }
      catch (Exception e) {
        // A parse error ends only the current file: it is logged, the writer is closed with its
        // own failures ignored, and the loop moves on to the next input.
        if (Parameters.isDebug() && LogFile.getLogfile() != null) e.printStackTrace(LogFile.getLogfile());
        if (LogFile.getLogfile() != null) LogFile.getLogfile().println(e.getMessage());

        try {
          if (writer != null) writer.close();
        }
        catch (RuntimeException r) {}

        if (!Parameters.isDebug())params.deleteOutputFiles();	
      }
    }
    // The log file is closed only if this run created it.
    if (logfileCreated && LogFile.getLogfile() != null) LogFile.closeLogfile();
  }

  /**
   * Metadata must be added before open(), because iText accepts these entries only while the
   * document is still closed.
   */
  protected void startDocument() throws TabmlException {
    try {
      ((Document) output).addAuthor("Beispielamt");
      ((Document) output).addProducer();
      ((Document) output).addCreationDate();
      ((Document) output).addCreator("TabML-Konverter 1.0");    
      ((Document) output).open();
    }
    catch (Exception e) {
      if (LogFile.getLogfile() != null) {
        if (Parameters.isDebug()) e.printStackTrace(LogFile.getLogfile());
        LogFile.getLogfile().println("TabmlPdf: startDocument");
        LogFile.getLogfile().println("Das Pdf-Dokument konnte nicht ge\u00f6ffnet werden");
      }
      throw new TabmlException(e);
    }
  }

  /**
   * Empty hook: this output needs no action at the start of a page.
   */
  protected void startPage() {

  }

  /**
   * Empty hook: this output needs no action at the end of a page.
   */
  protected void endPage() {

  }

  protected void endDocument() {

    try {
      // iText will not close a document that has no pages, so an empty result first receives a
      // paragraph of spaces.
      if (((Document) output).getPageNumber() == 0) ((Document) output).add(new Paragraph("      "));
      ((Document) output).close();
    }
    catch (DocumentException de) {
      // Failures are rethrown unchecked because this override declares no checked exceptions.
      throw new RuntimeException(de);
    }
    catch (ExceptionConverter e) {
      throw new RuntimeException(e);
    }
    super.endDocument();
  }

}
