/*
 * Buys either the car or the pretty number held by MallOrderConfirmActivity, chosen by its type
 * field, for the month count typed into etMonth. A progress dialog spans the request. Success
 * shows a toast and finishes the activity, and an insufficient-balance error leads to the deposit
 * prompt.
 */
package com.bridavia.android.ui.mall;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.SingleDeviceLoginTask;
import com.bridavia.android.sdk.exception.InsufficientBalance;
import com.selvoza.easyapp.utils.ToastUtils;
import com.selvoza.easyapp.utils.StringUtils;

class PurchaseCarTask extends SingleDeviceLoginTask {
	final MallOrderConfirmActivity activity;

	PurchaseCarTask(MallOrderConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object obj) {
		onPurchaseSucceeded((String)obj);
	}

	@Override
	public Object doInBackground() throws Exception {
		return runTask();
	}

	@Override
	public void onPreExecute() throws Exception {
		activity.showProgressDialog("正在购买");
	}
	
	public String runTask() throws Exception {
		// Integer.parseInt throws NumberFormatException for empty or non-numeric text, so the
		// entry must hold digits.
		int timenum = Integer.parseInt(activity.etMonth.getText().toString());
		// Type 0 needs activity.car to be set; any other value needs activity.prettyNumber.
		if (activity.type == 0) {
			return ShowApplication.getSdkClient().buyCarGoods(activity.car.id, timenum);
		} else {
			return ShowApplication.getSdkClient().buyIdxCode(activity.prettyNumber.id, timenum);
		}
	}
	
	public void onPurchaseSucceeded(final String obj) {
		activity.dismissProgressDialog();
		ToastUtils.show(activity.getActivity(), "购买成功");
		
		activity.finish();
	}
	
	@Override
	public void onError(Exception e) {
		super.onError(e);
		activity.dismissProgressDialog();
		if (e instanceof InsufficientBalance) {
			activity.getActivity().promptDeposite();
		} else {
			// The server message is shown when present; otherwise a generic failure text is used.
			String msg = StringUtils.isEmpty(e.getMessage()) ? "购买失败" : e.getMessage();
			ToastUtils.show(activity.getActivity(), msg);
		}
	}
}
