/*
 * Fires once the poster display delay ends and has the welcome activity open the main screen.
 */
package com.bridavia.android.ui.guide;

class DelayedMainRunnable implements Runnable
{
	final PosterRunnable posterRunnable;

	DelayedMainRunnable(PosterRunnable pr)
	{
		posterRunnable = pr;
	}
	
	@Override
	public void run()
	{
		posterRunnable.welcome.openMain();
	}
}
