/*
 * Handle returned by authorize and share; cancel lets the caller abandon the pending result.
 */
package com.bridavia.android.open;

public interface OpenTask {
	
	public void cancel();
}
