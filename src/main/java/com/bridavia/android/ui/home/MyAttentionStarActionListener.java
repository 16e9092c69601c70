/*
 * Dispatches star row actions for MyAttentionFragment by action code. Codes 2 and 3 require a
 * logged-in profile and then call the fragment's addAttention or delAttention. Code 1 opens
 * ICenterActivity in profile-view mode for the star's userid. Any other code does nothing.
 */
package com.bridavia.android.ui.home;

import android.content.Intent;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.model.Star;
import com.bridavia.android.ui.icenter.ICenterActivity;
import com.selvoza.easyapp.utils.ToastUtils;

class MyAttentionStarActionListener implements OnStarActionListener {
    final MyAttentionFragment fragment;

    MyAttentionStarActionListener(MyAttentionFragment myAttentionFragment) {
        fragment = myAttentionFragment;
    }

    @Override
    public void onStarAction(int action, Star star) {
        switch (action) {
            case 2:
                // Without a profile, a toast is shown and the method returns before the fragment
                // is called.
                if (!ShowApplication.getSessionManager().hasProfile()) {
                    ToastUtils.show(fragment.getActivity(), "需要先登录哦");
                    return;
                }
                fragment.addAttention(star);
                break;
            case 3:
                if (!ShowApplication.getSessionManager().hasProfile()) {
                    ToastUtils.show(fragment.getActivity(), "需要先登录哦");
                    return;
                }
                fragment.delAttention(star);
                break;
            case 1:
                Intent intent = new Intent(fragment.getActivity(), ICenterActivity.class);
                intent.putExtra("user_center_mode", ICenterActivity.MODE_VIEW_PROFILE);
                intent.putExtra("user_id", star.userid);
                fragment.startActivity(intent);
                break;
        }
    }
}
