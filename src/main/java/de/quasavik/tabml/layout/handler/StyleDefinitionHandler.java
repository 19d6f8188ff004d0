/*
 * Wraps a style definition element around a StyleElementDefaults store. The start creates a store
 * if none was passed in. The end calls finishStyles on the store after the inherited no-op runs.
 */
package de.quasavik.tabml.layout.handler;

import de.quasavik.tabml.layout.TabmlAll;
import de.quasavik.tabml.layout.TabmlException;
import de.quasavik.tabml.layout.util.StyleElementDefaults;

import org.xml.sax.Attributes;

public class StyleDefinitionHandler extends ElementHandler {
	StyleElementDefaults styles;

	public StyleDefinitionHandler(TabmlAll caller, StyleElementDefaults styles) {
		super(caller);
		this.styles = styles;
	}

	public void endElement(String name) throws TabmlException {		
		super.endElement(name);
		styles.finishStyles();
	}
	
	public void startElement(String name, Attributes attributes) throws TabmlException {
		if (styles == null)
			styles = new StyleElementDefaults();
		super.startElement(name, attributes);
	}
}
