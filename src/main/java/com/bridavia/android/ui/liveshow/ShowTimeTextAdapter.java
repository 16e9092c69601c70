/*
 * Page adapter for a TextFlipper2 that reads its page texts from one list of the fragment's
 * dataes. Which list is used is fixed by position when the adapter is built.
 */
package com.bridavia.android.ui.liveshow;

import com.bridavia.android.R;
import com.bridavia.android.widget.textfliper.TextFlipper2;
import com.selvoza.easyapp.utils.log.RLog;

class ShowTimeTextAdapter extends TextFlipper2.PageAdapter {
	final ShowTimeFragment fragment;
	final int position;

	ShowTimeTextAdapter(ShowTimeFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public int getPageCount() {
		// Reads the list size on each call, so changes to the fragment's list show up on the next
		// query.
		return fragment.dataes[position].size();
	}

	@Override
	public CharSequence getPageText(int index) {
		// Only the adapter for list 3 logs each page it serves as a warning.
		if (position == 3) {
			RLog.warn("test",
					"getTextAt " + index + " -> " + fragment.dataes[position].get(index));
		}
		return fragment.dataes[position].get(index);
	}

	@Override
	public int getDefaultPage() {
		return 0;
	}

	@Override
	public int getLayoutId() {
		return R.layout.view_textfliper;
	}
}
