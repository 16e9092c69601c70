/*
 * Event with no fields, so its type alone is the signal.
 */
package com.bridavia.android.sdk.event;

public class ShareEvent {
}
