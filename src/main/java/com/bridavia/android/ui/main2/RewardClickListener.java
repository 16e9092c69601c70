/*
 * Shows a toast naming the reward, then closes the reward fragment.
 */
package com.bridavia.android.ui.main2;

import android.view.View;

import com.selvoza.easyapp.utils.ToastUtils;

/**
 * 领取今天的登录奖励：奖励已由服务器发放，这里提示后关闭对话框
 */
class RewardClickListener implements View.OnClickListener {
    final LoginRewardFragment fragment;
    final String giftName;

    RewardClickListener(LoginRewardFragment fragment, String giftName) {
        this.fragment = fragment;
        this.giftName = giftName;
    }

    @Override
    public void onClick(View v) {
        // With giftName "X" the toast reads "领取成功：X"; a null name prints as "null".
        ToastUtils.show(fragment.getActivity(), "领取成功：" + giftName);
        fragment.dismiss();
    }
}
