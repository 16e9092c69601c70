/*
 * Base for live-room tests. It opens the viewer's room as a LiveShowActivity and plays other users
 * through raw TCP connections to the stub server and HTTP requests to its API. Every room opened
 * through open and every socket opened by peer is recorded in a list. The @After method destroys
 * those rooms and closes those sockets, so each test starts with none. enter builds on open: it
 * waits for the room to report entry and then advances the main looper.
 */
package com.bridavia.android.ui.liveshow;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bridavia.android.sdk.tcp.message.ChatDisplay;
import com.bridavia.android.testing.AppTestCase;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The viewer's room as every way into it opens it (LiveShowActivity, extra "user_id"); other users' apps as raw room connections and API calls. */
public abstract class RoomTestCase extends AppTestCase {
    /**
     * Controllers of every room opened since the last leave, kept so each can be driven through
     * pause, stop and destroy.
     */
    private final List<ActivityController<LiveShowActivity>> rooms = new ArrayList<>();
    private final List<Socket> peers = new ArrayList<>();

    @After
    public void leaveRooms() throws Exception {
        // Rooms are torn down before the peer sockets are closed.
        leave();
        for (Socket s : peers) s.close();
    }

    LiveShowActivity open(Intent intent) {
        // setup drives the activity through create, start and resume before it is recorded and
        // returned.
        ActivityController<LiveShowActivity> c = Robolectric.buildActivity(LiveShowActivity.class, intent).setup();
        rooms.add(c);
        return c.get();
    }

    LiveShowActivity open(int star) {
        return open(new Intent(RuntimeEnvironment.getApplication(), LiveShowActivity.class).putExtra("user_id", star));
    }

    LiveShowActivity enter(int star) throws Exception {
        LiveShowActivity room = open(star);
        // Waits until the activity sets hasEnterRoom.
        waitFor("room entered", () -> room.hasEnterRoom);
        idle(1100); // play starts 1 s after entering
        return room;
    }

    /** Leaves the rooms opened so far (destroyed, as by the back key). */
    void leave() {
        // Runs the lifecycle in reverse order. Clearing the list lets a test leave and reopen
        // without the @After pass destroying a room a second time.
        for (ActivityController<LiveShowActivity> c : rooms) c.pause().stop().destroy();
        rooms.clear();
    }

    void idle(long ms) {
        // Advances the paused main looper's clock by ms and runs every task that falls due within
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Another user's app (0: a guest's) in the star's room: authenticate (1), enter (50). */
    Socket peer(int uid, int star) throws IOException {
        Socket s = new Socket("127.0.0.1", StubServer.TCP_PORT);
        peers.add(s);
        // A uid of 0 sends an empty token. Any other uid sends the token the stub store holds for
        // it.
        send(s, 1, "{\"token\":\"" + (uid == 0 ? "" : server.store().tokenFor(uid)) + "\"}");
        send(s, 50, "{\"staruserid\":" + star + ",\"needhistorymsg\":false}");
        return s;
    }

    static void send(Socket s, int cmd, String json) throws IOException {
        byte[] b = json.getBytes(StandardCharsets.UTF_8);
        // Frame layout: a 4-byte body length, a 2-byte command, a 4-byte zero, then the UTF-8
        // body, big-endian as ByteBuffer defaults. A 2-byte body such as {} gives a 12-byte frame.
        s.getOutputStream().write(ByteBuffer.allocate(10 + b.length).putInt(b.length).putShort((short) cmd).putInt(0).put(b).array());
    }

    /** An API call made by another user's app (a manager's, the star's). */
    void call(int uid, String name, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl()).openConnection();
        // setDoOutput makes the request a POST. The API name goes in the msgname header and the
        // caller's token in the token header.
        c.setDoOutput(true);
        c.setRequestProperty("msgname", name);
        c.setRequestProperty("token", server.store().tokenFor(uid));
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // Reading the whole response waits for the server to finish the call. An error status
        // makes getInputStream throw.
        c.getInputStream().readAllBytes();
    }

    /** The chat list as shown. */
    static String text(ChatAdapter adapter) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each item is rendered into a fresh TextView and followed by a newline, so an empty
            // adapter gives an empty string.
            b.append(adapter.buildMessageText((ChatDisplay) adapter.getItem(i), new TextView(RuntimeEnvironment.getApplication()))).append('\n');
        }
        return b.toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void say(LiveShowActivity room, String text) {
        room.etContent.setText(text);
        // Sends the text as the send button would, passing no view.
        room.doChatSend(null);
    }
}
