/*
 * Checks that converting the TabML test resources keeps table content. Most tests run the
 * command-line Convert, through TestFiles.convert or Convert.run on a variant of a resource, then
 * search the output's text for expected strings. Variants are made by plain text replacement in
 * the copied resource, so each replaced snippet must match the resource exactly, whitespace
 * included. The last HTML tests drive TabmlHtm directly with an HtmParameters object. Input files
 * and output folder are set before constructing it, because construction itself does the
 * conversion.
 */
package de.quasavik.tabml.layout;

import static de.quasavik.tabml.layout.TestFiles.assertHolds;
import static de.quasavik.tabml.layout.TestFiles.convert;
import static de.quasavik.tabml.layout.TestFiles.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Color;
import java.io.File;
import java.io.FileWriter;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import de.quasavik.tabml.layout.htm.HtmParameters;
import de.quasavik.tabml.layout.htm.TabmlHtm;
import de.quasavik.tabml.layout.rtf.TabmlRtf;
import de.quasavik.tabml.layout.xls.XlsCellStyle;

/** Table content that the converters must not lose. */
public class ConvertContentTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void oneSliceGivesThatSlicesCellsInEveryFormat() throws Exception {
		// The same slice option must work in every format; the format name labels a failed
		// assertFalse.
		for (String format : new String[] { "htm", "pdf", "rtf", "xls" }) {
			String out = text(convert(tmp.getRoot(), "scheiben.tml", format, "-s2"));
			assertHolds(out, "J2012", "J2013", "Auto", "32", "33");
			assertFalse(format, out.contains("J2010"));
		}
	}

	@Test
	public void newColumnStructureBringsItsTitleAndHeadWithoutPageSplitting() throws Exception {
		assertHolds(text(convert(tmp.getRoot(), "rahmen.tml", "xls")), "Zweite", "Name", "Milch", "Dritte");
		assertHolds(text(convert(tmp.getRoot(), "rahmen.tml", "rtf", "-rn")), "Zweite", "Name", "Milch", "Dritte");
	}

	@Test
	public void rtfPaddingsFollowTheWidestSlice() throws Exception {
		// Gives the Bau cell a left padding of 1 and widens the slices so that the widest total
		// width is 80.
		File tml = TestFiles.variant(tmp.getRoot(), "scheiben.tml", "breit.tml", "<lf:row><lf:r>Bau</lf:r>", "<lf:row><lf:r padding-left='1'>Bau</lf:r>",
				"<lf:columnGroup column-span='2' column-width='12'/>\n    </lf:slice>\n   </lf:columnStructure>",
				"<lf:columnGroup column-span='2' column-width='32'/></lf:slice></lf:columnStructure>", "<lf:slice total-width='40'>\n     "
						+ "<lf:columnGroup column-type='head'><lf:column column-width='16'/></lf:columnGroup>\n     <lf:columnGroup column-span='2' column-width='32'/>",
				"<lf:slice total-width='80'><lf:columnGroup column-type='head'><lf:column column-width='16'/></lf:columnGroup><lf:columnGroup column-span='2' column-width='32'/>");
		assertEquals(0, new Convert().run(new String[] { "rtf", tml.getAbsolutePath() }));
		// One padding unit is the printable width (paper minus both margins) divided by 80 with
		// integer division. For example, a printable width of 9600 gives \li120\.
		assertHolds(text(new File(tmp.getRoot(), "breit.rtf")), "\\li" + (TabmlRtf.paperWidth - TabmlRtf.marginLeft - TabmlRtf.marginRight) / 80 + "\\");
	}

	@Test
	public void continuousRtfWritesTheFootOfEachSliceOnce() throws Exception {
		String rtf = text(convert(tmp.getRoot(), "scheiben.tml", "rtf", "-rn"));
		// Splitting with limit -1 keeps trailing empty parts, so the part count minus one is the
		// number of occurrences, which must be exactly one per slice foot.
		assertEquals(1, rtf.split("Quelle Bahn 1", -1).length - 1);
		assertEquals(1, rtf.split("Quelle Bahn 2", -1).length - 1);
	}

	@Test
	public void lineColumnsAtTheEdgesOfCutSlicesAreStillSuppressed() throws Exception {
		// Adds a one-column group at the end of the first slice and at the start of the second, so
		// narrow columns sit on both sides of the cut.
		File tml = TestFiles.variant(tmp.getRoot(), "scheiben.tml", "linien.tml", "</lf:slice>\n    <lf:slice total-width='40'>",
				"<lf:columnGroup><lf:column column-width='1'/></lf:columnGroup></lf:slice><lf:slice total-width='40'>"
						+ "<lf:columnGroup><lf:column column-width='1'/></lf:columnGroup>");
		assertEquals(0, new Convert().run(new String[] { "rtf", tml.getAbsolutePath() }));
		// The log is written next to the output, and the warning text must not appear in it.
		assertFalse(TestFiles.read(new File(tmp.getRoot(), "tabml.log"), "UTF-8").contains("aufeinanderfolgende"));
	}

	@Test
	public void eachColumnStructureGetsItsOwnHtmlFileWithTitleAndHead() throws Exception {
		assertHolds(text(convert(tmp.getRoot(), "rahmen.tml", "htm")), "Erste Tabelle", "Brot");
		// The second and third column structures go to files numbered 2 and 3, each with its own
		// title and head.
		assertHolds(text(new File(tmp.getRoot(), "rahmen2.htm")), "Zweite Tabelle", "Name", "Milch");
		assertHolds(text(new File(tmp.getRoot(), "rahmen3.htm")), "Dritte Tabelle", "Wurst");
	}

	@Test
	public void pageRenderingOfTheDocumentReachesTheFrame() throws Exception {
		convert(tmp.getRoot(), "seiten.tml", "htm");
		assertHolds(text(new File(tmp.getRoot(), "seiten1.htm")), "Seite eins", "Fuss eins");
		assertHolds(text(new File(tmp.getRoot(), "seiten2.htm")), "Seite zwei", "Milch", "Fuss zwei");
		// The frame's index file must link to the second page.
		assertHolds(text(new File(tmp.getRoot(), "index_seiten.htm")), "seiten2.htm");
	}

	@Test
	public void xlsStylesKeepTheirColours() {
		assertEquals("#FF0000", new XlsCellStyle(10, 0, "Arial", Color.RED).getHexColorString());
		// A colour given as text comes back unchanged.
		assertEquals("#FFCC99", new XlsCellStyle(10, 0, "Arial", "#FFCC99").getHexColorString());
	}

	@Test
	public void htmlWithTemplateClosesTheTableBeforeTheTemplatesFoot() throws Exception {
		File vorlage = tmp.newFile("vorlage.htm");
		try (FileWriter w = new FileWriter(vorlage)) {
			// The marker comment splits the template, and what follows it must come right after
			// the closed table.
			w.write("<html><body>\n<!-- Content Begin -->\n<p>Vorlagenfuss</p></body></html>\n");
		}
		HtmParameters params = new HtmParameters();
		params.setUseFramepageFile(true);
		params.setFramepageFile(vorlage);
		Vector<File> in = new Vector<File>();
		in.add(TestFiles.copy("tabelle.tml", tmp.getRoot()));
		in.add(TestFiles.copy("rahmen.tml", tmp.getRoot()));
		params.setInputFiles(in);
		params.setOutputDirectory(tmp.getRoot());
		new TabmlHtm(params);
		// All whitespace is removed, so the closing table tag and the template's foot must be
		// directly adjacent. Both input files are checked, so the template applies to each file.
		assertHolds(text(new File(tmp.getRoot(), "tabelle.htm")).replaceAll("\\s+", ""), "Brot", "</table><p>Vorlagenfuss</p>");
		assertHolds(text(new File(tmp.getRoot(), "rahmen.htm")).replaceAll("\\s+", ""), "</table><p>Vorlagenfuss</p>");
	}

	@Test
	public void htmlStylesheetFollowsItsSettings() throws Exception {
		HtmParameters params = new HtmParameters();
		// The result is discarded. The assertion below then requires a colour set after an earlier
		// call to still show, so the text is built afresh on each call.
		params.getTextForStylesheetInTable();
		params.setBackgroundColor("#FF0000");
		// #FF0000 is written as rgb(255,0,0).
		assertHolds(params.getTextForStylesheetInTable(), "rgb(255,0,0)");
		File css = new File(tmp.getRoot(), "eigen.css");
		params.setUseStylesheetFile(true);
		params.setStylesheetFile("file:" + css.getAbsolutePath());
		// With a stylesheet file in use, the text links to that file instead.
		assertHolds(params.getTextForStylesheetInTable(), "href=\"file:" + css.getAbsolutePath());
		params.setGenerateStylesheetFile(true);
		Vector<File> in = new Vector<File>();
		in.add(TestFiles.copy("tabelle.tml", tmp.getRoot()));
		params.setInputFiles(in);
		params.setOutputDirectory(tmp.newFolder("aus"));
		new TabmlHtm(params);
		// Generating the stylesheet writes the colour into the named file, which lies outside the
		// output folder.
		assertHolds(text(css), "rgb(255,0,0)");
	}
}
