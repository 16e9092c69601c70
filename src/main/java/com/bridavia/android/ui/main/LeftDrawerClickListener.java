/*
 * Handles clicks in the left drawer menu by view id.
 */
package com.bridavia.android.ui.main;

import android.content.Intent;
import android.view.View;

import com.bridavia.android.R;
import com.bridavia.android.ui.setting.SettingActivity;
import com.bridavia.android.utils.IntentUtil;

/**
 * 左侧菜单项点击：0首页 1排行榜 2活动 3商城 4充值，登录和设置
 */
class LeftDrawerClickListener implements View.OnClickListener {
	final LeftDrawerFragment fragment;

	LeftDrawerClickListener(LeftDrawerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The five menu entries map to indices 0 to 4 for selectItem; clicks on any other view id
		// fall to default and do nothing.
		switch (v.getId()) {
		case R.id.tv_firstPage: fragment.selectItem(0); break;
		case R.id.tv_rankList: fragment.selectItem(1); break;
		case R.id.tv_activities: fragment.selectItem(2); break;
		case R.id.tv_mall: fragment.selectItem(3); break;
		case R.id.tv_deposit: fragment.selectItem(4); break;
		// Login goes through IntentUtil with the hosting activity, while settings is started from
		// the fragment itself.
		case R.id.ll_login: IntentUtil.openLogin(fragment.getActivity()); break;
		case R.id.tv_setting: fragment.startActivity(new Intent(fragment.getActivity(), SettingActivity.class)); break;
		default: break;
		}
	}
}
