/*
 * Sends the text of a footnote text element to the master's addFootnoteText. The element's start
 * and end are ignored.
 */
package de.quasavik.tabml.layout.handler;

import de.quasavik.tabml.layout.TabmlAll;
import de.quasavik.tabml.layout.TabmlException;

public class FootNoteTextHandler extends ElementHandler {


	public FootNoteTextHandler(TabmlAll caller) {
		super(caller);
	}

	public void characters(char[] cbuf, int start, int len)  throws TabmlException {
		master.addFootnoteText(cbuf, start, len);
		
	}
}
