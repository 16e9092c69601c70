/*
 * Tapping the poster only records its action type and data on the welcome activity; openMain
 * applies them when the display timer fires.
 */
package com.bridavia.android.ui.guide;

import android.view.View;

class PosterClickListener implements View.OnClickListener
{
	final PosterRunnable posterRunnable;

	PosterClickListener(PosterRunnable pr)
	{
		posterRunnable = pr;
	}
	
	@Override
	public void onClick(View v)
	{
		posterRunnable.welcome.forwardType = posterRunnable.poster.actiontype;
		posterRunnable.welcome.forwardData = posterRunnable.poster.data;
	}
}
