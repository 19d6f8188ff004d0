package de.quasavik.util;

public class UnsupportedStringException extends Exception {

  /**
   * Default serial id.
   */
  private static final long serialVersionUID = 2080983250697909954L;

  /**
   * Constructs an <code>UnsupportedStringException</code> with <code>null</code>
   * as its error detail message.
   */
  public UnsupportedStringException() {
    super();
  }

  /**
   * Constructs an <code>UnsupportedStringException</code> with the specified
   * detail message.
   *
   * @param message the detail message (which is saved for later retrieval
   *                by the {@link #getMessage()} method).
   */
  public UnsupportedStringException( String message ) {
    super( message );
  }

  /**
   * Constructs a new exception with the specified detail message and
   * cause.
   *
   * <p>Note that the detail message associated with <code>cause</code> is
   * <i>not</i> automatically incorporated into this exception's detail message.
   *
   * @param message the detail message (which is saved for later retrieval
   *                by the {@link java.lang.Throwable#getMessage()} method).
   * @param cause the cause (which is saved for later retrieval by the
   *              {@link java.lang.Throwable#getCause()} method).  (A <tt>null</tt> value is
   *              permitted, and indicates that the cause is nonexistent or
   *              unknown.)
   */
  public UnsupportedStringException( String message,
                                     Throwable cause ) {

    super( message, cause );
  }

  /**
   * Constructs a new exception with the specified cause and a
   * detail message of <tt>(cause==null ? null : cause.toString())</tt>
   * (which typically contains the class and detail message of <tt>cause</tt>).
   * This constructor is useful for IO exceptions that are little more
   * than wrappers for other throwables.
   *
   * @param cause the cause (which is saved for later retrieval by the
   *              {@link java.lang.Throwable#getCause()} method).  (A <tt>null</tt> value is
   *              permitted, and indicates that the cause is nonexistent or
   *              unknown.)
   */
  public UnsupportedStringException( Throwable cause ) {
    
    super( cause );
  }
}
