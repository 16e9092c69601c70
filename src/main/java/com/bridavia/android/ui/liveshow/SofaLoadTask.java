/*
 * Loads the sofa status for one index from the SDK client in the background. It then clears the
 * fragment's sofa views and redraws each sofa in the response.
 */
package com.bridavia.android.ui.liveshow;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.api.chat.sofa.get.Response;
import com.bridavia.android.sdk.model.Sofa;
import com.selvoza.easyapp.task.BackgroundTask;

class SofaLoadTask extends BackgroundTask {

	final SofaAuctionFragment fragment;
	final int sofaIndex;
	
	SofaLoadTask(SofaAuctionFragment fragment, int sofaIndex){
		this.fragment = fragment;		
		this.sofaIndex = sofaIndex;
	}

	@Override
	public void onPreExecute() throws Exception {
		
	}

	public Response runTask() throws Exception {
			return ShowApplication.getSdkClient().getSofaStatus(sofaIndex);
	}
	
	@Override
	public void onSuccess(Object p1) {
		showSofas((Response)p1);
	}

	@Override
	public Object doInBackground() throws Exception {
		return runTask();
	}

	public void showSofas(Response sofas) {
		// The first four sofa views are cleared before any refresh, so a null or empty response
		// leaves all four blank. sofaViews must hold at least four entries.
		for (int i = 0; i < 4; i++) {
			fragment.sofaViews[i].clear();
		}

		if (sofas != null && sofas.size() > 0) {
			for (Sofa sofa : sofas) {
				fragment.refreshSofa(sofa);
			}
		}
	}
}
