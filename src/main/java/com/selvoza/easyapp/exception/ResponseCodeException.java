/*
 * Raised by HttpClient when the server answers with any status other than 200; the code is kept
 * both in statusCode and in the message.
 */
package com.selvoza.easyapp.exception;

public class ResponseCodeException extends AppException{
    private static final long serialVersionUID3 = 1L;

    public int statusCode = -1;

    public ResponseCodeException(int statusCode){
        super("not expected server response code:"+statusCode);
        this.statusCode = statusCode;
    }
}
