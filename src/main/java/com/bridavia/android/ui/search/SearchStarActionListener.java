/*
 * Turns row action requests from the star list adapter into behavior. Request 1 opens the star's
 * profile in ICenterActivity, 2 follows the star and 3 unfollows it through the fragment, and any
 * other id is ignored.
 */
package com.bridavia.android.ui.search;

import android.content.Intent;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.model.Star;
import com.bridavia.android.ui.home.OnStarActionListener;
import com.bridavia.android.ui.icenter.ICenterActivity;
import com.selvoza.easyapp.utils.ToastUtils;

class SearchStarActionListener implements OnStarActionListener {
    final SearchListFragment fragment;

    SearchStarActionListener(SearchListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStarAction(int requestId, Star star) {
        switch (requestId) {
        case 1:
            Intent intent = new Intent(fragment.getActivity(), ICenterActivity.class);
            // The profile view mode together with the star's userid tells ICenterActivity whose
            // page to show.
            intent.putExtra("user_center_mode", ICenterActivity.MODE_VIEW_PROFILE);
            intent.putExtra("user_id", star.userid);
            fragment.startActivity(intent);
            break;
        case 2:
            // Following needs a signed-in profile; without one, only a login hint toast is shown
            // and no task starts.
            if (!ShowApplication.getSessionManager().hasProfile()) {
                ToastUtils.show(fragment.getActivity(), "需要先登录哦");
            } else {
                fragment.addAttention(star);
            }
            break;
        case 3:
            // The same profile check guards unfollowing.
            if (!ShowApplication.getSessionManager().hasProfile()) {
                ToastUtils.show(fragment.getActivity(), "需要先登录哦");
            } else {
                fragment.delAttention(star);
            }
            break;
        default:
            break;
        }
    }

}
