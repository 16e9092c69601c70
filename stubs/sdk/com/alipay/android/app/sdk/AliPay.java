package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

/**
 * Stand-in for Alipay's pay call (not served). pay blocks as Alipay does and answers unpaid
 * (resultStatus 6001, cancelled) - unless a test's own call to setPaid(true) asks for a paid
 * answer (resultStatus 9000).
 */
public class AliPay {

    private static volatile boolean paid;

    /** Test hook: whether the next pay calls answer paid. */
    public static void setPaid(boolean paidAnswer) {
        paid = paidAnswer;
    }

    public AliPay(Activity activity, Handler handler) {
    }

    /** Answers resultStatus={code};memo={text};result={text}. */
    public String pay(String orderInfo) {
        if (paid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
