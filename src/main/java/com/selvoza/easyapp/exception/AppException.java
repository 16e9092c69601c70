/*
 * Common checked supertype of NetworkException and ResponseCodeException, so HttpClient callers
 * can catch both at once; each constructor forwards to Exception.
 */
package com.selvoza.easyapp.exception;

/**
 * Base class of the library's checked exceptions.
 */
public abstract class AppException extends Exception{
    private static final long serialVersionUID = 1L;

    public AppException() {

    }

    public AppException(String message, Throwable cause) {
        super(message, cause);
    }

    public AppException(String message) {
        super(message);
    }

    public AppException(Throwable cause) {
        super(cause);
    }
}
