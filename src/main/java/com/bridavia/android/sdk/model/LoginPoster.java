/*
 * Holds a login poster's action type and image URL; the action type is a String here, unlike
 * Banner's Integer.
 */
package com.bridavia.android.sdk.model;

public class LoginPoster {
    public String actiontype;

    public String imgurl;
}
