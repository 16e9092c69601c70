/*
 * Inherits all WeChat callback handling from the Umeng WXCallbackActivity, adding nothing.
 */
package com.bridavia.android.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivityRemoved extends WXCallbackActivity {
}
