/*
 * Broadcast receiver that, on each broadcast it receives, creates a WeChat API handle without an
 * app id and then registers the payment activity's APP_ID with it.
 */
package com.bridavia.android.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        final IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(WXPayEntryActivity.APP_ID);
    }
}
