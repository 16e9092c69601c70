/*
 * Background task that fetches text through the SDK client's fetchText. On success it casts the
 * result to String and hands it to onStringLoaded.
 */
package com.bridavia.android.app;

import com.selvoza.easyapp.task.BackgroundTask;

class StringTask extends BackgroundTask {
	StringTask(final ShowApplication app) {
		this.app = app;
	}

	@Override
	public void onSuccess(Object t) {
		this.onStringLoaded((String)t);
	}

	@Override
	public Object doInBackground() throws Exception {
		return fetchString();
	}

	@Override
	public void onPreExecute() throws Exception {
	}
	
	public String fetchString() throws Exception{
		return ShowApplication.getSdkClient().fetchText();
	}
	
	public void onStringLoaded(String s){
	}

	
	final ShowApplication app;
}
