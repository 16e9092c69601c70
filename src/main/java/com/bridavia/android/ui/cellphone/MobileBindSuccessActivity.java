/*
 * Screen that shows the session user's phone number in masked form and closes when the header back
 * button is tapped.
 */
package com.bridavia.android.ui.cellphone;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bridavia.android.R;
import com.bridavia.android.app.NoActionBar;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.ui.ShowActivity;
import com.selvoza.easyapp.utils.StringUtils;

@NoActionBar
public class MobileBindSuccessActivity extends ShowActivity implements View.OnClickListener {

	private TextView txPhone;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_mobile_bind_success);
		findViewById(R.id.header_back).setOnClickListener(this);
		txPhone = (TextView)findViewById(R.id.phone);
		setPhone();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_back:
			finish();
			break;
		}
	}

	private void setPhone(){
		String phone = ShowApplication.getSessionManager().getPhone();
		// Only values of exactly eleven digits are masked and shown. A blank or differently shaped
		// value leaves the text view as the layout defines it.
		if (!StringUtils.isBlank(phone) && phone.matches("^\\d{11}$")) {
			// Keeps the first three and last three digits, so 12345678901 is shown as 123*****901.
			phone = phone.substring(0, 3) + "*****" + phone.substring(8, 11);
			txPhone.setText(phone);
		}
	}

}
