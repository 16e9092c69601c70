/*
 * Routes clicks in the attention panel by view id to paging, following all listed stars, or
 * closing the dialog; other ids are ignored.
 */
package com.bridavia.android.ui.main2;

import com.bridavia.android.ui.main3.BaseMainActivity;
import android.view.View;

import com.bridavia.android.R;

import java.util.ArrayList;

public class AttentionButtonListener implements View.OnClickListener {
	final BaseMainActivity activity;

	public AttentionButtonListener(BaseMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_change:
			// While totalPage is still 0, currentPage stays unchanged but the list is reloaded
			// anyway.
			if (activity.totalPage > 0) {
				// Pages count from 1 and wrap to 1 after the last page, e.g. with 3 pages page 3
				// becomes 1.
				activity.currentPage = activity.currentPage % activity.totalPage + 1;
			}
			activity.loadAttentionList();
			break;
		case R.id.btn_all:
			ArrayList stars = activity.addAttentionListAdapter.getItems();
			// A null or empty item list sends no request.
			if (stars != null) {
				if (stars.size() > 0) {
					activity.addManyAttention(stars);
				}
			}
			break;
		case R.id.btn_close_attention:
			activity.dismissBottomDialog(200);
			break;
		}
	}
}
