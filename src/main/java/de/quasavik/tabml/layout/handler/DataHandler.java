/*
 * Forwards the start of a data element to the master's startData with its attributes, and its end
 * to endData. Text inside the element is ignored.
 */
package de.quasavik.tabml.layout.handler;

import de.quasavik.tabml.layout.TabmlAll;
import de.quasavik.tabml.layout.TabmlException;

import org.xml.sax.Attributes;

public class DataHandler extends ElementHandler {

	
	public DataHandler(TabmlAll caller) {
		super(caller);
	}

	public void startElement(String name, Attributes attributes)  throws TabmlException {
		master.startData(attributes);
	}

	public void endElement(String name)  throws TabmlException {
		master.endData();
	}
}
