package de.quasavik.tabml.layout;

/**
 * Eine Fussnote: Id (Referenz) und Text.
 */
public class Footnote {

	private String id;

	private String text;

	public Footnote(String id, String text) {
		this.id = id;
		this.text = text;
	}

	public String getId() {
		return id;
	}

	public String getText() {
		return text;
	}

}
