/*
 * Records each style element in the StyleElementDefaults store given at construction by calling
 * addStyle with the element's name and attributes. With no store it does nothing, and end and text
 * events are ignored.
 */
package de.quasavik.tabml.layout.handler;

import de.quasavik.tabml.layout.TabmlAll;
import de.quasavik.tabml.layout.TabmlException;
import de.quasavik.tabml.layout.util.StyleElementDefaults;

import org.xml.sax.Attributes;

public class StyleElementtypeHandler extends ElementHandler {
	protected StyleElementDefaults styles;
	
	public StyleElementtypeHandler(TabmlAll caller, StyleElementDefaults styles) {
		super(caller);
		this.styles = styles;
	}

	public void startElement(String name, Attributes attributes)  throws TabmlException {
		if (styles != null)
			styles.addStyle(name, attributes);
	}

}
