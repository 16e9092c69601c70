/*
 * Callback for an action on a star; the three constants are the codes passed as the action
 * argument.
 */
package com.bridavia.android.ui.home;

import com.bridavia.android.sdk.model.Star;

public interface OnStarActionListener {
    
    public static final int ACTION_VIEW_PROFILE = 1;
    public static final int ACTION_ADD_ATTENTION = 2;
    public static final int ACTION_DEL_ATTENTION = 3;
    
    /**
     * 星秀点击事件
     * 
     * @param action
     *            动作
     * @param star
     *            被点击对象
     */
    public void onStarAction(int action, Star star);
}
