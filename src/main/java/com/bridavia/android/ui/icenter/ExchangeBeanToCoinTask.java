/*
 * Exchanges beans for coins with a progress dialog shown. It refreshes the session from the
 * returned profile, redraws the bean count on the activity and reports the outcome.
 */
package com.bridavia.android.ui.icenter;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.SingleDeviceLoginTask;
import com.bridavia.android.sdk.LocalUser;
import com.bridavia.android.sdk.model.UserProfile;
import com.selvoza.easyapp.utils.ToastUtils;

/**
 * 热豆兑换热币：成功后更新本地的热豆和热币
 */
class ExchangeBeanToCoinTask extends SingleDeviceLoginTask<UserProfile> {

	final ExchangeActivity activity;
	final long bean;

	ExchangeBeanToCoinTask(ExchangeActivity activity, long bean) {
		this.activity = activity;
		this.bean = bean;
	}

	@Override
	public void onPreExecute() throws Exception {
		activity.showProgressDialog("正在兑换");
	}

	@Override
	public UserProfile doInBackground() throws Exception {
		// The returned profile is the source of the new balances.
		return ShowApplication.getSdkClient().exchangeBean(bean);
	}

	@Override
	public void onSuccess(UserProfile profile) {
		activity.dismissProgressDialog();
		LocalUser session = ShowApplication.getSessionManager();
		// The session is updated only when a profile is already held; otherwise the local state is
		// left unchanged.
		if (session.hasProfile()) {
			session.updateFromProfile(profile);
			// The bean count is copied explicitly after updateFromProfile, so the profile holds
			// the returned value.
			session.getProfile().bean = profile.bean;
		}
		// The count always comes from the session, even when the update was skipped; + "" turns
		// the number into text.
		activity.tvBean.setText(session.getBeanCount() + "");
		ToastUtils.show(activity.getActivity(), "兑换成功");
	}

	@Override
	public void onError(Exception e) {
		super.onError(e);
		activity.dismissProgressDialog();
		// The dialog is dismissed before the error toast, the same order as on the success path.
		ToastUtils.showError(activity.getActivity(), e, "兑换失败");
	}
}
