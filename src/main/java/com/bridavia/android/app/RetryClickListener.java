/*
 * Click listener for the fragment's retry view; it reloads by calling load(true).
 */
package com.bridavia.android.app;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

	RetryClickListener(final ShowListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.load(true);
	}

	final ShowListFragment fragment;
}
