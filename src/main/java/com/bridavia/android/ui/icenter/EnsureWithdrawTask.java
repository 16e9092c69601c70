/*
 * Submits a withdrawal with a progress dialog shown. On success it writes the returned bean
 * balance into the session profile and moves on to the finish screen; on failure it shows the
 * error.
 */
package com.bridavia.android.ui.icenter;

import android.content.Intent;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.SingleDeviceLoginTask;
import com.bridavia.android.sdk.api.chat.beantomoney.autoConfirmTx.Response;
import com.bridavia.android.sdk.model.UserProfile;
import com.selvoza.easyapp.utils.ToastUtils;

/**
 * 确认提现：成功后更新剩余热豆并进入完成页
 */
class EnsureWithdrawTask extends SingleDeviceLoginTask<Response> {

	final WithdrawEnsureActivity activity;
	final String weixin;
	final double money;
	final double rate;

	EnsureWithdrawTask(WithdrawEnsureActivity activity, String weixin, double money, double rate) {
		this.activity = activity;
		this.weixin = weixin;
		this.money = money;
		this.rate = rate;
	}

	@Override
	public void onPreExecute() throws Exception {
		// The dialog is dismissed on both the success and the error path.
		activity.showProgressDialog("正在提交");
	}

	@Override
	public Response doInBackground() throws Exception {
		// The amount and rate are sent exactly as given when the task was built.
		return ShowApplication.getSdkClient().confirmWithdraw(weixin, money, rate);
	}

	@Override
	public void onSuccess(Response result) {
		activity.dismissProgressDialog();
		UserProfile profile = ShowApplication.getSessionManager().getProfile();
		// With no profile in the session, the balance update is skipped but the screen still
		// advances.
		if (profile != null) {
			// The server's newbean replaces the local count instead of subtracting locally.
			profile.bean = result.newbean;
		}
		activity.startActivity(new Intent(activity, FinishActivity.class));
		// Finishing here removes the confirm screen from the back stack, so Back cannot resubmit.
		activity.finish();
	}

	@Override
	public void onError(Exception e) {
		super.onError(e);
		activity.dismissProgressDialog();
		// The exception is passed to the toast together with a fallback message.
		ToastUtils.showError(activity.getActivity(), e, "提现失败");
	}
}
