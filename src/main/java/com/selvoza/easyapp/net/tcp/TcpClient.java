/*
 * Keeps one TCP connection and its worker threads. connect stores the target and, unless the
 * client is already running, starts a ConnectTask thread, which on success starts a SendTask
 * thread and a ReceiveTask thread. Callers queue data with send; the send thread writes it, and
 * the receive thread passes incoming bytes to the listener. The running flag is the shared switch:
 * it is set before the connect thread starts, every loop checks it, and closeSockets clears it and
 * closes the streams and socket, whichever thread calls it first.
 */
package com.selvoza.easyapp.net.tcp;

import com.selvoza.easyapp.utils.log.RLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class TcpClient {
    private static final String TAG = "TcpClient";

    private static final int CONNECT_TIMEOUT = 20 * 1000;

    protected String host;
    protected int port;

    protected Socket socket;
    protected InputStream inputStream;
    protected OutputStream outputStream;
    protected LinkedBlockingQueue<Packet> sendQueue = new LinkedBlockingQueue<>();

    /**
     * True from startConnecting until closeSockets; while it is true, connect and reconnect start
     * nothing.
     */
    boolean running = false;

    protected TcpClientListener listener;

    public void connect(String host, int port) {
        if (listener != null) {
            listener.onConnecting();
        }
        this.host = host;
        this.port = port;
        RLog.debug(TAG, "socket connecting: " + host + " " + port);
        startConnecting();
    }

    /**
     * Reuses the host and port stored by the last connect.
     */
    public void reconnect() {
        if (listener != null) {
            listener.onReconnecting();
        }
        RLog.debug(TAG, "socket re-connecting: " + host + " " + port);
        startConnecting();
    }


    private synchronized void startConnecting() {
        if (!running) {
            running = true;
            ConnectTask task = new ConnectTask(this);
            Thread t = new Thread(task);
            t.start();
        }
    }

    public void disconnect() {
        closeSockets();
    }

    /**
     * Does its work once per connection; later calls return early because running is already
     * false. onClosed fires only when a socket had been created.
     */
    final synchronized void closeSockets() {
        if (!running)
            return;
        running = false;
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                inputStream = null;
            }
        }

        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                outputStream = null;
            }
        }

        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                socket = null;
                RLog.debug(TAG, "socket closeConnection " + host + " " + port);
                if (this.listener != null) {
                    this.listener.onClosed();
                }
            }
        }
    }

    /**
     * Queues the bytes and returns the packet id for use with removePacket; null or empty data
     * queues nothing and returns 0. The array is stored as given, so its contents at write time
     * are what gets sent.
     */
    public int send(byte[] data) {
        if (data == null || data.length < 1) {
            return 0;
        }
        Packet packet = new Packet();
        packet.data = data;
        sendQueue.add(packet);
        return packet.id;
    }

    /**
     * Has an effect only while the packet is still queued; once the send thread has polled it, it
     * can no longer be removed.
     */
    public void removePacket(int packetId) {
        Iterator<Packet> iter = sendQueue.iterator();
        while (iter.hasNext()) {
            Packet packet = iter.next();
            if (packet.id == packetId) {
                iter.remove();
            }
        }
    }

    protected void startSendThread() {
        SendTask task = new SendTask(this);
        Thread thread = new Thread(task);
        thread.start();
    }

    protected void startReceiveThread() {
        ReceiveTask task = new ReceiveTask(this);
        Thread thread = new Thread(task);
        thread.start();
    }

    /**
     * Turns false once closeSockets nulls the socket; a socket closed only by the peer still
     * reports connected.
     */
    public boolean isConnected() {
        return socket != null && socket.isConnected();
    }

    public boolean isRunning() {
        return this.running;
    }

    public void setListener(TcpClientListener listener) {
        this.listener = listener;
    }

    public interface TcpClientListener {

        void onConnecting();

        void onConnected();

        void onConnectFailed();

        void onReconnecting();

        void onClosed();

        void onReceive(byte[] data);

        void onRemoteClosed();
    }

    static class Packet {

        /**
         * Shared by all clients, so ids are unique within the process and count up from 0.
         */
        private static final AtomicInteger counter = new AtomicInteger();

        public final int id;

        public byte[] data;

        private Packet() {
            this.id = counter.getAndIncrement();
        }
    }

}
