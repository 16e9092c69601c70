/*
 * Lists the signed-in user's notifications from the content provider and keeps the list in step
 * with it. loadData queries the per-user notification URI, newest first, and converts the cursor
 * with Notification2.fromCursor. While the fragment is resumed, a content observer on that URI
 * reloads the list on each change. Deletes therefore go through the content resolver, and the list
 * refreshes when the observer fires. Row taps open the notification's own intent.
 */
package com.bridavia.android.ui.notification;

import android.content.ContentUris;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.ShowListFragment;
import com.selvoza.easyapp.widget.ArrayListAdapter;

import java.util.ArrayList;

public class NotificationFragment extends ShowListFragment<Notification2> implements
        NotificationAdapter.OnNotificationClickListener, NotificationAdapter.OnNotificationDeleteListener {

    /**
     * Reloads the whole list whenever the watched URI reports a change; selfChange is ignored.
     */
    private class NotificationObserver extends ContentObserver {
        public NotificationObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            load(true);
        }
    }

    private NotificationAdapter adapter;
    /**
     * The handler runs on the main looper, so onChange and its load(true) happen on the UI thread.
     */
    private ContentObserver mContentObserver = new NotificationObserver(new Handler(Looper.getMainLooper()));

    @Override
    public void onResume() {
        super.onResume();
        // With no profile the user id falls back to 0; loadData and onNotificationDelete repeat
        // the same fallback, so all three address the same user URI.
        int userId = 0;
        if (ShowApplication.getSessionManager().hasProfile()) {
            userId = ShowApplication.getSessionManager().getProfile().id;
        }
        // notifyForDescendants is true, so a change reported on a child URI, such as a single
        // item, also triggers a reload.
        getActivity().getContentResolver()
                .registerContentObserver(Notification2.getNotificationUri(userId), true, mContentObserver);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with registration in onResume, so changes are not observed while the fragment is
        // paused.
        getActivity().getContentResolver().unregisterContentObserver(mContentObserver);
    }

    @Override
    protected ArrayListAdapter<Notification2> getAdapter() {
        adapter = new NotificationAdapter(getActivity());
        adapter.setDeleteListener(this);
        adapter.setClickListener(this);
        return adapter;
    }

    @Override
    public void onNotificationClick(Notification2 notification) {
        Intent intent = notification.createIntent(getActivity(), false);
        // createIntent may return null, in which case the tap does nothing.
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onNotificationDelete(Notification2 notification) {
        int userId = 0;
        if (ShowApplication.getSessionManager().hasProfile()) {
            userId = ShowApplication.getSessionManager().getProfile().id;
        }
        // The notification's id is appended to the user's URI, so the delete targets that single
        // item.
        Uri uri = ContentUris.withAppendedId(Notification2.getNotificationUri(userId), notification.id);
        getActivity().getContentResolver().delete(uri, null, null);
    }

    @Override
    protected ArrayList<Notification2> loadData(boolean isLoad2Bottom) {
        int userId = 0;
        if (ShowApplication.getSessionManager().hasProfile()) {
            userId = ShowApplication.getSessionManager().getProfile().id;
        }
        Cursor cursor = getActivity().getContentResolver().query(Notification2.getNotificationUri(userId), null, null,
                null, "date_receive desc");
        // A null cursor from the resolver yields null instead of an empty list.
        if (cursor != null) {
            return Notification2.fromCursor(cursor);
        }
        return null;
    }

    @Override
    protected boolean isLoadMore() {
        return false;
    }
}
