/*
 * Abstract ShowRequest base whose subclasses must implement setToken to receive a token.
 */
package com.bridavia.android.sdk.api;

public abstract class NeedLoginRequest extends ShowRequest {

    private void addToken2Header() {
    }

    public abstract void setToken(String token);
}
