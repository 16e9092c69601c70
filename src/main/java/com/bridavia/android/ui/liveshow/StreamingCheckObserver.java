/*
 * Restarts streaming whenever it receives true.
 */
package com.bridavia.android.ui.liveshow;

import com.selvoza.easyapp.utils.log.RLog;

import rx.Observer;

/**
 * 推流中断时重新开始推流
 */
class StreamingCheckObserver implements Observer<Boolean> {
	final LiveShowActivityV2 activity;

	StreamingCheckObserver(LiveShowActivityV2 activity) {
		this.activity = activity;
	}

	@Override
	public void onNext(Boolean restart) {
		if (restart) {
			RLog.warn(activity.TAG, "推流已中断，重新推流");
			// The restart is posted to the activity's handler rather than run here, so it happens
			// on that handler's thread.
			activity.handler.post(new StartStreamingRunnable(activity));
		}
	}

	@Override
	public void onCompleted() {
	}

	@Override
	public void onError(Throwable e) {
		// Under Rx rules an error ends the sequence, so no further values reach onNext after this.
		e.printStackTrace();
	}
}
