/*
 * Mirrors page state changes onto the fragment's empty view: the empty state shows it, and every
 * other state hides it.
 */
package com.bridavia.android.ui.home;

import com.selvoza.easyapp.widget.PageStateSupportView;

class AttentionPageStateListener implements PageStateSupportView.OnPageStateChangeListenter {

	final MyAttentionFragment fragment;

	AttentionPageStateListener(MyAttentionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStateChanged(int state) {
		// state 3 is the empty page state
		if (state == 3) {
			fragment.showEmptyView();
		} else {
			fragment.hideEmptyView();
		}
	}

}
