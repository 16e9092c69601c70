/*
 * Turns telephony call-state changes into event bus posts and logs each one. Ringing and off-hook
 * both post a CallEvent, while idle posts a CallEndedEvent, so subscribers get one event type
 * while a call is incoming or active and another when the line goes idle.
 */
package com.bridavia.android.app;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import android.util.Log;
import com.bridavia.android.event.CallEndedEvent;
import com.bridavia.android.event.CallEvent;

import de.greenrobot.event.EventBus;

class CallStateListener extends PhoneStateListener {
	CallStateListener(final PhoneStateReceiver phoneStateReceiver) {
		this.receiver = phoneStateReceiver;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);
		// Any other state value matches no case and posts nothing.
		switch (state) {
		case TelephonyManager.CALL_STATE_RINGING:
			Log.w("PhoneStateReceiver", "响铃:来电号码" + incomingNumber);
			// 输出来电号码
			EventBus.getDefault().post(new CallEvent());
			break;

		case TelephonyManager.CALL_STATE_OFFHOOK:
			Log.w("PhoneStateReceiver", "接听");
			EventBus.getDefault().post(new CallEvent());
			break;

		case TelephonyManager.CALL_STATE_IDLE:
			Log.w("PhoneStateReceiver", "挂断");
			EventBus.getDefault().post(new CallEndedEvent());
			break;
		}
	}

	final PhoneStateReceiver receiver;

}
