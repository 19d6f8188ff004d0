/*
 * Hands a special character element to the master's addSpecialCharacter, but only when it carries
 * at least one attribute. An element with null or empty attributes is silently dropped.
 */
package de.quasavik.tabml.layout.handler;

import de.quasavik.tabml.layout.TabmlAll;
import de.quasavik.tabml.layout.TabmlException;

import org.xml.sax.Attributes;

public class SpecialCharacterHandler extends ElementHandler {

	
	public SpecialCharacterHandler(TabmlAll caller) {
		super(caller);
	}

	public void startElement(String name, Attributes attributes)  throws TabmlException {
		if (attributes != null && attributes.getLength() > 0) master.addSpecialCharacter(attributes);
	}
}
