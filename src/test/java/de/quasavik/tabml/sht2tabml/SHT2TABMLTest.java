/*
 * Tests the SHT to TabML converter. sht and lines write small SHT files in Latin-1 from a header
 * line and typed rows. convert runs Converter with the same Parameters setup the command line
 * uses. outline flattens the resulting XML into a one-line summary of frames and cells. Further
 * tests cover border characters, files with little or no body, bad row records and headers, the
 * main method's exit code, and Convert turning an SHT file into HTML.
 */
package de.quasavik.tabml.sht2tabml;

import static de.quasavik.tabml.layout.TestFiles.assertHolds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import de.quasavik.tabml.layout.Convert;
import de.quasavik.tabml.layout.TestFiles;

public class SHT2TABMLTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static String cell(String data, int colspan) {
		// A cell record is 3, the column span as 4 digits, 0001, one flag digit, the data length
		// as 4 digits, then the data; cell("Land",1) gives 30001000100004Land. The length counts
		// characters, which equal bytes in Latin-1.
		return String.format("3%04d%04d%d%04d%s", colspan, 1, 0, data.length(), data);
	}

	/** An SHT file in Latin-1: head of two rows, subtitles before and between data rows, foot. */
	File sht(String name) throws Exception {
		// Row records 21, 23, 20 and 22 come out as head, subtitle, data and foot, as the expected
		// outline in the first test shows.
		return lines(new File(tmp.getRoot(), name), "SPLVHTML-File B 00000001 00000010", "1",
				"21", cell("Land", 1), cell("Bevölkerung", 2),
				"21", cell("    ", 1), cell("Männer", 1), cell("Frauen", 1),
				"23", cell("Nord", 3),
				"20", cell("Hamburg", 1), cell("1 786", 1), cell("12,5", 1),
				"23", cell("Süd", 3),
				"20", cell("Bayern", 1), cell("12 538", 1), cell("7,0", 1),
				"22", cell("Quelle: Amt", 3));
	}

	/** Converter.convert with the Parameters set as SHT2TABML.main sets them from its arguments. */
	File convert(File sht, String columnStructure) throws Exception {
		return convert(sht, columnStructure, null);
	}

	File convert(File sht, String columnStructure, String characterSubstitution) throws Exception {
		File tml = new File(tmp.getRoot(), "out.tml");
		Parameters p = new Parameters();
		p.setShtFileName(sht.getAbsolutePath());
		p.setTmlFileName(tml.getAbsolutePath());
		p.setPageRendering(null);
		p.setCharacterSubstitution(characterSubstitution);
		p.setDoctypePath(null);
		p.setEncoding(null);
		p.setNumValuePlaceholder(null);
		p.setAutoDoctype(null);
		p.setFormattedXML(null);
		p.setColumnStructure(columnStructure);
		p.setColumnTypes(null);
		p.setCellAlignment(null);
		// OVERWRITE lets out.tml be replaced when a test converts more than once.
		p.setOverwrite("OVERWRITE");
		new Converter().convert(p);
		return tml;
	}

	/** The elements of the TabML frames in document order, cells with their trimmed text. */
	static String outline(File tml) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		// Namespace awareness is needed for getLocalName, which returns null for elements parsed
		// without it.
		f.setNamespaceAware(true);
		StringBuilder sb = new StringBuilder();
		outline(f.newDocumentBuilder().parse(tml).getDocumentElement(), sb);
		return sb.toString();
	}

	static void outline(Element e, StringBuilder sb) {
		String n = e.getLocalName();
		// One-letter element names are treated as cells, written as name=trimmed text plus /span
		// when a column-span attribute is present. getAttribute gives an empty string when the
		// attribute is absent. The children of a cell are not visited.
		if (n.length() == 1) {
			String span = e.getAttribute("column-span");
			sb.append(n).append('=').append(e.getTextContent().trim()).append(span.isEmpty() ? "" : "/" + span).append(' ');
			return;
		}
		// Only these frame elements are written; all other elements are walked through without
		// output.
		if (Arrays.asList("head", "foot", "body", "subtitle", "data").contains(n)) {
			sb.append(n).append(' ');
		}
		for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
			if (c instanceof Element) {
				outline((Element) c, sb);
			}
		}
	}

	@Test
	public void shtBecomesTabmlWithEachRowInItsElement() throws Exception {
		File tml = convert(sht("t.sht"), null);
		// The blank first head cell trims to h=, and the foot comes before the body in document
		// order.
		assertEquals("head h=Land h=Bevölkerung/2 h= h=Männer h=Frauen foot f=Quelle: Amt/3 "
				+ "body subtitle s=Nord/3 data r=Hamburg v=1 786 v=12,5 subtitle s=Süd/3 data r=Bayern v=12 538 v=7,0 ",
				outline(tml));
	}

	@Test
	public void withoutColumnStructureTheRowsStillConvert() throws Exception {
		// NO_COLUMN_STRUCTURE drops the column structure, but the data rows must remain.
		assertHolds(outline(convert(sht("t.sht"), "NO_COLUMN_STRUCTURE")), "data r=Hamburg v=1 786", "r=Bayern");
	}

	static File lines(File f, String... lines) throws Exception {
		Files.write(f.toPath(), Arrays.asList(lines), StandardCharsets.ISO_8859_1);
		return f;
	}

	@Test
	public void borderRunsAndEuroKeepTheirCharacters() throws Exception {
		File sht = lines(tmp.newFile("b.sht"), "SPLVHTML-File B 00000001 00000010", "1", "20",
				cell("Preis \u00a4", 1), String.format("3%04d%04d%d%04d%s", 1, 1, 1, 3, "\u00f3\u00f3\u00e3"));
		String tml = TestFiles.read(convert(sht, null, "NO_CHARACTER_SUBSTITUTION"), "ISO-8859-1");
		// The currency sign stays a plain character, and the flagged cell comes out as
		// border-character elements with a repeat count.
		assertHolds(tml, "Preis \u00a4</lf:", "<lf:bc character-name='hl' repeat-content='2'/><lf:bc character-name='vl'/>");
	}

	@Test
	public void headerOnlyFileAndPagesWithoutBodyGiveWellFormedTabml() throws Exception {
		// A file with only its header line must still give parseable XML, which outline checks by
		// parsing it.
		outline(convert(lines(tmp.newFile("leer.sht"), "SPLVHTML-File B 00000001 00000010"), null));
		// Two parts, each opened by a 1 line; the first has a head and a foot but no data.
		File sht = lines(tmp.newFile("k.sht"), "SPLVHTML-File B 00000001 00000010", "1", "21", cell("Kopf", 1), "22", cell("Fuss", 1),
				"1", "21", cell("Kopf", 1), "20", cell("Wert", 1));
		List<String> tml = Files.readAllLines(convert(sht, null).toPath(), StandardCharsets.ISO_8859_1);
		// The document must be closed on its last line.
		assertEquals("</tml:tabml>", tml.get(tml.size() - 1));
	}

	@Test
	public void shortRowRecordAndDoctypeArgument() throws Exception {
		try {
			// A row-type line of a single character must be refused as an illegal row type.
			convert(lines(tmp.newFile("z.sht"), "SPLVHTML-File B 00000001 00000010", "1", "2"), null);
			fail();
		} catch (SHT2TABMLException e) {
			assertEquals(SHT2TABMLException.ERR_SHT_FILE_ILLEGAL_ROWTYPE, e.getRc());
		}
		Parameters p = new Parameters();
		p.setAutoDoctype("DOCTYPE_GENERATION");
		assertTrue(p.isAutoDoctype());
		p.setAutoDoctype("NO_DOCTYPE_GENERATION");
		assertFalse(p.isAutoDoctype());
		p.setVersion("1.0");
		p.setVersion("-");
		// The value - unsets the version.
		assertNull(p.getVersion());
	}

	@Test
	public void mainExitsWithAnErrorOnAnUnexpectedFailure() throws Exception {
		File sht = lines(tmp.newFile("kurz.sht"), "SPLVHTML-File");
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				SHT2TABML.class.getName(), sht.getAbsolutePath(), new File(tmp.getRoot(), "kurz.tml").getAbsolutePath()).inheritIO().start();
		// A file whose header line is cut short must make main exit with a non-zero code.
		assertNotEquals(0, p.waitFor());
	}

	@Test
	public void fileWithoutShtHeaderIsRefused() throws Exception {
		File f = tmp.newFile("kein.sht");
		Files.write(f.toPath(), Arrays.asList("KEIN SHT", "1"));
		try {
			convert(f, null);
			fail();
		} catch (SHT2TABMLException e) {
			// A file without the SHT header must be refused with return code 44.
			assertEquals(44, e.getRc());
		}
	}

	@Test
	public void convertTurnsAnShtFileIntoHtml() throws Exception {
		File sht = sht("tabelle.sht");
		assertEquals(0, new Convert().run(new String[] { "htm", sht.getAbsolutePath() }));
		StringBuilder htm = new StringBuilder();
		// Collects every HTML page except the index, so the check does not depend on the output
		// file names.
		for (File f : tmp.getRoot().listFiles((d, n) -> n.endsWith(".htm") && !n.startsWith("index"))) {
			htm.append(TestFiles.text(f));
		}
		// Umlauts must arrive as HTML named entities.
		assertHolds(htm.toString(), "Bev&ouml;lkerung", "M&auml;nner", "Nord", "Hamburg", "12,5", "S&uuml;d", "12 538", "Quelle: Amt");
	}
}
