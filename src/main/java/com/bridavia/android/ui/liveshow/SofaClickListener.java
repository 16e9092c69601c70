/*
 * Passes a sofa click's sofa number and level on to the fragment's sofa auction support.
 */
package com.bridavia.android.ui.liveshow;

import com.bridavia.android.widget.SofaView;

class SofaClickListener implements SofaView.OnSofaClickListener {
	final SofaAuctionFragment fragment;

	SofaClickListener(SofaAuctionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSofaClick(int sofa, int level) {
		// Dropped while no auction support is set.
		if (fragment.sofaAuctionSupport != null) {
			fragment.sofaAuctionSupport.onSofaAuction(sofa, level);
		}
	}
}
