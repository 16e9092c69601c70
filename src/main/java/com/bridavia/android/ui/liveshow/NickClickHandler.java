/*
 * Shows a small action popup next to a tapped nickname in the chat list. onNickClick reads the
 * touch point and the on-screen bounds of the activity's tabContainer. buildNickPopupView fills
 * the popup with the user's nick and action buttons. showNickPopup then places the popup on the
 * side of the touch that faces the container's centre. The popup is stored in the activity's
 * mNickPopup field, and every button reports to the activity's shared click listener.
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
import com.bridavia.android.sdk.model.User;

class NickClickHandler implements ChatAdapter.NickClickListener {

	final LiveShowActivity activity;

	NickClickHandler(LiveShowActivity a) {
		activity = a;
	}

	@Override
	public void onNickClick(User user) {
		// A null user shows nothing.
		if (user != null) {
			// 获取手指点击的坐标
			float[] fl = activity.tabContainer.getTouchPoint();
			// 获取tabContainer在屏幕上的x,y坐标
			int[] location = new int[2];
			// The rect is built from these screen coordinates, so the touch point is compared with
			// a centre in screen space.
			activity.tabContainer.getLocationOnScreen(location);
			// 创建tabContainer对应的Rect 相对于整个屏幕
			Rect rect = new Rect(location[0], location[1], location[0] + activity.tabContainer.getWidth(), location[1] + activity.tabContainer.getHeight());
			// 绑定View
			View popupView = buildNickPopupView(user);
			// 弹出空窗体
			showNickPopup(popupView, fl, rect);
		}
	}

	/** 空窗体弹出方法 */
	private void showNickPopup(View popupView, float[] fl, Rect rect) {
		// 创建空窗体
		activity.mNickPopup = new PopupWindow(activity);
		// 设置父容器
		activity.mNickPopup.setContentView(popupView);
		// 窗体宽度随内容变化
		activity.mNickPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 窗体高度随内容变化
		activity.mNickPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 窗体是否获得焦点
		activity.mNickPopup.setFocusable(false);
		// 窗体外触屏是否响应
		activity.mNickPopup.setOutsideTouchable(true);
		// 设置背景色
		activity.mNickPopup.setBackgroundDrawable(null);
		// 监听手势点击事件 如果在窗体外触屏，则取消显示
		popupView.setOnTouchListener(new PopupTouchListener(this));

		// The view is measured with UNSPECIFIED specs, so these hold its natural content size
		// before it is placed.
		int popupWidth = 0;
		int popupHeight = 0;
		// 获取宽高属性
		popupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// 获取窗体宽度
		popupWidth = popupView.getMeasuredWidth();
		// 获取窗体高度
		popupHeight = popupView.getMeasuredHeight();

		// Both offsets stay 0 when the rect is null or empty, so the popup then opens at the
		// top-left corner.
		int xOffset = 0;
		int yOffset = 0;
		// 根据点击位置所在象限计算弹出位置
		if (rect != null && !rect.isEmpty()) {
			// The popup opens away from the nearer edges. Example: a rect of x 0–1080 and y
			// 200–1800 has its centre at (540, 1000). A touch at (800, 1500) with a 300×200 popup
			// falls right and below, giving offsets (500, 1300), so the popup's bottom-right
			// corner sits on the finger.
			if (fl[0] < rect.centerX()) {
				if (fl[1] < rect.centerY()) {
					xOffset = (int) fl[0];
					yOffset = (int) fl[1];
				} else {
					xOffset = (int) fl[0];
					yOffset = (int) fl[1] - popupHeight;
				}
			} else {
				if (fl[1] < rect.centerY()) {
					xOffset = (int) fl[0] - popupWidth;
					yOffset = (int) fl[1];
				} else {
					xOffset = (int) fl[0] - popupWidth;
					yOffset = (int) fl[1] - popupHeight;
				}

			}
		}
		// With LEFT|TOP gravity the offsets are the popup's top-left corner measured from the
		// window's top-left.
		activity.mNickPopup.showAtLocation(popupView, Gravity.LEFT | Gravity.TOP, xOffset, yOffset);
	}

	/** 气泡对应的View */
	private View buildNickPopupView(User user) {
		// 加载对应的布局文件
		LayoutInflater mLayoutInflater = LayoutInflater.from(activity);
		// Each button's tag carries the User, so the shared listener can tell which user an action
		// is for.
		View mPopView = mLayoutInflater.inflate(R.layout.popup_room_user_action, null);
		TextView nick = (TextView) mPopView.findViewById(R.id.nick);
		nick.setText(user.nick);

		View gift = mPopView.findViewById(R.id.gift);
		gift.setTag(user);
		gift.setOnClickListener(activity.onClickListener);
		// The gift button is hidden only when room info exists and its showtype equals 3.
		gift.setVisibility(activity.roomInfo != null && activity.roomInfo.showtype.intValue() == 3 ? View.GONE : View.VISIBLE);

		View chat = mPopView.findViewById(R.id.chat);
		chat.setTag(user);
		chat.setOnClickListener(activity.onClickListener);

		View kick = mPopView.findViewById(R.id.kick);
		kick.setTag(user);
		kick.setOnClickListener(activity.onClickListener);

		View silent = mPopView.findViewById(R.id.silent);
		silent.setTag(user);
		silent.setOnClickListener(activity.onClickListener);

		View report = mPopView.findViewById(R.id.report);
		report.setTag(user);
		report.setOnClickListener(activity.onClickListener);

		return mPopView;
	}

}
