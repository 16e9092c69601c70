/*
 * Owns one TCP connection and the message protocol on it. Outgoing messages go out at once when
 * the link is connected and authenticated; otherwise they are queued while a connect or
 * authentication is started. Incoming bytes arrive through MessageCenterListener and are cut into
 * packets by PacketResolver. Each server message except the authentication reply is broadcast
 * locally. The state flags are package fields that MessageCenterListener also writes.
 */
package com.bridavia.android.sdk.tcp;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.bridavia.android.sdk.ImageUrls;
import com.bridavia.android.sdk.ShowSdkClient;
import com.bridavia.android.sdk.tcp.message.ClientMessage;
import com.bridavia.android.sdk.tcp.message.ServerMessage;
import com.bridavia.android.sdk.tcp.message.client.AuthenticateMessage;
import com.bridavia.android.sdk.tcp.message.client.HeartBeatClientMessage;
import com.selvoza.easyapp.net.tcp.TcpClient;
import com.selvoza.easyapp.utils.JsonUtils;
import com.selvoza.easyapp.utils.SimpleTimeCounter;
import com.selvoza.easyapp.utils.StringUtils;
import com.selvoza.easyapp.utils.ToastUtils;
import com.selvoza.easyapp.utils.log.RLog;

import java.io.IOException;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MessageCenter {

	/**
	 * This field is static, so each new instance replaces the tag for all instances and for
	 * MessageCenterListener's logs.
	 */
	static String TAG = "MessageCenter";

	private static final int MAX_RECONNECT_COUNT = 1;

	private LocalBroadcastManager broadcastManager;

	private TcpClient tcpClient = new TcpClient();
	private PacketResolver packetResolver = new PacketResolver();

	boolean authenticated;
	boolean authenticating;
	boolean closed = false;
	boolean reconnecting = false;
	int reconnectCount = 0;
	/**
	 * Holds messages until the link is connected and authenticated; only sendHoldMessages drains
	 * it, and stop() empties it.
	 */
	private ConcurrentLinkedQueue<ClientMessage> pendingMessages = new ConcurrentLinkedQueue<>();

	private SimpleTimeCounter heartBeatCounter;

	/**
	 * Wall-clock ms of the last send attempt or received chunk; HeartBeatListener compares against
	 * it to decide when to send a heartbeat.
	 */
	long lastMessageTime = 0;
	/**
	 * The elapsedRealtime of the last connect or reconnect call, used by reconnect to throttle
	 * non-forced attempts.
	 */
	private long lastConnectTime;

	private TcpClient.TcpClientListener listener = new MessageCenterListener(this);

	private Popup popup = new Popup();

	public MessageCenter() {
		String str = this.toString();
		// Object.toString gives the class@hash form, so the tag becomes something like
		// MessageCenter@1b6d3586.
		TAG = str.substring(str.indexOf(this.getClass().getSimpleName()));
		tcpClient.setListener(listener);
		broadcastManager = LocalBroadcastManager.getInstance(ShowSdkClient
				.getInstance((Context) null).getContext());
	}

	public TcpClient getTcpClient() {
		return tcpClient;
	}

	/**
	 * Debug view of the latest commands sent and received, for the room's TCP button.
	 */
	public Popup getPopup() {
		return popup;
	}

	public class Popup {
		private final LinkedList<String> lines = new LinkedList<>();
		private boolean showing;

		/**
		 * Keeps only the 20 newest lines: the 21st add drops the oldest.
		 */
		synchronized void add(String line) {
			lines.add(line);
			if (lines.size() > 20) {
				lines.removeFirst();
			}
		}

		/**
		 * Each call flips between showing the joined lines as a long toast and cancelling it; the
		 * toast text is a snapshot taken at that call.
		 */
		public synchronized void toggle() {
			Context context = ShowSdkClient.getInstance((Context) null).getContext();
			showing = !showing;
			if (showing) {
				ToastUtils.showLong(context, TextUtils.join("\n", lines));
			} else {
				ToastUtils.cancel(context);
			}
		}
	}

	public void closeConnection() {
		RLog.error(TAG, "message center closeConnection!!!!");
		// 先停止发包
		stop();
		// 再停止收包
		tcpClient.setListener(null);
		tcpClient.disconnect();
	}

	/**
	 * Leaves the socket open. It halts the heartbeat, sets closed so parseMessages ignores input,
	 * drops queued messages and clears partial packet bytes. onConnected clears closed again.
	 */
	public void stop() {
		stopHeartBeat();
		closed = true;
		pendingMessages.clear();
		packetResolver.reset();
	}

	public boolean isConnected() {
		return tcpClient != null && tcpClient.isConnected();
	}

	private boolean isConnecting() {

		return tcpClient != null && tcpClient.isRunning();
	}

	public void connect(String host, int port) {
		tcpClient.connect(host, port);
		lastConnectTime = SystemClock.elapsedRealtime();
	}

	/**
	 * force skips only the 3-second throttle; an open or in-progress connection always ends the
	 * call. Example: last connect at elapsed 10000 ms, unforced call at 12000 ms, 2000 < 3000, so
	 * it is dropped.
	 */
	public void reconnect(boolean force) {
		RLog.debug(TAG, "reconnect " + force);
		if (isConnected()) {
			RLog.verbose(TAG, "is connected already!!!, why reconnect");
			return;
		}

		if (isConnecting()) {
			RLog.verbose(TAG, "is connecting!!!, please wait a moment");
			return;
		}

		if (!force && SystemClock.elapsedRealtime() - lastConnectTime < 3000) {
			RLog.verbose(TAG, "用户发起的，小于重连间隔，丢弃");
			return;
		}

		reconnecting = true;
		reconnectCount++;
		if (!isConnected()) {
			tcpClient.reconnect();
			lastConnectTime = SystemClock.elapsedRealtime();
		}
	}

	public void sendMessage(ClientMessage msg) {
		doSendMessage(msg, true);
	}

	/**
	 * authenticatedRequire is false only for the authentication message, which has to go out on a
	 * connected but unauthenticated link.
	 */
	private void doSendMessage(ClientMessage msg, boolean authenticatedRequire) {
		RLog.verbose(TAG, "send " + msg.getCommand());
		// This is set even when the message is held, so a queued message also delays the next
		// heartbeat.
		lastMessageTime = System.currentTimeMillis();
		byte[] bytes = msg.toBytes();
		if (!isConnected() || (authenticatedRequire && !authenticated)) {
			// 连接未建立或者未鉴权
			RLog.info(TAG, "连接未建立或未鉴权，hold msg " + msg.getCommand());
			pendingMessages.add(msg);
			if (isConnected()) {
				// 已连接但未鉴权
				RLog.debug(TAG, "连接未鉴权");
				if (!authenticating) {
					sendAuthenticate();
				} else {
					RLog.debug(TAG, "正在鉴权");
				}
			} else {
				// 未连接
				if (isConnecting()) {
					RLog.debug(TAG, "正在建立连接ing");
				} else {
					RLog.debug(TAG, "连接未建立");
					reconnect(false);
				}
			}
		} else {
			RLog.info(TAG, "发送消息： " + msg.getCommand() + ", body: " + msg.getBody());
			popup.add("> " + msg.getCommand() + " " + msg.getBody());
			tcpClient.send(bytes);
		}
	}

	private void sendHoldMessages() {
		// The count is fixed before the loop starts. A message that sendMessage queues again, for
		// example after the link drops, is therefore not polled again in this pass, and the loop
		// cannot spin.
		for (int n = pendingMessages.size(); n > 0 && !pendingMessages.isEmpty(); n--) {
			ClientMessage msg = pendingMessages.poll();
			RLog.info(TAG, "send remain holdMessages command " + msg.getCommand());
			sendMessage(msg);
		}
	}

	void parseMessages(byte[] bytes) {
		lastMessageTime = System.currentTimeMillis();
		if (closed) {
			return;
		}

		RLog.debug(TAG, "开始解析");
		ServerMessage msg = null;
		msg = packetResolver.resolve(bytes);
		// One chunk may hold several packets, so the resolver is called again with null until it
		// returns null or the link drops. A null comes from too few bytes or an unparsed body;
		// leftover bytes stay buffered for the next call.
		while (msg != null && isConnected()) {
			try {
				RLog.info(TAG,
						"receive a message, command " + msg.getCommand() + ", " + JsonUtils.toJson(msg));
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			popup.add("< " + msg.getCommand());
			// The authentication reply is handled here and not broadcast; it marks the link ready
			// and flushes the held messages.
			if (msg.getCommand() == MessageCommand.AUTHENTICATE) {
				RLog.info(TAG, "authentication passed");
				authenticated = true;
				authenticating = false;
				sendHoldMessages();
			} else {
				dispatchMessage(msg);
			}
			RLog.debug(TAG, "解析剩余字节");
			msg = packetResolver.resolve(null);
		}
		RLog.debug(TAG, "本次解析完成");
	}

	private void dispatchMessage(ServerMessage message) {
		String brocastAction = message.getBrocastAction();
		RLog.info(TAG, "broadcast message: " + brocastAction);
		if (!StringUtils.isEmpty(brocastAction)) {
			Intent intent = new Intent(brocastAction);
			intent.putExtra("extra", message);
			broadcast(intent);
		}
	}

	/**
	 * Any earlier counter is stopped first, so a second connect does not leave two timers running.
	 * The same tenth of HEART_BEAT_INTERVAL goes to both the counter and the listener.
	 */
	final void startHeartBeat() {
		stopHeartBeat();
		long interval = ImageUrls.HEART_BEAT_INTERVAL / 10;
		heartBeatCounter = new SimpleTimeCounter(ShowSdkClient
				.getInstance((Context) null).getContext(), 0, interval, 1, new HeartBeatListener(this, interval));
		heartBeatCounter.start();
	}

	private void stopHeartBeat() {
		if (heartBeatCounter != null) {
			heartBeatCounter.stop();
		}
	}

	/**
	 * The heartbeat goes through sendMessage, so while unauthenticated it is queued like any other
	 * message.
	 */
	final void sendHeartBeat() {
		sendMessage(new HeartBeatClientMessage());
	}

	final void sendAuthenticate() {
		RLog.debug(TAG, "发送鉴权消息");
		// Set before sending, so doSendMessage does not start a second authentication while this
		// one is pending. The reply clears it, as do onClosed and onConnectFailed.
		authenticating = true;
		doSendMessage(new AuthenticateMessage(), false);
	}

	void broadcast(Intent intent) {
		broadcastManager.sendBroadcast(intent);
	}
}
