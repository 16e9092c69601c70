/*
 * Loads withdraw info in the background for WithdrawalCenterActivity, stores it on the activity
 * and calls render. On failure it keeps the base class error handling, then shows an error toast
 * that asks the user to retry.
 */
package com.bridavia.android.ui.icenter;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.SingleDeviceLoginTask;
import com.bridavia.android.sdk.model.UserWithdrawInfo;
import com.selvoza.easyapp.utils.ToastUtils;

/**
 * 加载提现中心的提现信息
 */
class LoadWithdrawalCenterTask extends SingleDeviceLoginTask<UserWithdrawInfo> {

	final WithdrawalCenterActivity activity;

	LoadWithdrawalCenterTask(WithdrawalCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPreExecute() throws Exception {
	}

	@Override
	public UserWithdrawInfo doInBackground() throws Exception {
		return ShowApplication.getSdkClient().getWithdrawInfo();
	}

	@Override
	public void onSuccess(UserWithdrawInfo result) {
		activity.info = result;
		// render works from activity.info, so the assignment above has to happen first.
		activity.render();
	}

	@Override
	public void onError(Exception e) {
		super.onError(e);
		ToastUtils.showError(activity.getActivity(), e, activity.getString(R.string.tip_data_fail_and_retry));
	}
}
