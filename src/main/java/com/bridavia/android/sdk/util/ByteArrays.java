/*
 * Copies byte arrays with System.arraycopy: concat sizes a new array to both lengths, and each
 * copyInto overload fills in default offsets and passes down to copyRange.
 */
package com.bridavia.android.sdk.util;

public final class ByteArrays {

	public static byte[] concat(byte[] a1, byte[] a2) {
		byte[] retVal = new byte[a1.length + a2.length];
		copyInto(retVal, a1);
		copyInto(retVal, a1.length, a2);
		return retVal;
	}

	public static void copyInto(byte[] dst, byte[] src) {
		copyInto(dst, 0, src);
	}

	public static void copyInto(byte[] dst, int dstOfs, byte[] src) {
		copyInto(dst, dstOfs, src, 0);
	}

	public static void copyInto(byte[] dst, int dstOfs, byte[] src, int srcOfs) {
		// Copies src from srcOfs to its end, so dst needs that many slots from dstOfs or arraycopy
		// throws IndexOutOfBoundsException.
		copyRange(dst, dstOfs, src, srcOfs, src.length - srcOfs);
	}

	public static void copyRange(byte[] dst, int dstOfs, byte[] src,
			int srcOfs, int len) {
		System.arraycopy(src, srcOfs, dst, dstOfs, len);
	}

}
