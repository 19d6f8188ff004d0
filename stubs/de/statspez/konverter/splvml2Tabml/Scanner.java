/*
 * STAND-IN: not the real SPLVML-to-TabML converter (outside code of another
 * product, served by no registry). It only lets PreConvert compile and run its
 * own error path: main always refuses.
 */
package de.statspez.konverter.splvml2Tabml;

public class Scanner {

	public static void main(String[] args) throws Exception {
		throw new Exception("Der SPLVML-Konverter ist nicht Bestandteil dieser Installation.");
	}

}
