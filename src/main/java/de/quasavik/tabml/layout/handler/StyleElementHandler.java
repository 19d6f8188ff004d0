/*
 * Keeps only the inherited no-ops, so every event of its element is ignored.
 */
package de.quasavik.tabml.layout.handler;

import de.quasavik.tabml.layout.TabmlAll;

public class StyleElementHandler extends ElementHandler {

	public StyleElementHandler(TabmlAll caller) {
		super(caller);
	}

}
