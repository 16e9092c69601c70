/*
 * Listens to camera streaming state changes and keeps the activity's isReady and isStreaming flags
 * in step.
 */
package com.bridavia.android.ui.liveshow;

import com.pili.pldroid.streaming.CameraStreamingManager;
import com.selvoza.easyapp.utils.log.RLog;

/**
 * 推流状态：准备好后才能推流，记录是否正在推流
 */
class StreamingStateHandler implements CameraStreamingManager.StreamingStateListener {
	final LiveShowActivityV2 activity;

	StreamingStateHandler(LiveShowActivityV2 activity) {
		this.activity = activity;
	}

	@Override
	public void onStateChanged(int state, Object info) {
		RLog.debug(activity.TAG, "streaming state " + state);
		switch (state) {
			case CameraStreamingManager.STATE.READY:
				// Nothing in this handler sets isReady back to false.
				activity.isReady = true;
				break;
			case CameraStreamingManager.STATE.STREAMING:
				activity.isStreaming = true;
				break;
			case CameraStreamingManager.STATE.SHUTDOWN:
			// Both a shutdown and an I/O error count as not streaming; all other states leave the
			// flags untouched.
			case CameraStreamingManager.STATE.IOERROR:
				activity.isStreaming = false;
				break;
			default:
				break;
		}
	}
}
