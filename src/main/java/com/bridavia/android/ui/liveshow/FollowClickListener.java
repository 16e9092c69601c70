/*
 * Click handler for the follow button and the follow row. A logged-in user toggles between follow
 * and defollow according to the button's selected state. A guest instead gets the login dialog,
 * but only while the fragment is attached to a ShowActivity.
 */
package com.bridavia.android.ui.liveshow;

import android.view.View;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.ui.ShowActivity;

class FollowClickListener implements View.OnClickListener {
    final StarInfoFragment fragment;

    FollowClickListener(StarInfoFragment starInfoFragment) {
        fragment = starInfoFragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_follow:
            case R.id.ll_follow:
                if (ShowApplication.getSessionManager().hasProfile()) {
                    // Selected means the star is already followed, because FollowTask and
                    // UnfollowTask set this state on success.
                    if (fragment.btnFollow.isSelected()) {
                        fragment.defollow();
                    } else {
                        fragment.follow();
                    }
                } else {
                    // 登录
                    if (fragment.getActivity() != null) {
                        ((ShowActivity) fragment.getActivity())
                                .showLoginDialog2();
                    }
                }
                break;
        }
    }
}
