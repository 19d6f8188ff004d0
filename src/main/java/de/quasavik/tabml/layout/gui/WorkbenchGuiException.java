/*
 * Unchecked exception for workbench GUI errors, so it needs no throws clause. Its four
 * constructors pass the message and cause straight to RuntimeException.
 */
package de.quasavik.tabml.layout.gui;

public class WorkbenchGuiException extends RuntimeException {

    private static final long serialVersionUID = -7845351189205024036L;

    public WorkbenchGuiException() {
        super();
    }

    public WorkbenchGuiException(String message) {
        super(message);
    }

    public WorkbenchGuiException(Throwable cause) {
        super(cause);
    }

    public WorkbenchGuiException(String message, Throwable cause) {
        super(message, cause);
    }

}
