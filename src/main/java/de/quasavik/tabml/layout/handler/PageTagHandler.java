/*
 * Forwards a page tag element's start and end to the master's startPageTag and endPageTag. Its
 * text goes to addCellText, the same text path that cell content takes.
 */
package de.quasavik.tabml.layout.handler;

import de.quasavik.tabml.layout.TabmlAll;
import de.quasavik.tabml.layout.TabmlException;

import org.xml.sax.Attributes;

public class PageTagHandler extends ElementHandler {
	public PageTagHandler(TabmlAll caller) {
		super(caller);
	}
	@Override
	public void startElement(String name, Attributes attributes)
			throws TabmlException {
		master.startPageTag(attributes);

	}
	@Override
	public void endElement(String name) throws TabmlException {
		master.endPageTag();
	}
	
	public void characters(char[] cbuf, int start, int len)  throws TabmlException {
		master.addCellText(cbuf, start, len);
	}
}
