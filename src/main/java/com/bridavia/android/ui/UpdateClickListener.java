/*
 * Positive-button handler for the new-version dialog built in ShowActivity.onCreateDialog. It
 * turns the response's path into a full URL through ImageUrls and passes it to AppUpdateNotifier
 * to download the APK.
 */
package com.bridavia.android.ui;

import android.content.DialogInterface;

import com.bridavia.android.sdk.ImageUrls;
import com.bridavia.android.sdk.api.checkupdate.CheckUpdateResponse;
import com.bridavia.android.update.AppUpdateNotifier;

class UpdateClickListener implements DialogInterface.OnClickListener {
	final CheckUpdateResponse response;
	final ShowActivity activity;
	UpdateClickListener(ShowActivity activity, CheckUpdateResponse resp) {
		this.activity = activity;
		response = resp;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String url = ImageUrls.getImageUrl(response.path);
		AppUpdateNotifier.getInstance(activity.getActivity()).downloadApk(url);
	}
}
