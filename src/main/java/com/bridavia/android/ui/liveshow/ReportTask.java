/*
 * Submits a report against one user, sending the given content and contact along with the user id.
 * A progress dialog opened before the request is closed on either outcome, followed by a success
 * toast or an error toast.
 */
package com.bridavia.android.ui.liveshow;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.SingleDeviceLoginTask;
import com.selvoza.easyapp.utils.ToastUtils;

/**
 * 举报用户：举报内容作为证据一并提交
 */
class ReportTask extends SingleDeviceLoginTask<String> {
	final LiveShowActivityV2 activity;
	final Integer userId;
	final String content;
	final String contact;

	ReportTask(LiveShowActivityV2 activity, Integer userId, String content, String contact) {
		this.activity = activity;
		this.userId = userId;
		this.content = content;
		this.contact = contact;
	}

	@Override
	public void onPreExecute() throws Exception {
		activity.showProgressDialog("正在提交");
	}

	@Override
	public String doInBackground() throws Exception {
		return ShowApplication.getSdkClient().reportUser(userId, content, contact);
	}

	@Override
	public void onSuccess(String result) {
		// The reply string is not used; only the dialog and a fixed message follow.
		activity.dismissProgressDialog();
		ToastUtils.show(activity, "举报成功");
	}

	@Override
	public void onError(Exception e) {
		super.onError(e);
		activity.dismissProgressDialog();
		ToastUtils.showError(activity, e, "举报失败");
	}
}
