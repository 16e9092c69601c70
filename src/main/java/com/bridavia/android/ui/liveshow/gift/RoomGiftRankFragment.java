/*
 * List fragment showing the gift ranking of one user, whose id comes from the host activity's
 * intent. onActivityCreated reads the "user_id" extra and closes the activity if it is missing.
 * loadData fetches the whole ranking in one SDK call and marks the list as ended after it.
 */
package com.bridavia.android.ui.liveshow.gift;

import android.os.Bundle;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.ShowListFragment;
import com.bridavia.android.sdk.model.RoomGift;
import com.selvoza.easyapp.exception.NetworkException;
import com.selvoza.easyapp.exception.ResponseCodeException;
import com.selvoza.easyapp.widget.ArrayListAdapter;

import java.util.ArrayList;

public class RoomGiftRankFragment extends ShowListFragment<RoomGift> {

	private Integer starUserId;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getActivity() != null && getActivity().getIntent() != null) {
			starUserId = getActivity().getIntent().getIntExtra("user_id", -1);
			// -1 is the default returned when the extra is absent. If there is no activity or
			// intent, starUserId stays null and is still passed to the SDK call.
			if (starUserId == -1) {
				getActivity().finish();
			}
		}

	}

	@Override
	protected ArrayListAdapter<RoomGift> getAdapter() {
		return new RoomGiftAdapter(getActivity());
	}

	@Override
	protected ArrayList<RoomGift> loadData(boolean isRefresh) throws ResponseCodeException, NetworkException {
		// isRefresh is ignored, so a first load and a refresh make the same single request.
		ArrayList<RoomGift> result = ShowApplication.getSdkClient().getRoomGiftRank(starUserId);
		setListEnded(true);
		return result;
	}

}
