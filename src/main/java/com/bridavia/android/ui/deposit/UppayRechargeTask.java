/*
 * Requests a UnionPay order for the entered amount and forwards the returned order string to the
 * activity's mUppayHandler. A progress dialog is shown first, runTask converts the text field to a
 * float and calls the SDK client, and onSuccess routes the string to onUppayOrder. Empty results
 * and errors both toast the deposit failure string and close the dialog.
 */
package com.bridavia.android.ui.deposit;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.SingleDeviceLoginTask;
import com.selvoza.easyapp.utils.ToastUtils;
import com.selvoza.easyapp.utils.StringUtils;

/**
 * 银联支付充值任务
 */
class UppayRechargeTask extends SingleDeviceLoginTask {

    final DepositAmountActivity activity;

    UppayRechargeTask(DepositAmountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object resultObj) {
        String result = (String) resultObj;
        onUppayOrder(result);
    }

    @Override
    public Object doInBackground() throws Exception {
        return runTask();
    }

    @Override
    public void onPreExecute() throws Exception {
        activity.getActivity().showProgressDialog(activity.getString(R.string.deposit_processing), false);
    }

    public String runTask() throws Exception {
        // Float.valueOf throws NumberFormatException for blank or non-numeric input; "100" gives
        // 100.0f.
        float amount = Float.valueOf(activity.mEtMoney.getText().toString());
        return ShowApplication.getSdkClient().unionPay(amount);
    }

    public void onUppayOrder(String result) {
        if (StringUtils.isEmpty(result)) {
            ToastUtils.show(activity.getActivity(), activity.getString(R.string.deposit_processing_fail));
            activity.dismissProgressDialog();
        } else {
            // Code 100 carries the order string; unlike the empty case, this path does not close
            // the progress dialog.
            activity.mUppayHandler.obtainMessage(100, result).sendToTarget();
        }
    }

    @Override
    public void onError(Exception exception) {
        super.onError(exception);
        ToastUtils.show(activity.getActivity(), activity.getString(R.string.deposit_processing_fail));
        activity.dismissProgressDialog();
    }
}
