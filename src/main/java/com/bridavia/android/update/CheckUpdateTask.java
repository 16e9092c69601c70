/*
 * Asks the server for the latest version through the BackgroundTask lifecycle: onPreExecute may
 * show a toast, doInBackground fetches a CheckUpdateResponse, and onSuccess or onError reports the
 * outcome. Toasts appear only when the activity is a SettingActivity, so checks started elsewhere
 * stay silent unless a newer version exists.
 */
package com.bridavia.android.update;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.api.checkupdate.CheckUpdateResponse;
import com.bridavia.android.ui.setting.SettingActivity;
import com.selvoza.easyapp.task.BackgroundTask;
import com.selvoza.easyapp.utils.AppInfo;
import com.selvoza.easyapp.utils.ToastUtils;

class CheckUpdateTask extends BackgroundTask {

	final AppUpdateNotifier updater;
	final Activity activity;

	CheckUpdateTask(AppUpdateNotifier updater, Activity activity) {
		this.updater = updater;
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result) {
		showUpdateResult((CheckUpdateResponse) result);
	}

	@Override
	public Object doInBackground() throws Exception {
		return runTask();
	}

	@Override
	public void onPreExecute() throws Exception {
		// Only the settings screen gets a progress toast.
		if (activity != null && activity instanceof SettingActivity) {
			ToastUtils.show(activity,
					updater.context.getString(R.string.checkupdate_uploading));
		}
	}

	public CheckUpdateResponse runTask() throws Exception {
		return ShowApplication.getInstance()
				.getSdkClient().checkUpdate();
	}

	/**
	 * A null response or a null mainversion counts as failure. An installed version code of at
	 * least mainversion, e.g. 12 against 12, means the app is current. Otherwise, e.g. 11 against
	 * 12, the response goes in a Bundle under "extra" to the activity's dialog 617.
	 */
	public void showUpdateResult(CheckUpdateResponse result) {
		if (result != null && result.mainversion != null) {
			if (AppInfo.getInstance().getVersionCode() >= result.mainversion) {
				if (activity != null && activity instanceof SettingActivity) {
					Toast.makeText(updater.context, R.string.checkupdate_newest,
							Toast.LENGTH_LONG).show();
				}
			} else {
				Bundle args = new Bundle();
				args.putSerializable("extra", result);
				activity.showDialog(617, args);
			}
		} else {
			if (activity != null && activity instanceof SettingActivity) {
				Toast.makeText(updater.context, R.string.checkupdate_fail,
						Toast.LENGTH_LONG).show();
			}
		}

	}

	@Override
	public void onError(Exception e) {
		// Runs the base handling first, then shows the same failure toast as a null response.
		super.onError(e);
		if (activity != null && activity instanceof SettingActivity) {
			Toast.makeText(updater.context, R.string.checkupdate_fail,
					Toast.LENGTH_LONG).show();
		}

	}

}
