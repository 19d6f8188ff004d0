/*
 * Forwards title elements to the shared TabmlAll object, passing the opening tag's attributes on
 * to startTitle and calling endTitle on the closing tag.
 */
package de.quasavik.tabml.layout.handler;

import de.quasavik.tabml.layout.TabmlAll;
import de.quasavik.tabml.layout.TabmlException;

import org.xml.sax.Attributes;

/**
 * Leitet die Befehle <title> und </title> an das TabmlAll-Objekt weiter.
 */
public class TitleHandler extends ElementHandler {

	// =========================================================================

	public TitleHandler(final TabmlAll layout) {

		super(layout);
	}

	// =========================================================================

	public void startElement(final String name, final Attributes attributes)
			throws TabmlException {

		// The attributes go to the layout unchanged, and the element name is not used.
		this.master.startTitle(attributes);
	}

	// =========================================================================

	public void endElement(final String name) throws TabmlException {

		// Closing the title needs no attributes.
		this.master.endTitle();
	}

	// =========================================================================

}
