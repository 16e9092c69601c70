package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

/** Stand-in for Alipay's pay call under its obfuscated name a (not served): a(order) = AliPay.pay(order). */
public class a extends AliPay {

    public a(Activity activity, Handler handler) {
        super(activity, handler);
    }

    public String a(String orderInfo) {
        return pay(orderInfo);
    }
}
