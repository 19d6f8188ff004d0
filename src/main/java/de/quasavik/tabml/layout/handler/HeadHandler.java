/*
 * Forwards the start of a head element to the master's startHead with its attributes, and its end
 * to endHead. Text inside the element is ignored.
 */
package de.quasavik.tabml.layout.handler;

import de.quasavik.tabml.layout.TabmlAll;
import de.quasavik.tabml.layout.TabmlException;

import org.xml.sax.Attributes;

public class HeadHandler extends ElementHandler {


	public HeadHandler(TabmlAll caller) {
		super(caller);
	}

	public void startElement(String name, Attributes attributes) throws TabmlException {
		master.startHead(attributes);
	}
	public void endElement(String name)  throws TabmlException {
		master.endHead();
	}

}
