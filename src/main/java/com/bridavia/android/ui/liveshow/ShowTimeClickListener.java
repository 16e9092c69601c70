/*
 * Click handler for the show-time panel's buttons. The deposit button opens deposit through
 * IntentUtil, and the two like buttons call the hosting LiveShowActivity's showtimeLike.
 */
package com.bridavia.android.ui.liveshow;

import android.view.View;

import com.bridavia.android.R;
import com.bridavia.android.utils.IntentUtil;

class ShowTimeClickListener implements View.OnClickListener {
	final ShowTimeFragment fragment;

	ShowTimeClickListener(ShowTimeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case (R.id.tv_deposit):
			IntentUtil.openDeposit(fragment.getActivity());
			break;
		// The like buttons only work when the fragment is hosted by LiveShowActivity; otherwise
		// the click is ignored.
		case (R.id.tv_10like):
			if (fragment.getActivity() != null
					&& fragment.getActivity() instanceof LiveShowActivity) {
				((LiveShowActivity) fragment.getActivity()).showtimeLike(2, 0);
 			}
			break;
		case (R.id.tv_100like):
			if (fragment.getActivity() != null
					&& fragment.getActivity() instanceof LiveShowActivity) {
				((LiveShowActivity) fragment.getActivity()).showtimeLike(3, 0);
			}
			break;
		default:
			break;
		}
	}
}
