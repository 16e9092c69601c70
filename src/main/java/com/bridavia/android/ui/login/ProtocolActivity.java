/*
 * Screen showing the service agreement, titled "服务协议", by placing a WebViewFragment that loads a
 * fixed remote page into the fl_protocol container.
 */
package com.bridavia.android.ui.login;

import android.os.Bundle;

import com.bridavia.android.R;
import com.bridavia.android.app.WebViewFragment;
import com.bridavia.android.ui.ShowActivity;

public class ProtocolActivity extends ShowActivity {

	@Override
	public void onHeadUpdate() {
		setLeftBack("服务协议");
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.ac_protocol);
		WebViewFragment web = WebViewFragment
				.newInstance("http://res.showapp.example/mobile-res/protocol.html");
		// replace rather than add, so a fragment restored when the activity is recreated is
		// swapped for the new one instead of a second one being stacked on top.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fl_protocol, web).commitAllowingStateLoss();
	}

}
