package de.quasavik.tabml.sht2tabml;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Klasse SHT2TabML
 * ~~~~~~~~~~~~~~~~
 * Haupt-Klasse fuer die Konvertierung
 * 
 * Beispielaufruf ohne Optionen:
 * 
 * java -classpath ./sht2tabml.jar de.quasavik.tabml.sht2tabml.SHT2TABML <shtName>.sht <tmlName>.htm
 * 
 */
public class SHT2TABML {

	public static void main(String[] args) {

		// Returncode des Programms
		int rc = 0;
		// Zeitmessung
		long starttime = System.currentTimeMillis();
		// Programmversion
		String applicationVersion = "1.0.2";
		String applicationName = "SHT2TABML";
		
		// Formatierung der Uhrzeit
		DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
		// Programmnamen und StartDatum ausgeben
		Date date = new Date();
		System.out.println(applicationName + " " + applicationVersion +  " started at " + dateFormat.format(date));
		
		try {
			Converter converter = new Converter();
			// Parameter in Objekt uebernehmen
			Parameters parameters = new Parameters();
			// Arguments are positional: 0 SHT file, 1 TabML file, 2 page rendering, 3 character
			// substitution, 4 DOCTYPE path, 5 encoding, 6 placeholder, 7 DOCTYPE generation, 8
			// formatted XML, 9 column structure, 10 column types, 11 cell alignment, 12 overwrite.
			// Pass "-" to keep a default while still setting a later argument.
			parameters.setShtFileName(setArgumentOrNull(args, 0));
			parameters.setTmlFileName(setArgumentOrNull(args, 1));
			parameters.setPageRendering(setArgumentOrNull(args, 2));
			parameters.setCharacterSubstitution(setArgumentOrNull(args, 3));
			parameters.setDoctypePath(setArgumentOrNull(args, 4));
			parameters.setEncoding(setArgumentOrNull(args, 5));
			parameters.setNumValuePlaceholder(setArgumentOrNull(args, 6));
			parameters.setAutoDoctype(setArgumentOrNull(args, 7));
			parameters.setFormattedXML(setArgumentOrNull(args, 8));
			parameters.setColumnStructure(setArgumentOrNull(args, 9));
			parameters.setColumnTypes(setArgumentOrNull(args, 10));
			parameters.setCellAlignment(setArgumentOrNull(args, 11));
			parameters.setOverwrite(setArgumentOrNull(args, 12));
			// Name and version come from the constants above, not from the command line.
			parameters.setApplication(applicationName);
			parameters.setVersion(applicationVersion);
			
			// Konvertierung durchfuehren
			converter.convert(parameters);	
		} catch (SHT2TABMLException stme) {

			
			// The exception's code becomes the process exit code.
			rc = stme.getRc();
			System.out.println(applicationName + " terminated with error!");
			System.out.println(applicationName + " error code : '" + rc + "'");
			System.out.println(applicationName + " error msg  : '" + stme.getMsg() + "'");
			System.out.println(applicationName + " SHT records: " + stme.getRecordCount());
		} catch (RuntimeException e) {
			// Any other runtime failure exits with 1.
			rc = 1;
			System.out.println(applicationName + " terminated with error!");
			e.printStackTrace(System.out);
		}
		finally {
			// Programmnamen und EndDatum ausgeben
			date = new Date();
			System.out.println(applicationName + " " + applicationVersion + " ended at " + dateFormat.format(date));
			// Laufzeit ausgeben
			System.out.println(applicationName + " runtime: " + (System.currentTimeMillis() - starttime) + " msec");
			// Exiting in finally prints the end time and runtime on every path before the process
			// ends with rc.
			System.exit(rc);
		}
	}
	
	/** liest ggf das Kommandozeilenargument und liefert einen String zurueck */
	private static String setArgumentOrNull(String[] args, int pos) {
		// Missing trailing arguments yield null. Every setter treats null as its default, except
		// the two file names, which throw.
		if ( args.length > pos )
			// wenn in der Kommandozeile an Position x ein Parameter gesetzt wurde,
			// wird der zurueckgegeben, sonst null
			return( args[ pos ] );
		return( null );	
	}

}
