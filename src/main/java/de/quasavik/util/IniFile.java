package de.quasavik.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Einfacher Zugriff auf ini-Dateien mit Sections und Keys.
 *
 */
public class IniFile
{

	private final int INTEGER_VALUE = 0;
	private final int STRING_VALUE = 1;

	/**
	 * The file is reopened on every call and nothing is cached. A null section means keys are read
	 * and written above the first section header.
	 */
	File inifile = null;
	String section = null;

	/**
	 * C'tor
	 * @param filename Name einer ini-Datei
	 */
	public IniFile(String filename)
	{
		inifile = new File(filename);
		section = null;
	}

	/**
	 * C'tor
	 * @param inf File, die die ini-Information enth&auml;lt
	 */
	public IniFile(File inf)
	{
		inifile = inf;
		section = null;
	}

	/**
	 * Setzt den Namen der Section
	 * @param sectionName Name der Section
	 */
	public void setSection(String sectionName)
	{
		section = sectionName;
	}

	/**
	 * Sucht die zugeh&ouml;rige Position der Section in der Datei
	 * @param in Stream, der das ini-File enth&auml;lt
	 * @return true wenn Section gefunden wurde
	 * @throws IOException
	 */
	private boolean seekSection(BufferedReader in) throws IOException
	{
	String sec = null;
	String h = null;

		// Without a section the reader stays at the start of the file, so keys before the first
		// header are found.
		if(section == null)
		{
			return true;
		}

		sec = "[" + section + "]";

		if(in != null)
		{
			h = in.readLine();
			while(h != null)
			{
				if(h.indexOf(sec) != -1)
				{
					// The header must begin the trimmed line; a line where "[name]" only appears
					// further on does not count.
					if(h.trim().indexOf(sec) == 0)
					{
						return true;
					}
				}
				h = in.readLine();
			}
		}
		// Keine passende Zeile gefunden -> Ende erreicht
		return false;
	}

	/**
	 * &Auml;ndert einen Wert eines Keys
	 * @param key
	 * @param value
	 * @return
	 */
	public boolean setKey(String key, String value) throws IOException
	{
		// Non-empty text is stored in double quotes, so abc is written as "abc". Null or empty
		// text leaves nothing after the '='. getValue removes the quotes again.
		if( (value == null) || (value.length() == 0) )
		{
			return setKey(key, "", STRING_VALUE);
		}
		return setKey(key, "\"" + value + "\"", STRING_VALUE);
	}

	/**
	 * &Auml;ndert einen Wert eines Keys
	 * @param key
	 * @param value
	 * @return
	 */
	public boolean setKey(String key, int value) throws IOException
	{
		// Numbers are written without quotes.
		return setKey(key, String.valueOf(value), INTEGER_VALUE);
	}

	/**
	 * &Auml;ndert oder schreibt einen Wert eines Keys.
	 * F&uuml;gt die Section mit dem Wert bei Bedarf an.
	 * @param key
	 * @param value
	 * @param ty Art des Wertes (Text oder Zahl)
	 * @return true - Datei gelesen und geschrieben, false - Datei neu angelegt
	 */
	private boolean setKey(String key, String value, int ty) throws IOException
	{
	// The whole file is read into map and written back; lineCount is the number of lines written.
	// A new key line has the form "key =value". An existing line keeps its text up to the '='.
	BufferedReader in = null;
	BufferedWriter out = null;
	ArrayList<String> map = new ArrayList<String>();
	int lineCount = 0;
	String prop = null;
	int equalpos = 0;

		try
		{
			// Lines are written with the platform separator. If reading that property is refused,
			// "\n" is used instead.
			prop = System.getProperty("line.separator", "\n");
		}
		catch(java.lang.SecurityException e)
		{
			prop = "\n";
		}
		try
		{
		String sec;
		String h;
		boolean found = false;

			sec = "[" + section + "]";
			in = new BufferedReader(new FileReader(inifile) );

			if(section != null)
			{
				h = in.readLine();
				while(h != null)
				{
					map.add(lineCount++, h);
					// Here any line that contains "[name]" is taken as the header, not only a line
					// that starts with it.
					if(h.indexOf(sec) != -1)
					{
						found = true;
						break;
					}
					h = in.readLine();
				}
			}
			else
			{
				// Without a section the search for the key starts at the first line.
				found = true;
			}
			if(found == true)
			{
				h = in.readLine();
				// Zeilen der Section bis zur n&auml;chsten Section durchsuchen
				while( (h != null) &&
					   ( (h.length() == 0) || (h.charAt(0) != '[') ) )
				{
					if(h.startsWith(key))
					{
						equalpos = h.indexOf('=');
						// startsWith only filters. The trimmed text before '=' must equal the
						// trimmed key, so key "port" does not match "portNr=1".
						if( (equalpos > -1) &&
							(key.trim().equals(h.substring(0, equalpos).trim())) )
						{
							// Everything up to the '=' is kept, including spacing, and the old
							// value is dropped.
							h = h.substring(0, equalpos) + "=" + value;
							map.add(lineCount++, h);
							break;
						}
					}
					map.add(lineCount++, h);
					h = in.readLine();
				}
				// Key neu anlegen, weil nicht gefunden
				if(h == null)
				{
					// The end of the file was reached inside the section, so the key becomes the
					// last line.
					h = key + " =" + value;
					map.add(lineCount++, h);
				}
				else
				{
					// The loop stopped at the next header, so the new key goes in as the last line
					// of this section, in front of that header. After a replaced key, h is that
					// key line and is already in map.
					if( h.trim().length() == 0 ||
						h.charAt(0) == '[')
					{
						map.add(lineCount++, key + " =" + value);
						map.add(lineCount++, h);
					}
					h = in.readLine();
					while(h!=null)
					{
						map.add(lineCount++, h);
						h = in.readLine();
					}
				}
			}
			in.close();

			if(found == true)
			{
				out = new BufferedWriter(new FileWriter(inifile));
				for(int i=0; i<lineCount; i++)
				{
					out.write( map.get(i) );
					out.write(prop);
					out.flush();
				}
				out.close();
			}
			else
			{
				// The section was not found. All lines are kept, and the section is appended at
				// the end together with the key.
				if(found == false)
				{
					out = new BufferedWriter(new FileWriter(inifile));
					for(int i=0; i<lineCount; i++)
					{
						out.write( map.get(i) );
						out.write(prop);
						out.flush();
					}
					h = "[" + section + "]";
					out.write(h);
					out.write(prop);
					h = key + " =" + value;
					out.write(h);
					out.write(prop);
					out.flush();
					out.close();
					return true;
				}
				else
				{
					return false;
				}
			}
		}
		catch(FileNotFoundException e)
		{
			try
			{
				// The file does not exist. It is created with the header, if a section is set, and
				// then the key line.
				out = new BufferedWriter(new FileWriter(inifile));
				if(section != null)
				{
				String h = null;

					h = "[" + section + "]";
					out.write(h);
					out.write(prop);
				}
				out.write(key + " =" + value);
				out.write(prop);
				out.flush();
				out.close();
			}
			catch(IOException ioe)
			{
				throw ioe;
			}
			// unlucky, rekursiv weiter machen
			setKey(key, value, ty);
			// The recursive call above writes the new file once more with the same value. false
			// reports that the file was created.
			return false;
		}
		return true;
	}

	/**
	 * Liefert aktuelle Zeichenkette als Wert zurueck
	 * @param key
	 * @return Wert
	 */
	public String getValue(String key)
	{
	// Returns null if the file cannot be opened, if the section or key is missing, or if reading
	// fails before the key. Only the first matching key line in the section counts.
	BufferedReader in = null;
	String value = null;
	String h;
	int equalpos;

		try
		{
			in = new BufferedReader(new FileReader(inifile));
		}
		catch(Exception e)
		{
			return null;
		}
		try
		{
			if( (in != null) &&
				(seekSection(in)) )
			{
				h = in.readLine();
				// The section ends at the first line that starts with '['. Blank lines do not end
				// it.
				while( h!=null &&
					   (h.length()==0 ||
					   h.charAt(0) != '[') )
				{
					if(h.startsWith(key))
					{
						equalpos = h.indexOf('=');
						if(equalpos > -1)
						{
							if(key.trim().equals(h.substring(0, equalpos).trim()))
							{
								// The value is trimmed and one pair of surrounding double quotes
								// removed: name = "a b" gives a b. An opening quote without a
								// closing one is removed on its own.
								value = h.substring(equalpos + 1).trim();
								if( (value.length() > 0) )
								{
									if(value.charAt(0)=='"')
									{
										if(value.charAt(value.length()-1)=='"')
										{
											value = value.substring(1, value.length()-1);
										}
										else
										{
											value = value.substring(1);
										}
									}
								}
								break;
							}
						}
					}
					h = in.readLine();
				}
				in.close();
			}
		}
		catch(IOException ioe)
		{
			return value;
		}
		finally
		{
			try { in.close(); } catch(IOException e) { }
		}
		return value;
	}

	/**
	 * listet alle Werte einer Sektion auf
	 * @param sectionName
	 * @return Werte
	 */
	public Hashtable<String, String> getValuesInSection(String sectionName)
	{
	// Returns null if the file cannot be opened or reading fails, and an empty table if the
	// section is missing. If a key repeats, its last line wins.
	BufferedReader in = null;
	String value = null;
	String key = null;
	String h;

		Hashtable<String, String> vals = new Hashtable<String, String>();

		// Section setzen, um Methoden dafür nutzen zu können
		String tmpSection = section;
		// seekSection reads the section field, so the field is swapped here and restored on every
		// return path.
		section = sectionName ;

		try
		{
			in = new BufferedReader(new FileReader(inifile));
		}
		catch(Exception e)
		{
			section = tmpSection;
			return null;
		}
		try
		{
			if(!seekSection(in))
			{
				section = tmpSection;
				return vals;
			}
			h = in.readLine();
			while( h!=null &&
				   (h.length()==0 ||
				   h.charAt(0) != '[') )
			{
				{
					h=h.trim();	//entfernt trennende Leerzeichen, Tabs, ...
					// Lines that start with '*' are comments, the form writeComment writes.
					if ((h.length()==0) || (h.charAt(0)=='*')) {	//leere u. Kommentarzeilen
						h = in.readLine();
						continue;
					}

					// The line is split at the first '=' only, so "url=a=b" gives key url and
					// value a=b. A line without '=' becomes a key with an empty value.
					String[] strings = h.split("=", 2);		//trennt Name von Wert
					if (strings.length==1) {
						key = strings[0].trim();
						value = ""; //kein wert nach "="
					} else {
						key = strings[0].trim();
						value = strings[1].trim();	//"key=value"
						// A quote is removed at each end independently.
						if( (value.length() > 0) && (value.charAt(0)=='"') ) {
							value = value.substring(1);
						}
						if( (value.length() > 0) && (value.charAt(value.length()-1)=='"') ) {
							value = value.substring(0, value.length()-1);
						}
					}
					vals.put(key, value);
				}

				h = in.readLine();
			}
		}
		catch(IOException ioe)
		{
			section = tmpSection;
			return null;
		}
		catch(NullPointerException npe)
		{
			section = tmpSection;
			return null;
		}
		finally
		{
			try { in.close(); } catch(IOException e) { }
		}
		try
		{
			in.close();
		}
		catch(IOException ioe)
		{
		}
		section = tmpSection;
		return vals;
		}

	/**
	 * Schreibt einen Kommentarblock an den Anfang einer
	 * Section. Erzeugt die Section, falls sie in der Datei noch nicht existiert.
	 * @param comments
	 * @throws IOException
	 */
	public void writeComment(String[] comments) throws IOException {
		// Eingefuegt wird am Start der Section.

		// reader auf Anfang der Section setzen
		// und dabei zeilenweise in Liste der Daten
		// einfuegen.
		BufferedReader in = null;
		// Comments are written as "* text" lines directly above the section header. Without a
		// section they go to the top of the file. If the section is missing, they are appended at
		// the end followed by a new header. If the file is missing, it is created with them.
		BufferedWriter out = null;
		ArrayList<String> map = new ArrayList<String>();
		String fileseparator = null;
		int zeilenZaehler = 0;
		String lastline = null;
		String sectionHead = null;
		boolean sectionFound = false;

		// Eine fehlende Datei ist kein Fehler,
		// sie entsteht beim Schreiben des Files.
		try {
			in = new BufferedReader(new FileReader(inifile));
		} catch (FileNotFoundException e) {
			// ok, File neu
		}

		// evtl. Section finden
		if( (in != null) &&
			(section!=null) )
		{
			try {
				// Lokal suchen, unten erst schreiben.
				String sectionSearch = "[" + section + "]";
				lastline = in.readLine();
				while(lastline != null)
				{
					// Aufbau map, lokal...
					map.add(zeilenZaehler++, lastline);
					if(lastline.indexOf(sectionSearch) != -1)
					{
						if(lastline.trim().indexOf(sectionSearch) == 0)
						{
							sectionFound = true;
							break;
						}
					}
					lastline = in.readLine();
				}
				// The section was not found. The reader is at end of file, so no lines are copied
				// below.
				if(lastline == null) {
					in.close();
				}
				if(sectionFound) {
					// Kommentare werden vor der Kopfzeile der Section eingefuegt
					sectionHead = lastline;
					// The header is already the last entry in map. The decrement puts the
					// comments, the re-added header and the rest of the file in front of it. That
					// pushes the original header past the last written index, so it is written
					// only once.
					zeilenZaehler--;
				}
				// sectionHead soll zuschnappen, auch wenn nicht gefunden
				else if (section != null) {
					sectionHead = sectionSearch;
				}
			} catch (IOException e) {
				// Da war halt nix.
			}
		}

		// schreibt Kommentarzeilen in Datenliste
		for (int k=0; k<comments.length; k++) {
			map.add(zeilenZaehler++, "* " + comments[k]);
		}
		//Section
		if (sectionHead != null) {
			map.add(zeilenZaehler++, sectionHead);
		}

		// Rest der Datei nach der Kopfzeile (ohne Section: ganze Datei) uebernehmen
		if (in != null && (lastline != null || section == null)) {
			try {
				String rest = in.readLine();
				while (rest!=null) {
					map.add(zeilenZaehler++, rest);
					rest = in.readLine();
				}
				in.close();
			} catch (IOException e) {
				// If copying fails, the method returns without writing, and the file stays as it
				// was.
				return;
			}
		}

		// Daten in die Datei schreiben,
		// dazu zunaechst den Zeilentrenner des Systems ermitteln
		try {
			fileseparator = System.getProperty("line.separator", "\n");

		}
		catch (java.lang.SecurityException e) {
			fileseparator = "\n";
		}
		try {
			out = new BufferedWriter(new FileWriter(inifile));
			for (int i=0; i<zeilenZaehler; i++) {
				out.write(map.get(i));
				out.write(fileseparator);
			}
			out.flush();
			out.close();
		}
		catch(IOException e) {
			System.err.println("Konnte Kommentar nicht schreiben für Sektion " + section);
			System.err.println("und die Inidatei: " + inifile.toString());
			throw e;
		}
	}

	/**
	 * Azeigt ob IniFile leer ist
	 * @return true, if empty
	 */
	public boolean isEmpty() {

		if (inifile == null) {
			return true;
		}

		// File.length() is 0 for a missing file, so a missing file counts as empty.
		return inifile.length() == 0;

	}

}
