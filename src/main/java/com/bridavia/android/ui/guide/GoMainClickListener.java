/*
 * Click handler that sends the guide activity on to the main screen and closes the guide.
 */
package com.bridavia.android.ui.guide;

import android.view.View;

class GoMainClickListener implements View.OnClickListener{
	final GuideActivity activity;

	GoMainClickListener(GuideActivity act)
	{
		activity = act;
	}
	
	@Override
	public void onClick(View v) {
		activity.goMain();
	}
}
