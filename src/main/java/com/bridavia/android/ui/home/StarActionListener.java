/*
 * Handles star actions from the hall by type. Type 1 opens the star's profile, and types 2 and 3
 * follow and unfollow through the fragment.
 */
package com.bridavia.android.ui.home;

import android.content.Intent;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.model.Star;
import com.bridavia.android.ui.icenter.ICenterActivity;
import com.selvoza.easyapp.utils.ToastUtils;

class StarActionListener implements OnStarActionListener {
	final HallFragmentNew fragment;
	StarActionListener(HallFragmentNew fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onStarAction(int actionType, Star star) {
		 switch (actionType) {
		case 1:
			Intent intent = new Intent(fragment.getActivity(), ICenterActivity.class);
			intent.putExtra("user_center_mode", ICenterActivity.MODE_VIEW_PROFILE);
			intent.putExtra("user_id", star.userid);
			fragment.startActivity(intent);
			break;
		case 2:
			if(!ShowApplication.getSessionManager().hasProfile()){
				ToastUtils.show(fragment.getActivity(), "需要先登录哦");
				return;
			}
			fragment.addAttention(star);
			break;
		case 3:
			if(!ShowApplication.getSessionManager().hasProfile()){
				ToastUtils.show(fragment.getActivity(), "需要先登录哦");
				return;
			}
			fragment.delAttention(star);
			break;
		}	
	}
}
