/*
 * Bridges an open-platform authorization to WXBindActivity: success triggers the user-info request
 * for the same platform, and cancel or error only shows a toast.
 */
package com.bridavia.android.ui.icenter;

import com.bridavia.android.open.OpenOperations;
import com.bridavia.android.open.OpenResult;
import com.selvoza.easyapp.utils.ToastUtils;

/**
 * 授权成功后获取用户信息
 */
class AuthorizationCallback implements OpenOperations.Callback {

	final WXBindActivity activity;
	final String platform;

	AuthorizationCallback(WXBindActivity activity, String platform) {
		this.activity = activity;
		this.platform = platform;
	}

	@Override
	public void onSuccess(OpenResult result) {
		// The authorization result is not read; only the stored platform name is passed on.
		activity.getUserInfo(platform);
	}

	@Override
	public void onCancel() {
		ToastUtils.show(activity, "授权已取消");
	}

	@Override
	public void onError(int errCode, Exception error) {
		// Neither the error code nor the exception is used, so every failure shows the same
		// message.
		ToastUtils.show(activity, "授权失败");
	}
}
