package de.quasavik.tabml.layout;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Test data: copies a resource of src/test/resources into a folder, reads files back. */
public class TestFiles {

	public static File copy(String resource, File dir) throws IOException {
		File f = new File(dir, resource);
		try (InputStream in = TestFiles.class.getResourceAsStream("/" + resource)) {
			Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		return f;
	}

	public static String read(File f, String charset) throws IOException {
		return new String(Files.readAllBytes(f.toPath()), Charset.forName(charset));
	}
}
