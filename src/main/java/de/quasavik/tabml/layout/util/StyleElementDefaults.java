/*
 * Holds the layout's styles per TabML tag name. Style names are translated through two parallel
 * arrays. addStyle collects styles parsed from XML attributes, and finishStyles ensures a
 * "defaults" entry and completes every other tag's style from it. getStyle runs finishStyles
 * lazily when an entry is absent, and setTabmlStyle or setStylesFromParams can replace entries
 * afterwards.
 */
package de.quasavik.tabml.layout.util;

import de.quasavik.tabml.layout.Constants;

import java.util.HashMap;

import org.xml.sax.Attributes;

/**
 * <p>Title: StyleElementDefaults.java
 */

public class StyleElementDefaults implements Constants
{
	/**
	 * Parallel to TABMLNAMEARRAY: entry i of both arrays must name the same element, and index 0
	 * must stay the defaults entry that finishStyles relies on.
	 */
	public static final String[] STYLENAMEARRAY = { STYLENAME_DEFAULTS,
			STYLENAME_TITLE, STYLENAME_HEAD, STYLENAME_FOOT,
			STYLENAME_BODY, STYLENAME_SUBTITLE, STYLENAME_BORDERCELL, STYLENAME_SUBTITLECELL,
			STYLENAME_DATACELL, STYLENAME_HEADCELL, STYLENAME_ROWHEADCELL, STYLENAME_VALUECELL,
			STYLENAME_BORDERCOLUMN, STYLENAME_DATE, STYLENAME_FOOTNOTEID, STYLENAME_FOOTNOTEREFERENCE,
			STYLENAME_FOOTNOTETEXT, STYLENAME_PAGENUMBERTAG, STYLENAME_PAGENUMBER, STYLENAME_SPECIAL_CHARACTER };

	public static final String[] TABMLNAMEARRAY = { "defaults", TAGNAME_TITLE,
			TAGNAME_HEAD, TAGNAME_FOOT, TAGNAME_BODY, TAGNAME_SUBTITLE, TAGNAME_BORDERCELL, TAGNAME_SUBTITLECELL,
			TAGNAME_DATACELL, TAGNAME_HEADCELL, TAGNAME_ROWHEADCELL, TAGNAME_VALUECELL, TAGNAME_BORDERCOLUMN, TAGNAME_DATE, TAGNAME_FOOTNOTEID,
			TAGNAME_FOOTNOTEREFERENCE, TAGNAME_FOOTNOTETEXT, TAGNAME_PAGENUMBERTAG, TAGNAME_PAGENUMBER, TAGNAME_SPECIAL_CHARACTER };

	/**
	 * Maps style names to TabML tag names, built once from the two arrays.
	 */
	private HashMap<String, String> names = new HashMap<String, String>();
	/**
	 * Styles keyed by TabML tag name, not by style name.
	 */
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

		// Style names missing from STYLENAMEARRAY are ignored.
		if (names.get(stylename) == null)
			return;

		String tabmlname = names.get(stylename);
		TabmlStyle tstyle = null;
		try
		{
			tstyle = new TabmlStyle(atts, false);
		} catch (NullPointerException npe)
		{
			//Stil mit unvollständigen Attributen wird ignoriert
			return;
		}

		// A second style with the same name replaces the first.
		styles.put(tabmlname, tstyle);
	}

	public void finishStyles()
	{
		// Without a parsed defaults style, one is built with TabmlStyle(true).
		TabmlStyle ts = styles.get(TABMLNAMEARRAY[0]);
		if (ts == null)
			ts = new TabmlStyle(true);

		styles.put(TABMLNAMEARRAY[0], ts);

		// Starts at 1 so the defaults entry is not completed from itself.
		for (int i = 1; i < TABMLNAMEARRAY.length; i++)
		{
			TabmlStyle newts = styles.get(TABMLNAMEARRAY[i]);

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
		if (styles.get(tabmlname) == null)
		{
			// finishStyles creates an entry for every tag name, so only names outside
			// TABMLNAMEARRAY still return null, and each such call reruns finishStyles.
			finishStyles();
		}
		return styles.get(tabmlname);
	}

	public boolean setTabmlStyle(String tabmlname, TabmlStyle tabmlstyle)
	{
		if (tabmlname == null || tabmlstyle == null)
			return false;
		// Only tag names present among the map's values are accepted.
		if (!names.containsValue(tabmlname))
			return false;

		styles.remove(tabmlname);
		styles.put(tabmlname, tabmlstyle);
		return true;
	}

	/**
	 * The data style is applied to both data and value cells. Entries replaced here are completed
	 * from the defaults only if finishStyles runs afterwards, and a rejected replacement is
	 * silently skipped.
	 */
	public void setStylesFromParams(Parameters params)
	{
		setTabmlStyle(TAGNAME_TITLE,
				TabmlStyle.convertTabmlCellStyle(params.getTitleStyle()));
		setTabmlStyle(TAGNAME_HEAD,
				TabmlStyle.convertTabmlCellStyle(params.getHeadStyle()));
		setTabmlStyle(TAGNAME_FOOT,
				TabmlStyle.convertTabmlCellStyle(params.getFootStyle()));
		setTabmlStyle(TAGNAME_SUBTITLE,
				TabmlStyle.convertTabmlCellStyle(params.getSubtitleStyle()));
		setTabmlStyle(TAGNAME_ROWHEADCELL,
				TabmlStyle.convertTabmlCellStyle(params.getStubStyle()));
		setTabmlStyle(TAGNAME_DATACELL,
				TabmlStyle.convertTabmlCellStyle(params.getDataStyle()));
		setTabmlStyle(TAGNAME_VALUECELL,
				TabmlStyle.convertTabmlCellStyle(params.getDataStyle()));
	}
}
