/*
 * Handles the poster close button. It removes the tagged poster view from its parent and stores
 * the hide flag, so later refreshes keep posters hidden.
 */
package com.bridavia.android.ui.home;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bridavia.android.R;

class PosterCloseListener implements View.OnClickListener {
	final IndexPosterManager manager;
	PosterCloseListener(IndexPosterManager manager){
		this.manager = manager;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close:
			View posterView = (View) v.getTag();
			if(posterView != null){
				ViewParent parent = posterView.getParent();
				if(parent != null){
					ViewGroup vg = (ViewGroup)parent;
					vg.removeView(posterView);
					// The flag is saved only when a view was actually removed. A tag with no
					// parent changes nothing.
					IndexPosterManager.setPosterHidden(manager.context, true);
				}
			}
			break;
		}
	}
}
