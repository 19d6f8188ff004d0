/*
 * A file chooser filter that accepts directories and files ending in one or two extensions,
 * compared without regard to case.
 */
package de.quasavik.tabml.layout.gui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class SimpleFilter extends FileFilter {

	private String m_description = null;

	private String m_extension1 = null;

	private String m_extension2 = null;

	public SimpleFilter(String extension, String description) {
		m_description = description;
		// The extension must not be null, since toLowerCase is called on it. It is stored
		// lowercased with a leading dot, so "XML" becomes ".xml".
		m_extension1 = "." + extension.toLowerCase();
	}

	public SimpleFilter(String extension1, String extension2,
			String description) {
		m_description = description;
		m_extension1 = "." + extension1.toLowerCase();
		m_extension2 = "." + extension2.toLowerCase();
	}

	public String getDescription() {
		return m_description;
	}

	public boolean accept(File file) {
		if (file == null) {
			return false;
		}
		// Directories always pass so the user can still browse into folders.
		if (file.isDirectory()) {
			return true;
		}
		// With one extension, "Report.XML" lowercases to "report.xml" and matches ".xml".
		if (m_extension2 == null) {
			return file.getName().toLowerCase().endsWith(m_extension1);
		}
		return (file.getName().toLowerCase().endsWith(m_extension1) || file
				.getName().toLowerCase().endsWith(m_extension2));
	}
}
