/*
 * Guards the private-chat checkbox. When it is ticked for the everyone entry, or by a user below
 * the required level, it is turned back off with a toast. Otherwise the barrage checkbox is
 * cleared.
 */
package com.bridavia.android.ui.liveshow;

import android.widget.CompoundButton;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.sdk.model.User;
import com.bridavia.android.ui.icenter.LevelIconManager;
import com.selvoza.easyapp.utils.ToastUtils;

class PrivateChatCheckListener implements CompoundButton.OnCheckedChangeListener {
    final LiveShowActivity activity;

    PrivateChatCheckListener(LiveShowActivity liveShowActivity) {
        activity = liveShowActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only ticking is checked here; the setChecked(false) calls below re-enter with false and
        // do nothing.
        if (isChecked) {
            // The selection is compared with a freshly built User, the same test
            // TalkerSelectedListener uses for the everyone entry.
            if (new User().equals(activity.spTalkers.getSelectedItem())) {
                // 选中了所有人的item，提示私聊只能对具体的人进行
                activity.cbPrivate.setChecked(false);
                ToastUtils.show(activity.getActivity(),
                        "不能对所有人说悄悄话哦");
            } else {
                // Being offline always refuses. Online, the money level index from
                // consumerlevelweight must exceed 2, so index 3 passes and index 2 fails.
                boolean canSetPrivateChat = ShowApplication.getNetworkTracker().isConnected() ? (LevelIconManager
                        .getInstance()
                        .moneyLevelIndex(
                                ShowApplication.getSessionManager()
                                        .getProfile().consumerlevelweight) > 2)
                        : false;
                if (canSetPrivateChat) {
                    // 等级达到3，才能私聊，并要取消弹幕模式
                    activity.cbBarrage.setChecked(false);

                } else {
                    activity.cbPrivate.setChecked(false);
                    // The tip string is formatted with the number 2.
                    ToastUtils.show(activity.getActivity(), activity
                            .getString(R.string.tip_private_chat_limit, 2));
                }
            }
        }
    }
}
