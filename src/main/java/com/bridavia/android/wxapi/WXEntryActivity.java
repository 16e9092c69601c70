/*
 * Empty subclass that takes all of its behaviour from the Umeng WeChat callback activity.
 */
package com.bridavia.android.wxapi;

public class WXEntryActivity extends com.umeng.socialize.weixin.view.WXCallbackActivity {

}
