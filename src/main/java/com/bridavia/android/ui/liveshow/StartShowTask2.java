/*
 * Starts a live show in three server steps: pick a room server, begin the show, then upload the
 * cover photo if one was taken. The cover is written to a file before the background work, and the
 * new show id goes to the room presenter once all steps succeed. Any failure closes the progress
 * dialog and shows an error.
 */
package com.bridavia.android.ui.liveshow;

import android.os.Environment;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.model.RoomInfo;
import com.bridavia.android.ui.ShowActivity;
import com.selvoza.easyapp.task.BackgroundTask;
import com.selvoza.easyapp.utils.ToastUtils;

import java.io.File;

/**
 * 开始直播：选房间服务器，开播，上传封面；成功后进入直播
 */
class StartShowTask2 extends BackgroundTask<Integer> {
	final PreBeginShowFragment2 fragment;
	final LiveShowActivityV2 activity;
	private File cover;

	StartShowTask2(PreBeginShowFragment2 fragment) {
		this.fragment = fragment;
		this.activity = (LiveShowActivityV2) fragment.getActivity();
	}

	@Override
	public void onPreExecute() throws Exception {
		activity.showProgressDialog("正在开播");
		// Without a taken bitmap, cover stays null and no upload happens.
		if (fragment.bmpTaken != null) {
			fragment.saveToSDCard(fragment.fileName, fragment.bmpTaken);
			cover = new File(Environment.getExternalStorageDirectory(), fragment.fileName);
		}
	}

	@Override
	public Integer doInBackground() throws Exception {
		com.bridavia.android.sdk.api.chat.roomshow.selectRoomServer4MobileStar.Response server = ShowApplication
				.getSdkClient().selectRoomServer();
		RoomInfo info = activity.roomPresenter.getRoomInfo();
		// The stream address is copied into the room info before beginShow; if either the server
		// reply or the room info is null, the room info keeps its old address.
		if (server != null && info != null) {
			info.liveip = server.liveip;
			info.livestream = server.livestream;
		}
		Integer showId = ShowApplication.getSdkClient().beginShow().id;
		// Upload only runs when the saved file is present at fileName under the external storage
		// root.
		if (cover != null && cover.exists()) {
			ShowApplication.getSdkClient().updateShowImage(cover.getPath());
		}
		return showId;
	}

	@Override
	public void onSuccess(Integer showId) {
		activity.dismissProgressDialog();
		activity.roomPresenter.onShowBegan(showId);
	}

	@Override
	public void onError(Exception e) {
		super.onError(e);
		activity.dismissProgressDialog();
		ToastUtils.showError(activity, e, "开播失败");
	}
}
