/*
 * Asks the server whether this account may go live, behind a progress dialog. On success the
 * dialog closes, and the stored protocol agreement picks the next step: fetching stream info
 * through the activity, or opening StarProtocolActivity with request code 508. The returned string
 * is not inspected, so any successful return counts as permission. On failure the dialog closes
 * and the error is toasted.
 */
package com.bridavia.android.ui.main3;

import android.content.Intent;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.SingleDeviceLoginTask;
import com.bridavia.android.ui.liveshow.star.StarProtocolActivity;
import com.bridavia.android.ui.liveshow.star.StarProtocolAgreeTask;
import com.selvoza.easyapp.utils.ToastUtils;

/**
 * 询问服务器当前账号能否开播；能开播时，未同意过主播协议的先看协议，否则取推流信息
 */
class StartShowTask extends SingleDeviceLoginTask<String> {
	final MainActivityV3 activity;

	StartShowTask(MainActivityV3 activity) {
		this.activity = activity;
	}

	@Override
	public void onPreExecute() throws Exception {
		activity.showProgressDialog("正在准备直播");
	}

	@Override
	public String doInBackground() throws Exception {
		return ShowApplication.getSdkClient().canShow();
	}

	@Override
	public void onSuccess(String result) {
		activity.dismissProgressDialog();
		if (StarProtocolAgreeTask.isAgreed(activity)) {
			activity.dogetStreaminfo();
		} else {
			// 508 is the request code handed back to the activity's result callback for this
			// launch.
			activity.startActivityForResult(new Intent(activity, StarProtocolActivity.class), 508);
		}
	}

	@Override
	public void onError(Exception e) {
		super.onError(e);
		activity.dismissProgressDialog();
		// Shows e's message when it is non-empty, otherwise the fallback text.
		ToastUtils.showError(activity, e, "暂时不能开播");
	}
}
