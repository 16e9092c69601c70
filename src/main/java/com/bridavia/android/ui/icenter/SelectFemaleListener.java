/*
 * Click handler that closes bottom dialog 1 and then records UserProfile.FEMALE as the chosen sex
 * in the activity.
 */
package com.bridavia.android.ui.icenter;

import android.view.View;

import com.bridavia.android.sdk.model.UserProfile;

class SelectFemaleListener implements View.OnClickListener {

	final ICenterModifyActivity  activity;
	SelectFemaleListener( ICenterModifyActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v){
		activity.dismissBottomDialog(1);
		activity.setSex(UserProfile.FEMALE);
	}
}
