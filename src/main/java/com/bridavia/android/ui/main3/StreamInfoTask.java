/*
 * Fetches the current user's stream settings as JSON off the main thread. It parses them into a
 * StreamInfo with Gson and keeps the fields needed for publishing in a Stream. On success it
 * launches LiveShowActivityV2 in start-show mode, passing the stream, user id and
 * protocol-agreement flag as extras. On failure it closes the progress dialog and toasts the
 * error's message or a fallback text.
 */
package com.bridavia.android.ui.main3;

import android.content.Intent;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.SingleDeviceLoginTask;
import com.bridavia.android.sdk.constant.RoomMode;
import com.bridavia.android.sdk.model.Stream;
import com.bridavia.android.sdk.model.StreamInfo;
import com.bridavia.android.ui.liveshow.LiveShowActivityV2;
import com.bridavia.android.ui.liveshow.star.StarProtocolAgreeTask;
import com.google.gson.GsonBuilder;
import com.selvoza.easyapp.utils.ToastUtils;

/**
 * 取当前主播的推流信息，进入开播界面
 */
class StreamInfoTask extends SingleDeviceLoginTask<Stream> {
	final MainActivityV3 activity;

	StreamInfoTask(MainActivityV3 activity) {
		this.activity = activity;
	}

	@Override
	public void onPreExecute() throws Exception {
		activity.showProgressDialog("正在获取直播信息");
	}

	@Override
	public Stream doInBackground() throws Exception {
		String json = ShowApplication.getSdkClient().getStreamJson(ShowApplication.getSessionManager().getId());
		// If the JSON lacks hosts, publish or live, that field stays null and the next line throws
		// a NullPointerException.
		StreamInfo info = new GsonBuilder().create().fromJson(json, StreamInfo.class);
		// From the nested hosts object, only the RTMP publish host and the HDL live host are kept.
		return new Stream(info.id, info.title, info.hub, info.publishKey, info.publishSecurity,
				info.hosts.publish.rtmp, info.hosts.live.hdl);
	}

	@Override
	public void onSuccess(Stream stream) {
		activity.dismissProgressDialog();
		Intent intent = new Intent(activity, LiveShowActivityV2.class);
		intent.putExtra("show_mode", RoomMode.MODE_START_SHOW);
		intent.putExtra("stream", stream);
		// Sent as an int extra, so the receiving screen has to read it with getIntExtra.
		intent.putExtra("user_id", ShowApplication.getSessionManager().getId().intValue());
		// The agreement is read again at launch time. The extra key contains spaces and must match
		// exactly on the receiving side.
		intent.putExtra("have signed protocol", StarProtocolAgreeTask.isAgreed(activity));
		activity.startActivity(intent);
	}

	@Override
	public void onError(Exception e) {
		super.onError(e);
		activity.dismissProgressDialog();
		ToastUtils.showError(activity, e, "获取直播信息失败");
	}
}
