/*
 * Row click handler for ActivitiesFragment: it opens WebViewActivity when the tapped ActivityMO
 * has a mobile page URL, and otherwise shows the activity's text in the fragment's dialog.
 */
package com.bridavia.android.ui.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bridavia.android.app.WebViewActivity;
import com.bridavia.android.sdk.model.ActivityMO;
import com.selvoza.easyapp.utils.StringUtils;

class ActivityItemClickListener implements AdapterView.OnItemClickListener {
	final ActivitiesFragment fragment;

	ActivityItemClickListener(ActivitiesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ActivityMO activity = (ActivityMO) parent.getItemAtPosition(position);
		// A position with no item returns null and does nothing.
		if (activity != null) {
			if(!StringUtils.isEmpty(activity.pageurlmobile)) {
				Intent intent = new Intent(fragment.getActivity(), WebViewActivity.class);
				// WebViewActivity gets the page under the extra "url" and the row title under
				// "title".
				intent.putExtra("url", activity.pageurlmobile);
				intent.putExtra("title", activity.title);
				fragment.startActivity(intent);
			} else {
				fragment.showActivityDialog(activity);
			}
		}
	}
}
