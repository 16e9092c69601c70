/*
 * Loads one page of suggested stars for the activity's currentPage and puts it in the suggestion
 * adapter. onPreExecute shows the indicator and disables the change button. Success and error both
 * hide the indicator and re-enable the button, but only success replaces the adapter's contents.
 * loadPage also writes the page count to activity.totalPage, which the change button uses to wrap
 * currentPage.
 */
package com.bridavia.android.ui.main2;

import com.bridavia.android.ui.main3.BaseMainActivity;
import android.view.View;

import com.bridavia.android.app.LoginAwareTask;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.model.Star;

import java.util.ArrayList;

public class AttentionPageLoadTask extends LoginAwareTask {
	final BaseMainActivity activity;

	public AttentionPageLoadTask(BaseMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object data) {
		showList((ArrayList) data);
	}

	@Override
	public Object doInBackground() throws Exception {
		return loadPage();
	}

	@Override
	public void onPreExecute() throws Exception {
		if (activity.indicator != null) {
			activity.indicator.setVisibility(View.VISIBLE);
		}

		if (activity.btnChange != null) {
			activity.btnChange.setEnabled(false);
		}
	}

	/**
	 * Called from doInBackground(); besides returning the stars it stores the computed page count on the
	 * activity.
	 */
	public ArrayList<Star> loadPage() throws Exception {
		com.bridavia.android.sdk.api.star.list.Response response = ShowApplication
				.getSdkClient().getStarList(2, activity.currentPage);

		// Ceiling division: 25 records with pageSize 10 give 2, then 3 for the remainder of 5. A
		// zero pageSize or recordCount leaves 0 pages and never divides by zero.
		int totalPage = 0;
		if (response.pageSize > 0) {
			if (response.recordCount > 0) {
				totalPage = response.recordCount / response.pageSize;
				if (response.recordCount % response.pageSize != 0) {
					totalPage++;
				}
			}
		}

		activity.totalPage = totalPage;
		return response.data;
	}

	public void showList(ArrayList<Star> data) {
		// Clearing first makes the new page replace the shown items rather than extend them.
		activity.addAttentionListAdapter.clear();
		activity.addAttentionListAdapter.addAll(data);
		
		if (activity.indicator != null) {
			activity.indicator.setVisibility(View.GONE);
		}
		if (activity.btnChange != null) {
			activity.btnChange.setEnabled(true);
		}
	}

	@Override
	public void onError(Exception e) {
		super.onError(e);
		if (activity.indicator != null) {
			activity.indicator.setVisibility(View.GONE);
		}
		if (activity.btnChange != null) {
			activity.btnChange.setEnabled(true);
		}
	}
}
