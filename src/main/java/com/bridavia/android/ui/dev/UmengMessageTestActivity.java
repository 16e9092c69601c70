/*
 * Test screen for Umeng push. It enables the PushAgent when it is disabled, reads the device
 * registration id, logs it at error level and shows it in a TextView.
 */
package com.bridavia.android.ui.dev;

import android.os.Bundle;
import android.widget.TextView;

import com.bridavia.android.R;
import com.bridavia.android.ui.ShowActivity;
import com.selvoza.easyapp.utils.log.RLog;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

public class UmengMessageTestActivity extends ShowActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// TAG is set before the log call below, so that entry carries this class's name.
		TAG = "UmengMessageTestActivity";
		setContentView(R.layout.ac_dev_umeng_message);
		setLeftBack("Umeng Message Test");

        PushAgent mPushAgent = PushAgent.getInstance(this);

        if (!mPushAgent.isEnabled()) {
            mPushAgent.enable();
        }

        String device_token = UmengRegistrar.getRegistrationId(this);
        RLog.error(TAG, "umeng device_token:" + device_token);

        TextView tv_device_token = (TextView) findViewById(R.id.tv_umeng_device_token);
        
        tv_device_token.setText(device_token);
	}
}
