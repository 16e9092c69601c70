/*
 * Base for the HTTP requests sent through TalentConnector. A subclass supplies the URL and message
 * name, and inherits a GET method, no body, and a header map built once on first use. One sequence
 * id fills both timestamp headers and tags the request in TalentConnector's log lines.
 */
package com.bridavia.android.sdk.talent;

import com.bridavia.android.sdk.DeviceIdentity;
import com.bridavia.android.sdk.ImageUrls;
import com.selvoza.easyapp.net.http.HttpRequest;
import com.selvoza.easyapp.utils.AppInfo;
import com.selvoza.easyapp.utils.SequenceGenerator;

import java.util.HashMap;

public abstract class TalentRequest implements HttpRequest {
	private HashMap<String, String> headers;
	private Integer talentId;

	@Override
	public abstract String getUrl();

	public abstract String getMsgName();

	@Override
	public RequestMethod getRequestMethod() {
		return RequestMethod.GET;
	}

	/**
	 * The map is cached, so the device id, channel, version code and message name are read on the
	 * first call only; later changes to those sources are not reflected.
	 */
	@Override
	public HashMap<String, String> getHeaders() {
		if (headers == null) {
			headers = new HashMap<>();
			headers.put(TalentConnector.HEADER_TIMESTAMP, String.valueOf(getId()));
			headers.put(TalentConnector.HEADER_TIMESTAMP_SUFFIX,
					String.valueOf(getId()));
			headers.put(TalentConnector.HEADER_SYSTEM_ID, getSystemId());
			headers.put(TalentConnector.HEADER_MSG_NAME, getMsgName());
			headers.put(TalentConnector.HEADER_MOBILE_TYPE,
					ImageUrls.getMobileType());
			headers.put(TalentConnector.HEADER_CLIENT_TYPE, "2");
			headers.put(TalentConnector.HEADER_CHANNEL_ID, AppInfo
					.getInstance().getMetaData("UMENG_CHANNEL"));
			headers.put(TalentConnector.HEADER_APP_VERSION, ""
					+ AppInfo.getInstance().getVersionCode());
			headers.put(TalentConnector.HEADER_IMEI, DeviceIdentity
					.peekInstance().getId());
		}
		return headers;
	}

	public String getSystemId() {
		return "talent-base-app";
	}

	/**
	 * The id is drawn lazily and kept, so each request object reports one sequence number for its
	 * whole life.
	 */
	@Override
	public Integer getId() {
		if (talentId == null) {
			talentId = SequenceGenerator.next();
		}
		return talentId;
	}

	@Override
	public byte[] getData() {
		return null;
	}
}
