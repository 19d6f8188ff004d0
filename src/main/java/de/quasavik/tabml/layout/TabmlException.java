/*
 * Checked exception for failures while converting a TabML document, carrying a message, a cause,
 * or both.
 */
package de.quasavik.tabml.layout;

/**
 * Fehler bei der Konvertierung eines TabML-Dokuments.
 */
public class TabmlException extends Exception {

	private static final long serialVersionUID = 3468125501726392519L;

	public TabmlException(String message) {
		super(message);
	}

	public TabmlException(Throwable cause) {
		super(cause);
	}

	public TabmlException(String message, Throwable cause) {
		super(message, cause);
	}

}
