/*
 * Decides when it runs, not when it is built, by reading ticker.counter.timeLimit; a limit of zero
 * or less sends finishValue to the listener's onTick, and a positive limit sends tickValue.
 */
package com.selvoza.easyapp.utils;

/**
 *
 *         Reports finishValue once the time limit is used up, tickValue otherwise
 */
class RemainingTimeRunnable implements Runnable {

	final SimpleTimeCounter.CounterTask ticker;
	final long finishValue;
	final long tickValue;

	RemainingTimeRunnable(SimpleTimeCounter.CounterTask ticker, long finishValue, long tickValue) {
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
