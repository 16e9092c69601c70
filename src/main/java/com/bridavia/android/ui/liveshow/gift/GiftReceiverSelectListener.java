/*
 * Passes each gift-receiver selection from an AdapterView to the receiver adapter, which records
 * the chosen position; clearing the selection leaves the adapter's stored index as it was.
 */
package com.bridavia.android.ui.liveshow.gift;

import android.view.View;
import android.widget.AdapterView;

import com.bridavia.android.ui.liveshow.GiftReceiverAdapter;

class GiftReceiverSelectListener implements AdapterView.OnItemSelectedListener {
    final GiftSelectionFragment2 fragment;
    final GiftReceiverAdapter adapter;

    GiftReceiverSelectListener(GiftSelectionFragment2 fragment, GiftReceiverAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position is stored exactly as given; the view and row id are not used.
        adapter.setSelectedIndex(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        
    }
}
