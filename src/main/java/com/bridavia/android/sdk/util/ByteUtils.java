/*
 * Converts between primitive integers and big-endian byte arrays, and between strings and UTF-8 or
 * upper-case hex. Each toBytes method writes the most significant byte first, and its bytesTo
 * counterpart reads that order back, masking each byte to 0..255 so signs do not spread.
 * hexToBytes parses through hexCharValue, and bytesToHex prints with Integer.toHexString.
 */
package com.bridavia.android.sdk.util;

import java.io.UnsupportedEncodingException;

public class ByteUtils {

	public static byte[] longToBytes(long data) {
		// Byte 0 holds bits 56-63; for example 256L gives {0,0,0,0,0,0,1,0}.
		return new byte[] { (byte) ((data >>> 56) & 0xff),
				(byte) ((data >>> 48) & 0xff),
				(byte) ((data >>> 40) & 0xff),
				(byte) ((data >>> 32) & 0xff),
				(byte) ((data >>> 24) & 0xff),
				(byte) ((data >>> 16) & 0xff),
				(byte) ((data >>> 8) & 0xff), (byte) ((data) & 0xff) };
	}

	public static long bytesToLong(byte[] data, int offset) {
		long value = 0;
		// 由高位到低位
		for (int i = 0; i < 8; i++) {
			int shift = (8 - 1 - i) * 8;
			// Reads data[offset] through data[offset + 7], so data needs at least offset + 8
			// bytes; the shifts never overlap, so += acts like OR.
			value += (long) (data[i + offset] & 0x00FF) << shift;
		}
		return value;
	}

	public static byte[] intToBytes(int data) {
		return new byte[] { (byte) ((data >>> 24) & 0xff),
				(byte) ((data >>> 16) & 0xff), (byte) ((data >>> 8) & 0xff),
				(byte) ((data) & 0xff) };
	}

	public static int bytesToInt(byte[] data) {
		return bytesToInt(data, 0);
	}

	public static int bytesToInt(byte[] data, int offset) {
		int value = 0;
		for (int i = 0; i < 4; i++) {
			int shift = (4 - 1 - i) * 8;
			// Four 0xFF bytes sum to 0xFFFFFFFF, which wraps to -1, so the top byte restores the
			// sign.
			value += (data[i + offset] & 0x000000FF) << shift;
		}
		return value;
	}

	public static byte[] shortToBytes(short data) {
		// data is widened to int with sign extension and & 0xff00 keeps only bits 8-15; for
		// example (short) -1 gives {-1, -1}.
		return new byte[] { (byte) ((data & 0xff00) >>> 8),
				(byte) ((data & 0xff)) };
	}

	public static short bytesToShort(byte[] data) {
		return bytesToShort(data, 0);
	}

	public static short bytesToShort(byte[] data, int offset) {
		// Adding 256 turns a negative byte into its unsigned value; {0xFF, 0xFE} gives 255 * 256 +
		// 254 = 65534, which the cast to short wraps to -2.
		int value1 = (data[offset] < 0) ? (data[offset] + 256) : data[offset];
		value1 = value1 << 8;
		int value2 = (data[offset + 1] < 0) ? (data[offset + 1] + 256)
				: data[offset + 1];
		return (short) (value1 + value2);
	}

	public static byte[] toUtf8Bytes(String s) {
		byte[] value;
		try {
			value = s.getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			// On UnsupportedEncodingException an empty array is returned instead of an error.
			value = new byte[] {};
		}
		return value;
	}

	public static String utf8ToString(byte[] data, int offset, int length) {
		String value = "";
		try {
			// On an encoding failure the empty string is returned; offsets outside data still
			// throw IndexOutOfBoundsException from the String constructor.
			value = new String(data, offset, length, "utf-8");
		} catch (UnsupportedEncodingException e) {
		}
		return value;
	}

	private static byte hexCharValue(char c) {
		// Returns 0..15 for upper-case hex digits and -1 for any other character, which is why
		// hexToBytes upper-cases its input first.
		return (byte) ("0123456789ABCDEF".indexOf(c));
	}
	
	public static byte[] hexToBytes(String hexstr){
		byte[] result = null;
        // Null or empty input returns null; for an odd length the final character is dropped
        // because len rounds down.
        if(hexstr!=null && !"".equals(hexstr)){
        	String upperStr = hexstr.toUpperCase();
        	int len = upperStr.length() / 2;
        	//将hex 转换成byte[]
        	char[] hexBs = upperStr.toCharArray(); 
        	result = new byte[len]; 
        	byte high = 0;
        	byte low = 0;
        	int i = 0;
        	int j = 0;
        	for (i = 0; i < len; i++) { 
                // Each pair of characters forms one byte with the first as the high nibble; "0aFF"
                // becomes {0x0A, (byte) 0xFF}.
                high = (byte) (hexCharValue(hexBs[j]) << 4); 
                j++; 
                low = hexCharValue(hexBs[j]); 
                result[i] = (byte) (high | low); 	//高地位做或运算
                j++; 
            }
        }
		return result;
	}
	
	public static String bytesToHex(byte[] bytes){
		StringBuilder sb = new StringBuilder();
		String result = null;
		// Null or empty input gives null rather than an empty string; otherwise each byte becomes
		// two upper-case digits, so {10, -1} gives "0AFF".
		if(bytes != null && bytes.length>0){
			for(int i=0;i<bytes.length;i++){
				String hex = Integer.toHexString(bytes[i] & 0xFF); //转换为无符号Hex
				if(hex.length() < 2){
					sb.append(0);	//高位补0
				}
				sb.append(hex.toUpperCase());
			}
			result = sb.toString();
		}
		return result;
	}
}
