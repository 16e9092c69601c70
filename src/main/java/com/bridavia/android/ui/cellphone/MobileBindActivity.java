/*
 * Screen where the user enters a phone number and SMS code to bind them; it inherits SMS
 * listening, the phone check and code sending from ValidateCodeActivity and adds only its layout,
 * title and the bind action.
 */
package com.bridavia.android.ui.cellphone;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.bridavia.android.R;
import com.selvoza.easyapp.utils.ToastUtils;

public class MobileBindActivity extends ValidateCodeActivity {
	@Override
	public void onHeadUpdate() {
		super.onHeadUpdate();
		setLeftBack(R.string.setting_mobile_bind);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_mobile_bind);

		// etPhone and etCode must be set here, after setContentView, because the inherited
		// checkPhone and getCode read them.
		etPhone = (EditText) findViewById(R.id.et_bind_phone);
		etCode = (EditText) findViewById(R.id.et_bind_code);
	}

	/**
	 * Stops with a toast when checkPhone fails or the code field does not parse as an integer:
	 * empty text or "12a" throws and leaves code null. Otherwise it builds a BindPhoneTask and
	 * hands it this activity through attachContext.
	 */
	public void bind(View v) {
		if (checkPhone()) {
			Integer code = null;
			try {
				code = Integer.valueOf(etCode.getText().toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 未输入验证码
			if (code == null) {
				ToastUtils.show(getActivity(),
						getString(R.string.register_invalid_code));
				return;
			}
			String phone = etPhone.getText().toString();

			BindPhoneTask task = new BindPhoneTask(this, phone, code);
			task.attachContext(getActivity());
		}

	}
}
