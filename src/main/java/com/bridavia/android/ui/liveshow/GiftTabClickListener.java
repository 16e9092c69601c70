/*
 * Routes clicks from the gift panel's views by view id. The three tab views switch to tabs 0, 1
 * and 2. The other views open the deposit screen, open the receiver or quantity popup, or send the
 * gift.
 */
package com.bridavia.android.ui.liveshow;

import android.view.View;

import com.bridavia.android.R;
import com.bridavia.android.utils.IntentUtil;

class GiftTabClickListener implements View.OnClickListener {
  final GiftSelectionFragment fragment;

  GiftTabClickListener(GiftSelectionFragment fragment) {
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
        fragment.sendGift();
        break;
      // Clicks from any other view using this listener are ignored.
      default:
        break;
    }

  }
}
