/*
 * Copies the tapped preset quantity into the fragment's gift-count text and closes the quantity
 * popup.
 */
package com.bridavia.android.ui.liveshow;

import android.view.View;
import android.widget.AdapterView;

class GiftNumItemClickListener implements AdapterView.OnItemClickListener {
  final GiftSelectionFragment fragment;

  GiftNumItemClickListener(GiftSelectionFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The cast needs an adapter whose items are Integers; any other item type throws here.
    Integer val = (Integer) parent.getItemAtPosition(position);
    fragment.tvGiftNum.setText(val.toString());
    fragment.popGiftNum.dismiss();
  }
}
