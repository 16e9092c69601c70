/*
 * Maps each timer tick to the activity's current streaming flag.
 */
package com.bridavia.android.ui.liveshow;

import rx.functions.Func1;

/**
 * 定时检查：当前是否正在推流
 */
class StreamingCheckMapper implements Func1<Long, Boolean> {
	final LiveShowActivityV2 activity;

	StreamingCheckMapper(LiveShowActivityV2 activity) {
		this.activity = activity;
	}

	@Override
	public Boolean call(Long tick) {
		// The tick value is ignored; only isStreaming at call time counts.
		return activity.isStreaming;
	}
}
