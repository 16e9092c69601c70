/*
 * Encrypts and decrypts text with DES and wraps the ciphertext in Base64. encryptBase64 turns data
 * and key into bytes with the platform default charset, runs desEncrypt and Base64-encodes the
 * result, and decryptBase64 reverses this through desDecrypt. Both private helpers build a fresh
 * key and Cipher on every call, so calls share no state.
 */
package com.bridavia.android.sdk.util;

import android.util.Base64;

import java.io.IOException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesCipher {

	private static final String ALGORITHM = "DES";

	public static void main(String[] args) throws Exception {
		// Round-trip demo that prints the Base64 ciphertext and then the text recovered from it.
		System.err.println(encryptBase64("123 456ggggggggggggggggggggggggg",
				"dsssssssssd"));
		System.err.println(decryptBase64(encryptBase64(
				"123 456ggggggggggggggggggggggggg", "dsssssssssd"),
				"dsssssssssd"));
	}

	public static String encryptBase64(String data, String key)
			throws Exception {
		// Both directions use Base64.DEFAULT, so the decoder accepts the line breaks the encoder
		// writes.
		return Base64.encodeToString(desEncrypt(data.getBytes(), key.getBytes()), Base64.DEFAULT);
	}

	public static String decryptBase64(String cryptData, String key)
			throws IOException, Exception {
		String ret = null;
		// Null ciphertext returns null before any decoding, but a null key still throws.
		if (cryptData == null)
			return null;
		byte[] cryptBytes = desDecrypt(Base64.decode(cryptData, Base64.DEFAULT), key.getBytes());
		ret = new String(cryptBytes);
		return ret;
	}

	/**
	 * 用指定的key对源数据进行des加密
	 * 
	 * @param src
	 *            源数据
	 * @param key
	 *            密钥
	 * @return 返回加密后的数据
	 */
	private static byte[] desEncrypt(byte[] src, byte[] key) throws Exception {
		SecureRandom sr = new SecureRandom();
		// DESKeySpec uses the first 8 bytes of key and throws InvalidKeyException if fewer are
		// given.
		DESKeySpec dks = new DESKeySpec(key);
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
		SecretKey securekey = keyFactory.generateSecret(dks);
		// The transformation names only the algorithm, so mode and padding are the provider's
		// defaults, and desDecrypt gets the same ones by building its cipher the same way.
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(Cipher.ENCRYPT_MODE, securekey, sr);
		return cipher.doFinal(src);
	}

	/**
	 * 用指定的密钥key对数据进行des解密
	 */
	private static byte[] desDecrypt(byte[] src, byte[] key) throws Exception {
		SecureRandom sr = new SecureRandom();
		DESKeySpec dks = new DESKeySpec(key);
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
		SecretKey securekey = keyFactory.generateSecret(dks);
		// Mirrors desEncrypt step by step; only the cipher mode differs.
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(Cipher.DECRYPT_MODE, securekey, sr);
		return cipher.doFinal(src);
	}

}
