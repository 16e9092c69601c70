/*
 * Requests an Alipay order string from the SDK client in the background and starts payment with
 * it. onPreExecute shows a progress dialog, and onSuccess and onError each dismiss it. An empty
 * order string or any error shows a failure toast instead of starting payment. A non-empty string
 * goes to an AlipayRunnable on a new thread, so the SDK pay call runs off the thread that called
 * onSuccess.
 */
package com.bridavia.android.ui.deposit;

import com.bridavia.android.R;
import com.bridavia.android.app.LoginAwareTask;
import com.bridavia.android.app.ShowApplication;
import com.selvoza.easyapp.utils.StringUtils;
import com.selvoza.easyapp.utils.ToastUtils;

class AlipayTask extends LoginAwareTask {

    final DepositAmountActivity mActivity;

    final double mAmount;

    AlipayTask(DepositAmountActivity activity, double amount) {
        this.mActivity = activity;
        this.mAmount = amount;
    }

    @Override
    public void onSuccess(Object result) {
        startAlipay((String) result);
    }

    @Override
    public Object doInBackground() throws Exception {
        return requestAlipayOrder();
    }

    @Override
    public void onPreExecute() throws Exception {
        mActivity.getActivity().showProgressDialog("");
    }

    public String requestAlipayOrder() throws Exception {
        String payContent = "";
        // String concatenation of a double keeps the decimal part, so an amount of 50 becomes
        // "50.0". The numeric amount is also passed separately.
        String money = mAmount + "";
        return ShowApplication.getSdkClient().alipayBuy((payContent), money,
                mAmount);
    }

    public void startAlipay(String result) {
        mActivity.getActivity().dismissProgressDialog();
        // Blank or missing order text ends the flow with the failure toast and never reaches the
        // SDK.
        if (StringUtils.isEmpty(result)) {
            ToastUtils.show(mActivity.getActivity(), mActivity.getString(R.string.deposit_processing_fail));
        } else {
            new Thread(new AlipayRunnable(this, result)).start();
        }
    }

    @Override
    public void onError(Exception e) {
        super.onError(e);
        mActivity.getActivity().dismissProgressDialog();
        ToastUtils.show(mActivity.getActivity(), mActivity.getString(R.string.deposit_processing_fail));
    }

}
