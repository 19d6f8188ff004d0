package de.quasavik.tabml.layout.util;

import de.quasavik.tabml.layout.Constants;

import java.util.HashMap;

import org.xml.sax.Attributes;

/**
 * <p>Title: StyleElementDefaults.java
 */

public class StyleElementDefaults implements Constants
{
	public static final String[] STYLENAMEARRAY = { "lf:style.defaults",
			"lf:style.title", "lf:style.head", "lf:style.foot",
			"lf:style.body", "lf:style.subtitle", "lf:style.b", "lf:style.s",
			"lf:style.d", "lf:style.h", "lf:style.r", "lf:style.v",
			"lf:style.bc", "lf:style.dt", "lf:style.fId", "lf:style.fRef",
			"lf:style.fText", "lf:style.pTag", "lf:style.pNum", "lf:style.sc" };

	public static final String[] TABMLNAMEARRAY = { "defaults", "lf:title",
			"lf:head", "lf:foot", "lf:body", "lf:subtitle", "lf:b", "lf:s",
			"lf:d", "lf:h", "lf:r", "lf:v", "lf:bc", "lf:dt", "lf:fId",
			"lf:fRef", "lf:fText", "lf:pTag", "lf:pNum", "lf:sc" };

	private HashMap<String, String> names = new HashMap<String, String>();
	private HashMap<Object, TabmlStyle> styles = new HashMap<Object, TabmlStyle>();

	public StyleElementDefaults()
	{
		for (int i = 0; i < STYLENAMEARRAY.length; i++)
			names.put(STYLENAMEARRAY[i], TABMLNAMEARRAY[i]);
	}

	public void addStyle(String stylename, Attributes atts)
	{
		if (stylename == null || atts == null)
			return;

		if (names.get(stylename) == null)
			return;

		String tabmlname = (String) names.get(stylename);
		TabmlStyle tstyle = null;
		try
		{
			tstyle = new TabmlStyle(atts, false);
		} catch (NullPointerException npe)
		{
			//Stil mit unvollständigen Attributen wird ignoriert
			return;
		}

		styles.put(tabmlname, tstyle);
	}

	public void finishStyles()
	{
		TabmlStyle ts = (TabmlStyle) styles.get(TABMLNAMEARRAY[0]);
		if (ts == null)
			ts = new TabmlStyle(true);

		styles.put(TABMLNAMEARRAY[0], ts);

		for (int i = 1; i < TABMLNAMEARRAY.length; i++)
		{
			TabmlStyle newts = (TabmlStyle) styles.get(TABMLNAMEARRAY[i]);

			if (newts == null)
			{
				newts = new TabmlStyle(false);
				//Undefinierte durch den Default ersetzen!
				TabmlStyle.fillUndefineds(ts, newts);
				styles.put(TABMLNAMEARRAY[i], newts);
			} else
			{
				//hier streng darauf achten, dass die Undicated evtl gesetzte Porperties
				//nicht überschrieben werden!
				TabmlStyle.fillUndefineds(ts, newts);
			}
		}
	}

	public TabmlStyle getStyle(String tabmlname)
	{
		if ((TabmlStyle) styles.get(tabmlname) == null)
		{
			finishStyles();
		}
		return (TabmlStyle) styles.get(tabmlname);
	}

	public boolean setTabmlStyle(String tabmlname, TabmlStyle tabmlstyle)
	{
		if (tabmlname == null || tabmlstyle == null)
			return false;
		if (!names.containsValue(tabmlname))
			return false;

		styles.remove(tabmlname);
		styles.put(tabmlname, tabmlstyle);
		return true;
	}

	public void setStylesFromParams(Parameters params)
	{
		setTabmlStyle("lf:title",
				TabmlStyle.convertTabmlCellStyle(params.getTitleStyle()));
		setTabmlStyle("lf:head",
				TabmlStyle.convertTabmlCellStyle(params.getHeadStyle()));
		setTabmlStyle("lf:foot",
				TabmlStyle.convertTabmlCellStyle(params.getFootStyle()));
		setTabmlStyle("lf:subtitle",
				TabmlStyle.convertTabmlCellStyle(params.getSubtitleStyle()));
		setTabmlStyle("lf:r",
				TabmlStyle.convertTabmlCellStyle(params.getStubStyle()));
		setTabmlStyle("lf:d",
				TabmlStyle.convertTabmlCellStyle(params.getDataStyle()));
		setTabmlStyle("lf:v",
				TabmlStyle.convertTabmlCellStyle(params.getDataStyle()));
	}
}
