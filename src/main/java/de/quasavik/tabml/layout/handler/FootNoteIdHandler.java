/*
 * Collects a footnote id: its text goes to the master's addFootnoteId, and the element's end calls
 * endFootNoteId. The start is ignored.
 */
package de.quasavik.tabml.layout.handler;

import de.quasavik.tabml.layout.TabmlAll;
import de.quasavik.tabml.layout.TabmlException;

public class FootNoteIdHandler extends ElementHandler {


	public FootNoteIdHandler(TabmlAll caller) {
		super(caller);
	}

	public void endElement(String name) throws TabmlException {
		master.endFootNoteId();
	}

	public void characters(char[] cbuf, int start, int len)  throws TabmlException {
		master.addFootnoteId(cbuf, start, len);
	}

}
