/*
 * Routes actions on a star row by numeric code: code 1 opens ICenterActivity in profile-view mode
 * for the star's user id, and codes 2 and 3 start a FollowTask or an UnfollowTask. Any other code
 * does nothing. Follow and unfollow run only when the session manager reports a profile; otherwise
 * a login-required toast is shown and no task is created.
 */
package com.bridavia.android.ui.home;

import android.content.Intent;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.ShowListFragment;
import com.bridavia.android.sdk.model.Star;
import com.bridavia.android.ui.icenter.ICenterActivity;
import com.selvoza.easyapp.utils.ToastUtils;

class StarActionHandler implements OnStarActionListener {
    /**
     * This is the Context source for the intent, the tasks and the toasts, and it also launches
     * the activity, so it must be attached to an activity when an action arrives.
     */
    final ShowListFragment<Star> fragment;

    StarActionHandler(ShowListFragment<Star> fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStarAction(int actionCode, Star star) {

        switch (actionCode) {
            case 1:
            {
                Intent intent = new Intent(fragment.getActivity(), ICenterActivity.class);
                intent.putExtra("user_center_mode", ICenterActivity.MODE_VIEW_PROFILE);
                intent.putExtra("user_id", star.userid);
                fragment.startActivity(intent);
                break;
            }
            case 2:
            {
                // The profile check comes before the task is built, so a logged-out user never
                // creates a follow request.
                if (ShowApplication.getSessionManager().hasProfile()) {
                    new FollowTask(fragment, star).attachContext(fragment.getActivity());
                } else {
                    ToastUtils.show(fragment.getActivity(), "需要先登录哦");
                }
                break;
            }
            case 3:
            {
                if (ShowApplication.getSessionManager().hasProfile()) {
                    new UnfollowTask(fragment, star).attachContext(fragment.getActivity());
                } else {
                    ToastUtils.show(fragment.getActivity(), "需要先登录哦");
                }
                break;
            }
        }
    }
}
