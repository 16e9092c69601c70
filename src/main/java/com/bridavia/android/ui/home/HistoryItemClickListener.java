/*
 * Opens a star's profile page when a row of the history list is tapped.
 */
package com.bridavia.android.ui.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bridavia.android.sdk.model.Star;
import com.bridavia.android.ui.icenter.ICenterActivity;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
	final HistoryFragment fragment;
	HistoryItemClickListener(HistoryFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item comes from the AdapterView, not from the fragment's data directly. It may be
		// null, and a null item is ignored.
		Star star = (Star)parent.getItemAtPosition(position);
		if(star != null){
			Intent intent = new Intent(fragment.getActivity(), ICenterActivity.class);
			// The extras put the profile screen into view-profile mode for this star's userid.
			intent.putExtra("user_center_mode", ICenterActivity.MODE_VIEW_PROFILE);
			intent.putExtra("user_id", star.userid);
			fragment.getActivity().startActivity(intent);
		}
	}

}
