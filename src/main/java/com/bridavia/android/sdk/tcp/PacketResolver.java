/*
 * Reassembles server packets from TCP chunks. Bytes pile up in a buffer, and each resolve call
 * cuts off at most one complete packet. It hands that packet's command and body to MessageFactory
 * and keeps the rest for later calls.
 */
package com.bridavia.android.sdk.tcp;

import com.bridavia.android.sdk.tcp.message.ServerMessage;
import com.bridavia.android.sdk.util.ByteUtils;
import com.selvoza.easyapp.utils.log.RLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PacketResolver {

	private static final String TAG = "PacketResolver";

	private ByteArrayOutputStream buffer = new ByteArrayOutputStream();

	public synchronized ServerMessage resolve(byte[] data) {
		RLog.verbose(TAG, "resolve bytes data");
		ServerMessage message = null;

		try {
			if (data != null) {
				buffer.write(data);
			}

			// header: 4-byte body length, 2-byte command, 10 bytes in total
			if (buffer.size() < 10) {
				if (buffer.size() > 0) {
					RLog.warn(TAG, "数据长度 " + 0 + " < " + 10 + " ，tcp半包出现");
				} else {
					RLog.verbose(TAG, "没有剩余数据了");
				}
			} else {
				byte[] bytes = buffer.toByteArray();

				int length = ByteUtils.bytesToInt(bytes, 0);
				RLog.verbose(TAG, "bodySize: " + length);
				short command = ByteUtils.bytesToShort(bytes, 4);
				RLog.verbose(TAG, "cmd: " + command);
				// A negative length cannot frame a packet, so the whole buffer is dropped and
				// framing restarts with the next chunk.
				if (length < 0) {
					RLog.warn(TAG, "invalid body length: " + length);
					buffer.reset();
				} else if (length > bytes.length - 10) {
					RLog.warn(TAG, "消息体数据不够，tcp半包出现！");
				} else {
					byte[] packetData = new byte[length];
					System.arraycopy(bytes, 10, packetData, 0, packetData.length);
					message = MessageFactory.getInstance().createMessage(command,
							packetData);
					byte[] writeBytes = new byte[bytes.length - (length + 10)];
					System.arraycopy(bytes, length + 10, writeBytes, 0,
							writeBytes.length);
					buffer.reset();
					buffer.write(writeBytes);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return message;
	}

	/**
	 * Drops any partial packet; MessageCenter.stop calls this so stale bytes do not prefix a new
	 * connection's data.
	 */
	public void reset() {
		if (buffer != null) {
			buffer.reset();
		}
	}
}
