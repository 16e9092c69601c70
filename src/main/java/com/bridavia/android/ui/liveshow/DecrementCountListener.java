/*
 * Lowers by one the count stored as a string in a TextView's tag, never going below 1, and
 * rewrites the view's label to match.
 */
package com.bridavia.android.ui.liveshow;

import android.view.View;
import android.widget.TextView;

class DecrementCountListener implements View.OnClickListener {
	final LiveShowActivity activity;
	final TextView countView;
	
	
	DecrementCountListener(LiveShowActivity activity, TextView countView) {
		this.activity = activity;
		this.countView = countView;
	}
	
	@Override
	public void onClick(View v) {
		String tag = (String) countView.getTag();
		int count = Integer.parseInt(tag);
		// A count of 1 or less is left unchanged.
		if(count > 1) {
			count--;
			countView.setTag(count + "");
			countView.setText(count + "个沙发");
		}
	}
}
