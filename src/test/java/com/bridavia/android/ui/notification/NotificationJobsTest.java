/*
 * Feeds JSON notices through PushAgent.deliver and checks what the app does with them. Depending
 * on the notice's show type, a notice is stored in the per-user inbox (counted through the
 * Notification2 URIs), shown in the tray (read from the notification manager shadow), or dropped
 * once expired. A tray entry opens BridgeActivity, which forwards to the notice's target, and the
 * inbox screen lists, opens, deletes and clears stored notices. Login and logout set the push
 * alias in the static PushAgent.ALIASES map, which is cleared after each test.
 */
package com.bridavia.android.ui.notification;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import com.bridavia.android.R;
import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.ShowListFragment;
import com.bridavia.android.testing.AppTestCase;
import com.bridavia.android.ui.icenter.ICenterActivity;
import com.bridavia.android.ui.liveshow.LiveShowActivity;
import com.bridavia.android.ui.main3.MainActivityV3;
import com.umeng.message.PushAgent;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

/** Jobs: pushed notices (store, tray, bridge, alias) and the notification inbox. */
public class NotificationJobsTest extends AppTestCase {

    @After
    public void resetAliases() {
        // ALIASES is static, so without this an alias set by one test would satisfy another test's
        // wait.
        PushAgent.ALIASES.clear();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * JSON fragments appended to a notice body; messageType picks the notice kind and params its
     * target or level data.
     */
    private static final String LIVE = "\"messageType\":1,\"params\":{\"actionLink\":2,\"data\":20001}";
    private static final String LEVEL = "\"messageType\":2,\"params\":{\"level\":5,\"levelName\":\"富豪\"}";

    /** A pushed notice (LIVE opens star 20001's room); userid 0 is a broadcast. */
    private static void push(int showType, int userId, long expireIn, String kind) {
        // systemTime and expireTime share the same now, so a negative expireIn produces a notice
        // that has already expired.
        long now = System.currentTimeMillis();
        PushAgent.deliver(app(), "{\"notifyShowType\":" + showType + ",\"userid\":" + userId + ",\"title\":\"活动\","
                + "\"content\":\"新活动上线\",\"systemTime\":" + now + ",\"expireTime\":" + (now + expireIn) + "," + kind + "}");
    }

    /**
     * Pushes a LIVE notice, the kind most tests need.
     */
    private static void push(int showType, int userId, long expireIn) {
        push(showType, userId, expireIn, LIVE);
    }

    /** Rows of a user's list, or the count a user/#/unread query answers. */
    private static int count(Uri uri) {
        // An unread URI answers one row holding the count in column 0; any other URI answers one
        // row per notice, counted with getCount. An empty unread cursor falls back to getCount,
        // which is 0.
        try (Cursor c = app().getContentResolver().query(uri, null, null, null, null)) {
            return uri.getLastPathSegment().equals("unread") && c.moveToFirst() ? c.getInt(0) : c.getCount();
        }
    }

    private static ShadowNotificationManager tray() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void pushedNoticeIsStoredOrShownAsItsTypeSaysAndTheTrayOpensItsTarget() throws Exception {
        login("viewer1", "123456");
        // Login sets the userid alias to the user id asynchronously, so the test waits for it.
        waitFor("push alias", () -> "10001".equals(PushAgent.ALIASES.get("userid")));

        // Show type 1 is only stored: one inbox row and nothing in the tray.
        push(1, 10001, 86400000L);
        assertEquals(1, count(Notification2.getNotificationUri(10001)));
        assertEquals(0, tray().size());
        // Show type 2 only goes to the tray: the inbox count stays at 1 while the tray gains one
        // entry.
        push(2, 10001, 86400000L);
        assertEquals(1, count(Notification2.getNotificationUri(10001)));
        assertEquals(1, tray().size());
        push(3, 10001, -1000L); // expired: dropped
        assertEquals(1, count(Notification2.getNotificationUri(10001)));

        // The tray entry's PendingIntent holds an Intent to BridgeActivity, which is then run to
        // see where it forwards.
        Intent bridge = shadowOf(tray().getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(BridgeActivity.class.getName(), bridge.getComponent().getClassName());
        BridgeActivity b = Robolectric.buildActivity(BridgeActivity.class, bridge).setup().get();
        Intent next = shadowOf(b).getNextStartedActivity();
        assertTrue(b.isFinishing());
        // The bridge either starts the target itself or starts MainActivityV3 with the target in
        // its forward extra; both cases are unwrapped to the same target.
        Intent target = next.getComponent().getClassName().equals(MainActivityV3.class.getName())
                ? (Intent) next.getParcelableExtra("forward") : next;
        assertEquals(LiveShowActivity.class.getName(), target.getComponent().getClassName());
        assertEquals(20001, target.getIntExtra("user_id", 0));

        // Logout sets the userid alias back to -1.
        ShowApplication.getInstance().logout(b);
        waitFor("alias after logout", () -> "-1".equals(PushAgent.ALIASES.get("userid")));
    }

    @Test
    public void broadcastReceivedAsGuestReachesTheUserWhoLogsInLater() throws Exception {
        // A broadcast (userid 0) that arrives while nobody is logged in is stored under user 0.
        push(1, 0, 86400000L);
        assertEquals(1, count(Notification2.getNotificationUri(0)));
        login("viewer2", "123456");
        // After login, the earlier broadcast is counted in user 10002's list and as unread.
        assertEquals(1, count(Notification2.getNotificationUri(10002)));
        assertEquals(1, count(Notification2.getUnreadUri(10002)));
    }

    @Test
    public void inboxListsOpensDeletesAndClearsTheUsersNotices() throws Exception {
        login("viewer1", "123456");
        push(1, 10001, 86400000L);
        push(1, 10001, 86400000L, LEVEL);
        NotificationActivity a = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        ShowListFragment<?> f = (ShowListFragment<?>) a.getSupportFragmentManager().findFragmentById(R.id.frag_notification);
        waitFor("list", () -> f.adapter.getCount() == 2);
        // Opening the inbox marks every listed notice as read.
        waitFor("all read", () -> count(Notification2.getUnreadUri(10001)) == 0);

        View row = null;
        for (int i = 0; i < 2; i++) { // a live notice opens the room, a level notice the user centre
            // Builds row i straight from the adapter, so clicks on its children run the listeners
            // the adapter attached; item order is not assumed, and each item's type is checked
            // instead.
            row = f.adapter.getView(i, null, new FrameLayout(a));
            row.findViewById(R.id.container).performClick();
            boolean level = f.adapter.getItem(i) instanceof LevelNotification;
            assertEquals((level ? ICenterActivity.class : LiveShowActivity.class).getName(),
                    shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        // row is the last one built (index 1), so this deletes that notice and leaves one.
        row.findViewById(R.id.delete).performClick();
        waitFor("deleted", () -> f.adapter.getCount() == 1);

        // Clearing asks for confirmation; button1 of the dialog empties both the list and the
        // stored notices.
        shadowOf(a).clickMenuItem(R.id.action_clear);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.button1).performClick();
        waitFor("cleared", () -> f.adapter.getCount() == 0);
        assertEquals(0, count(Notification2.getNotificationUri(10001)));
    }
}
