/*
 * Opens the live show of the user behind a tapped gift-rank row, using the owning fragment's
 * activity to launch it.
 */
package com.bridavia.android.ui.ranklist;

import android.view.View;
import android.widget.AdapterView;

import com.bridavia.android.sdk.api.ranklist.GiftRank;
import com.bridavia.android.utils.IntentUtil;

class GiftRankItemClickListener implements AdapterView.OnItemClickListener {

    final GiftRankListFragment fragment;

    GiftRankItemClickListener(GiftRankListFragment f) {
        this.fragment = f;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        GiftRank star = (GiftRank) parent.getItemAtPosition(position);
        // A null item is ignored rather than passed to the live-show launcher.
        if (star != null) {
            IntentUtil.openLiveShow(fragment.getActivity(), star.userid);
        }      
    }

}
