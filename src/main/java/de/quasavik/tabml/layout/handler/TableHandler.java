/*
 * Forwards the start and end of a table element to the shared TabmlAll object. Each opening tag
 * calls startTable and each closing tag calls endTable; the element name and attributes are not
 * used.
 */
package de.quasavik.tabml.layout.handler;

import de.quasavik.tabml.layout.TabmlAll;
import de.quasavik.tabml.layout.TabmlException;

import org.xml.sax.Attributes;

/**
 * Leitet die Befehle <table> und </table> an das TabmlAll-Objekt weiter.
 */
public class TableHandler extends ElementHandler {

	// =========================================================================

	public TableHandler(final TabmlAll layout) {

		// Stores the layout in the inherited master field, which both callbacks use.
		super(layout);
	}

	// =========================================================================

	public void endElement(final String name) throws TabmlException {

		// Befehl </table>
		this.master.endTable();
	}

	// =========================================================================

	public void startElement(final String name, final Attributes attributes)
			throws TabmlException {

		// Befehl <table>
		this.master.startTable();
	}

	// =========================================================================

}
