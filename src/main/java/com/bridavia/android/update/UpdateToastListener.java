/*
 * Listener for SETTING-mode checks that tells the user the outcome: status 0 opens the update
 * dialog, statuses 1 to 3 each show a toast, and any other status does nothing. Unlike
 * UpdateCompleteListener, it never runs the completion callback.
 */
package com.bridavia.android.update;

import android.widget.Toast;

import com.selvoza.easyapp.utils.log.RLog;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

final class UpdateToastListener implements UmengUpdateListener {
	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		switch (updateStatus) {
		case 0: // has update
			RLog.debug("UmengUpdateManager", "检测到新版本，updateInfo: " + updateInfo);
			UmengUpdateManager.showUpdateDialog(updateInfo);
			break;
		case 1: // has no update
			Toast.makeText(UmengUpdateManager.context, "已经是最新版本了", Toast.LENGTH_SHORT).show();
			break;
		case 2: // none wifi
			Toast.makeText(UmengUpdateManager.context, "没有wifi连接， 只在wifi下更新",
					Toast.LENGTH_SHORT).show();
			break;
		case 3: // time out
			Toast.makeText(UmengUpdateManager.context, "超时了", Toast.LENGTH_SHORT).show();
			break;
			
		}
	}
}
