package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** Stand-in for UnionPay's pay screen (not served): it answers pay_result (cancel unless a test set another) and closes. */
public class PayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", com.unionpay.UPPayAssistEx.getPayResult()));
        finish();
    }
}
