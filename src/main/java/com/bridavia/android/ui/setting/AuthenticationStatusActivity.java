/*
 * Shows the verification status stored in the session as an image and a message: 1 means under
 * review, 2 success and 3 failure. Any other value closes the screen at once, and the back button
 * in the header also closes it.
 */
package com.bridavia.android.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.ui.ShowActivity;

public class AuthenticationStatusActivity extends ShowActivity implements
		View.OnClickListener {

	private ImageView mStatusImage;
	private TextView mStatusText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_authentication_status);
		mStatusImage = (ImageView) findViewById(R.id.status_image);
		mStatusText = (TextView) findViewById(R.id.status_text);
		findViewById(R.id.header_back).setOnClickListener(this);

		// The status is read only once, at creation, so a later change shows only when the screen
		// is opened again.
		int verifyStatus = ShowApplication.getSessionManager().getVerifyStatus();
		switch (verifyStatus) {
			case 1:
				mStatusImage.setImageResource(R.drawable.v2_auth_processing);
				mStatusText.setText("您的申请已经提交，请耐心等待审核");
				break;
			case 2:
				mStatusImage.setImageResource(R.drawable.v2_auth_success);
				mStatusText.setText("认证成功");
				break;
			case 3:
				mStatusImage.setImageResource(R.drawable.v2_auth_fail);
				mStatusText.setText("认证失败");
				break;
			default:
				// Any status outside 1 to 3, including unverified, closes the screen during
				// onCreate.
				finish();
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.header_back:
				finish();
				break;
            default:
                break;
		}
	}

}
