/*
 * Empties the given container of all its child views when clicked, then logs the child count,
 * which should read zero, under the activity's log tag.
 */
package com.bridavia.android.ui.liveshow;

import android.view.View;
import android.view.ViewGroup;

import com.selvoza.easyapp.utils.log.RLog;

class ContainerClearListener implements View.OnClickListener {

	final LiveShowActivity activity;
	final ViewGroup container;

	ContainerClearListener(LiveShowActivity a, ViewGroup v) {
		activity = a;
		container = v;
	}

	@Override
	public void onClick(View v) {
		container.removeAllViews();
		RLog.info(activity.TAG, "vg child:" + container.getChildCount());
	}

}
