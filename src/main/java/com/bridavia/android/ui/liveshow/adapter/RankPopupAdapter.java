/*
 * Lists ranking names as plain single-line rows for the ranking switch popup.
 */
package com.bridavia.android.ui.liveshow.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 排行榜切换弹框的列表
 */
public class RankPopupAdapter extends ArrayAdapter<String> {

	public RankPopupAdapter(Context context, List<String> items) {
		// The platform's simple_list_item_1 layout shows each string's text in one TextView row.
		super(context, android.R.layout.simple_list_item_1, items);
	}
}
