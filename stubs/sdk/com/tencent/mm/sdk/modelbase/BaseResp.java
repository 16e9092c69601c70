package com.tencent.mm.sdk.modelbase;

/** Stand-in for WeChat's answer base (not served); errCode 0 is success, ErrCode.ERR_USER_CANCEL a cancel. */
public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();
}
