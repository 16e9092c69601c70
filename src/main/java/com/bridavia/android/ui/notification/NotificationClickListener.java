/*
 * Passes a click to the adapter's clickListener, with the Notification2 stored as the view's tag;
 * with no listener or another tag, nothing happens.
 */
package com.bridavia.android.ui.notification;

import android.view.View;

class NotificationClickListener implements View.OnClickListener {

	
	final NotificationAdapter adapter;
	
	
	NotificationClickListener(NotificationAdapter adapter){
		this.adapter=adapter;
	}
	@Override
	public void onClick(View v) {
		Object obj=v.getTag();
		if(adapter.clickListener!=null&&obj!=null&&obj instanceof Notification2){
			adapter.clickListener.onNotificationClick((Notification2)obj);
		}
	}

}
