/*
 * Converts between bytes and standard Base64 text with '=' padding, and renders bytes as
 * upper-case hex. encode packs each three input bytes into a 24-bit integer and emits four 6-bit
 * indices into ALPHABET, then pads one or two leftover bytes. decode hands the string to
 * decodeInto, which reverses this four characters at a time through decodeSymbol and collects
 * bytes in a ByteArrayOutputStream. ALPHABET is the only shared state, and no line breaks are
 * written.
 */
package com.bridavia.android.sdk.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64Codec {

    static private final char[] ALPHABET;

    static {

	String s = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
	ALPHABET = s.toCharArray();
    }

    static public String encode(byte[] buf) {
	int i, sz, szBy3, j, val1, val2, linelen;
	StringBuffer encoded = null;

	sz = buf.length;
	encoded = new StringBuffer(sz * 3 / 2);
	// The loop runs while at least three bytes remain at i; for an empty array szBy3 is -3, so
	// nothing is appended, neither tail branch matches, and the result is an empty string.
	szBy3 = sz - 3;
	linelen = 0;
	i = 0;
	while (i <= szBy3) {

	    // The & 0xFF masks stop negative bytes from sign-extending into the upper bits of j; for
	    // example byte -1 becomes 255, not 0xFFFFFFFF.
	    j = ((int) (buf[i]) & 0xFF) << 16 | ((int) (buf[i + 1]) & 0xFF) << 8 | ((int) (buf[i + 2]) & 0xFF);
	    encoded.append(ALPHABET[j >> 18 & 0x3f]);
	    encoded.append(ALPHABET[j >> 12 & 0x3f]);
	    encoded.append(ALPHABET[j >> 6 & 0x3f]);
	    encoded.append(ALPHABET[j & 0x3f]);
	    i += 3;

	    linelen = (linelen + 1) % 15;
	}

	// Two leftover bytes give three characters and one '='; for example 0x4D,0x61 gives j =
	// 0x4D6100 and indices 19, 22, 4, which encode as "TWE=".
	if (i == sz - 2) {
	    // We have two bytes left over
	    val1 = (int) (buf[i]) & 0xFF;
	    val2 = (int) (buf[i + 1]) & 0xFF;
	    j = (val1 << 16) | (val2 << 8);
	    encoded.append(ALPHABET[j >> 18 & 0x3f]);
	    encoded.append(ALPHABET[j >> 12 & 0x3f]);
	    encoded.append(ALPHABET[j >> 6 & 0x3f]);
	    encoded.append("=");
	} else if (i == sz - 1) {
	    // We have one byte left over
	    val1 = (int) (buf[i]) & 0xFF;
	    // One leftover byte yields two characters plus "=="; only the top 12 bits of j are read,
	    // and the low 4 of those are zero.
	    j = val1 << 16;
	    encoded.append(ALPHABET[j >> 18 & 0x3f]);
	    encoded.append(ALPHABET[j >> 12 & 0x3f]);
	    encoded.append("==");
	}

	return encoded.toString();

    }

    public static String encodeHex(byte[] pData) {

	StringBuffer sbuf = new StringBuffer();
	int byteInt = 0;
	for (int i = 0; i < pData.length; i++) {
	    // Masking gives 0..255, so toHexString returns one or two digits and a single digit is
	    // left-padded with 0: 10 becomes "0A" and -1 becomes "FF". An empty array gives an empty
	    // string.
	    byteInt = 0x000000FF & pData[i];
	    String hex = Integer.toHexString(byteInt);
	    if (hex.length() == 1) {
		hex = "0" + hex;
	    }
	    sbuf.append(hex.toUpperCase());
	}

	return sbuf.toString();

    }

    // /////////////////////////////////////////////////////////////////////
    //
    // Decode
    // /////////////////////////////////////////////////////////////////////

    public static byte[] decode(String data) {

	ByteArrayOutputStream os = new ByteArrayOutputStream();

	try {
	    // IOException from the stream is rethrown unchecked, so decode declares no checked
	    // exception.
	    decodeInto(data, os);
	} catch (IOException e) {
	    throw new RuntimeException();
	}

	byte[] buf = os.toByteArray();

	try {
	    os.close();
	} catch (IOException e) {
	    System.err.println("Error while decoding BASE64: " + e.toString());
	}

	return buf;

    }

    private static void decodeInto(String base64Data, OutputStream os) throws IOException {

	for (int i = 0, len = base64Data.length(); i < len; ++i) {

	    char c = base64Data.charAt(i);

	    // Characters at or below space are skipped only where a new group of four starts; the next
	    // three are read with ++i and no skipping, so whitespace inside a group reaches
	    // decodeSymbol and throws.
	    if (c <= ' ') {
		continue;
	    }

	    // Four 6-bit symbols form a 24-bit value; if the input ends mid-group, charAt throws
	    // StringIndexOutOfBoundsException.
	    int n = (decodeSymbol(c) << 18) + (decodeSymbol(base64Data.charAt(++i)) << 12) + (decodeSymbol(base64Data.charAt(++i)) << 6)
		    + (decodeSymbol(base64Data.charAt(++i)));

	    // Example: "TWE=" decodes to 19, 22, 4, 0, so n = 0x4D6100 and c1 is 0x4D.
	    int c1 = (n >> 16) & 0xff;
	    os.write(c1);

	    // A '=' in the third position (i - 1) means the group held one byte, so only c1 is kept
	    // and decoding stops; nothing after the padding is read.
	    if (base64Data.charAt(i - 1) == '=') {
		break;
	    }
	    int c2 = (n >> 8) & 0xff;

	    os.write(c2);
	    // A '=' only in the fourth position means two bytes; in the example c2 is 0x61 and the
	    // loop ends before c3.
	    if (base64Data.charAt(i) == '=') {
		break;
	    }

	    int c3 = (n) & 0xff;
	    os.write(c3);
	}
    }

    /**
     * Returns '0..25' for : A - Z '26..51' for : a - z '52..61' for : 0 - 9 '62' for '+' '63' for '/' '0' for '='
     */
    private static int decodeSymbol(char c) {

	if (c >= 'A' && c <= 'Z') {
	    return c - 'A';
	} else if (c >= 'a' && c <= 'z') {
	    // ('Z' - 'A') + 1 is 26, so 'a' maps to 26; digits add a further 26, so for example '5'
	    // gives 5 + 26 + 26 = 57.
	    return (c - 'a') + (('Z' - 'A') + 1);
	} else if (c >= '0' && c <= '9') {
	    return (c - '0') + (('Z' - 'A') + 1) + (('z' - 'a') + 1);
	} else {
	    switch (c) {
	    case '+':
		return 62;
	    case '/':
		return 63;
	    case '=':
		// '=' counts as 0 so padding adds no bits to n; any other unlisted symbol throws with the
		// character in the message.
		return 0;
	    default:
		throw new RuntimeException("unexpected code: " + c);
	    }
	}
    }

}
