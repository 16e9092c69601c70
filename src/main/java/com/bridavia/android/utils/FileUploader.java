/*
 * Uploads one local file as the part named "file" of an upload-photo request, sending the session
 * token in the header, and returns the server's response string.
 */
package com.bridavia.android.utils;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.api.admin.user.uploadPhoto.Request;
import com.bridavia.android.sdk.talent.TalentConnector;
import com.bridavia.android.sdk.talent.TalentResult;

/**
 * 上传文件到服务器
 */
public class FileUploader {

	/**
	 * 上传文件，返回服务器保存后的地址；上传失败返回null
	 */
	public static String uploadFile(String filePath) throws Exception {
		Request request = new Request();
		request.addFile("file", filePath);
		request.getHeaders().put(TalentConnector.HEADER_TOKEN, ShowApplication.getSessionManager().getToken());
		TalentResult<String> result = TalentConnector.execute(request, String.class);
		// Result code 0 means success and yields the response; any other code yields null.
		// Exceptions from execute propagate to the caller.
		return result.result == 0 ? result.getResponse() : null;
	}
}
