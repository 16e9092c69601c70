/*
 * Maps QQ SDK errors to the library's numeric codes and to OpenException: the UiError overload
 * logs the error and delegates to the int overload, and toOpenError builds a message from the
 * error's code and detail.
 */
package com.bridavia.android.open.qq;

import android.util.Log;

import com.bridavia.android.open.OpenException;
import com.tencent.tauth.UiError;

public class QqErrorMapper {
	
	/**
	 * Two listed codes map to 200 and five map to 100; any other value, including 0, becomes 1.
	 */
	public int toErrorCode(final int qqErrorCode) {
		switch (qqErrorCode) {
		case 100030:
		case 100031:
			return 200;
		case 100013:
		case 100014:
		case 100015:
		case 100016:
		case 100035:
			return 100;
		default:
			return 1;
		}
	}
	
	public int toErrorCode(UiError error) {
		Log.e("test", "qq error : " + error);
		return toErrorCode(error.errorCode);
	}

	public OpenException toOpenError(UiError error) {
		StringBuilder message = new StringBuilder();
		message.append("qq error [");
		message.append("code:").append(error.errorCode).append("], ");
		message.append("[detail:").append(error.errorDetail).append("], ");
		return new OpenException(message.toString(), "qq", error.errorCode + "", error);
	}
	
}
