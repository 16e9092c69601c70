/*
 * Forwards a tap on a row's follow button to the adapter's current starClickListener, passing the
 * star captured when the row was bound.
 */
package com.bridavia.android.ui.home;

import android.view.View;

import com.bridavia.android.sdk.model.Star;

class AttentionClickListener implements View.OnClickListener {
	final AddAttentionListAdapter adapter;
	final Star star;
	AttentionClickListener(AddAttentionListAdapter adapter,Star star){
		this.adapter = adapter;
		this.star = star;
	}
	@Override
	public void onClick(View v) {
		// The listener is read at click time, so one set after binding still receives taps, and
		// with none set the tap does nothing.
		if(adapter.starClickListener != null){
			adapter.starClickListener.onStarClick(star);
		}
	}

}
