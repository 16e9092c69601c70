package com.bridavia.android.ui.home;

import android.view.View;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.ui.main3.MainActivityV3;

class AddAttentionClickListener implements View.OnClickListener {

	final MyAttentionFragment fragment;

	AddAttentionClickListener(MyAttentionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Logged-out clicks do nothing. The cast requires the hosting activity to be
		// MainActivityV3.
		if (ShowApplication.getSessionManager().hasProfile()) {
			((MainActivityV3) fragment.getActivity()).showAddAttentionDialog();
		}
	}
}
