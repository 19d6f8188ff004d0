/*
 * Forwards the start of a body element to the master's startBody with its attributes, and its end
 * to endBody. Any text inside the element is ignored.
 */
package de.quasavik.tabml.layout.handler;

import de.quasavik.tabml.layout.TabmlAll;
import de.quasavik.tabml.layout.TabmlException;

import org.xml.sax.Attributes;

public class BodyHandler extends ElementHandler {

	public BodyHandler(TabmlAll caller) {
		super(caller);	}

	public void startElement(String name, Attributes attributes)  throws TabmlException {
		master.startBody(attributes);
	}

	public void endElement(String name)  throws TabmlException {
		master.endBody();
	}


}
