/*
 * Reads ticker.counter.timeLimit each time it runs; zero or a negative limit passes finishValue to
 * the listener's onTick, while any positive limit passes tickValue.
 */
package com.selvoza.easyapp.utils;

/**
 *
 *         Reports finishValue once the time limit is used up, tickValue otherwise
 */
class RemainingTimeTask implements Runnable {

	final SimpleTimeCounter.CounterTask ticker;
	final long finishValue;
	final long tickValue;


	RemainingTimeTask(SimpleTimeCounter.CounterTask ticker, long finishValue, long tickValue) {
		this.ticker = ticker;
		this.finishValue = finishValue;
		this.tickValue = tickValue;
	}

	@Override
	public void run() {
		if (ticker.counter.timeLimit <= 0) {
			ticker.counter.listener.onTick(finishValue);
		} else {
			ticker.counter.listener.onTick(tickValue);
		}

	}
}
