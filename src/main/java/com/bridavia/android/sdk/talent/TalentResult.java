/*
 * Holds the server envelope (result, title, msg) with data kept as raw JSON. getResponse stays
 * null until resolveData converts data into the requested type.
 */
package com.bridavia.android.sdk.talent;

import com.selvoza.easyapp.JsonDataResolver;
import com.selvoza.easyapp.exception.NetworkException;

import org.codehaus.jackson.JsonNode;

public class TalentResult<T> {
	
	public int result = 0;
	public String title;
	public String msg;
	public JsonNode data;
	
	private T resp;
	
	public T getResponse() {
		return resp;
	}

	public void resolveData(Class<T> respType) throws NetworkException {
		this.resp = JsonDataResolver.resolve(respType, data);
	}
}
