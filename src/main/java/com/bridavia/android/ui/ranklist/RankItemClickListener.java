/*
 * Routes a tap on a star-rank row. A user whose onlineflag is 1 opens their live show. Any other
 * user opens ICenterActivity in profile-viewing mode, with the user id passed as an extra.
 */
package com.bridavia.android.ui.ranklist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bridavia.android.R;
import com.bridavia.android.sdk.model.Star;
import com.bridavia.android.ui.icenter.ICenterActivity;
import com.bridavia.android.utils.IntentUtil;

class RankItemClickListener implements AdapterView.OnItemClickListener {

    final RankListFragment fragment;

    RankItemClickListener(RankListFragment f) {
        this.fragment = f;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Star star = (Star) parent.getItemAtPosition(position);
        // A null onlineflag counts as offline and takes the profile branch.
        if (star.onlineflag != null && star.onlineflag == 1) {
            IntentUtil.openLiveShow(fragment.getActivity(), star.userid);
        } else {
            Intent intentCenter = new Intent(fragment.getActivity(), ICenterActivity.class);
            intentCenter.putExtra("user_center_mode", ICenterActivity.MODE_VIEW_PROFILE);
            intentCenter.putExtra("user_id", star.userid);

            // The activity is started through the fragment, and the transition is overridden just
            // after, so the slide animation applies to this launch.
            fragment.startActivity(intentCenter);
            fragment.getActivity().overridePendingTransition(R.anim.in_from_right,
                    R.anim.out_to_left);
            
        }
        
    }

}
