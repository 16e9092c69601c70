/*
 * Drains the client's send queue on a background-priority thread, writing each packet to the
 * socket and flushing it at once. Packets go out in queue order with a 50 ms pause after each, so
 * at most about 20 are sent per second. A write failure or interruption stops the loop and closes
 * the whole client, and packets still queued stay in the queue.
 */
package com.selvoza.easyapp.net.tcp;

import android.os.Process;

import com.selvoza.easyapp.utils.log.RLog;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

class SendTask implements Runnable {
    final TcpClient client;

    SendTask(TcpClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        try {
            while (client.running) {
                // poll waits briefly for a packet so a stop is noticed even while the queue is
                // empty. A packet taken after a stop is dropped.
                TcpClient.Packet packet = client.sendQueue.poll(50, TimeUnit.MILLISECONDS);
                // 客户端已停止则退出发送循环
                if (!client.running) {
                    break;
                }
                if (packet == null) {
                    continue;
                }
                // If the socket or stream is already gone, the packet is dropped without being
                // written.
                if (client.socket != null && client.socket.isConnected() &&
                        client.outputStream != null && packet.data != null) {
                    client.outputStream.write(packet.data);
                    client.outputStream.flush();
                    RLog.verbose("TcpClient", "bytes send: " + packet.data.length);
                }
                Thread.sleep(50);
            }
        } catch (InterruptedException e) {
            RLog.warn("TcpClient", "doSend Exception " + e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            RLog.warn("TcpClient", "doSend Exception " + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            RLog.warn("TcpClient", "doSend Exception " + e.getMessage());
            e.printStackTrace();
        } finally {
            // Returns at once if the receive side has already stopped the client.
            client.closeSockets();
        }
    }
}
