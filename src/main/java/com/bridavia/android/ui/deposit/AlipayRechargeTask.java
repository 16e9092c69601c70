/*
 * Places an Alipay recharge order for the amount typed on the deposit screen, then starts the
 * payment. A progress dialog is shown first, and runTask asks the SDK client for an order string
 * in the background. onSuccess passes that string to onOrderReceived, which closes the dialog and
 * either toasts a failure for an empty string or launches AlipayPayRunnable on a new thread.
 * onError also closes the dialog and toasts the same failure.
 */
package com.bridavia.android.ui.deposit;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.SingleDeviceLoginTask;
import com.selvoza.easyapp.utils.ToastUtils;
import com.selvoza.easyapp.utils.StringUtils;

/**
 * 支付宝充值任务
 */
class AlipayRechargeTask extends SingleDeviceLoginTask {

    final DepositAmountActivity activity;

    AlipayRechargeTask(DepositAmountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object resultObj) {
        String result = (String) resultObj;
        onOrderReceived(result);
    }

    @Override
    public Object doInBackground() throws Exception {
        return runTask();
    }

    @Override
    public void onPreExecute() throws Exception {
        activity.getActivity().showProgressDialog("正在充值");
    }

    public String runTask() throws Exception {
        // A blank or non-numeric amount makes Double.valueOf throw NumberFormatException out of
        // the background step.
        double amount = Double.valueOf(activity.mEtMoney.getText().toString());
        // For input "50" the amount is 50.0, so the description becomes "50.0元".
        String payDescription = amount + "元";
        return ShowApplication.getSdkClient().alipayBuy("蓝鲸支付宝充值", payDescription, amount);
    }

    public void onOrderReceived(String result) {
        activity.getActivity().dismissProgressDialog();
        if (StringUtils.isEmpty(result)) {
            ToastUtils.show(activity.getActivity(), activity.getString(R.string.deposit_processing_fail));
        } else {
            Runnable payRunnable = new AlipayPayRunnable(this, result);
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    @Override
    public void onError(Exception exception) {
        super.onError(exception);
        activity.getActivity().dismissProgressDialog();
        ToastUtils.show(activity.getActivity(), activity.getString(R.string.deposit_processing_fail));
    }
}
