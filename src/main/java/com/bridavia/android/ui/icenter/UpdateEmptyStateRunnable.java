/*
 * Runnable that shows the fragment's header when hasData is true and sets it to GONE otherwise.
 */
package com.bridavia.android.ui.icenter;

import android.view.View;

/**
 * 没有提现记录时显示空状态，否则隐藏
 */
class UpdateEmptyStateRunnable implements Runnable {

	final WithdrawRecordListFragment fragment;
	final boolean hasData;

	/**
	 * hasData is captured here, so running the runnable applies the state from the time it was
	 * created.
	 */
	UpdateEmptyStateRunnable(WithdrawRecordListFragment fragment, boolean hasData) {
		this.fragment = fragment;
		this.hasData = hasData;
	}

	@Override
	public void run() {
		fragment.header.setVisibility(hasData ? View.VISIBLE : View.GONE);
	}
}
