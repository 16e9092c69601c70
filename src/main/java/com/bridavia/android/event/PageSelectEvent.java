/*
 * Carries one value, a position, given to the constructor.
 */
package com.bridavia.android.event;

public class PageSelectEvent {
    public int position;

    public PageSelectEvent(int position) {
        this.position = position;
    }
}
