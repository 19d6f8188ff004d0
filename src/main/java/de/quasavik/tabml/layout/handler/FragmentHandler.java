/*
 * Forwards the start of a fragment element to the master's startFragment with its attributes, and
 * its end to endFragment. Text inside the fragment is ignored.
 */
package de.quasavik.tabml.layout.handler;

import de.quasavik.tabml.layout.TabmlAll;
import de.quasavik.tabml.layout.TabmlException;

import org.xml.sax.Attributes;

public class FragmentHandler extends ElementHandler {


	public FragmentHandler(TabmlAll caller) {
		super(caller);
	}

	public void startElement(String name, Attributes attributes)  throws TabmlException {
		master.startFragment(attributes);
	}

	public void endElement(String name)  throws TabmlException {
		master.endFragment();
	}
}
