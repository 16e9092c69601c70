/*
 * Click listener that removes every child from the given view group and then logs the remaining
 * child count, which is 0 after removal, under the activity's tag.
 */
package com.bridavia.android.ui.liveshow;

import android.view.View;
import android.view.ViewGroup;

import com.selvoza.easyapp.utils.log.RLog;

class ClearViewsClickListener implements View.OnClickListener {

    final LiveShowActivity activity;
    final ViewGroup group;

    ClearViewsClickListener(LiveShowActivity activity, ViewGroup group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        group.removeAllViews();
        RLog.debug(activity.TAG, "vg child:" + group.getChildCount());
    }

}
