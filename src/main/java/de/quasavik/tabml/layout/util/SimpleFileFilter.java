package de.quasavik.tabml.layout.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * <p>
 * Description: Filter um die sichtbaren Elemente in Verzeichnissen einzuschränken
 * </p>
 */

public class SimpleFileFilter extends FileFilter
{
	/**
	 * Filterbeschreibung
	 */
	private String m_description = null;
	/**
	 * Hier speichern wir die Dateierweiterungen, welche wir akzeptieren - Punkt inklusive
	 */
	private String m_extension1 = null;
	private String m_extension2 = null;

	/**
	 * Konstruktor für einen einfachen FileFilter, identifiziert wird der Dateityp durch
	 * die Endung der Datei. Die Endung ist klein zu schreiben, wird mit Klein-Großschreibung
	 * aber problemlos erkannt.
	 * @param ext Filterendung ohne Punkt
	 * @param description Beschreibung des Filters
	 */
	public SimpleFileFilter(String ext, String description)
	{
		m_description = description;
		m_extension1 = "." + ext.toLowerCase();
	}

	/**
	 * besser wäre es, den konstruktor mit einer übergabe von ext_list zu haben, damit
	 * die Filter auch schnell erzeuget werden können.
	 *
	 * @param ext1 String
	 * @param ext2 String
	 * @param description String
	 */
	public SimpleFileFilter(String ext1, String ext2, String description)
	{
		m_description = description;
		m_extension1 = "." + ext1.toLowerCase();
		m_extension2 = "." + ext2.toLowerCase();
	}

	public String getDescription()
	{
		return m_description;
	}

	public boolean accept(File f)
	{
		if (f == null)
			return false;

		if (f.isDirectory())
			return true;

		if (m_extension2 == null)
			return f.getName().toLowerCase().endsWith(m_extension1);
		else
			return f.getName().toLowerCase().endsWith(m_extension1)
					|| f.getName().toLowerCase().endsWith(m_extension2);
	}
}
