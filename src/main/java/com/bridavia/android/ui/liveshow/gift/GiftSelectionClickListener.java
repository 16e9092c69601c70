/*
 * One click handler shared by the gift panel's views, dispatched on the clicked view's id. The
 * three tab ids switch to tab 0, 1 or 2, and the other ids open the deposit screen, open the
 * receiver or count popup, or send the gift; any other id is ignored.
 */
package com.bridavia.android.ui.liveshow.gift;

import android.view.View;

import com.bridavia.android.R;
import com.bridavia.android.utils.IntentUtil;

class GiftSelectionClickListener implements View.OnClickListener {
	final GiftSelectionFragment2 fragment;

	GiftSelectionClickListener(GiftSelectionFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gstv_primary:
			fragment.clickTab(0);
			break;
		case R.id.gstv_advanced:
			fragment.clickTab(1);
			break;
		case R.id.gstv_luxury:
			fragment.clickTab(2);
			break;
		case R.id.tv_chongzhi:
			IntentUtil.openDeposit(fragment.getActivity());
			break;
		case R.id.tv_gift_receiver:
			fragment.showGiftReceiverPop();
			break;
		case R.id.tv_gift_num:
			fragment.showGiftNumPop();
			break;
		case R.id.btn_send_gift:
			// The no-argument sendGift, unlike GiftNumClickListener, which passes a count taken
			// from giftNums.
			fragment.sendGift();
			break;

		default:
			break;
		}

	}
}
