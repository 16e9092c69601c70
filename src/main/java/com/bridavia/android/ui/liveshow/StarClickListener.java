/*
 * Opens another star's live room on click after stopping current playback. Clicking the star whose
 * room is already open only shows a toast, and a star without a user id is ignored.
 */
package com.bridavia.android.ui.liveshow;

import android.view.View;

import com.bridavia.android.sdk.model.Star;
import com.bridavia.android.utils.IntentUtil;
import com.selvoza.easyapp.utils.ToastUtils;

class StarClickListener implements android.view.View.OnClickListener {

	final LiveShowActivity activity;
	final Star star;
	
	StarClickListener(LiveShowActivity activity, Star star){
		this.activity = activity;
		this.star = star;
	}

	@Override
	public void onClick(View v) {
		if (star.userid != null) {
			if (activity.starUserId == star.userid.intValue()) {
				ToastUtils.show(activity.getActivity(), "你已经在这个Star的房间里了，还要去哪儿呢");
			} else {
				activity.stopPlay();				
				IntentUtil.openLiveShow(activity.getActivity(), star.userid);
			}
		}
	}

}
