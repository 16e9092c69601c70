/*
 * Re-fetches the user's withdraw info in the background for PromptSubscribeActivity and stores it
 * on the activity, with the withdrawable amount computed by the same helper
 * WithdrawalCenterActivity uses. When the result reports subscribe == 1, it opens
 * WithdrawEnsureActivity with the amount, nickname and rate.
 */
package com.bridavia.android.ui.icenter;

import android.content.Intent;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.SingleDeviceLoginTask;
import com.bridavia.android.sdk.model.UserWithdrawInfo;

/**
 * 关注公众号后重新加载提现信息，已关注则进入提现确认
 */
class LoadWithdrawInfoTask extends SingleDeviceLoginTask<UserWithdrawInfo> {

	final PromptSubscribeActivity activity;

	LoadWithdrawInfoTask(PromptSubscribeActivity activity) {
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
	public void onSuccess(UserWithdrawInfo info) {
		activity.info = info;
		activity.moneyCanWithdraw = WithdrawalCenterActivity.withdrawableMoney(info);
		// Any other subscribe value leaves the prompt open, holding the refreshed info.
		if (info.subscribe == 1) {
			Intent intent = new Intent(activity, WithdrawEnsureActivity.class);
			intent.putExtra("money can withdraw", activity.moneyCanWithdraw);
			intent.putExtra("withdraw weixin", info.nickname);
			intent.putExtra("withdraw rate", info.rate);
			activity.startActivity(intent);
			// Finishing the prompt means going back from the ensure screen does not land on it
			// again.
			activity.finish();
		}
	}
}
