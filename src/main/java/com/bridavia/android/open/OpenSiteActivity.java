/*
 * Activity that passes every activity result to a registered Weibo SSO handler after the base
 * handling, so a login started from this screen can complete. With no handler set, results only
 * reach ShowActivity.
 */
package com.bridavia.android.open;

import android.content.Intent;

import com.bridavia.android.ui.ShowActivity;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

public class OpenSiteActivity extends ShowActivity {
	private SsoHandler mSsoHandler;
	
	public void setSsoHandler(SsoHandler handler) {
		mSsoHandler = handler;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
}
