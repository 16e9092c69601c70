/*
 * Raises by one the count stored as a string in a TextView's tag, with no upper limit, and
 * relabels the view to match.
 */
package com.bridavia.android.ui.liveshow;

import android.view.View;
import android.widget.TextView;

class IncrementCountListener implements View.OnClickListener {
	final LiveShowActivity activity;
	final TextView countView;
	
	
	IncrementCountListener(LiveShowActivity activity, TextView countView) {
		this.activity = activity;
		this.countView = countView;
	}
	
	@Override
	public void onClick(View v) {
		String tag = (String) countView.getTag();
		// The tag must hold an integer string, or parseInt throws NumberFormatException.
		int count = Integer.parseInt(tag);
		count++;
		countView.setTag(count + "");
		countView.setText(count + "个沙发");
	}
}
