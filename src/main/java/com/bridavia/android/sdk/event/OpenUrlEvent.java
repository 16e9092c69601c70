/*
 * Event holding one url string; the constructor accepts null unchanged.
 */
package com.bridavia.android.sdk.event;

public class OpenUrlEvent {
	public String url;

	public OpenUrlEvent(String url) {
		this.url = url;
	}
}
