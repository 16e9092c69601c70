/*
 * Password-recovery screen. The inherited getCode sends a reset code, because SendCodeTask picks
 * sendResetPasswordCode for this class. submit checks the phone, code, password length and repeat
 * match in that order; the first failure shows a toast and stops, and only input that passes all
 * four reaches ResetPwdTask.
 */
package com.bridavia.android.ui.cellphone;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.bridavia.android.R;
import com.bridavia.android.sdk.model.UserProfile;
import com.selvoza.easyapp.task.BackgroundTask;
import com.selvoza.easyapp.utils.ToastUtils;

public class RetrievePwdActivity extends ValidateCodeActivity
{
	private EditText etPwd;
	private EditText etPwdRepeat;

	@Override
	public void onHeadUpdate()
	{
		super.onHeadUpdate();
		setLeftBack(R.string.retrieve_pwd);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_retrieve_pwd);

		// All four fields are bound after setContentView; etPhone and etCode are the inherited
		// ones that checkPhone and getCode use.
		etPhone = (EditText) findViewById(R.id.et_retrieve_phone);
		etCode = (EditText) findViewById(R.id.et_retrieve_code);
		etPwd = (EditText) findViewById(R.id.et_retrieve_pwd_new);
		etPwdRepeat = (EditText) findViewById(R.id.et_retrieve_pwd_new_repeat);
	}

	public void submit(View v)
	{
		if(checkPhone())
		{
			Integer code = null;
			try
			{
				code = Integer.valueOf(etCode.getText().toString());
			} catch(Exception e)
			{
				e.printStackTrace();
			}
			 //未输入验证码
			if(code == null)
			{
				ToastUtils.show(getActivity(), getString(R.string.register_invalid_code));
				return;
			}

			String pwd = etPwd.getText().toString();
			// UserProfile.isPwdValid decides the allowed length; the repeat field is compared only
			// after that passes, using exact String.equals.
			if(!UserProfile.isPwdValid(pwd))
			{
				ToastUtils.show(getActivity(), "密码长度不符合要求");
				return;
			}

			if(!pwd.equals(etPwdRepeat.getText().toString()))
			{
				ToastUtils.show(getActivity(), "两次输入的密码不一致，请重新输入");
				return;
			}

			String phone = etPhone.getText().toString();

			// Unlike the bind screen, this task is started directly with execute().
			BackgroundTask task = new ResetPwdTask(this, phone, code, pwd);
			task.execute();
		}

	}
}
