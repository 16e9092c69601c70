/*
 * Checked error for a failed transport, carrying a numeric code meant to be one of the ERROR_
 * constants; HttpClient raises it with ERROR_NETWORK and the underlying cause.
 */
package com.selvoza.easyapp.exception;

public class NetworkException extends AppException {
    //one statusCode = one error type
    public static final int ERROR_NETWORK = 128;
    public static final int ERROR_TIMEOUT = 129;
    public static final int ERROR_PROTOCOL = 130;

    private static final long serialVersionUID2 = 1L;

    /**
     * Public and mutable; every constructor overwrites this default with the caller's code, which
     * is not checked against the constants.
     */
    public int statusCode = ERROR_NETWORK;

    public NetworkException(int statusCode, String message){
        super(message);
        this.statusCode = statusCode;
    }

    public NetworkException(int statusCode, String message, Throwable cause){
        super(message, cause);
        this.statusCode = statusCode;
    }

    public NetworkException(int statusCode, Throwable cause){
        super(cause);
        this.statusCode = statusCode;
    }
}
