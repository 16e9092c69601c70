/*
 * Handles a tap in the receiver popup. It shows the chosen user's nick, records the row as the
 * adapter's selection and closes the popup.
 */
package com.bridavia.android.ui.liveshow;

import android.view.View;
import android.widget.AdapterView;

import com.bridavia.android.sdk.model.User;

class GiftReceiverItemClickListener implements AdapterView.OnItemClickListener {
  final GiftSelectionFragment fragment;
  final GiftReceiverAdapter adapter;

  GiftReceiverItemClickListener(GiftSelectionFragment fragment, GiftReceiverAdapter adapter) {
    this.fragment = fragment;
    this.adapter = adapter;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    User val = (User) parent.getItemAtPosition(position);
    // A null row is ignored, which leaves the popup open and the previous choice in place.
    if (val != null) {
      fragment.tvGiftReceiver.setText(val.nick);
      adapter.setSelectedIndex(position);
      fragment.popGiftReceiver.dismiss();
    }
    
  }
}
