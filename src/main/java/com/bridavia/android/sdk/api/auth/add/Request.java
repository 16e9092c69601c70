/*
 * Identity-verification upload: name, idcard and phone travel with the request, setAuthImage
 * attaches the image to the multipart body under the part name file, and ADD_AUTH supplies the
 * message name.
 */
package com.bridavia.android.sdk.api.auth.add;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.MultipartRequest;

import java.io.File;

/**
 * 身份认证
 */
public class Request extends MultipartRequest {

	/**
	 * 真实名字
	 */
	public String name;

	/**
	 * 身份证
	 */
	public String idcard;

	/**
	 * 手机号
	 */
	public String phone;
	
	/**
	 * 图片
	 */
	public void setAuthImage(File authImage){
		addFile("file", authImage);
	}

	@Override
	public String getMsgName() {
		return Api.ADD_AUTH.getMsgName();
	}
}
