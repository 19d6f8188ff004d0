/*
 * Unchecked exception whose four constructors only pass message and cause on to RuntimeException,
 * so methods may throw it without declaring it.
 */
package de.quasavik.tabml.layout.util;

public class PageFullException extends RuntimeException {
	private static final long serialVersionUID = 7888607838469984223L;

	public PageFullException(){
		super();
	}//PageFullException
	
	public PageFullException(String m){
		super(m);
	}//PageFullException

	public PageFullException(java.lang.Throwable throwable) {
		super(throwable);
	}//PageFullException
	
	public PageFullException(String m, Throwable throwable) {
		super(m,throwable);
	}//PageFullException
}
