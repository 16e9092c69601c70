/*
 * Declares one callback, onNickClick, that hands implementers the User involved.
 */
package com.bridavia.android.ui.liveshow;

import com.bridavia.android.sdk.model.User;

/**
 * 点击用户名时触发此事件
 */
public interface NickClickListener {
    public void onNickClick(User user);
}
