/*
 * Checked exception carrying a message, which defaults to the class's own name when none is given.
 */
package com.amazon.kor.demo.exception;

public class IncompatibleException extends Exception {
    private static final long serialVersionUID = 999999L;

    public IncompatibleException() {
        super("IncompatibleException");
    }

    public IncompatibleException(String msg) {
        super(msg);
    }
}
