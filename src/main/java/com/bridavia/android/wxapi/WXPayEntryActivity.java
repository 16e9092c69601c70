/*
 * Receives WeChat payment results and forwards them to the deposit amount screen. On creation the
 * activity builds an API handle and passes its launching intent to it; any later intent goes the
 * same way. The SDK then calls onResp. For pay responses it relaunches the deposit screen with a
 * success or failure code, and after any response the activity finishes.
 */
package com.bridavia.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bridavia.android.ui.deposit.DepositAmountActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";


    /**
     * Extra key under which the deposit screen receives RESULT_SUCCESS or RESULT_FAILURE.
     */
    public static final String WXPAY_RESULT_EXTRA = "wxpay_res";

    public static final int RESULT_SUCCESS = 0;

    public static final int RESULT_FAILURE = 1;

    private IWXAPI api;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onNewIntent reuses this handle, so it has to be created here before any intent is
        // handled.
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);

        // Stored so that later getIntent calls return the newest result intent instead of the one
        // that first launched the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(final BaseReq req) {
    }

    // 微信支付回调
    @Override
    public void onResp(final BaseResp resp) {
        // 5: pay response
        if (resp.getType() == 5) {
            final Intent intent = new Intent(this, DepositAmountActivity.class);
            // If a deposit screen is already in the task, the activities above it are cleared so
            // the result reaches that screen instead of stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Any non-zero errCode, for example -2 or 1, maps to RESULT_FAILURE (1).
            intent.putExtra(WXPAY_RESULT_EXTRA,
                            resp.errCode == 0 ? RESULT_SUCCESS : RESULT_FAILURE);  // 0 成功 1 失败
            startActivity(intent);
        }
        // Runs for every response type, not only pay responses.
        finish();
    }

}
