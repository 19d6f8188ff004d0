/*
 * Builds a one-sheet workbook with Apache POI HSSF, writes the number 11111.25 into the first
 * column of two rows, each with its own cell style and number format ("0.0" and "#,##0.0000"), and
 * writes the file to a fixed path. Failures while opening or writing are only printed as stack
 * traces.
 */
package de.quasavik.tabml.layout.xls;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFDataFormat;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Testprogramm zur Ermittlung, welche Zahlenformate bei einer Datenübernahme nach
 * Excel zulässig sind.
 */

public class HssfTest {
  public static void main(String[] args) {
    HSSFWorkbook wb = new HSSFWorkbook();
    HSSFSheet sheet = wb.createSheet("format sheet");
    HSSFDataFormat format = wb.createDataFormat();
    int row=0, col=0;
    
    // The post-increment creates row 0 here and leaves row at 1 for the next row.
    HSSFRow r = sheet.createRow(row++);
    HSSFCell c = r.createCell(col);
    c.setCellValue(11111.25d);
    HSSFCellStyle cs = wb.createCellStyle();
    cs.setDataFormat(format.getFormat("0.0"));
    c.setCellStyle(cs);
    
    r = sheet.createRow(row++);
    c = r.createCell(col);
    c.setCellValue(11111.25d);
    // Eigener Stil, damit das Format der ersten Zelle erhalten bleibt
    cs = wb.createCellStyle();
    cs.setDataFormat(format.getFormat("#,##0.0000"));
    c.setCellStyle(cs);
    
    // Output the workbook
    try{
      // A fixed Windows path: if the directory is missing, FileNotFoundException is thrown and no
      // file is written.
      FileOutputStream fileOut = new FileOutputStream("c:\\temp\\workbook.xls");
      try {
        wb.write(fileOut); 
      } finally {
        // Closing in finally releases the stream even when write fails.
        fileOut.close();
      }
    } catch(FileNotFoundException fnf){
      fnf.printStackTrace();
    } catch(IOException io){
      io.printStackTrace(); 
    }
  }
}
