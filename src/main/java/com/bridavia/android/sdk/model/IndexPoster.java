/*
 * Adds a title to the inherited Banner fields for a home-page poster.
 */
package com.bridavia.android.sdk.model;

public class IndexPoster extends Banner {
    public String title;
}
