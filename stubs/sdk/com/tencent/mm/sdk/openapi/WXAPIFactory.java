package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

/**
 * Stand-in for WeChat's SDK (not served). A PayReq sent through sendReq is answered the way
 * WeChat answers: it starts the app's own <package>.wxapi.WXPayEntryActivity, whose handleIntent
 * gets a PayResp with PAY_ERR_CODE - cancelled (-2) unless a test's own call to setPayAnswer set
 * another code (0 = paid).
 */
public class WXAPIFactory {

    private static volatile int payErrCode = BaseResp.ErrCode.ERR_USER_CANCEL;

    /** Test hook: the errCode the next WeChat pay answers with; 0 is paid. */
    public static void setPayAnswer(int errCode) {
        payErrCode = errCode;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(context);
    }

    private static final String TYPE = "wx.type", ERR = "wx.errCode",
            PREPAY = "wx.prepayId", TRANSACTION = "wx.transaction";

    private static final class Api implements IWXAPI {
        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        public boolean registerApp(String appId) {
            return true;
        }

        public boolean isWXAppInstalled() {
            return true;
        }

        public boolean sendReq(BaseReq req) {
            if (!(req instanceof PayReq)) {
                return false;
            }
            final Intent answer = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                    .putExtra(TYPE, req.getType()).putExtra(ERR, payErrCode)
                    .putExtra(PREPAY, ((PayReq) req).prepayId).putExtra(TRANSACTION, req.transaction);
            if (!(context instanceof Activity)) {
                answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    context.startActivity(answer);
                }
            });
            return true;
        }

        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || intent.getIntExtra(TYPE, 0) != 5) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = intent.getIntExtra(ERR, BaseResp.ErrCode.ERR_USER_CANCEL);
            resp.prepayId = intent.getStringExtra(PREPAY);
            resp.transaction = intent.getStringExtra(TRANSACTION);
            handler.onResp(resp);
            return true;
        }
    }
}
