/*
 * Returns canned text read from the file store under the "mock/" prefix, optionally after sleeping
 * for delay milliseconds.
 */
package com.selvoza.easyapp.utils.mock;

import com.selvoza.easyapp.cache.TextFileStore;

/**
 * Mock Data Loader
 */
public class MockDataLoader {
	public static String loadMock(String mockKey) {
		return loadMockDelayed(mockKey, 0L);
	}

	public static String loadMockDelayed(String mockKey, long delay) {
		try {
			Thread.sleep(delay);
		} catch (InterruptedException ex) {
			ex.printStackTrace();
			// Restores the interrupt flag so callers can still see it; the read goes ahead either
			// way.
			Thread.currentThread().interrupt();
		}

		return new TextFileStore("mock/" + mockKey).read();
	}
}
