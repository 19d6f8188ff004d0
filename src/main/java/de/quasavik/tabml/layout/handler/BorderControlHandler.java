/*
 * Passes the attributes of a border-control element to the master's startBorderControl. The
 * element's end and any text it holds are ignored.
 */
package de.quasavik.tabml.layout.handler;

import de.quasavik.tabml.layout.TabmlAll;
import de.quasavik.tabml.layout.TabmlException;

import org.xml.sax.Attributes;

public class BorderControlHandler extends ElementHandler {

	public BorderControlHandler(TabmlAll caller) {
		super(caller);
	}

	public void startElement(String name, Attributes attributes) throws TabmlException {
		master.startBorderControl(attributes);
	}

}
