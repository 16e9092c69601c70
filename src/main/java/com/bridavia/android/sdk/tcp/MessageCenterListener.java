/*
 * Maps TcpClient events onto MessageCenter's package fields and calls. Connecting or losing the
 * link clears authentication. A connect starts authentication and the heartbeat. Closes and failed
 * connects become local broadcasts, and received bytes go to parseMessages.
 */
package com.bridavia.android.sdk.tcp;

import android.content.Intent;

import com.selvoza.easyapp.net.tcp.TcpClient;
import com.selvoza.easyapp.utils.log.RLog;

class MessageCenterListener implements TcpClient.TcpClientListener {
	
	final MessageCenter messageCenter;
	MessageCenterListener(MessageCenter messageCenter) {
		this.messageCenter = messageCenter;
	}
	
	@Override
	public void onConnecting() {
		messageCenter.authenticated = false;
	}

	@Override
	public void onReconnecting() {
	}

	/**
	 * Clearing closed lets parsing resume after an earlier stop(), and resetting the reconnect
	 * fields makes the next failure count from zero.
	 */
	@Override
	public void onConnected() {
		RLog.info(MessageCenter.TAG, "socket connected, " + "send AuthenticateMessage");
		messageCenter.sendAuthenticate();
		messageCenter.startHeartBeat();
		messageCenter.closed = false;

		messageCenter.reconnecting = false;
		messageCenter.reconnectCount = 0;
	}

	@Override
	public void onClosed() {
		messageCenter.authenticated = false;
		messageCenter.authenticating = false;
		Intent intent = new Intent(BroadcastActions.TCP_CLOSED);
		messageCenter.broadcast(intent);
	}

	@Override
	public void onConnectFailed() {
		messageCenter.authenticated = false;
		messageCenter.authenticating = false;
		
		// reconnect() sets reconnecting and increments reconnectCount together, and only
		// onConnected resets them.
		if (messageCenter.reconnecting) {
			// at most one automatic reconnect attempt
			if (messageCenter.reconnectCount >= 1) {
				Intent intent = new Intent(BroadcastActions.TCP_RECONNECT_FAIL);
				messageCenter.broadcast(intent);
			} else {
				messageCenter.reconnect(true);
			}
		} else {
			Intent intent = new Intent(BroadcastActions.TCP_FAIL);
			messageCenter.broadcast(intent);
		}
	}

	@Override
	public void onReceive(byte[] bytes) {
		RLog.verbose(MessageCenter.TAG, "onDataArrived, size " + bytes.length);
		messageCenter.parseMessages(bytes);
	}

	@Override
	public void onRemoteClosed() {
		RLog.verbose(MessageCenter.TAG, "onDataFinished");
		// null adds no bytes, so parseMessages only works through complete packets already
		// buffered.
		messageCenter.parseMessages(null);
	}
}
