/*
 * Fragment that wraps a subclass's body in the same head frame. The final onCreateView inflates
 * the frame, builds a HeadBar and calls onHeadUpdate. It then takes the body from the two-argument
 * onCreateView and adds it to the container. A null body leaves the container empty.
 */
package com.selvoza.easyapp.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvoza.easyapp.ResourceIds;

public class HeadedFragment extends Fragment {

	private HeadBar fragHead;

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// The frame is inflated without a parent; the fragment system attaches the returned view.
		View head = inflater.inflate(ResourceIds.Layout.frag_base_head, null);
		if (head != null) {
			this.fragHead = new HeadBar(head);
		} else {
			return null;
		}

		onHeadUpdate(fragHead);//update UI event

		View child = onCreateView(inflater, savedInstanceState);
		if (child == null) {
			return head;
		} else {
			ViewGroup container2 = (ViewGroup) head
					.findViewById(ResourceIds.Id.fl_headed_container);
			container2.addView(child);
		}
		return head;
	}

	public void onHeadUpdate(final HeadBar head) {

	}

	public View onCreateView(LayoutInflater inflater,
			Bundle savedInstanceState) {
		return null;
	}

}
