/*
 * Item click handler for the MyAttentionFragmentBak list that opens the tapped star's profile in
 * ICenterActivity.
 */
package com.bridavia.android.ui.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bridavia.android.R;
import com.bridavia.android.sdk.model.Star;
import com.bridavia.android.ui.icenter.ICenterActivity;

class StarItemClickListener implements AdapterView.OnItemClickListener {
    final MyAttentionFragmentBak fragment;

    StarItemClickListener(MyAttentionFragmentBak myAttentionFragmentBak) {
        fragment = myAttentionFragmentBak;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int viewPosition, long ItemPosition) {
        // The row's item is read from the adapter view at the clicked position.
        Star item = (Star) parent.getItemAtPosition(viewPosition);
        // Rows without a Star or a userid are ignored; this also guards the intValue call below.
        if (item != null && item.userid != null) {
            Intent intent = new Intent(fragment.getActivity(), ICenterActivity.class);
            intent.putExtra("user_center_mode", ICenterActivity.MODE_VIEW_PROFILE);
            intent.putExtra("user_id", item.userid.intValue());
            fragment.startActivity(intent);
            // The new screen enters from the right while the current one leaves to the left.
            fragment.getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }
}
