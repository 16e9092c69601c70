/*
 * Handles button clicks on the agent's own update dialog, the listener registered in
 * UmengUpdateManager.init.
 */
package com.bridavia.android.update;

import com.bridavia.android.app.ShowApplication;
import com.selvoza.easyapp.utils.AppInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengDialogButtonListener;

/**
 * 强制更新对话框监听器
 */
final class ForceUpdateDialogListener implements UmengDialogButtonListener {

	/** 对话框被点击时执行该方法， 其中参数status表明了点击按钮。 */
	@Override
	public void onClick(int status) {
		switch (status) {
		// Status 5 is ignored. Every other status compares the installed version code with the
		// remote force_update parameter and restarts the app when the installed one is lower.
		case 5:
			break;
		default:
			int versionCode = AppInfo.getInstance().getVersionCode();
			String do_force_update = MobclickAgent.getConfigParams(
					UmengUpdateManager.context,
					UmengUpdateManager.FORCE_UPDATE_KEY);
			// A missing or non-numeric parameter makes Integer.valueOf throw; the exception is
			// caught, so no restart happens.
			try {
				if (versionCode < Integer.valueOf(do_force_update)) {
					ShowApplication.getInstance().restartApp();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}
}
