/*
 * Decides whether streaming needs a restart.
 */
package com.bridavia.android.ui.liveshow;

import rx.functions.Func1;

/**
 * 已开播却没有在推流时，需要重新推流
 */
class StreamingStateMapper implements Func1<Boolean, Boolean> {
	final LiveShowActivityV2 activity;

	StreamingStateMapper(LiveShowActivityV2 activity) {
		this.activity = activity;
	}

	@Override
	public Boolean call(Boolean streaming) {
		// True only when the show has started but streaming is off; with isStart false the answer
		// is always false.
		return activity.isStart && !streaming;
	}
}
