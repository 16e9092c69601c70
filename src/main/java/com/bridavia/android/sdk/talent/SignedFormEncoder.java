/*
 * Turns an object into a URL-encoded form body in UTF-8 bytes. It serializes the object to JSON,
 * reads that back as a map, and writes each top-level entry whose key and value are non-empty as
 * key=value. A collection value repeats the key once per item, and tt_sign is appended when a sign
 * is given. It returns null when the map is null or empty, or when an IOException occurs.
 */
package com.bridavia.android.sdk.talent;

import com.selvoza.easyapp.utils.JsonUtils;
import com.selvoza.easyapp.utils.StringUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.Map;

public class SignedFormEncoder {
	public static byte[] encodeSignedBody(Object entity, String sign) {
		try {
			String body = JsonUtils.toJson(entity);
			Map<String, Object> map = (Map<String, Object>) JsonUtils.toMap(body);
			if (map != null && map.size() > 0) {
				StringBuilder builder = new StringBuilder();
				for (Object key : map.keySet()) {
					String strKey = String.valueOf(key);
					String strValue = String.valueOf(map.get(strKey));
					Object obj = map.get(strKey);
					// Example: a field ids holding [1, 2] is written as ids=1&ids=2&, with the
					// trailing & removed at the end if nothing follows.
					if (obj instanceof Collection) {
						// 处理数组
						Collection<?> c = (Collection<?>) obj;
						for (Object item : c) {
							if (StringUtils.isEmpty(strKey)
									|| StringUtils.isEmpty(String.valueOf(item))) {
								continue;
							} else {
								builder.append(strKey)
										.append("=")
										.append(URLEncoder.encode(
												String.valueOf(item), "utf-8"))
										.append("&");
							}
						}
					} else {
						if (StringUtils.isEmpty(strKey)
								|| StringUtils.isEmpty(strValue)) {
							continue;
						}
						builder.append(strKey)
								.append("=")
								.append(URLEncoder.encode(strValue, "utf-8"))
								.append("&");
					}
				}
				if (!StringUtils.isEmpty(sign)) {
					builder.append("tt_sign=").append(
							URLEncoder.encode(sign, "utf-8"));
				}
				String signedString = builder.toString();
				// This strips the & left by the last pair when no sign was appended; the builder
				// and the string have the same length here.
				if (signedString.endsWith("&")) {
					signedString = signedString.substring(0,
							builder.length() - 1);
				}
				return signedString.getBytes("utf-8");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
