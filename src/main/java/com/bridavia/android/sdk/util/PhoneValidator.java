/*
 * Accepts a 1, 861 or +861 prefix followed by exactly ten digits; when isEmpty reports empty
 * input, matches is never called.
 */
package com.bridavia.android.sdk.util;

import com.selvoza.easyapp.utils.StringUtils;

public class PhoneValidator {

	private static final String PHONE_PATTERN = "^(1|861|\\+861)[0-9]{10}$";

	public static boolean isValidPhone(String phone) {
		return !StringUtils.isEmpty(phone) && phone.matches(PHONE_PATTERN);
	}
}
