/*
 * Maps Weibo SDK exceptions, whose message is parsed as an error body, to the library's numeric
 * codes and to OpenException.
 */
package com.bridavia.android.open.sina;

import android.util.Log;

import com.bridavia.android.open.OpenException;

public class SinaErrorMapper {
	
	public int toErrorCode(com.sina.weibo.sdk.exception.WeiboException e) {
		String error = e.getMessage();
		com.sina.weibo.sdk.openapi.models.ErrorInfo info = com.sina.weibo.sdk.openapi.models.ErrorInfo.parse(error);
		Log.e("test", "sina error : " + info);
		int code = 0;
		// If info or info.error_code is null or not an integer, code stays 0 and falls to the default 1.
		try {
			code = Integer.parseInt(info.error_code.trim());
		} catch (Exception e2) {
		}
		
		// Six listed codes map to 100, e.g. 21315 returns 100 while 21301 returns 1.
		switch (code) {
		case 21315:
		case 21317:
		case 21316:
		case 21314:
		case 21327:
		case 21319:
			return 100;
		}
		
		return 1;
	}
	
	public OpenException toOpenError(com.sina.weibo.sdk.exception.WeiboException e) {
		com.sina.weibo.sdk.openapi.models.ErrorInfo info = com.sina.weibo.sdk.openapi.models.ErrorInfo.parse(e.getMessage());
		StringBuilder message = new StringBuilder();
		message.append("sina weibo error [");
		// With no parsed info, the code part prints as null and the raw message becomes the
		// detail.
		message.append("code:").append(info == null ? null : info.error_code).append("], ");
		message.append("[detail:").append(info == null ? e.getMessage() : info.error).append("]");
		// The error code passed on is null when the message did not parse.
		return new OpenException(message.toString(), "sina", info == null ? null : info.error_code, e);
	}
	
}
