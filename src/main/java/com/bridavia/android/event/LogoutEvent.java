/*
 * An empty type whose only information is its class.
 */
package com.bridavia.android.event;

public class LogoutEvent {
}
