/*
 * Copies an InputStream to its end, either into a byte array or into a file, in 4096-byte chunks
 * until read returns -1. Neither method closes the input stream, so the caller keeps ownership of
 * it.
 */
package com.selvoza.easyapp.utils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {
	public static byte[] readBytes(InputStream inputStream) throws IOException {
		byte[] buffer = new byte[4096];
		ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
		int readBytes = -1;

		while ((readBytes = inputStream.read(buffer)) != -1)
			byteBuffer.write(buffer, 0, readBytes);

		byte[] content = byteBuffer.toByteArray();
		byteBuffer.close();

		return content;
	}

	public static void writeToFile(InputStream inputStream, String filePathName) throws IOException {
		File file = new File(filePathName);
		// Creates or truncates the file here; the finally block closes it even when a read or a
		// write fails.
		BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(file));
		try {
			byte[] buffer = new byte[4096];

			int readBytes = -1;

			while ((readBytes = inputStream.read(buffer)) != -1)
				outputStream.write(buffer, 0, readBytes);

			outputStream.flush();
		} finally {
			outputStream.close();
		}
	}
}
