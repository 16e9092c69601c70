/*
 * When run, moves the host helper's sliding menu to one of three states chosen by the open and
 * animated flags, and each of the three calls passes false.
 */
package com.bridavia.android.widget.slidingmenu.app;

class DelayedToggleRunnable implements Runnable {
	final SlidingActivityHelper host;
	final boolean open;
	final boolean animated;
	DelayedToggleRunnable(SlidingActivityHelper host, boolean open, boolean animated) {
		this.host=host;
		this.open=open;
		this.animated=animated;
	}
	@Override
	public void run() {
					if (open) {
						if (animated) {
							host.slidingMenu.showSecondaryMenu(false);
						} else {
							host.slidingMenu.showMenu(false);
						}
					} else {
						host.slidingMenu.showContent(false);
					}
	}
}
