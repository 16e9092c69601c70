/*
 * Turns payment result messages into user feedback on the handler's thread, and only codes 1 and 2
 * are acted on. A status containing "9000" stays silent. Any other status shows the memo as a long
 * toast, falling back to the status text itself when the memo is empty.
 */
package com.bridavia.android.ui.deposit;

import android.os.Handler;
import android.os.Message;

import com.bridavia.android.pay.PayResult;
import com.selvoza.easyapp.utils.ToastUtils;
import com.selvoza.easyapp.utils.StringUtils;

class PayResultHandler extends Handler {

    final DepositAmountActivity activity;

    PayResultHandler(DepositAmountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Parsing runs for every message before the switch and outside the try below, so obj must
        // be a String for any what value and a failure here is not caught.
        PayResult payResult = new PayResult((String) msg.obj);
        String resultInfo = payResult.getResult();
        switch (msg.what) {
            case 1:
            case 2:
                try {
                    String resultMessage;
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为“9000”代表支付成功
                    if (!StringUtils.isEmpty(resultStatus) && resultStatus.contains("9000")) {
                        // 支付成功，不提示
                    } else {
                        //获取描述信息
                        resultMessage = payResult.getMemo();
                        if (StringUtils.isEmpty(resultMessage)) {
                            resultMessage = resultStatus;
                        }
                        ToastUtils.showLong(activity.getActivity(), resultMessage);
                    }
                } catch (Exception e) {
                    // An exception while reading the result is only printed, so the user sees no
                    // toast in that case.
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
