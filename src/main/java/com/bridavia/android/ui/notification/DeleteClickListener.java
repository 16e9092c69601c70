/*
 * Passes a click to the adapter's deleteListener, with the Notification2 stored as the view's tag;
 * with no listener or another tag, nothing happens.
 */
package com.bridavia.android.ui.notification;

import android.view.View;

class DeleteClickListener implements View.OnClickListener{

	final NotificationAdapter adapter;
	
	DeleteClickListener(NotificationAdapter adapter){
		this.adapter=adapter;
	}
	
	
	@Override
	public void onClick(View v) {
		Object obj=v.getTag();
		if(adapter.deleteListener!=null&&obj!=null&&obj instanceof Notification2){
			adapter.deleteListener.onNotificationDelete((Notification2)obj);
		}
	}

}
