/*
 * Tests pin down edge cases of the utility classes: an ini file read through a missing section and
 * then given a comment, string replace, match, split and unquote helpers, prefix order in sorting,
 * rejection of open-ended integer spans, and reading a four-byte length field.
 */
package de.quasavik.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The ini file access, string helpers and record lengths that the jobs rest on. */
public class UtilTest {

	/**
	 * JUnit creates a fresh folder before each test and deletes it afterwards, so t.ini never
	 * carries over between runs.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void iniFileKeepsItsSectionAndContent() throws Exception {
		File f = tmp.newFile("t.ini");
		Files.write(f.toPath(), Arrays.asList("z=\"0\"", "[a]", "x=\"1\""));
		IniFile ini = new IniFile(f);
		// With a section that is absent from the file, even z, which stands before any header,
		// reads as null.
		ini.setSection("fehlt");
		assertNull(ini.getValue("x"));
		assertNull(ini.getValue("z"));
		ini.setSection(null);
		ini.writeComment(new String[] { "Kommentar" });
		// The comment gains a "* " prefix and goes first, and every original line stays in its
		// order.
		assertEquals(Arrays.asList("* Kommentar", "z=\"0\"", "[a]", "x=\"1\""), Files.readAllLines(f.toPath(), StandardCharsets.UTF_8));
	}

	/**
	 * The timeout turns an endless replace loop into a failure, since "aa" contains the search
	 * text "a" again.
	 */
	@Test(timeout = 5000)
	public void stringUtilitiesReplaceMatchSplitUnquote() {
		assertEquals("aab", StringUtilities.replaceAll("ab", "a", "aa"));
		assertEquals("ab", StringUtilities.replaceAll("ab", "", "x"));
		assertTrue(StringUtilities.matches("tabelle.tml", "*.tml"));
		assertArrayEquals(new String[] { "a", "b", "c" }, StringUtilities.getStringArray("a*b*c", "*"));
		assertEquals("", StringUtilities.unquote("\""));
		assertFalse(StringUtilities.isNumber(null));
	}

	@Test
	public void comparatorOrdersAPrefixFirst() {
		String[] s = { "abc", "ab" };
		StringUtilities.sort(s);
		assertArrayEquals(new String[] { "ab", "abc" }, s);
		// With the flag true, the prefix compares greater, the reverse of the sort result above.
		assertTrue(new StringComparator(true).compare("ab", "abc") > 0);
	}

	@Test
	public void intVectorRefusesOpenSpansAndWritesEmptyArrays() throws Exception {
		// A span missing either bound must throw, and the message must contain the rejected input.
		for (String s : new String[] { "-3", "3-" }) {
			try {
				new StringToIntVector().setIntegers(s);
				fail(s);
			} catch (UnsupportedStringException e) {
				assertTrue(e.getMessage().contains(s));
			}
		}
		assertEquals("", StringToIntVector.getStringFromArray(new int[0], false));
	}

	@Test
	public void lengthFieldOfAMultipleOf256() {
		// Both layouts must yield 2 × 256 = 512, whether the 2 is the third byte or the first.
		assertEquals(512, AsciiEbcdic.getLength(new byte[] { 0, 0, 2, 0 }));
		assertEquals(512, AsciiEbcdic.getLength(new byte[] { 2, 0, 0, 0 }));
	}
}
