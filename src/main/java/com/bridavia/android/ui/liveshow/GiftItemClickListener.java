/*
 * Passes a tapped gift to the fragment's support callback and then asks the fragment to refresh
 * its gift display. When support is null, the tap does nothing.
 */
package com.bridavia.android.ui.liveshow;

import android.view.View;
import android.widget.AdapterView;

import com.bridavia.android.sdk.model.Gift;

class GiftItemClickListener implements AdapterView.OnItemClickListener {
  final GiftsFragment fragment;

  GiftItemClickListener(GiftsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Gift gift = (Gift) parent.getItemAtPosition(position);
    if (fragment.support != null) {
      fragment.support.onGiftSelected(gift);
      fragment.notifyGiftChange();
    }
  }
}
