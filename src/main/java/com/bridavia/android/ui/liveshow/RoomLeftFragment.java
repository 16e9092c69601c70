/*
 * Hosts three buttons that each slide a panel up from the bottom into the child container
 * frag_container: seat auction, room ranking or room settings. Each tap builds a new fragment, and
 * replace discards whatever panel the container held, so a panel keeps no state between taps.
 */
package com.bridavia.android.ui.liveshow;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridavia.android.R;

public class RoomLeftFragment extends Fragment implements View.OnClickListener{

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot false applies the container's layout params without adding the view to it,
		// leaving that step to the fragment manager.
		View view = inflater.inflate(R.layout.frag_room_left, container, false);
		view.findViewById(R.id.btn_vip).setOnClickListener(this);
		view.findViewById(R.id.btn_rank).setOnClickListener(this);
		view.findViewById(R.id.btn_setting).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_vip:
			FragmentTransaction fragAnim = getChildFragmentManager().beginTransaction();
			// Custom animations belong to this one transaction, which is why each case sets them
			// again.
			fragAnim.setCustomAnimations(R.anim.slide_in_from_bottom,
					R.anim.slide_out_to_bottom);
			fragAnim.replace(R.id.frag_container,
					new SofaAuctionFragment()); 
			fragAnim.commit();
			break;
			
		case R.id.btn_rank:
			fragAnim = getChildFragmentManager().beginTransaction();
			fragAnim.setCustomAnimations(R.anim.slide_in_from_bottom,
					R.anim.slide_out_to_bottom);
			fragAnim.replace(R.id.frag_container,
					new RoomRankFragment2()); 
			fragAnim.commit();
			break;
			
		case R.id.btn_setting:
			fragAnim = getChildFragmentManager().beginTransaction();
			fragAnim.setCustomAnimations(R.anim.slide_in_from_bottom,
					R.anim.slide_out_to_bottom);
			fragAnim.replace(R.id.frag_container,
					new RoomSettingFragment()); 
			fragAnim.commit();
			break;

		default:
			break;
		}
	}

}
