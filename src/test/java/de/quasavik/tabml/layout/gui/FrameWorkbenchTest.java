/*
 * Drives a FrameWorkbench window by setting its fields and calling its action handlers directly
 * with a null event, then checks the files they write. JUnit builds a fresh window for each test,
 * and close disposes it afterwards. The print-file test reuses Druck2rtfTest's file builder and
 * check.
 */
package de.quasavik.tabml.layout.gui;

import static de.quasavik.tabml.layout.TestFiles.assertHolds;
import static de.quasavik.tabml.layout.TestFiles.text;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import de.quasavik.drk2rtf.Druck2rtfTest;
import de.quasavik.tabml.layout.TestFiles;

/** The Workbench window's jobs, driven through its own handlers (needs a display, e.g. Xvfb). */
public class FrameWorkbenchTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	FrameWorkbench wb = new FrameWorkbench();

	@After
	public void close() {
		wb.dispose();
	}

	@Test
	public void erzeugenWritesTheCheckedFormats() throws Exception {
		wb.vectorQuelldateien.add(TestFiles.copy("tabelle.tml", tmp.getRoot()));
		File out = tmp.newFolder("aus");
		// The target folder is read from the text field, so no chooser is involved.
		wb.jTextFieldZielverz.setText(out.getAbsolutePath());
		wb.jCheckBoxRtf.setSelected(true);
		wb.jCheckBoxHtm.setSelected(true);
		wb.jCheckBoxXls.setSelected(true);
		wb.jCheckBoxPdf.setSelected(true);
		wb.jButtonErzeugenAllgemein_actionPerformed(null);
		for (String format : new String[] { "htm", "pdf", "rtf", "xls" }) {
			assertHolds(text(new File(out, "tabelle." + format)), "Brot", "Menge");
		}
	}

	@Test
	public void savedSettingsReadBackAndASecondIniSwitchesAFormatOff() throws Exception {
		wb.vectorQuelldateien.add(TestFiles.copy("tabelle.tml", tmp.getRoot()));
		wb.jTextFieldZielverz.setText(tmp.getRoot().getAbsolutePath());
		wb.jCheckBoxRtf.setSelected(true);
		wb.jCheckBoxPdf.setSelected(true);
		wb.jRadioButtonRtfQuerformat.setSelected(true);
		File ini = new File(tmp.getRoot(), "gespeichert.ini");
		// Saving and then reading into a second window must restore the checked formats, the RTF
		// orientation and the source list.
		wb.saveIniDatei(ini.getAbsolutePath());

		FrameWorkbench read = new FrameWorkbench();
		read.readIniDatei(ini.getAbsolutePath());
		assertTrue(read.jCheckBoxRtf.isSelected() && read.jCheckBoxPdf.isSelected());
		assertFalse(read.jCheckBoxHtm.isSelected() || read.jCheckBoxXls.isSelected());
		assertTrue(read.jRadioButtonRtfQuerformat.isSelected());
		assertTrue(read.vectorQuelldateien.contains(new File(tmp.getRoot(), "tabelle.tml")));

		// The regex also matches spaces before the equals sign, and every rtf entry set to ja
		// becomes nein.
		String ohneRtf = new String(Files.readAllBytes(ini.toPath()), StandardCharsets.UTF_8).replaceAll("rtf *=\"ja\"", "rtf=\"nein\"");
		File ini2 = new File(tmp.getRoot(), "ohne-rtf.ini");
		try (FileWriter w = new FileWriter(ini2)) {
			w.write(ohneRtf);
		}
		// Reading a second file into the same window must turn RTF off while PDF stays on.
		read.readIniDatei(ini2.getAbsolutePath());
		assertFalse(read.jCheckBoxRtf.isSelected());
		assertTrue(read.jCheckBoxPdf.isSelected());
		// The second window is not covered by the @After method, so it is disposed here.
		read.dispose();
	}

	@Test(expected = RuntimeException.class)
	public void settingsThatCannotBeSavedAreAnError() {
		// The folder fehlt does not exist, so saving must throw a RuntimeException.
		wb.saveIniDatei(new File(tmp.getRoot(), "fehlt/einstellungen.ini").getPath());
	}

	@Test
	public void druckdateienPanelAlsoWithTabmlCollapsed() {
		wb.jCheckBoxRtf.setSelected(true);
		// Collapses the converter branch before selecting row 2; the print-file panel must still
		// become visible.
		wb.jTreeFenster1.collapseRow(FrameWorkbench.TREE_KONVERTER);
		wb.jTreeFenster1.setSelectionRow(2);
		assertTrue(wb.panelArray[6].isVisible());
	}

	@Test
	public void druckdateienGiveTheirRtfFiles() throws Exception {
		File drk = Druck2rtfTest.drk(tmp.getRoot());
		wb.vectorDrksources.add(drk);
		// The handler must write the same per-mark RTF files as Druck2rtf does when run alone.
		wb.jButtonDrkKonvert_actionPerformed(null);
		Druck2rtfTest.assertRtfPerMark(drk);
	}
}
