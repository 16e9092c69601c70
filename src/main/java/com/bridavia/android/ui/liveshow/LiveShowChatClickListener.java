/*
 * Shows the login dialog only for CLICK_LIMIT chat clicks made while logged out; every other click
 * type is ignored.
 */
package com.bridavia.android.ui.liveshow;

/**
 * 聊天列表中的点击：未登录时点击私聊提示则显示登录框
 */
class LiveShowChatClickListener implements ChatClickListener {
	final LiveShowActivityV2 activity;

	LiveShowChatClickListener(LiveShowActivityV2 activity) {
		this.activity = activity;
	}

	@Override
	public void onChatClick(int chatType) {
		if (chatType == CLICK_LIMIT && !activity.isLogined()) {
			activity.showLoginDialog2();
		}
	}
}
