/*
 * Opens a scheduled live entry on click: entries with lintype 1 go to a room through ActionRouter
 * using the user id, and all others open their mobile URL in a web view titled with the live name.
 */
package com.bridavia.android.ui.home;

import android.view.View;

import com.bridavia.android.sdk.model.ScheduleLive;
import com.bridavia.android.utils.ActionRouter;
import com.bridavia.android.utils.IntentUtil;

import java.net.MalformedURLException;
import java.net.URL;

class LiveScheduleClickListener implements View.OnClickListener {
	final ScheduleLiveAdapter host;
	final ScheduleLive live;

	LiveScheduleClickListener(ScheduleLiveAdapter host, ScheduleLive live) {
		this.host = host;
		this.live = live;
 	}

	@Override
	public void onClick(View v) {
		if (live.lintype == 1) {
			ActionRouter.dispatchAction(host.getContext(), ActionRouter.ACTION_ROOM, String.valueOf(live.userid));
		} else {
			try {
				// The URL object is built only to validate the address; a malformed one is logged
				// and the click is ignored.
				new URL(live.mobileurl);
			} catch (MalformedURLException e) {
				e.printStackTrace();
				return;
			}

			IntentUtil.openWebView(host.getContext(), live.mobileurl, live.livename);
		}

	}
}
