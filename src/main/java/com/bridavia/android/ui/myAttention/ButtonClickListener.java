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
				// Pages count from 1: pageStart 3 with 3 pages wraps to 1.
				if (fragment.totalPage > 0) {
					fragment.pageStart = fragment.pageStart % fragment.totalPage + 1;
				}
				fragment.load(true);
				break;
			case R.id.btn_all:
				fragment.addManyAttention(fragment.adapter.getItems());
				break;
		}
	}
}
