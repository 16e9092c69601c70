/*
 * Base screen for phone verification forms. It listens for incoming SMS broadcasts while alive,
 * validates the phone field, starts SendCodeTask from the get-code button and sets that button's
 * countdown text. Subclasses must assign etPhone and etCode in their onCreate after calling super,
 * since checkPhone and getCode read them. The receiver is registered in onCreate and unregistered
 * in onDestroy, so the two calls must stay paired.
 */
package com.bridavia.android.ui.cellphone;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bridavia.android.R;
import com.bridavia.android.sdk.util.PhoneValidator;
import com.bridavia.android.ui.ViewDisableActivity;
import com.selvoza.easyapp.utils.ToastUtils;

public class ValidateCodeActivity extends ViewDisableActivity
{
	private final static String TAG = "SmsReceiverActivity";
	/* SMS协议 */
	private final static String ACTION_SMS = "android.provider.Telephony.SMS_RECEIVED";

	/**
	 * Created along with this activity and registered only between onCreate and onDestroy.
	 */
	private BroadcastReceiver smsReceiver = new SmsReceiver(this);

	protected EditText etPhone;
	protected EditText etCode;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		IntentFilter filter = new IntentFilter(ACTION_SMS);
		registerReceiver(smsReceiver, filter);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		unregisterReceiver(smsReceiver);
	}

	/**
	 * Reads etPhone and asks PhoneValidator; on failure it shows the invalid-phone toast itself
	 * and returns false, so callers just stop.
	 */
	protected boolean checkPhone()
	{
		boolean pass = true;
		String phone = etPhone.getText().toString();
		if(!PhoneValidator.isValidPhone(phone))
		{
			ToastUtils.show(getActivity(), getString(R.string.register_invalid_phone));
			pass = false;
		}

		return pass;
	}

	/**
	 * Click handler for the get-code button; v is the button itself, passed to SendCodeTask so
	 * that it can be disabled and counted down.
	 */
	public void getCode(View v)
	{
		if(checkPhone())
		{
			String phone = etPhone.getText().toString();
			SendCodeTask task = new SendCodeTask(this, v, phone);
			task.execute();
		}
	}

	/**
	 * Shows the remaining seconds as the button label; for example, 42 becomes "42".
	 */
	@Override
	protected void onDisableTimeLeft(View view, int secLeft)
	{
		((TextView) view).setText("" + secLeft + "");
	}

	/**
	 * Puts the fixed button label back once the countdown ends.
	 */
	@Override
	protected void onDisableTimeFinish(View view)
	{
		((TextView) view).setText("获取验证码");
	}

	/**
	 * 从Intent中获取短信
	 */
	public final SmsMessage[] getMessagesFromIntent(Intent intent)
	{

		// Expects the "pdus" extra of an SMS_RECEIVED intent: one Object per PDU, each a byte
		// array.
		Object[] messages = (Object[]) intent.getSerializableExtra("pdus");

		byte[][] pduObjs = new byte[messages.length][];

		for(int i = 0; i < messages.length; i++)
		{

			pduObjs[i] = (byte[]) messages[i];

		}

		byte[][] pdus = new byte[pduObjs.length][];
		int pduCount = pdus.length;
		SmsMessage[] msgs = new SmsMessage[pduCount];
		// Each PDU becomes one SmsMessage, in the same order as in the intent.
		for(int i = 0; i < pduCount; i++)
		{

			pdus[i] = pduObjs[i];

			msgs[i] = SmsMessage.createFromPdu(pdus[i]);

		}

		return msgs;

	}
}
