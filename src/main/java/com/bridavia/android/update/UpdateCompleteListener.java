/*
 * Listener for MAIN-mode checks: status 0 opens the update dialog. Every other status runs the
 * completion callback at once, since no dialog will be dismissed to run it later.
 */
package com.bridavia.android.update;

import com.selvoza.easyapp.utils.log.RLog;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

final class UpdateCompleteListener implements UmengUpdateListener {
	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		switch (updateStatus) {
		case 0: // has update
			RLog.debug("UmengUpdateManager", "检测到新版本，updateInfo: " + updateInfo);
			UmengUpdateManager.showUpdateDialog(updateInfo);
			break;
		default:
			if (UmengUpdateManager.getOnUpdateCompleteListener() != null) {
				UmengUpdateManager.getOnUpdateCompleteListener().onUpdateComplete();
			}
		}
	}
}
