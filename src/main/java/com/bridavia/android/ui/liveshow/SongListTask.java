/*
 * Loads the star's song list by the star's user id and fills the vote adapter. The spinner shows
 * while loading and the message line is hidden; on success the list is replaced and voting is
 * switched on or off, and on failure an error message replaces the spinner.
 */
package com.bridavia.android.ui.liveshow;

import android.view.View;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.api.roommusic.queryRoommusicList.Response;
import com.bridavia.android.sdk.model.Star;
import com.selvoza.easyapp.task.BackgroundTask;

/**
 * 加载主播的点歌列表
 */
class SongListTask extends BackgroundTask<Response> {
	final SongVoteFragment2 fragment;
	final Star star;

	SongListTask(SongVoteFragment2 fragment, Star star) {
		this.fragment = fragment;
		this.star = star;
	}

	@Override
	public void onPreExecute() throws Exception {
		fragment.progressBar.setVisibility(View.VISIBLE);
		fragment.loadMsg.setVisibility(View.GONE);
	}

	@Override
	public Response doInBackground() throws Exception {
		return ShowApplication.getSdkClient().getRoomMusicList(star.userid);
	}

	@Override
	public void onSuccess(Response response) {
		fragment.progressBar.setVisibility(View.GONE);
		// Voting is on only when canOperate equals 1; a null value or any other number turns it
		// off.
		fragment.adapter.setVoteEnabled(response.canOperate != null && response.canOperate.intValue() == 1);
		// Clearing first makes a reload replace the old songs instead of appending to them.
		fragment.adapter.clear();
		if (response.musicList != null) {
			fragment.adapter.addAll(response.musicList);
		}
		// Shown both when the reply has no list and when its list is empty.
		if (fragment.adapter.isEmpty()) {
			fragment.loadMsg.setText("暂无歌单");
			fragment.loadMsg.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onError(Exception e) {
		super.onError(e);
		// The adapter is not cleared here, so songs from an earlier load stay visible under the
		// message.
		fragment.progressBar.setVisibility(View.GONE);
		fragment.loadMsg.setText("加载失败");
		fragment.loadMsg.setVisibility(View.VISIBLE);
	}
}
