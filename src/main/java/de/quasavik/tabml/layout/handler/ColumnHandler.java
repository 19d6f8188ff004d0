/*
 * Passes a column element's attributes to the master's startColumn. The element's end and any text
 * it holds are ignored.
 */
package de.quasavik.tabml.layout.handler;

import de.quasavik.tabml.layout.TabmlAll;
import de.quasavik.tabml.layout.TabmlException;

import org.xml.sax.Attributes;

public class ColumnHandler extends ElementHandler {

	public ColumnHandler(TabmlAll caller) {
		super(caller);
	}

	public void startElement(String name, Attributes attributes)  throws TabmlException {
		master.startColumn(attributes);
	}
}
