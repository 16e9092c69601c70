/*
 * Contract each third-party site implements. authorize, share and signOut take an Activity and
 * report back through Callback, while the other methods read or clear the stored token state.
 * ResultCodes gathers shared integer constants.
 */
package com.bridavia.android.open;

import android.app.Activity;

public interface OpenOperations {
	
  /*
   * 第三方平台授权，回调方法在UI线程执行
   */
  OpenTask authorize(Activity activity, Callback callback);
	
  /*
   * 检测第三方平台授权是否已经存在
   */
  boolean isAuthorized();
	
  /**
   * 获取站点名称（微博，QQ）
   */
  String getSiteName();

  /**
   * 获取access token
   */
  String getAccessToken();
	
  /*
   * 获取access token的过期时间(ms since epoch)
   */
  long getExpireTime();

  /*
   * 清空当前的授权信息
   */
  void clearSession();

  /**
   * 登出，回调方法在UI线程执行
   */
  void signOut(Activity activity, Callback callback);

  /*
   * 分享，回调方法在UI线程执行
   */
  OpenTask share(Activity activity, Callback callback);
		
  /**
   * BaseOpenSite's ResultHandler calls exactly one of these methods per published task.
   */
  interface Callback {
    void onSuccess(OpenResult result);
    void onCancel();
    void onError(int errCode, Exception error);
  }

  final class ResultCodes {
    public static final int CODE_SITE_REQUIRED  = 200;
    public static final int CODE_DEFAULT = 1;
    public static final int MSG_RESULT = 100;
    public static final int MSG_ERROR = 101;
    /**
     * Like every code here, this one is positive, so if it is published as an error code the
     * ResultHandler routes it to onError.
     */
    public static final int ERROR_UNKNOWN_SITE = 501;
  }

}
