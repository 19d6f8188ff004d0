package de.quasavik.tabml.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConvertTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void htmHoldsTheTable() throws Exception {
		File tml = TestFiles.copy("tabelle.tml", tmp.getRoot());
		assertEquals(0, new Convert().run(new String[] { "htm", tml.getAbsolutePath() }));
		String htm = TestFiles.read(new File(tmp.getRoot(), "tabelle.htm"), "ISO-8859-1");
		for (String s : new String[] { "Tabelle 1: Preise", "Ware", "Menge", "Brot", "2,50", "1786", "654", "Quelle: Testdaten" }) {
			assertTrue(s, htm.contains(s));
		}
	}
}
