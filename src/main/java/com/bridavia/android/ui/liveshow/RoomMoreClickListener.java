/*
 * Click handler for the room "more" menu. Each button opens a screen or a share for the current
 * star: gift ranking, fans list, share, or profile.
 */
package com.bridavia.android.ui.liveshow;

import android.content.Intent;
import android.view.View;

import com.bridavia.android.R;
import com.bridavia.android.ui.icenter.ICenterActivity;
import com.bridavia.android.ui.liveshow.fans.RoomFansActivity;
import com.bridavia.android.ui.liveshow.gift.RoomGiftRankActivity;
import com.bridavia.android.utils.share.ShareHelper;

class RoomMoreClickListener implements View.OnClickListener {
	final RoomMoreFragment fragment;

	RoomMoreClickListener(RoomMoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The menu does nothing until support, room info and star are all available, so every case
		// below can read them without checks.
		if (fragment.support != null
				&& fragment.support.getRoomInfo() != null
				&& fragment.support.getStar() != null) {
			switch (v.getId()) {
			case R.id.tv_room_gift_rank:
				Intent toGiftRank = new Intent(fragment.getActivity(),
						RoomGiftRankActivity.class);
				// The ranking screen gets only the star's user id.
				toGiftRank.putExtra("user_id",
						fragment.support.getStar().userid);
				fragment.startActivity(toGiftRank);
				break;
			case R.id.tv_room_fans:
				Intent toRoomFans = new Intent(fragment.getActivity(),
						RoomFansActivity.class);
				toRoomFans.putExtra("user_id",
						fragment.support.getStar().userid);
				// The fans screen also needs the room id and the current show id from the room
				// info.
				toRoomFans.putExtra("room_id",
						fragment.support.getStar().roomid);
				toRoomFans.putExtra("show_id",
						fragment.support.getRoomInfo().showid);
				fragment.startActivity(toRoomFans);
				break;
			case R.id.tv_star_share:
				// Shares the star's idxcode.
				ShareHelper.share(fragment.getActivity(), fragment.support
						.getStar().idxcode);
				break;
			case R.id.tv_star_profile:
				Intent toStarProfile = new Intent(fragment.getActivity(),
						ICenterActivity.class);
				// Opens the user center in profile-viewing mode for the star.
				toStarProfile.putExtra("user_center_mode", ICenterActivity.MODE_VIEW_PROFILE);
				toStarProfile.putExtra("user_id",
						fragment.support.getStar().userid);
				fragment.startActivity(toStarProfile);
				break;
			}
		}

	}
}
