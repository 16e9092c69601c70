/*
 * Sends a tap on a banner to BannerActionHandler, using the fragment's activity at the moment of
 * the click.
 */
package com.bridavia.android.ui.home;

import android.view.View;

import com.bridavia.android.sdk.model.Banner;

class BannerClickListener implements View.OnClickListener {
	final Banner banner;
	final HallFragmentNew fragment;
	BannerClickListener(HallFragmentNew fragment,Banner banner){
		this.fragment = fragment;
		this.banner = banner;
	}

	@Override
	public void onClick(View v) {
		// If the fragment is detached, getActivity() returns null and the handler returns without
		// acting.
		BannerActionHandler.handleBannerAction(fragment.getActivity(), banner);
	}

}
