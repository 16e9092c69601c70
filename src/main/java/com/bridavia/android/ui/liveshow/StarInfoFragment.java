/*
 * Shows the star's portrait, nickname, id code, level icon, show start time, room ad and follow
 * state. All of these are read once from the host activity when it implements
 * RoomInfoFragmentSupport. The follow row and the follow button share one click listener, which
 * follows or unfollows depending on the button's selected state. Without that host interface,
 * render, follow and defollow do nothing.
 */
package com.bridavia.android.ui.liveshow;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.ImageUrls;
import com.bridavia.android.sdk.model.RoomInfo;
import com.bridavia.android.sdk.model.Star;
import com.bridavia.android.ui.icenter.LevelIconManager;
import com.selvoza.easyapp.utils.StringUtils;

public class StarInfoFragment extends Fragment {

	/**
	 * Its selected state mirrors the room's attentionflag and decides whether a click follows or
	 * defollows.
	 */
	View btnFollow;
	TextView tvFollowState;

	private ImageView ivPortrait;
	private TextView tvStarId, tvStarNick;
	private ImageView ivStarlv;
	private TextView tvStartTime;
	private TextView tvAd;

	private RoomInfoFragment.RoomInfoFragmentSupport support;

	/**
	 * Shared by the follow row and the follow button, so either one toggles the follow.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (btnFollow.isSelected()) {
				defollow();
			} else {
				follow();
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.frag_star_info, null);
		ivPortrait = (ImageView) v.findViewById(R.id.portrait);
		tvStarNick = (TextView) v.findViewById(R.id.tv_star_nick);
		tvStarId = (TextView) v.findViewById(R.id.tv_star_id);
		ivStarlv = (ImageView) v.findViewById(R.id.iv_star_level);
		tvStartTime = (TextView) v.findViewById(R.id.tv_show_start_time);
		tvAd = (TextView) v.findViewById(R.id.tv_room_ad);
		tvAd.setSelected(true);
		tvFollowState = (TextView) v.findViewById(R.id.tv_follow_state);
		btnFollow = v.findViewById(R.id.btn_follow);
		v.findViewById(R.id.ll_follow).setOnClickListener(onClickListener);
		btnFollow.setOnClickListener(onClickListener);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getActivity() != null
				&& getActivity() instanceof RoomInfoFragment.RoomInfoFragmentSupport) {
			support = (RoomInfoFragment.RoomInfoFragmentSupport) getActivity();
		}
		// render must run after the support lookup, because it reads everything through support.
		render();
	}

	private void render() {
		if (support != null) {
			Star star = support.getStar();
			if (star != null) {
				String url = ImageUrls.getImageUrl(star.photo);
				// No image is requested when the photo maps to a null URL, so the view keeps
				// whatever it already showed.
				if (url != null) {
					ImageLoader
							.getInstance().displayImage(url, ivPortrait, ShowApplication.getInstance().getDefaultImageOptions());
				}
				// Null fields fall back to empty text, and a null star level falls back to level 0
				// for the icon lookup.
				tvStarNick.setText(star.nick == null ? "" : star.nick);
				tvStarId.setText(String.format("靓号 : %s",
						star.idxcode == null ? "" : star.idxcode));
				ivStarlv.setImageResource(LevelIconManager.peekInstance()
						.starLevelIcon(
								star.starlevelid == null ? 0 : star.starlevelid));
			}
			RoomInfo roomInfo = support.getRoomInfo();
			if (roomInfo != null) {
				// The start-time line is hidden when StringUtils reports the time empty.
				if (!StringUtils.isEmpty(roomInfo.showbegintime)) {
					tvStartTime.setVisibility(View.VISIBLE);
					tvStartTime.setText(String
							.format("开播时间：%s", roomInfo.showbegintime));
				} else {
					tvStartTime.setVisibility(View.GONE);
				}
				// An empty ad leaves the text view's current text as it is.
				if (!StringUtils.isEmpty(roomInfo.roomad)) {
					tvAd.setText(roomInfo.roomad);
				}

				// A null attentionflag counts as not followed for both the button and the label.
				btnFollow.setSelected((roomInfo.attentionflag != null && roomInfo.attentionflag
						.booleanValue()));
				tvFollowState
						.setText((roomInfo.attentionflag != null && roomInfo.attentionflag
								.booleanValue()) ? "已关注" : "未关注");
			}
		}
	}

	final void follow() {
		if (support != null) {
			Star star = support.getStar();
			RoomInfo roomInfo = support.getRoomInfo();
			// Hands the current star and room info, either of which may be null, to the task and
			// attaches the activity as its context.
			FollowTask task = new FollowTask(this, star, roomInfo);
			task.attachContext(getActivity());
		}
	}

	final void defollow() {
		if (support != null) {
			Star star = support.getStar();
			RoomInfo roomInfo = support.getRoomInfo();
			// Same inputs as follow, but builds an UnfollowTask.
			UnfollowTask task = new UnfollowTask(this, star, roomInfo);
			task.attachContext(getActivity());
		}
	}
}
