/*
 * Background task that parses the activity's area text as a JSON array off the UI thread and, on
 * success, stores that array in the activity's mAreas field.
 */
package com.bridavia.android.ui.icenter;

import org.json.JSONArray;

import com.selvoza.easyapp.task.BackgroundTask;

class LoadAreasTask extends BackgroundTask {	
	
	final ICenterModifyActivity activity;
	
	LoadAreasTask(ICenterModifyActivity activity){
		this.activity=activity;
	}

	public void onSuccess(Object result) {
		onAreasLoaded((JSONArray)result);
	}

	public Object doInBackground() throws Exception {
		return runTask();
	}

	public void onPreExecute() throws Exception {
		
	}
	public JSONArray runTask() throws Exception {
		// Malformed text makes the JSONArray constructor throw JSONException.
		return new JSONArray(activity.getAreaString());
	}
	public void onAreasLoaded(JSONArray areas) {
		activity.mAreas=areas;
	}
}
