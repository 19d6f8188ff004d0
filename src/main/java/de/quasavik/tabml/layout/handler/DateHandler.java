/*
 * Forwards a date element's start and end to the master's startDate and endDate. Its text goes to
 * addCellText, the same text path that cell content takes.
 */
package de.quasavik.tabml.layout.handler;

import de.quasavik.tabml.layout.TabmlAll;
import de.quasavik.tabml.layout.TabmlException;

import org.xml.sax.Attributes;

public class DateHandler extends ElementHandler {

	
	public DateHandler(TabmlAll caller) {
		super(caller);
	}

	public void startElement(String name, Attributes attributes) throws TabmlException {
		master.startDate(attributes);
	}

	public void endElement(String name) throws TabmlException {
		master.endDate();
	}

	public void characters(char[] ch, int start, int length)  throws TabmlException {
		master.addCellText(ch, start, length);
	}
}
