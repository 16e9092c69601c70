/*
 * Background task that submits a mobile card recharge for the deposit activity through the
 * application's SDK client. A progress dialog is shown before the request runs. On success, a
 * toast says the recharge is being processed, the dialog is dismissed and the activity is told the
 * payment succeeded. On error, an error toast is shown and the dialog is dismissed.
 */
package com.bridavia.android.ui.deposit;

import com.bridavia.android.app.ShowApplication;
import com.selvoza.easyapp.task.BackgroundTask;
import com.selvoza.easyapp.utils.ToastUtils;

class DepositMobileCardTask extends BackgroundTask {
    final DepositMobileCardActivity activity;
    final int serverId;
    final String cardNumber;
    final String cardPassword;
    
    DepositMobileCardTask(DepositMobileCardActivity activity, int serverId, String cardNumber, String cardPassword) {
        super();
        this.activity = activity;
        this.serverId = serverId;
        this.cardNumber = cardNumber;
        this.cardPassword = cardPassword;
    }

    @Override
    public void onSuccess(Object result) {
        // The cast holds because doInBackground returns the String produced by rechargeMobileCard.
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
    
    public void onRechargeSucceed(String result) {
        ToastUtils.show(activity.getActivity(), "充值处理中，请稍后刷新查看");
        activity.dismissProgressDialog();
        activity.handlePaySucceed();
    }
    
    @Override
    public void onError(Exception e) {
        // Base error handling runs first. The dialog is then dismissed so the screen is not left
        // blocked.
        super.onError(e);
        ToastUtils.showError(activity.getActivity(), e, "充值失败");
        activity.dismissProgressDialog();
    }
}
