package com.unionpay;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for UnionPay's pay entry UPPayAssistEx (not served): startPayByJAR(...) starts the pay
 * screen for a result, as UnionPay does; the screen answers "cancel" unless a test's own call to
 * setPayResult set "success" (or "fail").
 */
public class UPPayAssistEx {

    public static final int REQUEST_CODE = 10;
    private static volatile String payResult = "cancel";

    /** Test hook: the pay_result the pay screen answers with: success, fail or cancel. */
    public static void setPayResult(String result) {
        payResult = result;
    }

    public static String getPayResult() {
        return payResult;
    }

    public static int startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider, String tn, String mode) {
        activity.startActivityForResult(new Intent(activity, payActivity).putExtra("tn", tn).putExtra("mode", mode), REQUEST_CODE);
        return 0;
    }
}
