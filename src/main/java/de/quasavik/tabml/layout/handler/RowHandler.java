/*
 * Forwards the start of a row element to the master's startRow with its attributes, and its end to
 * endRow. Text inside the row is ignored.
 */
package de.quasavik.tabml.layout.handler;

import de.quasavik.tabml.layout.TabmlAll;
import de.quasavik.tabml.layout.TabmlException;

import org.xml.sax.Attributes;

public class RowHandler extends ElementHandler {

	public RowHandler(TabmlAll caller) {
		super(caller);
	}

	public void startElement(String name, Attributes attributes) throws TabmlException {
		master.startRow(attributes);
	}
	
	public void endElement(String name) throws TabmlException {
		master.endRow();
	}
}
