package com.bridavia.android.ui.myAttention;

import android.view.View;

import com.bridavia.android.R;

class ButtonClickListener implements View.OnClickListener {
	final AddRandomAttentionFragment	fragment;

	ButtonClickListener(AddRandomAttentionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_close_attention:
				fragment.getActivity().finish();
				break;
			case R.id.btn_change:
				// With 0 pages the modulo would divide by zero, so pageStart is left as is.
				// Example: pageStart 2 with 3 pages wraps to 0.
				if (fragment.totalPage > 0) {
					fragment.pageStart = (fragment.pageStart + 1) % fragment.totalPage;
				}
				fragment.load(true);
				break;
			case R.id.btn_all:
				fragment.addManyAttention(fragment.adapter.getItems());
				break;
		}
	}
}
