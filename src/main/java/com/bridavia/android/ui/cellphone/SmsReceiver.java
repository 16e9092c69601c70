/*
 * Receiver tied to one ValidateCodeActivity: each incoming SMS is parsed through the activity and
 * scanned for a code.
 */
package com.bridavia.android.ui.cellphone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 收到短信时，把其中的验证码（4到6位数字）填入验证码输入框
 */
class SmsReceiver extends BroadcastReceiver
{
	/**
	 * Greedy, so "1234567" yields "123456", while a run shorter than four digits never matches.
	 */
	private static final Pattern CODE_PATTERN = Pattern.compile("\\d{4,6}");

	final ValidateCodeActivity activity;

	SmsReceiver(ValidateCodeActivity a)
	{
		activity = a;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		SmsMessage[] msgs = activity.getMessagesFromIntent(intent);
		// Messages are checked in order, and only the first one holding a match fills the field.
		for(SmsMessage msg : msgs)
		{
			// Null messages and messages with a null body are skipped rather than failing the
			// whole broadcast.
			if(msg == null || msg.getMessageBody() == null)
			{
				continue;
			}
			Matcher matcher = CODE_PATTERN.matcher(msg.getMessageBody());
			if(matcher.find())
			{
				activity.etCode.setText(matcher.group());
				break;
			}
		}
	}
}
