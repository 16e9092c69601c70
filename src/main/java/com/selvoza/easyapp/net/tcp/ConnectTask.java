/*
 * Opens the client's socket on a worker thread, stores its streams on the client, then starts the
 * client's send and receive threads and reports onConnected. Any I/O failure reports
 * onConnectFailed and tears the client down.
 */
package com.selvoza.easyapp.net.tcp;

import com.selvoza.easyapp.utils.log.RLog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

class ConnectTask implements Runnable {

    final TcpClient client;

    ConnectTask(TcpClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        try {
            SocketAddress remoteAddress = new InetSocketAddress(client.host, client.port);
            client.socket = new Socket();
            // Waits at most 20000 ms (20 s) for the handshake; a timeout arrives as an IOException
            // and takes the failure path.
            client.socket.connect(remoteAddress, 20000);
            RLog.debug("TcpClient", "socket connected: " + client.host + " " + client.port);
            // The streams are stored before the worker threads start, because the receive loop
            // throws as soon as it finds inputStream still null.
            client.inputStream = client.socket.getInputStream();
            client.outputStream = client.socket.getOutputStream();
            client.startSendThread();
            client.startReceiveThread();
            if (client.listener != null) {
                client.listener.onConnected();
            }
        } catch (IOException e) {
            RLog.error("TcpClient",
                    "socket doConnect fail:" + client.host + " " + client.port + " " + e.getMessage());
            e.printStackTrace();
            if (client.listener != null) {
                client.listener.onConnectFailed();
            }
            // Clears running so a later connect or reconnect can start again; the socket was
            // already assigned above, so onClosed follows onConnectFailed.
            client.closeSockets();
        }
    }
}
