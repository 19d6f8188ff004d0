/*
 * Tests the ini and properties routes into Convert and the converters' Java API. ini writes a file
 * with an [allgemein] section from the given lines plus a [pdf] section setting landscape. Convert
 * reads that file with the ini command and -i glued to the path. execute takes the same keys
 * through addProperty, using a format prefix and a dot for format sections. Other tests read ini
 * files through ParameterFile or construct the four converters directly, then check outputs, the
 * log and the state left after a failure.
 */
package de.quasavik.tabml.layout;

import static de.quasavik.tabml.layout.TestFiles.assertHolds;
import static de.quasavik.tabml.layout.TestFiles.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import de.quasavik.tabml.layout.htm.HtmParameters;
import de.quasavik.tabml.layout.htm.TabmlHtm;
import de.quasavik.tabml.layout.pdf.PdfParameters;
import de.quasavik.tabml.layout.pdf.TabmlPdf;
import de.quasavik.tabml.layout.rtf.RtfParameters;
import de.quasavik.tabml.layout.rtf.TabmlRtf;
import de.quasavik.tabml.layout.util.ParameterFile;
import de.quasavik.tabml.layout.util.Parameters;
import de.quasavik.tabml.layout.xls.TabmlXls;
import de.quasavik.tabml.layout.xls.XlsParameters;

/** Convert with an ini file and through its Java API. */
public class ConvertIniTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Keys and values are written as given, so callers quote the values themselves.
	 */
	File ini(String name, String allgemein) throws IOException {
		File f = new File(tmp.getRoot(), name);
		try (FileWriter w = new FileWriter(f)) {
			w.write("[allgemein]\n" + allgemein + "\n[pdf]\nseitenausrichtung=\"querformat\"\n");
		}
		return f;
	}

	@Test
	public void iniFileConvertsIntoTheFormatsItNames() throws Exception {
		File tml = TestFiles.copy("tabelle.tml", tmp.getRoot());
		File out = tmp.newFolder("aus");
		File ini = ini("zwei.ini", "eingabedatei=\"" + tml + "\"\nausgabeverzeichnis=\"" + out + "\"\nhtm=\"ja\"\npdf=\"ja\"\n");
		assertEquals(0, new Convert().run(new String[] { "ini", "-i" + ini }));
		assertHolds(text(new File(out, "tabelle.htm")), "Brot", "1786");
		assertHolds(text(new File(out, "tabelle.pdf")), "Brot", "1786");
		// Formats not named in the file produce no output.
		assertFalse(new File(out, "tabelle.rtf").exists());
	}

	@Test
	public void propertiesConvertThroughExecute() throws Exception {
		File tml = TestFiles.copy("tabelle.tml", tmp.getRoot());
		File out = tmp.newFolder("aus");
		Convert convert = new Convert();
		convert.addProperty("eingabedatei", tml.getAbsolutePath());
		convert.addProperty("ausgabeverzeichnis", out.getAbsolutePath());
		convert.addProperty("xls", "ja");
		convert.addProperty("rtf", "ja");
		// A dotted key sets a setting of one format's section; landscape must show up as
		// \landscape in the RTF.
		convert.addProperty("rtf.seitenausrichtung", "querformat");
		assertEquals(0, convert.execute());
		assertHolds(text(new File(out, "tabelle.xls")), "Brot", "1786");
		assertHolds(text(new File(out, "tabelle.rtf")), "Brot", "1786", "\\landscape");
	}

	@Test
	public void withoutOutputFolderTheInputFileFolderIsUsed() throws Exception {
		File tml = TestFiles.copy("tabelle.tml", tmp.newFolder("ein"));
		// An empty output folder falls back to the input file's folder, and so does leaving the
		// property out in the second half.
		File ini = ini("ohne.ini", "eingabedatei=\"" + tml + "\"\nausgabeverzeichnis=\"\"\nhtm=\"ja\"\n");
		assertEquals(0, new Convert().run(new String[] { "ini", "-i" + ini }));
		assertHolds(text(new File(tml.getParentFile(), "tabelle.htm")), "Brot");

		Convert convert = new Convert();
		convert.addProperty("eingabedatei", tml.getAbsolutePath());
		convert.addProperty("pdf", "ja");
		assertEquals(0, convert.execute());
		assertHolds(text(new File(tml.getParentFile(), "tabelle.pdf")), "Brot");
	}

	@Test
	public void aFailedInputFileLeavesTheLogOpenForTheNextOne() throws Exception {
		File fehler = TestFiles.copy("fehler.tml", tmp.getRoot());
		File tml = TestFiles.copy("tabelle.tml", tmp.getRoot());
		for (String format : new String[] { "htm", "pdf", "rtf", "xls" }) {
			File out = tmp.newFolder(format);
			Convert convert = new Convert();
			// Several input files are separated by a semicolon, here with a failing one first.
			convert.addProperty("eingabedatei", fehler + ";" + tml);
			convert.addProperty("ausgabeverzeichnis", out.getAbsolutePath());
			convert.addProperty(format, "ja");
			convert.execute();
			// After fehler.tml fails, the log must still receive the next input file's entry, and
			// that file's output must be written.
			assertHolds(TestFiles.read(new File(out, "tabml.log"), "UTF-8"), "Eingabedatei: " + tml);
			assertHolds(text(new File(out, "tabelle." + format)), "Brot");
		}
	}

	/**
	 * Sets an empty input list so that a constructor has nothing to convert.
	 */
	static <P extends Parameters> P ohneEingabe(P p) {
		p.setInputFiles(new Vector<File>());
		return p;
	}

	@Test
	public void noInputFileIsAnError() throws Exception {
		// Each constructor converts at once, so calling it is enough to trigger the error.
		for (Callable<?> c : Arrays.<Callable<?>> asList(() -> new TabmlHtm(ohneEingabe(new HtmParameters())),
				() -> new TabmlPdf(ohneEingabe(new PdfParameters())), () -> new TabmlRtf(ohneEingabe(new RtfParameters())),
				() -> new TabmlXls(ohneEingabe(new XlsParameters())))) {
			try {
				c.call();
				// fail throws an AssertionError, which the TabmlException catch below does not
				// take.
				fail();
			} catch (TabmlException e) {
				assertHolds(e.getMessage(), "keine Eingabedatei");
			}
		}
	}

	@Test
	public void malformedPdfSettingsKeepTheirDefaults() throws Exception {
		File f = new File(tmp.getRoot(), "pdf.ini");
		try (FileWriter w = new FileWriter(f)) {
			w.write("[allgemein]\npdf=\"ja\"\n[pdf]\nschriftart1=\"kaputt\"\nschriftart2=\"Arial;/nirgends.ttf\"\nseitenrand-links=\"x\"\n");
		}
		ParameterFile paramFile = new ParameterFile();
		paramFile.readIniDatei(f.getAbsolutePath());
		// Both broken font entries are dropped, leaving one font in the combined list. The
		// unreadable margin keeps the default of a fresh PdfParameters.
		assertEquals(1, paramFile.getParametersPdf().getCombinedFontList().size());
		assertEquals(new PdfParameters().getMarginLeft(), paramFile.getParametersPdf().getMarginLeft());
		Properties p = new Properties();
		p.put("pdf", "ja");
		p.put("pdf.schriftart1", "kaputt");
		p.put("pdf.schriftart2", "Arial;/nirgends.ttf");
		// Properties use the pdf. prefix for the same keys and must drop the broken fonts in the
		// same way.
		paramFile.setParams(p);
		assertEquals(1, paramFile.getParametersPdf().getCombinedFontList().size());
	}

	@Test
	public void aFailedRunClosesItsLogAndDoesNotMarkTheNextOne() throws Exception {
		File ini = ini("leer.ini", "eingabedatei=\"\"\nausgabeverzeichnis=\"" + tmp.getRoot() + "\"\nhtm=\"ja\"\n");
		// An empty input file entry ends the run with ERROR_TABML_EXCEPTION, after which no log
		// file may remain open.
		assertEquals(Convert.ERROR_TABML_EXCEPTION, new Convert().run(new String[] { "ini", "-i" + ini }));
		assertNull(LogFile.getLogfile());
		File tml = TestFiles.copy("tabelle.tml", tmp.getRoot());
		Convert convert = new Convert();
		// The next run lists a good file before a failing one, yet must still return 0 and write
		// the good file's HTML.
		convert.addProperty("eingabedatei", tml + ";" + TestFiles.copy("fehler.tml", tmp.getRoot()));
		convert.addProperty("htm", "ja");
		convert.addProperty("htm.seitengenerierung", "auto");
		assertEquals(0, convert.execute());
		assertHolds(text(new File(tmp.getRoot(), "tabelle.htm")), "Brot");
	}

	@Test
	public void readingASecondIniSwitchesFormatsOff() throws Exception {
		ParameterFile paramFile = new ParameterFile();
		paramFile.readIniDatei(ini("alle.ini", "rtf=\"ja\"\nxls=\"ja\"\npdf=\"ja\"\nhtm=\"ja\"\n").getAbsolutePath());
		// The second file names only rtf and htm. After reading it, xls and pdf, which it does not
		// mention, must also be off.
		paramFile.readIniDatei(ini("nur-htm.ini", "rtf=\"nein\"\nhtm=\"ja\"\n").getAbsolutePath());
		Parameters p = paramFile.getParametersAllgemein();
		assertFalse(p.isOutputRtf() || p.isOutputXls() || p.isOutputPdf());
		assertTrue(p.isOutputHtm());
	}
}
