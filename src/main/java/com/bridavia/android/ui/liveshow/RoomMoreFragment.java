/*
 * Room "more" menu that inflates four entries (fans, star profile, gift rank and share), all wired
 * to one RoomMoreClickListener built with this fragment. The hosting activity is captured as
 * RoomInfoFragmentSupport in onActivityCreated, after the views exist, so support is still null
 * while onCreateView runs.
 */
package com.bridavia.android.ui.liveshow;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridavia.android.R;
import com.selvoza.easyapp.utils.log.RLog;

public class RoomMoreFragment extends Fragment {
	private static final String TAG = "RoomMoreFragment";

	RoomInfoFragment.RoomInfoFragmentSupport support;
	private View.OnClickListener onClickListener = new RoomMoreClickListener(
			this);

	public static RoomMoreFragment createInstance() {
		return new RoomMoreFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		RLog.info(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		getArguments();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		RLog.info(TAG, "onActivityCreated");
		super.onActivityCreated(savedInstanceState);
		if (getActivity() != null
				&& getActivity() instanceof RoomInfoFragment.RoomInfoFragmentSupport) {
			support = (RoomInfoFragment.RoomInfoFragmentSupport) getActivity();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		RLog.info(TAG, "onCreateView");
		// With a null parent, the layout params declared on the layout's root view are not
		// applied.
		View v = inflater.inflate(R.layout.frag_room_more, null);
		v.findViewById(R.id.tv_room_fans).setOnClickListener(onClickListener);
		v.findViewById(R.id.tv_star_profile).setOnClickListener(
				onClickListener);
		v.findViewById(R.id.tv_room_gift_rank).setOnClickListener(
				onClickListener);
		v.findViewById(R.id.tv_star_share).setOnClickListener(onClickListener);
		return v;
	}
}
