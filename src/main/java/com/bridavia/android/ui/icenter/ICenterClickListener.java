/*
 * Click listener that, for any view it is attached to, calls IntentUtil.openMainTab from the
 * centre activity with tab index 3.
 */
package com.bridavia.android.ui.icenter;

import android.view.View;

import com.bridavia.android.utils.IntentUtil;

class ICenterClickListener implements View.OnClickListener {
	
	final ICenterActivity activity;
	
	ICenterClickListener(ICenterActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		IntentUtil.openMainTab(activity.getActivity(), 3);
	}
}
