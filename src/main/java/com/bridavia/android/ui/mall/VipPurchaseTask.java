/*
 * Buys a VIP level for a duration through the SDK client while a progress dialog is shown on the
 * fragment's host ShowActivity. Success only dismisses the dialog and shows a long toast, leaving
 * the screen open. Insufficient balance opens the deposit prompt, and any other error shows the
 * server message or a generic failure text.
 */
package com.bridavia.android.ui.mall;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.SingleDeviceLoginTask;
import com.bridavia.android.sdk.exception.InsufficientBalance;
import com.bridavia.android.ui.ShowActivity;
import com.selvoza.easyapp.utils.ToastUtils;
import com.selvoza.easyapp.utils.StringUtils;

class VipPurchaseTask extends SingleDeviceLoginTask {
	final MallVipFragment fragment;
	/**
	 * Level and duration are passed to buyVip unchanged, with no range check here.
	 */
	final int level;
	final int duration;

	VipPurchaseTask(MallVipFragment fragment, int level, int duration) {
		this.fragment = fragment;
		this.level = level;
		this.duration = duration;
	}

	@Override
	public void onSuccess(Object obj) {
		onPurchaseSucceeded((String) obj);
	}

	@Override
	public Object doInBackground() throws Exception {
		return runTask();
	}

	@Override
	public void onPreExecute() throws Exception {
		((ShowActivity) fragment.getActivity()).showProgressDialog("正在处理", false);
	}

	public String runTask() throws Exception {
		return ShowApplication.getSdkClient().buyVip(level, duration);
	}

	public void onPurchaseSucceeded(final String obj) {
		((ShowActivity) fragment.getActivity()).dismissProgressDialog();
		
		ToastUtils.showLong(fragment.getActivity(), "购买成功");
	}

	@Override
	public void onError(Exception e) {
		// super.onError runs first, and the dialog is then dismissed in both error branches.
		super.onError(e);
		((ShowActivity) fragment.getActivity()).dismissProgressDialog();
		if (e instanceof InsufficientBalance) {
			((ShowActivity) fragment.getActivity()).promptDeposite();
		} else {
			String msg = e.getMessage();
			if (StringUtils.isEmpty(msg)) {
				msg = "购买失败";
			}
			ToastUtils.showLong(fragment.getActivity(), msg);
		}
	}
}
