/*
 * Forwards the start of a border element to the master's startBorder with its attributes, and its
 * end to endBorder. Text inside the element is ignored.
 */
package de.quasavik.tabml.layout.handler;

import de.quasavik.tabml.layout.TabmlAll;
import de.quasavik.tabml.layout.TabmlException;

import org.xml.sax.Attributes;

public class BorderHandler extends ElementHandler {

	public BorderHandler(TabmlAll caller) {
		super(caller);
	}

	public void startElement(String name, Attributes attributes) throws TabmlException {
		master.startBorder(attributes);
	}

	public void endElement(String name) throws TabmlException {
		master.endBorder();
	}


}
