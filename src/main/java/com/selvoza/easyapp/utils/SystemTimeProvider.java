package com.selvoza.easyapp.utils;

/**
 *         Implementation of TimeProvider that reads the system wall clock
 */
class SystemTimeProvider implements SimpleTimeCounter.TimeProvider {
	
	final SimpleTimeCounter counter;
	
	SystemTimeProvider(SimpleTimeCounter counter){
		this.counter = counter;
	}
	
	@Override
	public long getElapsed() {
		// Wall-clock epoch milliseconds; values jump if the system clock changes.
		return System.currentTimeMillis();
	}
}
