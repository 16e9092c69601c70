/*
 * Runs the blocking Alipay payment call off the UI thread with the order string from
 * AlipayRechargeTask. It then hands the raw result back to the activity's mHandler as a message
 * with what set to 1, one of the codes PayResultHandler acts on.
 */
package com.bridavia.android.ui.deposit;

import android.os.Message;

class AlipayPayRunnable implements Runnable {

    final String result;
    final AlipayRechargeTask alipayRechargeTask;

    AlipayPayRunnable(AlipayRechargeTask alipayRechargeTask, String result) {
        this.alipayRechargeTask  = alipayRechargeTask;
        this.result = result;
    }

    @Override
    public void run() {
        com.alipay.android.app.sdk.AliPay
                aliPay = new com.alipay.android.app.sdk.AliPay(alipayRechargeTask.activity, alipayRechargeTask.activity.mHandler);
        // 调用支付接口，获取支付结果
        String payResult = aliPay.pay(result);
        // The message is built here and then posted, so the result is read on the handler's thread
        // rather than on this worker thread.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = payResult;
        alipayRechargeTask.activity.mHandler.sendMessage(msg);
    }
}
