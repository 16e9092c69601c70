/*
 * Event carrying the chosen emoticon and the chat type it is for.
 */
package com.bridavia.android.ui.liveshow.event;

import com.bridavia.android.sdk.model.Emo;

/**
 * 选中了一个表情；chatType 1 公聊，2 私聊
 */
public class EmoSelectEvent {
	public int chatType;
	public Emo emo;

	public EmoSelectEvent(int chatType, Emo emo) {
		this.chatType = chatType;
		this.emo = emo;
	}
}
