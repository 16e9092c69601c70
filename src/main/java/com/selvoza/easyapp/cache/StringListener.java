/*
 * Callback for a string result; report does nothing unless a subclass overrides it.
 */
package com.selvoza.easyapp.cache;

public class StringListener {
    public void report(String result){

    }
}
