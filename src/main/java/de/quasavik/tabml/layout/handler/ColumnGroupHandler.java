/*
 * Forwards the start of a column group to the master's startColumnGroup with its attributes, and
 * its end to endColumnGroup. Text inside the group is ignored.
 */
package de.quasavik.tabml.layout.handler;

import de.quasavik.tabml.layout.TabmlAll;
import de.quasavik.tabml.layout.TabmlException;

import org.xml.sax.Attributes;

public class ColumnGroupHandler extends ElementHandler {


	public ColumnGroupHandler(TabmlAll caller) {
		super(caller);
	}

	public void startElement(String name, Attributes attributes) throws TabmlException {
		master.startColumnGroup(attributes);
	}

	public void endElement(String name)  throws TabmlException {
		master.endColumnGroup();
	}
}
