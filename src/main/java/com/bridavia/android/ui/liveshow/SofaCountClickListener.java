/*
 * Adds one to a sofa count on each click.
 */
package com.bridavia.android.ui.liveshow;

import android.view.View;
import android.widget.TextView;

class SofaCountClickListener implements View.OnClickListener {

	final LiveShowActivity activity;
	final TextView countView;
	
	SofaCountClickListener(LiveShowActivity activity, TextView countView){
		this.activity = activity;
		this.countView = countView;
	}

	@Override
	public void onClick(View v) {
		// The count is read from the clicked view's tag and written to countView's tag and text.
		// For example, tag "2" becomes "3" and the label becomes 3 followed by the suffix.
		int count = Integer.parseInt((String) v.getTag());
		count++;
		countView.setTag("" + count);
		countView.setText(count + "个沙发");
	}

}
