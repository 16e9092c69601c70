/*
 * Screen that only sets the header title and inflates its layout.
 */
package com.bridavia.android.ui.activities;

import android.os.Bundle;

import com.bridavia.android.R;
import com.bridavia.android.ui.ShowActivity;

/**
 * 活动列表界面，列表由ac_events布局中的ActivitiesFragment提供
 */
public class EventsActivity extends ShowActivity {
	@Override
	public void onHeadUpdate() {
		// Base header setup runs first, then the back button and title are applied on top of it.
		super.onHeadUpdate();
		setLeftBack("活动");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_events);
	}
}
