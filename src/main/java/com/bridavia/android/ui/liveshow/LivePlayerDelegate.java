/*
 * Forwards player events to the live show activity's handler: the event code becomes the message's
 * what, and the text goes into a Bundle under "msg".
 */
package com.bridavia.android.ui.liveshow;

import android.os.Bundle;
import android.os.Message;

import cn.nodemedia.LivePlayer;

/**
 * 播放器事件转为直播间handler的消息：what为事件码，内容放在"msg"中
 */
class LivePlayerDelegate implements LivePlayer.LivePlayerDelegate {
	final LiveShowActivityV2 activity;

	LivePlayerDelegate(LiveShowActivityV2 activity) {
		this.activity = activity;
	}

	@Override
	public void onEventCallback(int event, String msg) {
		// obtainMessage takes a message from the pool that is already targeted at this handler.
		Message message = activity.handler.obtainMessage(event);
		Bundle bundle = new Bundle();
		bundle.putString("msg", msg);
		message.setData(bundle);
		activity.handler.sendMessage(message);
	}
}
