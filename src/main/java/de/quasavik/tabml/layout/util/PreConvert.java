/*
 * Converts an SHT or SPLVML input file into TabML in place. The input is first renamed to a
 * temporary file carrying the source format's extension. The matching converter then reads that
 * temporary file and writes TabML under the input's original path. Outcomes are reported as int
 * status codes rather than exceptions, and progress messages go to standard output and, when one
 * exists, the shared log writer.
 */
package de.quasavik.tabml.layout.util;

import de.quasavik.tabml.layout.LogFile;
import de.quasavik.tabml.sht2tabml.Converter;
import de.quasavik.tabml.sht2tabml.SHT2TABMLException;
import de.statspez.konverter.splvml2Tabml.Scanner;

import java.io.File;
import java.io.PrintWriter;

/**
 * <p>
 * Title: PreConvert.java
 * </p>
 */

public class PreConvert
{
	private PreConvert()
	{
	}

	/**
	 * Source format codes accepted by convertToTabml; only SPLVML and SHT lead to a conversion,
	 * the others yield ERROR_WRONG_SOURCEFORMAT.
	 */
	public static final int FILEFORMAT_UNDEFINED = -1;
	public static final int FILEFORMAT_TABML_VERSION_1 = 0;
	public static final int FILEFORMAT_SPLVML = 1;
	public static final int FILEFORMAT_SHT = 2;

	/**
	 * Status codes returned by convertToTabml.
	 */
	public static final int NOERROR = 0;
	public static final int ERROR_WRONG_SOURCEFORMAT = 1;
	public static final int ERROR_FILE_NOT_EXISTS = 2;
	public static final int ERROR_CANT_RENAME_FILE = 3;
	public static final int ERROR_SHTCONVERT = 4;
	public static final int ERROR_SPLVMLCONVERT = 5;

	public static int convertToTabml(File f, int directfromformat,
			boolean deletetmpfile)
	{
		String fileName = f.getAbsolutePath();
		String targetfile = f.getAbsolutePath();
		String extension = "";
		int dotPos = targetfile.lastIndexOf('.');

		// A dot more than five characters from the end is not taken as an extension. For example,
		// "/a/b.c/file" (length 11, dot at 4) gives 4 < 6, so no extension. A missing dot (-1)
		// also ends up as 0.
		if (dotPos < targetfile.length() - 5)
		{
			dotPos = 0;
		}

		if (dotPos > 1)
		{
			extension = targetfile.substring(dotPos, targetfile.length());
			targetfile = targetfile.substring(0, dotPos);
		}

		String tmpfile = "";
		String text = "";
		switch (directfromformat)
		{
		case FILEFORMAT_SPLVML:
			// Appending "new" keeps the temporary name distinct from the input, e.g. "t.sht"
			// becomes "tnew.sht", while "t.xml" becomes "t.sht".
			if (extension.equalsIgnoreCase(".splv"))
				targetfile += "new";

			tmpfile = targetfile + ".splv";
			text = "SPLVML";
			break;

		case FILEFORMAT_SHT:
			if (extension.equalsIgnoreCase(".sht"))
				targetfile += "new";

			tmpfile = targetfile + ".sht";
			text = "SHT";
			break;

		default:
			return ERROR_WRONG_SOURCEFORMAT;
		}

		// A leftover temporary file is removed first so the rename below can take its name.
		f = new File(tmpfile);// either SPLVML or SHT
		if (f.exists())
			f.delete();

		f = new File(fileName);// either SPLVML or SHT

		// After the rename the input path is free for the converter's TabML output.
		if (!f.renameTo(new File(tmpfile)))
		{
			return ERROR_CANT_RENAME_FILE;
		}

		PrintWriter pw = LogFile.getLogfile();

		StringBuffer output = new StringBuffer(
				"Die Eingabedatei hatte das Dateiformat ");
		output.append(text);
		output.append(" und wird umgewandelt!");

		if (pw != null)
		{
			pw.println(output);
			pw.println("Eingabedatei " + fileName + " umbenannt nach "
					+ tmpfile + " !");
		}

		System.out.println(output);
		System.out.println("Eingabedatei " + fileName + " umbenannt nach "
				+ tmpfile + " !");

		if (directfromformat == FILEFORMAT_SHT)
		{
			Converter tml = new Converter();
			de.quasavik.tabml.sht2tabml.Parameters tmlParam = new de.quasavik.tabml.sht2tabml.Parameters();
			tmlParam.setShtFileName(tmpfile);
			tmlParam.setTmlFileName(fileName);
			tmlParam.setApplication("TabML-Konverter");
			tmlParam.setVersion("1.0");

			try
			{
				tml.convert(tmlParam);
			} catch (SHT2TABMLException se)
			{
				System.err.println(se.getMsg());
				se.printStackTrace();

				return ERROR_SHTCONVERT;
			}
		} else if (directfromformat == FILEFORMAT_SPLVML)
		{
			try
			{
				Scanner.main(new String[] { tmpfile, fileName });
			} catch (Exception e)
			{
				if (pw != null)
				{
					pw.println("Beim Konvertieren nach Tabml ist ein Fehler");
					pw.println("aufgetreten. Die Ausgabedatei ist fehlerhaft.");
				}

				System.err.println("Beim Konvertieren nach Tabml ist ein Fehler");
				System.err.println("aufgetreten. Die Ausgabedatei ist fehlerhaft.");
				return ERROR_SPLVMLCONVERT;
			}

			f = new File(fileName);
			// A missing output, or one shorter than 70 bytes, is treated as a failed conversion.
			if (!f.exists() || f.length() < 70)
			{
				System.err.println("Beim Konvertieren nach Tabml ist ein Fehler");
				System.err.println("aufgetreten. Die Ausgabedatei ist fehlerhaft.");
				return ERROR_SPLVMLCONVERT;
			}
			if (pw != null)
			{
				pw.println("Die Datei " + fileName
						+ " wurde in TabML konvertiert.");
			}
			System.out.println("Die Datei " + fileName
					+ " wurde in TabML konvertiert.");
		}

		// Only reached on success; every error return leaves the renamed input in place as the
		// temporary file.
		if (deletetmpfile)
		{
			new File(tmpfile).delete();
		}
		return NOERROR;
	}

	public static int convertToTabml(String fileName, int directfromformat,
			boolean deletetmpfile)
	{
		return convertToTabml(new File(fileName), directfromformat,
				deletetmpfile);
	}

	public static void main(String[] args)
	{
	}
}
