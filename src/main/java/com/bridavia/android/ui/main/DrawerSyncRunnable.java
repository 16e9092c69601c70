/*
 * When run, syncs the drawer toggle's icon with the drawer's open or closed state.
 */
package com.bridavia.android.ui.main;

/**
 * 同步抽屉开关图标的状态
 */
class DrawerSyncRunnable implements Runnable {
	final DrawerFragment fragment;

	DrawerSyncRunnable(DrawerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.mDrawerToggle.syncState();
	}
}
