/*
 * Dispatches clicks by view id, but no id has a case yet, so every click reaches the default
 * branch and does nothing.
 */
package com.bridavia.android.ui.home;

import android.view.View;

class FirstPageClickListener implements View.OnClickListener {
	final FirstPageFragmentBak fragment;
	FirstPageClickListener(FirstPageFragmentBak fragment){
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}

}
