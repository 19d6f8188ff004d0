/*
 * Routes a cell element's events to the master. Unlike most handlers, startCell and endCell also
 * receive the element name. Text inside the cell is collected through addCellText.
 */
package de.quasavik.tabml.layout.handler;

import de.quasavik.tabml.layout.TabmlAll;
import de.quasavik.tabml.layout.TabmlException;

import org.xml.sax.Attributes;

public class CellHandler extends ElementHandler {

	public CellHandler(TabmlAll caller) {
		super(caller);
	}

	public void startElement(String name, Attributes attributes)
			throws TabmlException {
		master.startCell(name, attributes);
	}


	public void endElement(String name) throws TabmlException {
		master.endCell(name);
	}

	public void characters(char[] cbuf, int start, int len)  throws TabmlException {
		master.addCellText(cbuf, start, len);
	}
}
