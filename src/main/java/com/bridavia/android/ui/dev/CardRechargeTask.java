/*
 * Background task that sends the development screen's card recharge through the application's SDK
 * client. A progress dialog is shown before the request and dismissed after either outcome.
 * Success shows a success toast. Failure runs the base error handling and then shows a plain
 * failure toast without the exception's detail.
 */
package com.bridavia.android.ui.dev;

import com.bridavia.android.app.ShowApplication;
import com.selvoza.easyapp.task.BackgroundTask;
import com.selvoza.easyapp.utils.ToastUtils;

class CardRechargeTask extends BackgroundTask {
    final CardRechargeActivity activity;
    final int serverId;
    final String cardNumber;
    final String cardPassword;
    
    CardRechargeTask(CardRechargeActivity activity, int serverId, String cardNumber, String cardPassword) {
        super();
        this.activity = activity;
        this.serverId = serverId;
        this.cardNumber = cardNumber;
        this.cardPassword = cardPassword;
    }
    
    @Override
    public void onSuccess(Object result) {
        // The cast holds because doInBackground returns the String from rechargeMobileCard.
        onRechargeSucceed((String) result);
    }
    
    @Override
    public Object doInBackground() throws Exception {
        return this.requestRecharge();
    }
    
    @Override
    public void onPreExecute() throws Exception {
        activity.showProgressDialog("正在充值");
    }
    
    public String requestRecharge() throws Exception {
        return ShowApplication.getSdkClient().rechargeMobileCard(this.serverId, this.cardNumber, this.cardPassword);
    }

    /**
     * Unlike the deposit task, success triggers no further callback on the activity.
     */
    public void onRechargeSucceed(String result) {
        ToastUtils.show(activity.getActivity(), "充值成功");
        activity.dismissProgressDialog();
    }

    @Override
    public void onError(Exception e) {
        super.onError(e);
        ToastUtils.show(activity.getActivity(), "充值失败");
        activity.dismissProgressDialog();
    }
    
}
