/*
 * Enum with two room modes.
 */
package com.bridavia.android.sdk.constant;

/**
 * 直播间模式：观看直播或开始自己的直播
 */
public enum RoomMode {
	/**
	 * Declaration order fixes the ordinals: MODE_LIVE_SHOW is 0 and MODE_START_SHOW is 1.
	 */
	MODE_LIVE_SHOW, MODE_START_SHOW
}
