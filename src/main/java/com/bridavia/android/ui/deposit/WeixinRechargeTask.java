/*
 * Places a WeChat Pay order for the entered amount and hands the returned payment fields to the
 * WeChat SDK. After a progress dialog, runTask asks the SDK client for a Response in the
 * background. onWeixinOrder copies its fields into a PayReq and sends it through the activity's
 * registered IWXAPI. A null response, a false return from sendReq, or any exception while building
 * or sending toasts the deposit failure, and the dialog is closed on every path through
 * onWeixinOrder and in onError.
 */
package com.bridavia.android.ui.deposit;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.SingleDeviceLoginTask;
import com.bridavia.android.sdk.api.weixinpay4mobile.Response;
import com.selvoza.easyapp.utils.ToastUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

class WeixinRechargeTask extends SingleDeviceLoginTask {

    final DepositAmountActivity activity;

    WeixinRechargeTask(DepositAmountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object resultObj) {
        final Response result = (Response) resultObj;
        onWeixinOrder(result);
    }

    @Override
    public Object doInBackground() throws Exception {
        return runTask();
    }

    @Override
    public void onPreExecute() throws Exception {
        activity.getActivity().showProgressDialog(activity.getString(R.string.deposit_processing), false);
    }

    public Response runTask() throws Exception {
        // The text is parsed as a float and then widened, so "12.3" becomes 12.300000190734863 and
        // the description reads "12.300000190734863元".
        double amount = Float.valueOf(activity.mEtMoney.getText().toString());
        String description = amount + "元";
        return ShowApplication.getSdkClient().weixinPayBuy("蓝鲸微信充值", description, amount);
    }

    public void onWeixinOrder(Response response) {
        if (response == null) {
            ToastUtils.show(activity.getActivity(), activity.getString(R.string.deposit_processing_fail));
            activity.getActivity().dismissProgressDialog();
        } else {
            try {
                IWXAPI wxapi = activity.getRegisterdWXAPI();
                // Every PayReq field is copied unchanged from the order response, because the sign
                // value was produced for exactly these values.
                PayReq req = new PayReq();
                req.appId = response.appid;
                req.partnerId = response.partnerid;
                req.prepayId = response.prepayid;
                req.nonceStr = response.noncestr;
                req.timeStamp = response.timestamp;
                req.packageValue = response.packagevalue;
                req.sign = response.sign;

                // A true return only means the request was dispatched to WeChat, not that the
                // payment finished.
                if (!wxapi.sendReq(req)) {
                    ToastUtils.show(activity.getActivity(), activity.getString(R.string.deposit_processing_fail));
                }
            } catch (Exception e) {
                ToastUtils.show(activity.getActivity(), activity.getString(R.string.deposit_processing_fail));
            }
            // Runs after both the try and the catch, so the dialog closes whether sending
            // succeeded or failed.
            activity.getActivity().dismissProgressDialog();
        }
    }

    @Override
    public void onError(Exception exception) {
        super.onError(exception);
        ToastUtils.show(activity.getActivity(), activity.getString(R.string.deposit_processing_fail));
        activity.dismissProgressDialog();
    }
}
