package com.bridavia.android.sdk.util;

import com.selvoza.easyapp.utils.JsonUtils;

public class ObjectStringifier {
	/**
	 * The object's public fields as JSON, for logging; the class name when it cannot be written.
	 */
	public static String stringify(Object obj) {
		try {
			return JsonUtils.toJson(obj);
		} catch (Exception e) {
			return String.valueOf(obj.getClass().getName());
		}
	}
}
