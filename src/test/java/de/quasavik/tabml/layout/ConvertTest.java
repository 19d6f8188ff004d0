/*
 * Converts the tabelle.tml resource into each format and checks that its texts and special
 * characters come through. It then exercises command-line details: a bare file name in a child
 * JVM, an unknown option, the log file option and a failed conversion. Outputs are read through
 * TestFiles.text, so PDF and XLS are compared as extracted text.
 */
package de.quasavik.tabml.layout;

import static de.quasavik.tabml.layout.TestFiles.assertHolds;
import static de.quasavik.tabml.layout.TestFiles.convert;
import static de.quasavik.tabml.layout.TestFiles.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConvertTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Texts expected in every format except XLS, whose numbers come back in another form.
	 */
	static final String[] TEXTS = { "Tabelle 1: Preise", "Ware", "Menge", "Brot", "2,50", "1786", "654", "Quelle: Testdaten" };

	@Test
	public void htmHoldsTheTableWithEscapedMarkup() throws Exception {
		String htm = text(convert(tmp.getRoot(), "tabelle.tml", "htm"));
		assertHolds(htm, TEXTS);
		// HTML must escape <, & and the euro sign as entities.
		assertHolds(htm, "a &lt; b", "Testdaten &amp; Co", "&euro;");
	}

	@Test
	public void rtfHoldsTheTableWithAmpersand() throws Exception {
		String rtf = text(convert(tmp.getRoot(), "tabelle.tml", "rtf"));
		assertHolds(rtf, TEXTS);
		assertHolds(rtf, "Testdaten & Co", "a < b", "\\'80");
	}

	@Test
	public void pdfHoldsTheTableWithAmpersandAndEuro() throws Exception {
		String pdf = text(convert(tmp.getRoot(), "tabelle.tml", "pdf"));
		assertHolds(pdf, TEXTS);
		assertHolds(pdf, "Testdaten & Co", "a < b", "Preis in \u20ac");
	}

	@Test
	public void xlsHoldsTheTableWithAmpersand() throws Exception {
		String xls = text(convert(tmp.getRoot(), "tabelle.tml", "xls"));
		// POI prints numeric cells as doubles, hence 1786.0 instead of 1786.
		assertHolds(xls, "Tabelle 1: Preise", "Ware", "Brot", "1786.0", "654.0", "Testdaten & Co", "a < b");
	}

	File zeichen() throws Exception {
		// Adds paddings of 2 and 3 and a euro sign to the Brot cell.
		return TestFiles.variant(tmp.getRoot(), "tabelle.tml", "zeichen.tml", "<lf:r>Brot</lf:r>",
				"<lf:r padding-left='2' padding-right='3'>Brot \u20ac</lf:r>");
	}

	@Test
	public void htmEscapesTheEuroCharacterWritesPaddingsAndOneTitle() throws Exception {
		File tml = zeichen();
		assertEquals(0, new Convert().run(new String[] { "htm", tml.getAbsolutePath() }));
		String htm = text(new File(tmp.getRoot(), "zeichen.htm"));
		// Each padding unit becomes 2px, so 2 gives 4px and 3 gives 6px. Exactly one title element
		// may be written.
		assertHolds(htm, "Brot &euro;", "padding-left:4px;padding-right:6px;", "table-layout:auto}");
		assertEquals(1, htm.split("</title>", -1).length - 1);
	}

	@Test
	public void rtfWritesCharactersBeyondLatin1AsUnicode() throws Exception {
		File tml = zeichen();
		assertEquals(0, new Convert().run(new String[] { "rtf", tml.getAbsolutePath() }));
		// The euro sign, code point 8364, lies outside Latin-1 and is written as an RTF Unicode
		// escape followed by ? as the fallback.
		assertHolds(text(new File(tmp.getRoot(), "zeichen.rtf")), "Brot \\u8364?");
	}

	@Test
	public void bareFileNameIsTakenFromTheWorkingFolder() throws Exception {
		TestFiles.copy("tabelle.tml", tmp.getRoot());
		// A separate JVM with the same class path runs in the temporary folder, so the bare file
		// name resolves against that working folder.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				Convert.class.getName(), "htm", "tabelle.tml").directory(tmp.getRoot()).inheritIO().start();
		assertEquals(0, p.waitFor());
		assertHolds(text(new File(tmp.getRoot(), "tabelle.htm")), "Brot");
	}

	@Test
	public void unknownOptionAfterTheFileIsIgnored() throws Exception {
		File tml = TestFiles.copy("tabelle.tml", tmp.getRoot());
		assertEquals(0, new Convert().run(new String[] { "htm", tml.getAbsolutePath(), "-x" }));
		assertHolds(text(new File(tmp.getRoot(), "tabelle.htm")), "Brot");
	}

	@Test
	public void logFileOptionNamesANewLogFile() throws Exception {
		File log = new File(tmp.getRoot(), "eigenes.log");
		// -o with the path glued on names the log file, and the default tabml.log must then not be
		// created.
		convert(tmp.getRoot(), "tabelle.tml", "htm", "-o" + log.getAbsolutePath());
		assertHolds(TestFiles.read(log, "UTF-8"), "Ablaufprotokoll");
		assertFalse(new File(tmp.getRoot(), "tabml.log").exists());
	}

	@Test
	public void failedConversionLeavesNoOutputFile() throws Exception {
		File tml = TestFiles.copy("fehler.tml", tmp.getRoot());
		for (String format : new String[] { "htm", "pdf", "rtf", "xls" }) {
			// The return code is not checked; the test only requires that no output file is left
			// behind.
			new Convert().run(new String[] { format, tml.getAbsolutePath() });
			assertFalse(format, new File(tmp.getRoot(), "fehler." + format).exists());
		}
	}
}
