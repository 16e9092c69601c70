/*
 * Runnable that writes the given total into the fragment's tvTotal, using the fragment's own
 * formatTotal for the text.
 */
package com.bridavia.android.ui.icenter;

/**
 * 更新提现总额
 */
class UpdateMoneyTotalRunnable implements Runnable {

	final WithdrawRecordListFragment fragment;
	final double total;

	UpdateMoneyTotalRunnable(WithdrawRecordListFragment fragment, double total) {
		this.fragment = fragment;
		this.total = total;
	}

	@Override
	public void run() {
		fragment.tvTotal.setText(fragment.formatTotal(total));
	}
}
