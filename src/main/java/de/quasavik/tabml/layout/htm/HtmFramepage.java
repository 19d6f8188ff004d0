package de.quasavik.tabml.layout.htm;

import de.quasavik.tabml.layout.TabmlException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * <p>Bezeichnung: Framepage</p>
 * <p>Beschreibung: In dieser Klasse wird eine HTML-Framepagedatei gelesen, der
 *                  Teil bis &lt;!-- Content Begin --&gt; wird gespeichert. Dies wird dann
 *                  der Kopf der Tabelle und mittels getHead() abgegriffen.
 *                  Außerdem wird sobald &lt;!-- Content Begin --&gt; gefunden wurde der Rest
 *                  gespeichert. Das wird der Foot der Tabelle.
 * </p>
 */

public class HtmFramepage
{
  private String eol = "\n";

  /**
   * Der gesamte Head der Framepagedatei bis "<!-- Content Begin -->"
   */
  private StringBuffer head = new StringBuffer();
  /**
   * Der gesamte Foot der Framepagedatei ab "<!-- Content Begin -->"
   */
  private StringBuffer foot = new StringBuffer();



  /**
   * Reads the file line by line. Lines up to and including the marker line go into the head, and
   * all later lines go into the foot. Without the marker, the whole file ends up in the head and
   * the foot stays empty. A null file leaves both parts empty.
   */
  public HtmFramepage(File datei) throws TabmlException
  {
    try
    {
      // Every line is re-terminated with this separator, so the line endings of the source file
      // are replaced by the platform's.
      eol = System.getProperty("line.separator", "\n");
    }
    catch (SecurityException ex)
    {
      // Wenn keine Zugriffsberechtigung besteht bleibt eol=\n
      eol = "\n";
    }
    if (datei != null)
    {
      BufferedReader in = null;
      try
      {
        in = new BufferedReader(new FileReader(datei));
        boolean gefunden = false;

        // Die Datei wird von vorn zeilenweise eingelesen ...
        String s = in.readLine();
        while (s != null)
        {
          // In den Head werden mittels append die einzelnen
          // Zeilen angehängt:
          head.append(s + eol);
          // The marker is matched anywhere in the line. It has already been appended, so the
          // marker line belongs to the head.
          if (s.indexOf("<!-- Content Begin -->") != -1)
          {
            // zusätzlich wird flag gesetzt
            gefunden = true;
            break;
          }
          s = in.readLine();
        }
        if (gefunden)
        {
          // Jetzt erfolgt das Einlesen nur noch wenn "<!-- Content Begin -->"
          // gefunden wurde, bis zum Ende der Datei.
          s = in.readLine();
          while (s != null)
          {
            // In den Foot werden mittels append die einzelnen
            // Zeilen angehängt:
            foot.append(s + eol);
            s = in.readLine();
          }
        }
      }
      catch (IOException ex)
      {
        // Read errors after opening are reported with this same message, and the message of the
        // IOException is not passed on.
        throw new TabmlException(
          "Framepagedatei " + datei.getPath() +
          " konnte nicht geöffnet werden!");
      }
      finally
      {
        try
        {
          // Errors while closing are ignored, because the content has already been read at this
          // point.
          if (in != null) in.close();
        }
        catch (IOException ex) {}
      }
    }
  }


  public HtmFramepage(String datei) throws TabmlException
  {
    this(new File(datei));
  }

  public String getHead()
  {
    if (head == null)
    {
      return "";
    }
    return head.toString();
  }


  public String getFoot()
  {
    if (foot == null)
    {
      return "";
    }
    return foot.toString();
  }
}
