/*
 * Broadcast receiver that posts an OutgoingCallEvent on the default EventBus for outgoing-call
 * broadcasts. For any other broadcast, it registers its listener for call-state changes with
 * TelephonyManager.
 */
package com.bridavia.android.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.bridavia.android.sdk.event.OutgoingCallEvent;

import de.greenrobot.event.EventBus;

public class PhoneStateReceiver extends BroadcastReceiver {
	private static final String TAG = "PhoneStateReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
			// 如果是拨打电话
			EventBus.getDefault().post(new OutgoingCallEvent());
		} else {
			// 如果是来电
			TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Each such broadcast registers the same listener instance again.
			telephony.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
		}
	}

	/**
	 * One listener per receiver instance, built with this receiver as its argument.
	 */
	PhoneStateListener listener = new CallStateListener(this);
}
