/*
 * Event holding a boxed Long bean count, which may be null.
 */
package com.bridavia.android.sdk.event;

public class StarBeanEvent {
	public Long beans;

	public StarBeanEvent(Long beans) {
		this.beans = beans;
	}
}
