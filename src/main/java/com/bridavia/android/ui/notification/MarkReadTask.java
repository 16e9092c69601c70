/*
 * Background task that marks all of the current user's notifications as read, then tells
 * ShowApplication that the unread state changed.
 */
package com.bridavia.android.ui.notification;

import android.content.ContentValues;

import com.bridavia.android.app.ShowApplication;
import com.selvoza.easyapp.task.BackgroundTask;

class MarkReadTask extends BackgroundTask<Object> {

	
	final NotificationActivity activity;
	
	MarkReadTask(NotificationActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onPreExecute() throws Exception {
		
	}

	@Override
	public Object doInBackground() throws Exception {
		ContentValues values=new ContentValues();
		values.put(NotificationDatabaseHelper.COLUMN_READ, 1);
		
		// Uses user 0 when no profile is signed in.
		int userId=0;
		if(ShowApplication.getSessionManager().hasProfile()){
			userId=ShowApplication.getSessionManager().getProfile().id;
		}
		// No selection is passed, so read is set to 1 on every row the provider serves for this
		// user's URI.
		activity.getContentResolver().update(Notification2.getNotificationUri(userId), values, null, null);
		return null;
	}

	@Override
	public void onSuccess(Object result) {
		ShowApplication.getInstance().notifyUnreadChanged();
	}

}
