/*
 * Base screen for signing in through an external site. authAndLogin runs authorization, and its
 * callback then calls getUserInfo. Each step shows a progress dialog, installs a cancel listener
 * and stores the current task and callback in mOpenTask and mCallback; callbacks compare
 * themselves against mCallback to ignore stale results. Subclasses react through
 * onThirdLoginSuccess and the optional cancel and error hooks.
 */
package com.bridavia.android.ui.login2;

import com.bridavia.android.open.OpenOperations;
import com.bridavia.android.open.OpenSiteActivity;
import com.bridavia.android.open.OpenSites;
import com.bridavia.android.open.OpenTask;

public abstract class ThirdLoginActivity extends OpenSiteActivity {

	/**
	 * 第三方登录任务
	 */
	OpenTask mOpenTask;
	/**
	 *  第三方登录回调
	 */
	OpenOperations.Callback mCallback;

	/** 开始第三方登录 */
	protected final void authAndLogin(String provider) {
		// The two known provider keys get their own name in the tip; any other key gets a generic
		// one.
		String tip = "正在通过"+("qq".equals(provider)?"QQ":("sina".equals(provider)?"新浪":"第三方"))+"登录";
		showProgressDialog(tip, true);

		mDialog.setOnCancelListener(new ThirdLoginAuthCancelListener(this));
		mCallback = new ThirdLoginAuthCallback(this,provider);
		mOpenTask = OpenSites.getSite(provider).authorize(this, mCallback);
	}
	
	/** 从第三方获取用户信息 */
	protected final void getUserInfo(String provider) {
		showProgressDialog("正在获取用户信息", true);

		mDialog.setOnCancelListener(new ThirdLoginUserInfoCancelListener(this));
		mCallback = new OpenLoginCallback(this,provider);
		mOpenTask = OpenSites.getSite(provider).share(this, mCallback);
	}

	/** 第三方登录完成 */
	abstract protected void onThirdLoginSuccess();
	
	/** 第三方登录取消 */
	protected void onThirdLoginCanceled() {
		//覆盖此方法，完成登录取消后界面操作
	}
	
	/** 第三方登录错误 */
	protected void onThirdLoginError() {
		//覆盖此方法，完成登录错误后界面操作
	}
	
	
	//第三方直接登录
	final void openLogin0(int thirdId, String openId, String openToken, String nickname) {
		showProgressDialog("登录中...",false);

		OpenLoginTask task = new OpenLoginTask(this, thirdId, openId, openToken, nickname);
		task.execute();
	}
	
	/**
	 * Unlike openLogin0, this starts ProfileLoginTask without showing a progress dialog first.
	 */
	final void openLogin(int thirdId, String openId, String openToken, String nickname) {
		ProfileLoginTask task = new ProfileLoginTask(this, thirdId, openId, openToken, nickname);
		task.execute();
	}
	
}
