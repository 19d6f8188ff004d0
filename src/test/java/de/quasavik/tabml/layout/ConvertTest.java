package de.quasavik.tabml.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

public class ConvertTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static final String[] TEXTS = { "Tabelle 1: Preise", "Ware", "Menge", "Brot", "2,50", "1786", "654", "Quelle: Testdaten" };

	/** Converts src/test/resources/name into the temporary folder, as the command line does. */
	File convert(String format, String name) throws Exception {
		File tml = TestFiles.copy(name, tmp.getRoot());
		assertEquals(0, new Convert().run(new String[] { format, tml.getAbsolutePath() }));
		return new File(tmp.getRoot(), name.replace(".tml", "." + format));
	}

	static void assertHolds(String text, String... parts) {
		for (String s : parts) {
			assertTrue(s + " fehlt in: " + text, text.contains(s));
		}
	}

	static String pdfText(File pdf) throws Exception {
		PdfReader reader = new PdfReader(pdf.getAbsolutePath());
		StringBuilder sb = new StringBuilder();
		for (int p = 1; p <= reader.getNumberOfPages(); p++) {
			sb.append(PdfTextExtractor.getTextFromPage(reader, p)).append('\n');
		}
		reader.close();
		return sb.toString();
	}

	static String xlsText(File xls) throws Exception {
		StringBuilder sb = new StringBuilder();
		try (HSSFWorkbook wb = new HSSFWorkbook(new FileInputStream(xls))) {
			for (int s = 0; s < wb.getNumberOfSheets(); s++) {
				HSSFSheet sheet = wb.getSheetAt(s);
				for (org.apache.poi.ss.usermodel.Row row : sheet) {
					for (org.apache.poi.ss.usermodel.Cell cell : row) {
						sb.append(cell.toString()).append('|');
					}
					sb.append('\n');
				}
			}
		}
		return sb.toString();
	}

	@Test
	public void htmHoldsTheTable() throws Exception {
		assertHolds(TestFiles.read(convert("htm", "tabelle.tml"), "ISO-8859-1"), TEXTS);
	}

	@Test
	public void rtfHoldsTheTable() throws Exception {
		assertHolds(TestFiles.read(convert("rtf", "tabelle.tml"), "ISO-8859-1"), TEXTS);
	}

	@Test
	public void pdfHoldsTheTable() throws Exception {
		assertHolds(pdfText(convert("pdf", "tabelle.tml")), TEXTS);
	}

	@Test
	public void xlsHoldsTheTable() throws Exception {
		String cells = xlsText(convert("xls", "tabelle.tml"));
		assertHolds(cells, "Tabelle 1: Preise", "Ware", "Brot", "Quelle: Testdaten");
		assertTrue(cells, cells.contains("1786") && cells.contains("654"));
	}

	@Test
	public void bareFileNameIsTakenFromTheWorkingFolder() throws Exception {
		TestFiles.copy("tabelle.tml", tmp.getRoot());
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				Convert.class.getName(), "htm", "tabelle.tml").directory(tmp.getRoot()).inheritIO().start();
		assertEquals(0, p.waitFor());
		assertHolds(TestFiles.read(new File(tmp.getRoot(), "tabelle.htm"), "ISO-8859-1"), "Brot");
	}

	@Test
	public void logFileOptionNamesANewLogFile() throws Exception {
		File tml = TestFiles.copy("tabelle.tml", tmp.getRoot());
		File log = new File(tmp.getRoot(), "eigenes.log");
		assertEquals(0, new Convert().run(new String[] { "htm", "-o" + log.getAbsolutePath(), tml.getAbsolutePath() }));
		assertHolds(TestFiles.read(log, "UTF-8"), "Ablaufprotokoll");
		assertFalse(new File(tmp.getRoot(), "tabml.log").exists());
	}

	@Test
	public void failedConversionLeavesNoOutputFile() throws Exception {
		File tml = TestFiles.copy("fehler.tml", tmp.getRoot());
		for (String format : new String[] { "htm", "pdf", "rtf", "xls" }) {
			new Convert().run(new String[] { format, tml.getAbsolutePath() });
			assertFalse(format, new File(tmp.getRoot(), "fehler." + format).exists());
		}
	}
}
