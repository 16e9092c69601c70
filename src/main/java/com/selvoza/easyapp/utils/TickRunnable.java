package com.selvoza.easyapp.utils;

/**
 *         Notifies the counter's listener through its no-argument callback
 */
class TickRunnable implements Runnable {
	
	final SimpleTimeCounter.CounterTask ticker;
	
	TickRunnable(SimpleTimeCounter.CounterTask ticker){
		this.ticker = ticker;
	}
	
	@Override
	public void run() {
		// Invokes onFinish, not onTick; the listener must be non-null when this runs.
		ticker.counter.listener.onFinish();
	}
}
