package com.tencent.mm.sdk.modelbase;

/** Stand-in for WeChat's request base (not served); getType() is the command type (5 = pay). */
public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
