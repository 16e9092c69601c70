/*
 * Dialog click handler that deletes the current user's notifications through the content provider.
 * The which argument is ignored, so any button that reaches this handler clears them.
 */
package com.bridavia.android.ui.notification;

import android.content.DialogInterface;

import com.bridavia.android.app.ShowApplication;

class ClearNotificationsListener implements DialogInterface.OnClickListener {

	final NotificationActivity activity;
	
	
	ClearNotificationsListener(NotificationActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Uses user 0 when no profile exists.
		int userId=0;
		if(ShowApplication.getSessionManager().hasProfile()){
			userId=ShowApplication.getSessionManager().getProfile().id;
		}
		activity.getContentResolver().delete(Notification2.getNotificationUri(userId), null, null);

	}

}
