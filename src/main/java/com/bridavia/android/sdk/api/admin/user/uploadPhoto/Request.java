/*
 * Builds the multipart portrait-upload request, taking its message name from the shared Api table.
 */
package com.bridavia.android.sdk.api.admin.user.uploadPhoto;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.MultipartRequest;

/**
 * 上传头像：图片放在名为 file 的表单项里
 */
public class Request extends MultipartRequest {

	@Override
	public String getMsgName() {
		// The name is looked up on each call rather than stored.
		return Api.UPLOAD_PHOTO.getMsgName();
	}
}
