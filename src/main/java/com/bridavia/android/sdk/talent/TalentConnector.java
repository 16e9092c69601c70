/*
 * Sends a TalentRequest through HttpClient, or reads a canned response file, and turns the
 * response text into a TalentResult. Both paths end in parseResult. parseResult reads the JSON
 * envelope and throws LoginExpired when the data field reads as 403 or contains the not-logged-in
 * text. Otherwise it converts data into the caller's response type. TalentRequest builds its
 * headers from the header name constants here.
 */
package com.bridavia.android.sdk.talent;

import com.bridavia.android.sdk.exception.LoginExpired;
import com.selvoza.easyapp.exception.NetworkException;
import com.selvoza.easyapp.exception.ResponseCodeException;
import com.selvoza.easyapp.net.http.HttpClient;
import com.selvoza.easyapp.utils.JsonUtils;
import com.selvoza.easyapp.utils.log.RLog;
import com.selvoza.easyapp.utils.mock.MockDataLoader;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class TalentConnector {

	private static final String TAG = "TalentConnector";

	public static final String HEADER_TOKEN = "token";
	public static final String HEADER_TT_SIGN = "tt_sign";
	public static final String HEADER_IMEI = "imei";
	public static final String HEADER_APP_VERSION = "appversion";
	public static final String HEADER_CHANNEL_ID = "channelid";
	public static final String HEADER_CLIENT_TYPE = "clienttype";
	public static final String HEADER_MSG_NAME = "msgname";
	public static final String HEADER_MOBILE_TYPE = "mobiletype";
	public static final String HEADER_SYSTEM_ID = "systemid";
	public static final String HEADER_TIMESTAMP_SUFFIX = "_time";
	public static final String HEADER_TIMESTAMP = "ttime";

	/**
	 * Returns a result parsed from the named mock file instead of a network response, so callers
	 * still go through the same parsing and login checks.
	 */
	public static <T> TalentResult<T> mockRequest(TalentRequest connectReq,
			Class<T> t, String respMockFile) throws NetworkException {

		String fileData = MockDataLoader.loadMockDelayed(respMockFile,
				2000L);
		RLog.info(TAG, "mock<<<" + fileData);

		return parseResult(fileData, t);
	}

	public static <T> TalentResult<T> execute(TalentRequest connectReq,
			Class<T> t) throws ResponseCodeException, NetworkException {

		RLog.info(TAG, ">>>" + connectReq.getId() + "\n"
				+ HttpClient.toLogString(connectReq));

		byte[] responseData = HttpClient.execute(connectReq);
		String str;
		try {
			// The response is decoded as UTF-8; the catch only runs if the runtime lacks UTF-8,
			// and then the platform default charset is used.
			str = new String(responseData, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			str = new String(responseData);
		}

		RLog.info(TAG, ">>>" + connectReq.getId() + "<<<" + str);

		return parseResult(str, t);
	}

	/**
	 * A JSON parse failure becomes a NetworkException with code 129 that keeps the original cause.
	 * LoginExpired is thrown before resolveData, so no typed response is built for an expired
	 * session.
	 */
	public static <T> TalentResult<T> parseResult(String str, Class<T> t)
			throws NetworkException {
		try {
			RLog.info(TAG, "parseResult");
			TalentResult<T> result = JsonUtils.fromJson(str, TalentResult.class);
			RLog.info(TAG, "resolveData: " + result);
			// asText on a numeric JSON node yields its digits, so both a numeric 403 and the
			// string "403" match.
			if (result.data != null
					&& (result.data.asText().equals("403") || result.data
							.asText().contains("用户没有登陆"))) {
				throw new LoginExpired();
			}
			result.resolveData(t);
			return result;
		} catch (IOException e) {
			e.printStackTrace();
			throw new NetworkException(129, e);
		}
	}

}
