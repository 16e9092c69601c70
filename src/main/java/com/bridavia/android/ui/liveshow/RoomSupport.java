/*
 * Contract the live-room activity implements so its fragments can read room mode, star, room info,
 * message center and video state by casting getActivity().
 */
package com.bridavia.android.ui.liveshow;

import com.bridavia.android.sdk.constant.RoomMode;
import com.bridavia.android.sdk.model.RoomInfo;
import com.bridavia.android.sdk.model.Star;
import com.bridavia.android.sdk.tcp.MessageCenter;

public interface RoomSupport {
	/**
	 * 获取房间mode
	 */
	RoomMode getRoomMode();
	
	/**
	 * 获取主播用户id
	 */
	int getStarUserId();
	
	/**
	 * 获取房间信息
	 */
	RoomInfo getRoomInfo();
	/**
	 * 获取主播信息
	 */
	Star getShowStar();
	MessageCenter getMessageCenter();
	/**
	 * RoomSettingFragment refuses audio mode while this is false.
	 */
	boolean isVideoStarted();
	int getVideoState();
	boolean hasEnteredRoom();
}
