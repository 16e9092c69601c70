/*
 * Loads the top categories through the SDK client on a BackgroundTask, then hands the list to the
 * fragment's addTabs.
 */
package com.bridavia.android.ui.home;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.model.TopCategory;
import com.selvoza.easyapp.task.BackgroundTask;

import java.util.ArrayList;

class TopCategoryLoader extends BackgroundTask {
	final FirstPageFragment fragment;
	TopCategoryLoader(FirstPageFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onSuccess(Object result) {
		// The cast requires the SDK to return an ArrayList of TopCategory. A list of another type
		// would fail only when its elements are used.
		@SuppressWarnings("unchecked")
		ArrayList<TopCategory> categories = (ArrayList<TopCategory>)result;
		onCategoriesLoaded(categories);
	}

	@Override
	public Object doInBackground() throws Exception {
		return runTask();
	}

	/**
	 * This task needs no preparation step, so onPreExecute is empty.
	 */
	@Override
	public void onPreExecute() throws Exception {
		
	}

	public ArrayList<TopCategory> runTask() throws Exception{
		return ShowApplication.getSdkClient().getTopCategories();
	}
	
	public void onCategoriesLoaded(ArrayList<TopCategory> categories){
		fragment.addTabs(categories);
	}
}
