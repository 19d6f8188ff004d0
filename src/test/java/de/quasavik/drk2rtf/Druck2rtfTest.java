/*
 * Tests Druck2rtf on print files built in memory. drk writes length-prefixed EBCDIC records into a
 * temporary folder, and the converter runs on the file's absolute path. assertRtfPerMark then
 * reads one RTF file per print mark back as Latin-1 and compares its whitespace-collapsed text.
 * FrameWorkbenchTest reuses drk and assertRtfPerMark, so both stay public and static. Each test
 * ends by closing the shared log.
 */
package de.quasavik.drk2rtf;

import static de.quasavik.tabml.layout.TestFiles.assertHolds;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import de.quasavik.tabml.layout.LogFile;
import de.quasavik.tabml.layout.TestFiles;
import de.quasavik.util.SelectFileFormat;

public class Druck2rtfTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Druck2rtf leaves its log open, as the command ends with the process; the Workbench closes it. */
	@After
	public void closeLog() {
		LogFile.closeLogfile();
	}

	/** A print file: per record an 8-byte length field, the record in EBCDIC (code page 273), a separator. */
	public static File drk(File dir) throws Exception {
		return drk(dir, new String[][] { { "A", "TAB01", "1", "Bevölkerung" }, { " ", "TAB01", "1", "Bayern 1 234" },
				{ "A", "TAB01", "2", "Hessen 99" }, { "A", "TAB02", "1", "Übersicht" }, { "A", "TAB02", "2", "Seite zwei" } }, "1");
	}

	/** Lines of indicator, print mark, page and text, all in the given strip (or the strip as a fifth element). */
	static File drk(File dir, String[][] lines, String strip, byte... tail) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int row = 1;
		for (String[] l : lines) {
			// Fields in order: indicator, print mark padded to 10, page as 5 digits, strip,
			// running row as 3 digits, 20 spaces, then the text. For example
			// {"A","TAB01","1","Bevölkerung"} gives 1+10+5+1+3+20+11 = 51 characters. A fifth
			// element overrides strip.
			String rec = String.format("%s%-10s%05d%s%03d%20s%s", l[0], l[1], Integer.parseInt(l[2]), l.length > 4 ? l[4] : strip, row++, "", l[3]);
			byte[] b = rec.getBytes(Charset.forName("IBM273"));
			// Only the two low bytes of the 8-byte field carry the length, so a record must stay
			// under 65536 bytes; the 51-byte record above gives 0,0,0,51,0,0,0,0.
			out.write(new byte[] { 0, 0, (byte) (b.length >> 8), (byte) b.length, 0, 0, 0, 0 });
			out.write(b);
			out.write('\n');
		}
		// Extra bytes after the last record, such as an incomplete length field for the truncation
		// test.
		out.write(tail);
		File f = new File(dir, "liste.drk");
		Files.write(f.toPath(), out.toByteArray());
		return f;
	}

	public static void assertRtfPerMark(File drk) throws Exception {
		// Output files are named after the whole input path plus an underscore and the print mark.
		String tab01 = TestFiles.read(new File(drk + "_TAB01.rtf"), "ISO-8859-1");
		String tab02 = TestFiles.read(new File(drk + "_TAB02.rtf"), "ISO-8859-1");
		// Whitespace is collapsed so RTF line breaks do not matter. Rows of the same page are
		// joined by \par, a new page number brings \page, and ö appears as an RTF hex escape.
		assertHolds(tab01.replaceAll("\\s+", " "), "Bev\\'f6lkerung \\par Bayern 1 234 \\par \\page Hessen 99");
		assertHolds(tab02.replaceAll("\\s+", " "), "\\'dcbersicht \\par \\page Seite zwei");
	}

	@Test
	public void printFileGivesOneRtfPerPrintMark() throws Exception {
		File drk = drk(tmp.getRoot());
		new Druck2rtf(drk.getAbsolutePath());
		assertRtfPerMark(drk);
	}

	@Test
	public void printFileViaAsciiGivesTheSameRtf() throws Exception {
		File drk = drk(tmp.getRoot());
		// The second argument true must give exactly the same files as the one-argument form.
		new Druck2rtf(drk.getAbsolutePath(), true);
		assertRtfPerMark(drk);
	}

	@Test
	public void truncatedLastRecordStillFinishesTheRtf() throws Exception {
		// The tail 0,0,1 is three bytes of a length field that never completes, yet the RTF must
		// still end with its closing brace.
		File drk = drk(tmp.getRoot(), new String[][] { { "A", "TAB01", "1", "Eins" }, { "A", "TAB01", "2", "Zwei" } }, "1", (byte) 0, (byte) 0, (byte) 1);
		new Druck2rtf(drk.getAbsolutePath());
		String rtf = TestFiles.read(new File(drk + "_TAB01.rtf"), "ISO-8859-1");
		assertHolds(rtf.replaceAll("\\s+", " "), "Eins \\par \\page Zwei \\par }");
	}

	@Test
	public void everyPageOfEveryStripIsPrinted() throws Exception {
		// strip 2 turns a page before strip 1 starts; strip 1 then finishes pages before strip 2 finishes its second
		File drk = drk(tmp.getRoot(), new String[][] { { "A", "T", "1", "B2S1", "2" }, { "A", "T", "2", "B2S2", "2" },
				{ " ", "T", "1", "B1S1", "1" }, { "A", "T", "2", "B1S2", "1" }, { "A", "T", "3", "B1S3", "1" }, { "A", "T", "4", "B1S4", "1" } }, null);
		new Druck2rtf(drk.getAbsolutePath());
		String rtf = TestFiles.read(new File(drk + "_T.rtf"), "ISO-8859-1").replaceAll("\\s+", " ");
		// Pages come out in page order, with strip 1 before strip 2 on each page, although the
		// file lists strip 2 first.
		assertHolds(rtf, "B1S1 \\par \\page B2S1 \\par \\page B1S2 \\par \\page B2S2 \\par \\page B1S3 \\par \\page \\par B1S4");
	}

	@Test
	public void fileFormatTellsPrintFileTabmlAndSht() throws Exception {
		assertEquals(SelectFileFormat.FILEFORMAT_DRK, SelectFileFormat.getFileFormat(drk(tmp.getRoot())));
		// For the TabML resource getFileFormat returns 0.
		assertEquals(0, SelectFileFormat.getFileFormat(TestFiles.copy("tabelle.tml", tmp.getRoot())));
		File sht = tmp.newFile("t.sht");
		// Files.write with a list writes UTF-8 lines; the SHT header line with one following line
		// must be enough to recognise the format.
		Files.write(sht.toPath(), Arrays.asList("SPLVHTML-File B 00000001 00000010", "1"));
		assertEquals(SelectFileFormat.FILEFORMAT_SHT, SelectFileFormat.getFileFormat(sht));
	}
}
