package com.bridavia.android.sdk.util;

import java.util.Random;

public class RandomUtils {
	private static final String DIGITS = "0123456789";
	private static final String LETTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private static final Random random = new Random();

	/**
	 * A random string of the given length: digits only, or letters and digits.
	 */
	public static String randomString(int length, boolean digitsOnly) {
		String chars = digitsOnly ? DIGITS : LETTERS + DIGITS;
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			sb.append(chars.charAt(random.nextInt(chars.length())));
		}
		return sb.toString();
	}
}
