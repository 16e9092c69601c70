/*
 * Forwards the video window's surface events to the activity's avhelp. Rendering surfaces are
 * attached when ready and detached with null when destroyed. A ready preview surface passes its
 * SurfaceView, and a destroyed preview surface is ignored.
 */
package com.bridavia.android.ui.liveshow;

import android.view.SurfaceView;

import com.bridavia.android.AVHelp.AndroidVideoWindowImpl;

class FeatureVideoWindowListener implements AndroidVideoWindowImpl.VideoWindowListener {
	final FeatureVideoActivity activity;

	FeatureVideoWindowListener(FeatureVideoActivity a) {
		this.activity = a;
	}

	@Override
	public void onVideoRenderingSurfaceReady(AndroidVideoWindowImpl vw,
			SurfaceView view) {
		activity.avhelp.setVideoWindows(vw);
	}

	@Override
	public void onVideoRenderingSurfaceDestroyed(AndroidVideoWindowImpl vw) {
		activity.avhelp.setVideoWindows(null);
	}

	@Override
	public void onVideoPreviewSurfaceReady(AndroidVideoWindowImpl vw,
			SurfaceView view) {
		activity.avhelp.setVideoPreviewWindowId(view);
	}

	@Override
	public void onVideoPreviewSurfaceDestroyed(AndroidVideoWindowImpl vw) {

	}
}
