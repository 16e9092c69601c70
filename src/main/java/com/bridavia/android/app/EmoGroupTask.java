/*
 * Loads the EmoGroup list from the SDK client in a background task and keeps it on the
 * application. Success and error both set app.initialized to false.
 */
package com.bridavia.android.app;

import com.bridavia.android.sdk.model.EmoGroup;
import com.selvoza.easyapp.task.BackgroundTask;

import java.util.ArrayList;

class EmoGroupTask extends BackgroundTask {
	EmoGroupTask(final ShowApplication app) {
		this.app = app;
	}

	@Override
	public void onSuccess(Object t) {
		this.onEmoGroupsLoaded((ArrayList<EmoGroup>) t);
	}

	@Override
	public Object doInBackground() throws Exception {
		return this.fetchEmoGroups();
	}
	
	@Override
	public void onPreExecute() throws Exception {
	
	}


	public ArrayList<EmoGroup> fetchEmoGroups() throws Exception {
		ArrayList<EmoGroup> model = ShowApplication.getSdkClient()
				.getEmoGroups();
		// Only a non-null, non-empty list replaces app.emoGroups, so an empty or null response
		// keeps the groups already held.
		if (model != null && !model.isEmpty()) {
			this.app.emoGroups = model;
		}
		return model;
	}
	
	public void onEmoGroupsLoaded(final ArrayList<EmoGroup> groups) {
		this.app.initialized = false;
	}
	
	@Override
	public void onError(Exception e) {
		super.onError(e);
		this.app.initialized = false;
	}
	final ShowApplication app;
}
