/*
 * Builds signatures for request headers and authentication messages by joining chosen values into
 * one string and passing it to sign, which calls DesCipher.encryptBase64 with the first eight
 * characters of SIGN_KEY.
 */
package com.bridavia.android.sdk.util;

import com.bridavia.android.sdk.tcp.message.client.AuthenticateMessage;
import com.bridavia.android.sdk.talent.TalentRequest;
import com.selvoza.easyapp.utils.JsonUtils;

import java.io.IOException;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ObjectNode;

public class SignUtil {
	private static final String TAG = "SignUtil";
	/**
	 * sign reads only characters 0 to 7, so the key must have at least eight characters or
	 * substring throws.
	 */
	private static final String SIGN_KEY = "YOUR_SIGN_KEY";//签名用的密钥，取前8位
	
	public static String signHeaders(TalentRequest request) {
		
		//将消息名、系统id、token、时间拼接成字符串
		String msgName = request.getHeaders().get("msgname");
		String systemid = request.getHeaders().get("systemid");
		String token = request.getHeaders().get("token");
		String ttime = request.getHeaders().get("ttime");
		// Null headers become empty strings and the values join with no separator: msgname "a",
		// systemid null, token "b", ttime "9" give "ab9". If sign throws, null is returned.
		StringBuilder sb = new StringBuilder();
		sb.append(msgName == null ? "" : msgName).append(systemid == null ? "" : systemid)
				.append(token == null ? "" : token).append(ttime == null ? "" : ttime);
		String sign = null;
		try {
			sign = sign(sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sign;
	}
	
	public static String signMessage(AuthenticateMessage msg) {
		try {
			String jsonStr = JsonUtils.toJson(msg);
			StringBuilder sb = new StringBuilder();
			// The signed text is token, did, info and seq, not the JSON: token "t", did null, info
			// "x", seq 5 give "tx5".
			sb.append(msg.token == null ? "" : msg.token).append(msg.did == null ? "" : msg.did)
					.append(msg.info == null ? "" : msg.info).append(msg.seq);
			String sign = sign(sb.toString());
			ObjectMapper mapper = new ObjectMapper();
			// The JSON is reparsed as a tree so that a sign field can be added; any failure
			// returns "{}".
			ObjectNode obj = (ObjectNode) mapper.readTree(jsonStr);
			obj.put("sign", sign);
			return obj.toString();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "{}";
	}

	public static String sign(String src) throws Exception {
		return DesCipher.encryptBase64(src, SIGN_KEY.substring(0, 8));
	}
}
