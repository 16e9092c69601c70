/*
 * When a rank entry is picked, stores its position, shows its title from listFactory on the tab
 * with all drawables cleared, swaps in the matching fragment and closes the popup.
 */
package com.bridavia.android.ui.liveshow;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选择排行榜：本场粉丝榜、周抢星榜、月度贡献榜
 */
class RankItemClickListener implements AdapterView.OnItemClickListener {
	final RoomRankFragment2 fragment;

	RankItemClickListener(RoomRankFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.clickPsition = position;
		fragment.tabCurrent.setText(RoomRankFragment2.listFactory.get(position));
		fragment.tabCurrent.setCompoundDrawables(null, null, null, null);
		// Position 0 maps to the benchangfensi id; other positions are passed through unchanged.
		fragment.replaceFragment(position == 0 ? com.bridavia.android.R.id.benchangfensi : position);
		fragment.pw.dismiss();
	}
}
