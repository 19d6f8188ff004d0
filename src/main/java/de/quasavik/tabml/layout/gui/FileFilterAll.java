/*
 * A file chooser filter that accepts every file and directory, described as "Alle Dateien".
 */
package de.quasavik.tabml.layout.gui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class FileFilterAll extends FileFilter {

	public FileFilterAll() {
		super();
	}

	public boolean accept(File f) {
		return true;
	}


	public String getDescription() {
		return "Alle Dateien";
	}


}
