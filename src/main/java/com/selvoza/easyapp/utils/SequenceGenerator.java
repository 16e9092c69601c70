/*
 * Returns 1, 2, 3 and so on from one static atomic counter shared across threads.
 */
package com.selvoza.easyapp.utils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * number generator
 */
public class SequenceGenerator {
	private static final AtomicInteger counter = new AtomicInteger();

	/**
	 * get next number
	 */
	public static Integer next() {
		return counter.incrementAndGet();
	}
}
