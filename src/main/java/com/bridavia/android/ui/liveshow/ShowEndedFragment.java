/*
 * End-of-show screen that displays how many users entered, a follow or unfollow button, five share
 * buttons and a back-to-home button that closes the activity. All room data comes from the host
 * activity through RoomSupport, resolved in onActivityCreated before display() runs. The follow
 * state is read from the star's attentionflag; updateFollowState writes a new value there and
 * redraws the button.
 */
package com.bridavia.android.ui.liveshow;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bridavia.android.R;
import com.bridavia.android.sdk.ImageUrls;
import com.bridavia.android.sdk.model.RoomInfo;
import com.bridavia.android.sdk.model.Star;
import com.bridavia.android.sdk.model.UserProfile;
import com.bridavia.android.utils.share.ShareHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShowEndedFragment extends Fragment implements View.OnClickListener {
	/**
	 * Null when the host does not implement RoomSupport; every method then skips its
	 * host-dependent work.
	 */
	private RoomSupport roomSupport;

	private TextView tvCount;
	Button btnFollow;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating with a null root means the layout's root layout_ attributes are not applied.
		View view = inflater.inflate(R.layout.frag_show_ended, null);
		initViews(view);
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if(getActivity() != null && getActivity() instanceof RoomSupport) {
			roomSupport = (RoomSupport) getActivity();
		}
		display();
	}
	
	private void initViews(View v) {
		tvCount = (TextView) v.findViewById(R.id.tv_count);
		View shareWx = v.findViewById(R.id.iv_share_weixin);
		View shareWxCircle = v.findViewById(R.id.iv_share_weixin_circle);
		View shareQQ = v.findViewById(R.id.iv_share_qq);
		View shareQzone = v.findViewById(R.id.iv_share_qzone);
		View shareWeibo = v.findViewById(R.id.iv_share_weibo);
		btnFollow = (Button) v.findViewById(R.id.btn_follow);
		View backToHome = v.findViewById(R.id.btn_back2home);
		
		shareWx.setOnClickListener(this);
		shareWxCircle.setOnClickListener(this);
		shareQQ.setOnClickListener(this);
		shareQzone.setOnClickListener(this);
		shareWeibo.setOnClickListener(this);
		btnFollow.setOnClickListener(this);
		backToHome.setOnClickListener(this);
	}

	private void display() {
		if (roomSupport != null) {
			RoomInfo info = roomSupport.getRoomInfo();
			if (info != null) {
				// A null RoomInfo leaves the count text as set in the layout.
				tvCount.setText(String.valueOf(info.enteredcount));
			}
		}
		// Runs even without a host, which shows the not-followed label.
		renderFollowState(isFollowed());
	}

	private boolean isFollowed() {
		boolean followed = false;
		if (roomSupport != null) {
			Star star = roomSupport.getShowStar();
			// The Star is read as a UserProfile; a null attentionflag counts as not followed.
			followed = star != null && ((UserProfile) star).attentionflag != null && ((UserProfile) star).attentionflag;
		}
		return followed;
	}

	/**
	 * Writes the flag into the host's star so later isFollowed calls and button clicks see the new
	 * state, then redraws.
	 */
	final void updateFollowState(boolean followed) {
		if (roomSupport != null) {
			((UserProfile) roomSupport.getShowStar()).attentionflag = followed;
		}
		renderFollowState(followed);
	}

	private void renderFollowState(boolean followed) {
		if (followed) {
			btnFollow.setText(getResources().getString(R.string.followed_star));
		} else {
			btnFollow.setText(getResources().getString(R.string.follow_star));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_follow:
			// The button toggles: a followed star is unfollowed, otherwise followed.
			if (isFollowed()) {
				delAttention();
			} else {
				addAttention();
			}
			break;
		case R.id.iv_share_weixin:
			share(SHARE_MEDIA.WEIXIN);
			break;
		case R.id.iv_share_weixin_circle:
			share(SHARE_MEDIA.WEIXIN_CIRCLE);
			break;
		case R.id.iv_share_qq:
			share(SHARE_MEDIA.QQ);
			break;
		case R.id.iv_share_qzone:
			share(SHARE_MEDIA.QZONE);
			break;
		case R.id.iv_share_weibo:
			share(SHARE_MEDIA.SINA);
			break;
		case R.id.btn_back2home:
			getActivity().finish();
			break;
		default:
			break;
		}
	}
	
	private void share(SHARE_MEDIA platform) {
		if (roomSupport != null) {
			Star star = roomSupport.getShowStar();
			// Sharing is skipped when no star is available; the star's idxcode and photo URL are
			// passed on.
			if (star != null) {
				ShareHelper.share(getActivity(), star.idxcode, platform, ImageUrls.getImageUrl(star.photo));
			}
		}
	}

	private void addAttention() {
		if (roomSupport != null) {
			int starUserId = roomSupport.getStarUserId();
			// The task gets this fragment and the star's user id and is then given the activity
			// through attachContext.
			new AddAttentionTask(this, starUserId).attachContext(getActivity());
		}
	}

	private void delAttention() {
		if (roomSupport != null) {
			int starUserId = roomSupport.getStarUserId();
			new DelAttentionTask(this, starUserId).attachContext(getActivity());
		}
	}
}
