/*
 * Reads the socket in a loop on a background-priority thread while the client is running, handing
 * each chunk of bytes to the listener. The loop ends when the peer closes the stream, when a read
 * fails, or when the socket or stream is gone, and every exit closes the whole client.
 */
package com.selvoza.easyapp.net.tcp;

import android.os.Process;

import com.selvoza.easyapp.utils.log.RLog;

import java.io.IOException;
import java.util.Arrays;

class ReceiveTask implements Runnable {
    final TcpClient client;

    ReceiveTask(TcpClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        // A read returns whatever bytes have arrived, up to 4096, so chunk boundaries need not
        // match the sender's writes.
        byte[] buffer = new byte[4096];
        try {
            RLog.verbose("TcpClient", "tcp start receive");
            while (client.running) {
                if (client.socket != null && client.socket.isConnected() &&
                        client.inputStream != null) {
                    // Blocks until data arrives; a stop from another thread closes the stream,
                    // which makes this read throw and ends the loop.
                    int len = client.inputStream.read(buffer);
                    RLog.verbose("TcpClient", "bytes read: " + len);
                    if (len > 0) {
                        if (len <= buffer.length) {
                            if (client.listener != null) {
                                // Copies exactly len bytes, so the listener gets its own array
                                // while buffer is reused by the next read.
                                client.listener.onReceive(Arrays.copyOfRange(buffer, 0, len));
                            }
                        }
                    } else {
                        // A result of -1 means the peer has closed its side of the connection.
                        if (client.listener != null) {
                            client.listener.onRemoteClosed();
                        }
                        break;
                    }
                } else {
                    throw new IOException("socket seems to be closed");
                }
                Thread.sleep(50);
            }
        } catch (IOException e) {
            RLog.warn("TcpClient", "doReceive Exception " + e.getMessage());
            e.printStackTrace();
        } catch (InterruptedException e) {
            RLog.warn("TcpClient", "doReceive Exception " + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            RLog.warn("TcpClient", "doReceive Exception " + e.getMessage());
            e.printStackTrace();
        } finally {
            client.closeSockets();
        }
    }
}
