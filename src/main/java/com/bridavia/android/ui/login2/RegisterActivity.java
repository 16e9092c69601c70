/*
 * Runs the sign-up screen, which offers either username registration or phone registration with an
 * SMS code, switched by a checkbox. A register tap first validates the form, then gathers the
 * phone fields in phone mode and starts RegisterTask. That task later opens the complete-profile
 * screen, and when that screen returns this one closes with RESULT_OK. A second checkbox toggles
 * whether the password is shown as plain text.
 */
package com.bridavia.android.ui.login2;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.bridavia.android.R;
import com.bridavia.android.sdk.util.PhoneValidator;
import com.bridavia.android.ui.cellphone.ValidateCodeActivity;
import com.bridavia.android.ui.login.ProtocolActivity;
import com.selvoza.easyapp.utils.ToastUtils;
import com.selvoza.easyapp.utils.StringUtils;

public class RegisterActivity extends ValidateCodeActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	/**
	 * Request code for the complete-profile screen that RegisterTask starts after a successful
	 * sign-up.
	 */
	public static final int REQUEST_CODE_COMPLETE_PROFILE = 101;

	/**
	 * Warning that the name is taken. It is hidden at start and before each attempt, and
	 * RegisterTask shows it on a duplicate-user reply.
	 */
	View mAlert;
	
	EditText mInputUserName;
	private EditText mInputPassword;
	
	private CheckBox cbPhone;
	/**
	 * Left package-visible, like mInputUserName, so RegisterCheckedListener can show or hide them.
	 */
	View rlPhone,btnGetCode;
	
	@Override
	public void onHeadUpdate() {
		super.onHeadUpdate();
		setLeftBack("注册");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frag_register);

		mAlert = findViewById(R.id.register_name_exists);
		mAlert.setVisibility(View.GONE);

		mInputUserName = (EditText) findViewById(R.id.et_register_name);
		mInputPassword = (EditText) findViewById(R.id.et_register_pwd);
		
		btnGetCode = findViewById(R.id.btn_get_code);
		cbPhone = (CheckBox) findViewById(R.id.cb_register_phone);
		rlPhone = findViewById(R.id.rl_register_phone);
		cbPhone.setOnCheckedChangeListener(new RegisterCheckedListener(this));
		// setChecked does not call the listener when the state is unchanged, so the phone block is
		// hidden explicitly to start in username mode.
		cbPhone.setChecked(false);
		rlPhone.setVisibility(View.GONE);
		etPhone = (EditText) findViewById(R.id.et_register_phone);
		etCode = (EditText) findViewById(R.id.et_register_code);
		
		((CheckBox)findViewById(R.id.cb_pwd_show)).setOnCheckedChangeListener(this);

		findViewById(R.id.bt_register).setOnClickListener(this);
		TextView text = (TextView)findViewById(R.id.tv_protocol);
		text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		text.setOnClickListener(this);
	}
	
	private boolean isPhoneRegister(){
		// Phone mode needs both the box ticked and the phone block visible.
		return cbPhone.isChecked() && rlPhone.getVisibility()==View.VISIBLE;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			mInputPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}
		else{
			mInputPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.bt_register:
			if (checkRegInfo()) {
				register();
			}
			break;
		case R.id.tv_protocol:
			showProtocol(null);
			break;
		}
	}
	
	private boolean checkRegInfo(){
		boolean checked = false;
		String uname = mInputUserName.getText().toString().trim();
		String pwd = mInputPassword.getText().toString().trim();
		
		// Username rules apply only outside phone mode. The 4 to 16 length rule on the trimmed
		// password applies in both modes, so an empty password fails it in phone mode.
		if(!isPhoneRegister()){
			if(StringUtils.isEmpty(uname)){
				ToastUtils.show(getActivity(), "用户名不能为空");
				return checked;
			}
			
			//数字、字母、下划线
			if(!uname.matches("^[0-9a-zA-Z_]+$")){
				ToastUtils.show(getActivity(), "用户名只能输入英文字母、数字或下划线");
				return checked;
			}
			
			//第一个字符只允许英文字母或下划线
			if(!uname.matches("^[a-zA-Z_].*")){
				ToastUtils.show(getActivity(), "用户名第一个字符只允许英文字母或下划线");
				return checked;
			}
			
			// For example, "ab_1" passes all username checks, "1abc" fails the first-character
			// rule and "ab" fails this length check.
			if(uname.length()<4){
				ToastUtils.show(getActivity(), "用户名长度不足4位");
				return checked;
			}
			
			if(StringUtils.isEmpty(pwd)){
				ToastUtils.show(getActivity(), "密码不能为空");
				return checked;
			}
		}
		if(pwd.length()<4 || pwd.length()>16){
			ToastUtils.show(getActivity(), "密码长度为4-16位");
			return checked;
		}
		checked = true;
		return checked;
	}
	
	private void register(){
		String uname = mInputUserName.getText().toString().trim();
		String pwd = mInputPassword.getText().toString().trim();
		
		Boolean isp = null;
		String phone = null;
		Integer code = null;

		mAlert.setVisibility(View.GONE);

		// Phone number and code are checked here rather than in checkRegInfo; either failure shows
		// a toast and returns without starting the task.
		if (cbPhone.isChecked() && rlPhone.getVisibility()==View.VISIBLE) { // is phone register
			isp = true;
			phone = etPhone.getText().toString();
			if (!PhoneValidator.isValidPhone(phone)) {
				ToastUtils.show(getActivity(), getString(R.string.register_invalid_phone));
				return;
			}
			try {
				// A non-numeric or empty code throws and leaves code null, so the toast below
				// fires; "4821" becomes 4821.
				code = Integer.valueOf(etCode.getText().toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (code == null) {
				ToastUtils.show(getActivity(), getString(R.string.register_invalid_code));
				return;
			}
		}

		// In phone mode the username is sent blank instead of whatever is typed in the hidden
		// field.
		if(isPhoneRegister()){
			uname = "";
		}
		
		hideKeyBoard();
		
		new RegisterTask(this,uname,pwd,isp,phone,code).execute();
	}
	
	private void getSmsCode() {
		String phone = etPhone.getText().toString();
		if (!PhoneValidator.isValidPhone(phone)) {
			ToastUtils.show(getActivity(), getString(R.string.register_invalid_phone));
		} else {
			new SmsCodeTask(this, phone).execute();
		}
	}

	public void showProtocol(View v){
		startActivity(new Intent(getActivity(), ProtocolActivity.class));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result from the complete-profile screen, including cancel, ends registration with
		// RESULT_OK.
		if (REQUEST_CODE_COMPLETE_PROFILE == requestCode) {
			setResult(RESULT_OK);
			finish();
		}
	}
}
