package de.quasavik.tabml.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

/** Test data of src/test/resources, conversions as the command line runs them, and the text of their output. */
public class TestFiles {

	public static File copy(String resource, File dir) throws IOException {
		File f = new File(dir, resource);
		// getResourceAsStream gives null for a missing resource, and Files.copy then throws, so a
		// misnamed resource fails here.
		try (InputStream in = TestFiles.class.getResourceAsStream("/" + resource)) {
			// REPLACE_EXISTING lets a test copy the same resource into dir more than once.
			Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		return f;
	}

	/** A resource copied into dir under another name, with pieces of its text replaced (from, to, from, to...). */
	public static File variant(File dir, String resource, String name, String... fromTo) throws IOException {
		// fromTo needs an even length, or the loop reads past its end. Every occurrence of a
		// "from" is replaced, and a "from" that does not occur changes nothing.
		String s = read(copy(resource, dir), "UTF-8");
		for (int i = 0; i < fromTo.length; i += 2) {
			s = s.replace(fromTo[i], fromTo[i + 1]);
		}
		File f = new File(dir, name);
		Files.write(f.toPath(), s.getBytes("UTF-8"));
		return f;
	}

	public static String read(File f, String charset) throws IOException {
		return new String(Files.readAllBytes(f.toPath()), Charset.forName(charset));
	}

	/** Convert format [options] file, for a resource copied into dir; returns the output file. */
	public static File convert(File dir, String resource, String format, String... options) throws Exception {
		File tml = copy(resource, dir);
		// The argument order is format, options, file. For example, ("scheiben.tml", "rtf", "-rn")
		// gives { "rtf", "-rn", path }.
		String[] args = new String[options.length + 2];
		args[0] = format;
		System.arraycopy(options, 0, args, 1, options.length);
		args[args.length - 1] = tml.getAbsolutePath();
		assertEquals(0, new Convert().run(args));
		// Assumes the converter writes next to the input, under the same base name.
		return new File(dir, resource.replace(".tml", "." + format));
	}

	/** The text of an output file: PDF text, XLS cells separated by '|', else the file as Latin-1. */
	public static String text(File f) throws Exception {
		StringBuilder sb = new StringBuilder();
		if (f.getName().endsWith(".pdf")) {
			PdfReader reader = new PdfReader(f.getAbsolutePath());
			// PdfReader numbers pages from 1 to getNumberOfPages inclusive.
			for (int p = 1; p <= reader.getNumberOfPages(); p++) {
				sb.append(PdfTextExtractor.getTextFromPage(reader, p)).append('\n');
			}
			reader.close();
		} else if (f.getName().endsWith(".xls")) {
			try (HSSFWorkbook wb = new HSSFWorkbook(new FileInputStream(f))) {
				for (int s = 0; s < wb.getNumberOfSheets(); s++) {
					for (Row row : wb.getSheetAt(s)) {
						for (Cell cell : row) {
							sb.append(cell.toString()).append('|');
						}
						sb.append('\n');
					}
				}
			}
		} else {
			// Latin-1 maps every byte to one char, so files of any encoding read without error.
			sb.append(read(f, "ISO-8859-1"));
		}
		return sb.toString();
	}

	public static void assertHolds(String text, String... parts) {
		for (String s : parts) {
			// The message shows both the missing part and the whole text.
			assertTrue(s + " fehlt in: " + text, text.contains(s));
		}
	}
}
