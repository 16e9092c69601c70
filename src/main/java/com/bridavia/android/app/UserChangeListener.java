/*
 * Callback pair for login and logout, each receiving the affected user profile.
 */
package com.bridavia.android.app;

import com.bridavia.android.sdk.model.UserProfile;

/**
 * 用户变化接口
 */
public interface UserChangeListener {
    void onUserLogin(UserProfile userProfile);
    
    void onUserLogout(UserProfile userProfile);
}
