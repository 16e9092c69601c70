/*
 * Runs the Alipay SDK pay call on the thread it is started on. It builds the SDK object from the
 * task's activity and handler, then posts the returned result string to that handler.
 */
package com.bridavia.android.ui.deposit;

import android.os.Message;

class AlipayRunnable implements Runnable {

    final AlipayTask mTask;

    final String mResult;

    AlipayRunnable(AlipayTask task, String result) {
        this.mTask = task;
        this.mResult = result;
    }

    @Override
    public void run() {
        // 构造支付对象
        com.alipay.android.app.sdk.AliPay aliPay = new com.alipay.android.app.sdk.AliPay(
                mTask.mActivity, mTask.mActivity.mHandler);
        // 调用支付接口
        String result = aliPay.pay(mResult);

        // Message code 1 marks an Alipay result for the activity's handler. The raw SDK string is
        // carried in obj.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        mTask.mActivity.mHandler.sendMessage(msg);
    }

}
