/*
 * Routes star actions from TopCategoryFragment by action code: 1 opens ICenterActivity in
 * profile-view mode for the star's user id, 2 calls fragment.addAttention and 3 calls
 * fragment.delAttention. Codes 2 and 3 need a profile in the session manager; without one, a login
 * toast is shown and nothing else happens. Any other code is ignored.
 */
package com.bridavia.android.ui.main;

import android.content.Intent;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.model.Star;
import com.bridavia.android.ui.home.OnStarActionListener;
import com.bridavia.android.ui.icenter.ICenterActivity;
import com.selvoza.easyapp.utils.ToastUtils;

/**
 * 美女的事件监听
 */
class StarActionListener implements OnStarActionListener {
    final TopCategoryFragment fragment;
    StarActionListener(TopCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStarAction(int actionCode, Star star) {
        switch (actionCode) {
            case 1:
                Intent intent = new Intent(fragment.getActivity(), ICenterActivity.class);
                intent.putExtra("user_center_mode", ICenterActivity.MODE_VIEW_PROFILE);
                intent.putExtra("user_id", star.userid);
                fragment.startActivity(intent);
                break;
            case 2:
                // The return leaves onStarAction at once, so the fragment is never asked to follow
                // without a logged-in profile.
                if (!ShowApplication.getSessionManager().hasProfile()) {
                    ToastUtils.show(fragment.getActivity(),"需要先登录哦");
                    return;
                }
                fragment.addAttention(star);
                break;
            case 3:
                if (!ShowApplication.getSessionManager().hasProfile()) {
                    ToastUtils.show(fragment.getActivity(),"需要先登录哦");
                    return;
                }
                fragment.delAttention(star);
                break;
            default:

        }
    }
}
