/*
 * Wired to the page-state view's retry button; each click requests a reload of the first page.
 */
package com.bridavia.android.ui.mall;

import android.view.View;

class PageRetryClickListener implements View.OnClickListener {
	final ShowGridFragment fragment;

	PageRetryClickListener(ShowGridFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.load(true);
	}
}
