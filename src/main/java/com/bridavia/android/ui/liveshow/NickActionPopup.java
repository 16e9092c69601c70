/*
 * Shows a floating action menu next to the spot where a chat nickname was tapped. onNickClick
 * takes the touch point reported by the activity's tab container and that container's on-screen
 * bounds. createActionView then inflates the menu with the nick and tags its gift, chat, kick and
 * silent buttons with the user, so the activity's shared click listener knows the target.
 * showPopup stores the window in the activity's mNickPopup field and places it near the touch.
 * Outside touches close it through the activity's dismissPopup.
 */
package com.bridavia.android.ui.liveshow;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridavia.android.R;
import com.bridavia.android.sdk.model.RoomInfo;
import com.bridavia.android.sdk.model.User;

class NickActionPopup implements ChatAdapter.NickClickListener {

	final LiveShowActivity activity;

	NickActionPopup(LiveShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNickClick(User user) {
		// A null user opens no popup.
		if (user != null) {
			float[] pointF = activity.tabContainer.getTouchPoint();

			int[] tabLocation = new int[2];
			activity.tabContainer.getLocationOnScreen(tabLocation);
			Rect frame = new Rect(tabLocation[0], tabLocation[1],
					tabLocation[0] + activity.tabContainer.getWidth(),
					tabLocation[1] + activity.tabContainer.getHeight());

			View nickPopupView = createActionView(user);
			this.showPopup(nickPopupView, pointF, frame);
		}
	}

	private void showPopup(View nickPopupView, float[] pointF, Rect rectF) {
		int xoffset = 0;
		int yoffset = 0;

		activity.mNickPopup = new PopupWindow(activity);
		activity.mNickPopup.setContentView(nickPopupView);
		activity.mNickPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		activity.mNickPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// The popup is not focusable, so the screen underneath keeps input, and it is
		// outside-touchable, so touches outside it can reach the listener set below as
		// ACTION_OUTSIDE.
		activity.mNickPopup.setFocusable(false);
		activity.mNickPopup.setOutsideTouchable(true);
		activity.mNickPopup.setBackgroundDrawable(null);
		nickPopupView.setOnTouchListener(new PopupDismissTouchListener(this));

		// Measuring with UNSPECIFIED specs gives the popup's natural size before it is shown,
		// which the corner choice below needs in order to shift it left or upward.
		nickPopupView.measure(
				View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED));
		int nickPopupWidth = nickPopupView.getMeasuredWidth();
		int nickPopupHeight = nickPopupView.getMeasuredHeight();

		// The frame is split at its centre into four quadrants, and the popup opens away from the
		// nearest edges. Example: a frame 1080 wide has centerX 540, so a touch at x 900 falls
		// right and a 300-wide popup gets xoffset 600, ending at the touch point. With a null or
		// empty frame both offsets stay 0.
		if (rectF != null && !rectF.isEmpty()) {
			if (pointF[0] < rectF.centerX()) {
				xoffset = (int) pointF[0];
				if (pointF[1] < rectF.centerY()) {
					// TL
					yoffset = (int) pointF[1];
				} else {
					// BL
					yoffset = (int) pointF[1] - nickPopupHeight;
				}
			} else {
				xoffset = (int) pointF[0] - nickPopupWidth;
				if (pointF[1] < rectF.centerY()) {
					// TR
					yoffset = (int) pointF[1];
				} else {
					// BR
					yoffset = (int) pointF[1] - nickPopupHeight;
				}
			}
		}
		// With TOP|LEFT gravity the offsets act as x and y measured from the window's top-left
		// corner.
		activity.mNickPopup.showAtLocation(nickPopupView, Gravity.TOP
				| Gravity.LEFT, xoffset, yoffset);
	}

	private View createActionView(User user) {
		View nickPopupView = LayoutInflater.from(activity).inflate(
				R.layout.popup_room_user_action, null);
		((TextView) nickPopupView.findViewById(R.id.nick)).setText(user.nick);

		View gift = nickPopupView.findViewById(R.id.gift);
		gift.setTag(user);
		gift.setOnClickListener(activity.onClickListener);
		// The gift button is hidden only in hot-star rooms; a null roomInfo leaves it visible.
		if (activity.roomInfo != null && activity.roomInfo.showtype == RoomInfo.ROOM_TYPE_HOT_STAR) {
			gift.setVisibility(View.GONE);
		} else {
			gift.setVisibility(View.VISIBLE);
		}

		View chat = nickPopupView.findViewById(R.id.chat);
		chat.setTag(user);
		chat.setOnClickListener(activity.onClickListener);

		View kick = nickPopupView.findViewById(R.id.kick);
		kick.setTag(user);
		kick.setOnClickListener(activity.onClickListener);

		View silent = nickPopupView.findViewById(R.id.silent);
		silent.setTag(user);
		silent.setOnClickListener(activity.onClickListener);

		return nickPopupView;
	}
}
