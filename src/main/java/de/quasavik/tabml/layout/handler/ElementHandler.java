/*
 * Base for per-element handlers that forward start, end and text events to the TabmlAll master
 * given at construction. Every event method here is empty, so a subclass overrides only the events
 * its element needs.
 */
package de.quasavik.tabml.layout.handler;

import de.quasavik.tabml.layout.TabmlAll;
import de.quasavik.tabml.layout.TabmlException;

import org.xml.sax.Attributes;

public abstract class ElementHandler {

	protected TabmlAll master = null;

	public ElementHandler(TabmlAll caller) {
		super();
		master = caller;
	}

	public void startElement(String name, Attributes attributes)
			throws TabmlException {

	}

	public void endElement(String name) throws TabmlException {
	}

	public void characters(char[] cbuf, int start, int len)
			throws TabmlException {
	}
}
