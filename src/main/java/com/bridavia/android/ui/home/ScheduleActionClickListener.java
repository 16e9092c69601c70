package com.bridavia.android.ui.home;

import android.view.View;

import com.bridavia.android.R;
import com.bridavia.android.sdk.model.ScheduleLive;

/**
 * Row clicks of LiveScheduleAdapterV3: the cover enters, the share button shares. Each view carries
 * its ScheduleLive as its tag.
 */
class ScheduleActionClickListener implements View.OnClickListener {
	final LiveScheduleAdapterV3 adapter;

	ScheduleActionClickListener(LiveScheduleAdapterV3 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (adapter.actionListener != null) {
			adapter.actionListener.onScheduleLiveAction((ScheduleLive) v.getTag(),
					v.getId() == R.id.cover ? LiveScheduleAdapterV3.OnScheduleLiveActionListener.ACTION_ENTER
							: LiveScheduleAdapterV3.OnScheduleLiveActionListener.ACTION_SHARE);
		}
	}
}
