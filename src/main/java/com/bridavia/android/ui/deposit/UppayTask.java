/*
 * Requests a UnionPay result string from the SDK client in the background for a float amount. It
 * hands a non-empty result to the activity's mUppayHandler as message 100. onPreExecute shows a
 * progress dialog with the processing text. Only the empty-result path and onError here dismiss
 * that dialog and show a failure toast, so on success the dialog stays up for whatever handles
 * message 100.
 */
package com.bridavia.android.ui.deposit;

import com.bridavia.android.R;
import com.bridavia.android.app.LoginAwareTask;
import com.bridavia.android.app.ShowApplication;
import com.selvoza.easyapp.utils.StringUtils;
import com.selvoza.easyapp.utils.ToastUtils;

class UppayTask extends LoginAwareTask {

    final DepositAmountActivity mActivity;

    final float mAmount;

    UppayTask(DepositAmountActivity activity, float amount) {
        this.mActivity = activity;
        this.mAmount = amount;
    }

    @Override
    public void onSuccess(Object result) {
        startUppay((String) result);
    }

    @Override
    public Object doInBackground() throws Exception {
        return requestUppayOrder();
    }

    @Override
    public void onPreExecute() throws Exception {
        mActivity.getActivity().showProgressDialog(
            mActivity.getString(R.string.deposit_processing), false);
    }

    public String requestUppayOrder() throws Exception {
        // Unlike the Alipay request, the amount goes to the client as a number with no string form
        // built here.
        return ShowApplication.getSdkClient().unionPay(mAmount);
    }

    public void startUppay(String result) {
        if (StringUtils.isEmpty(result)) {
            ToastUtils.show(mActivity.getActivity(), 
                mActivity.getString(R.string.deposit_processing_fail));
            mActivity.dismissProgressDialog();
        } else {
            // obtainMessage sets what to 100 and obj to the result string. sendToTarget queues it
            // on the handler's own thread rather than running it inline.
            mActivity.mUppayHandler.obtainMessage(
                100, result)
                .sendToTarget();
        }
    }

    @Override
    public void onError(Exception e) {
        super.onError(e);
        ToastUtils.show(mActivity.getActivity(),
            mActivity.getString(R.string.deposit_processing_fail));
        mActivity.dismissProgressDialog();
    }

}
