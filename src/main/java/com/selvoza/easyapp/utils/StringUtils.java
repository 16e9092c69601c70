/*
 * Null-tolerant string checks, plus a width count for text that mixes single-byte and wide
 * characters.
 */
package com.selvoza.easyapp.utils;

public class StringUtils {
	
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
	
	public static boolean isBlank(String str) {
		// A whitespace-only string such as "  " counts as blank here, while isEmpty returns false
		// for it.
		return str == null || str.trim().length() == 0;
	}

	public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
	
    // chars in 0..255 count as one, every other char as two
    public static int getDisplayLength(String str) {
        int length = 0;

        // For "ab中" the result is 1 + 1 + 2 = 4; a null string throws.
        for (int index = 0; index < str.length(); index++) {
            int codePoint = Character.codePointAt(str, index);

            if (codePoint >= 0 && codePoint <= 255)
                length++;
            else
                length += 2;
        }

        return length;
    }
}
