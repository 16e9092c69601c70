/*
 * VIP purchase page with two buy buttons whose clicks go to onClick. A logged-out user gets the
 * login dialog; a logged-in user gets showBuyVipDialog with the level for the button pressed.
 */
package com.bridavia.android.ui.mall;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.ui.ShowActivity;

public class MallVipFragment extends Fragment implements View.OnClickListener{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.frag_mall_vip2, null);
		contentView.findViewById(R.id.bt_buy_yellow).setOnClickListener(this);
		contentView.findViewById(R.id.bt_buy_purple).setOnClickListener(this);
		return contentView;
	}

	/**
	 * 
	 * @param level 等级值 黄钻：4 紫钻：3
	 * @param duration 购买时长
	 */
    private void buyVip(int level,int duration){
    	VipPurchaseTask task = new VipPurchaseTask(this, level, duration);
    	task.attachContext(getActivity());
    }
	@Override
	public void onClick(View v) {
		// The login check runs before a level is chosen, so nothing else happens without a
		// profile.
		boolean isLogin = ShowApplication.getSessionManager().hasProfile();
        if(!isLogin){
            ((ShowActivity)getActivity()).showLoginDialog2();
            return;
        }
		// 4 is also the fallback for any other view id, so an unmatched click offers the yellow
		// level.
		int level = 4;
		switch (v.getId()) {
		case R.id.bt_buy_yellow:
			level = 4;
			break;
		case R.id.bt_buy_purple:
			level = 3;
			break;
		default:
			
		}
		((ShowActivity)getActivity()).showBuyVipDialog(level);
	}
}
