/*
 * Event class with no fields and only a no-argument constructor.
 */
package com.bridavia.android.sdk.model;

public class ToggleSplashEvent {

	public ToggleSplashEvent() {
	}
}
