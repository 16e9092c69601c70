/*
 * Dispatches star-list actions for OnlineStarFragment: profile viewing opens ICenterActivity
 * directly, while follow and unfollow first check for a logged-in profile and then call back into
 * the fragment.
 */
package com.bridavia.android.ui.home;

import android.content.Intent;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.model.Star;
import com.bridavia.android.ui.icenter.ICenterActivity;
import com.selvoza.easyapp.utils.ToastUtils;

/**
 * 1 opens the star's profile; 2 follows and 3 unfollows, both needing login.
 */
class OnlineStarActionListener implements OnStarActionListener {
	final OnlineStarFragment fragment;

	OnlineStarActionListener(OnlineStarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStarAction(int actionType, Star star) {
		// Any action type not listed is ignored with no feedback.
		switch (actionType) {
		case ACTION_VIEW_PROFILE:
			Intent intent = new Intent(fragment.getActivity(), ICenterActivity.class);
			// The activity reads these two extra keys, so they must match the keys ICenterActivity
			// expects.
			intent.putExtra("user_center_mode", ICenterActivity.MODE_VIEW_PROFILE);
			intent.putExtra("user_id", star.userid);
			fragment.startActivity(intent);
			break;
		case ACTION_ADD_ATTENTION:
			// With no profile a toast is shown and the method returns, so the fragment is never
			// called.
			if (!ShowApplication.getSessionManager().hasProfile()) {
				ToastUtils.show(fragment.getActivity(), "需要先登录哦");
				return;
			}
			fragment.addAttention(star);
			break;
		case ACTION_DEL_ATTENTION:
			// Uses the same login check as following, and stops before delAttention when no one is
			// logged in.
			if (!ShowApplication.getSessionManager().hasProfile()) {
				ToastUtils.show(fragment.getActivity(), "需要先登录哦");
				return;
			}
			fragment.delAttention(star);
			break;
		}
	}
}
