/*
 * POST request whose body is built as multipart/form-data. getData serializes the request object
 * to JSON, turns that back into a map and writes each entry as a text part. It then writes each
 * added file that exists and is non-empty as a file part, and ends with the closing boundary.
 * getHeaders advertises the same per-instance boundary in Content-Type, so the header and the body
 * must come from one instance. The files map is marked JsonIgnore, so it is not also sent as a
 * text field.
 */
package com.bridavia.android.sdk.api;

import com.bridavia.android.sdk.util.RandomUtils;
import com.selvoza.easyapp.utils.JsonUtils;
import com.selvoza.easyapp.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonIgnore;

public abstract class MultipartRequest extends ShowRequest {
	
	private static final int FILE_BUFFER_SIZE = 8192;
	private static final String BOUNDARY_PREFIX = "--";
	private static final String BOUNDARY_TAIL = "--";
	private static final String LINE_END = "\r\n";
	/**
	 * Generated once per instance; every part separator and the closing line reuse it.
	 */
	private String boundary = generateBoundary();
	
	private byte[] data;
	
	@JsonIgnore
	private Map<String, File> files = new HashMap<String, File>();
	
	@Override
	public final com.selvoza.easyapp.net.http.HttpRequest.RequestMethod getRequestMethod() {
		return com.selvoza.easyapp.net.http.HttpRequest.RequestMethod.POST;
	}

	@Override
	public HashMap<String, String> getHeaders() {
        HashMap<String, String> headers = super.getHeaders();
        if (headers == null)
            headers = new HashMap<String, String>();
        headers.put("Content-Type", "multipart/form-data; boundary=" + boundary);
        return headers;
	}

	public void addFile(String key, String filePath) {
		addFile(key, new File(filePath));
	}
	
	public void addFile(String key, File fileFile) {
		// A repeated key replaces the earlier file; files are only read when getData runs.
		files.put(key, fileFile);
	}

	@Override
	public synchronized byte[] getData() {
		byte[] bytes = null;
		ByteArrayOutputStream baos = null;
		DataOutputStream dos = null;
		try {
			baos = new ByteArrayOutputStream();
			dos = new DataOutputStream(baos);
			
			// Each top-level entry of the JSON form becomes one text part, with its value written
			// through String.valueOf.
			Map<String,Object> kvs = (Map<String,Object>) JsonUtils.toMap(JsonUtils.toJson(this));
			
			// 普通变量
			if (kvs != null && kvs.size() > 0) {
				for (Map.Entry<String, Object> entry : kvs.entrySet()) {
					dos.writeBytes(BOUNDARY_PREFIX + boundary + LINE_END);
					addMultipartField(dos, String.valueOf(entry.getKey()), String.valueOf(entry.getValue()).toString());
				}
			}
			
			if (files != null && files.size() > 0) {
				for (Map.Entry<String, File> entry : files.entrySet()) {
					String key = entry.getKey();
					File file = entry.getValue();
					// Missing or empty files are skipped, and no separator is written for them.
					if (file != null && file.exists() && file.length() > 0) {
						dos.writeBytes(BOUNDARY_PREFIX + boundary + LINE_END);
						addMultipartFile(dos, key, file);
					}
				}
			}
			
			// 结尾
			dos.writeBytes(BOUNDARY_PREFIX + boundary + BOUNDARY_TAIL + LINE_END);
			dos.flush();
			
			String fileData = new String(baos.toByteArray(), "UTF-8");
			
			bytes = baos.toByteArray();
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		// On an IOException, such as an unreadable file, this returns null rather than a partial
		// body.
		return bytes;
	}

	private static String generateBoundary() {
		// The random 15-character suffix makes the boundary unlikely to appear inside part
		// contents.
		return "----ReshowFormBoundary" + RandomUtils.randomString(15, false);
	}
	
	private static void addMultipartField(DataOutputStream dos, String key, String value) throws IOException {
		// writeBytes keeps only the low byte of each char, so keys and file names must be ASCII;
		// values below are written as UTF-8.
		dos.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"" + LINE_END);
		dos.writeBytes(LINE_END);
		dos.write((value + LINE_END).getBytes("UTF-8"));
	}
	
	private static void addMultipartFile(DataOutputStream dos, String key, File value) throws IOException {
		dos.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"; filename=\"" + value.getName() + "\"" + LINE_END);
		dos.writeBytes("Content-Type: " + getMultipartContentType(value.getName()) + LINE_END);
		dos.writeBytes(LINE_END);
		
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(value);
			byte[] buffer = new byte[FILE_BUFFER_SIZE];
			int count;
			// Copies the file in 8192-byte chunks until read returns -1 at end of file.
			while ((count = fis.read(buffer)) != -1) {
				dos.write(buffer, 0, count);
			}
		} finally {
			if (fis != null)
				fis.close();
		}
		dos.writeBytes(LINE_END);
	}

	private static String getMultipartContentType(String name) {
		String ret = "application/octet-stream";// 默认二进制流
		// 如果可以，根据扩展名判断文件类型
		if (!StringUtils.isEmpty(name)) {
			name = name.toLowerCase();
			// Only .jpg is recognised: "photo.JPG" lowercases to a match and gives image/jpeg,
			// while "a.png" stays application/octet-stream.
			if (name.endsWith(".jpg"))
				ret = "image/jpeg";
		}
		return ret;
	}
}
