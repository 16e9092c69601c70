/*
 * Serves notifications from two SQLite tables through content URIs. reshow_notification holds the
 * notifications. reshow_user_notification links them to users and carries read and _delete flags.
 * URI_MATCHER turns each path into a code, and each operation switches on that code, throwing
 * IllegalArgumentException for unknown URIs. Per-user paths carry the user id as path segment 1
 * and, for item paths, the notification id as segment 3. Deletes on per-user paths only set
 * _delete, and the per-user list and unread count skip flagged rows.
 */
package com.bridavia.android.ui.notification;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.Date;
import java.util.List;

public class ReshowNotificationProvider extends ContentProvider {

    public static final String AUTHORITY = "com.bridavia.provider";
    public static final String TABLE_NOTIFICATION = "notification";
    public static final String TABLE_USER_NOTIFICATION = "user_notification";

    /**
     * Codes below 10 make query use reshow_notification and codes from 10 up use
     * reshow_user_notification, so a new code must respect that split.
     */
    private static final int ALL_NOTIFICATION = 1;
    private static final int THE_NOTIFICATION = 2;

    private static final int ALL_USER_NOTIFICATION = 11;
    private static final int THE_USER_NOTIFICATION = 12;

    /**
     * These user-path codes also fall in the second range, but query reads them with raw SQL that
     * names its own tables.
     */
    private static final int USER_NOTIFICATION = 21;
    private static final int THE_USER_NOTIFICATION_BY_ITEM = 22;

    private static final int PENDING_USER_NOTIFICATION = 31;
    /**
     * The # matches the numeric user id, read back as getPathSegments().get(1): for
     * user/7/pending_notification that is 7.
     */
    public static final String PATH_PENDING_NOTIFICATION = "user/#/pending_notification";

    private static final int UNREAD = 41;
    public static final String PATH_UNREAD = "user/#/unread";

    /**
     * The item form user/7/notification/42 gives user id 7 at segment 1 and notification id 42 at
     * segment 3.
     */
    public static final String PATH_USER_NOTIFICATION = "user/#/notification";
    /**
     * An unmatched URI gives NO_MATCH, which every switch sends to its default branch.
     */
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        URI_MATCHER.addURI(AUTHORITY, TABLE_NOTIFICATION, ALL_NOTIFICATION);
        URI_MATCHER.addURI(AUTHORITY, TABLE_NOTIFICATION + "/#", THE_NOTIFICATION);
        URI_MATCHER.addURI(AUTHORITY, TABLE_USER_NOTIFICATION, ALL_USER_NOTIFICATION);
        URI_MATCHER.addURI(AUTHORITY, TABLE_USER_NOTIFICATION + "/#", THE_USER_NOTIFICATION);
        URI_MATCHER.addURI(AUTHORITY, PATH_USER_NOTIFICATION, USER_NOTIFICATION);
        URI_MATCHER.addURI(AUTHORITY, PATH_USER_NOTIFICATION + "/#", THE_USER_NOTIFICATION_BY_ITEM);
        URI_MATCHER.addURI(AUTHORITY, PATH_PENDING_NOTIFICATION, PENDING_USER_NOTIFICATION);
        URI_MATCHER.addURI(AUTHORITY, PATH_UNREAD, UNREAD);
    }

    private NotificationDatabaseHelper dbHelper;

    @Override
    public boolean onCreate() {
        // Only constructs the helper; each operation fetches a readable or writable database from
        // it when it runs.
        dbHelper = new NotificationDatabaseHelper(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> segments = uri.getPathSegments();
        Cursor cursor;
        String table;
        int match = URI_MATCHER.match(uri);
        // Example: notification/42 matches code 2 and reads reshow_notification, while
        // user_notification/42 matches code 12 and reads reshow_user_notification.
        if (match < 10) {
            table = "reshow_notification";
        } else {
            table = "reshow_user_notification";
        }
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables(table);
        // If this is a row query, limit the result set to the passed in row.
        switch (match) {
            case THE_NOTIFICATION:
            case THE_USER_NOTIFICATION:
                // Adds _id=42 for notification/42 as the builder's base WHERE, which is combined
                // with any caller selection; the id is numeric because the matcher's # only
                // accepts digits.
                queryBuilder.appendWhere(BaseColumns._ID + "=" + uri.getLastPathSegment());
                // falls through
            case ALL_NOTIFICATION:
            case ALL_USER_NOTIFICATION:
                cursor = queryBuilder.query(dbHelper.getReadableDatabase(), projection, selection, selectionArgs,
                        null, null, sortOrder);
                // The cursor watches the request URI, so a notifyChange on that URI reaches
                // whoever holds the cursor.
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                break;
            case USER_NOTIFICATION:
                // Joins each link row of user segments.get(1) to its notification, keeps only rows
                // with _delete 0, adds the link's read flag and sorts newest first. The caller's
                // projection, selection and sort order are not used.
                cursor = dbHelper
                        .getReadableDatabase()
                        .rawQuery(
                                "SELECT reshow_notification.*, reshow_user_notification.read FROM reshow_user_notification INNER JOIN reshow_notification ON reshow_user_notification.notification_id=reshow_notification._id WHERE reshow_user_notification.user_id= ? AND reshow_user_notification._delete = ? "
                                        + " ORDER BY reshow_notification.date_receive DESC ",
                                new String[] {
                                        segments.get(1), "0"
                                });
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                break;
            case PENDING_USER_NOTIFICATION:
                // Pending rows are notifications that have not expired, have user_id 0, and are
                // not yet linked to this user in reshow_user_notification.
                String sql = "SELECT reshow_notification.* FROM reshow_notification WHERE "
                        + "reshow_notification.date_expire > ? "
                        + " AND reshow_notification.user_id = 0 " + "AND reshow_notification._id NOT IN ("
                        + "SELECT reshow_user_notification.notification_id FROM reshow_user_notification "
                        + "WHERE reshow_user_notification.user_id = ?" + ")";
                cursor = dbHelper.getReadableDatabase()
                        .rawQuery(sql, new String[] {
                                        "" + (new Date().getTime()), segments.get(1)
                                });
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                break;
            case UNREAD:
                // Returns a single-row cursor holding the count of the user's links that are
                // unread and not deleted.
                cursor = dbHelper
                        .getReadableDatabase()
                        .rawQuery(
                                "SELECT count(*) FROM reshow_user_notification WHERE user_id= ? AND read = ? "
                                        + " AND _delete = ? ",
                                new String[] {
                                        segments.get(1), "0", "0"
                                });
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long rowId;
        String rowUri;
        switch (URI_MATCHER.match(uri)) {
            case ALL_USER_NOTIFICATION:
                // Inserting a link notifies the notification URI of the inserted row's user_id, so
                // a list observing that user's URI reloads.
                rowId = db.insert("reshow_user_notification", null, values);
                rowUri = TABLE_USER_NOTIFICATION;
                getContext().getContentResolver().notifyChange(
                        Notification2.getNotificationUri(values.getAsInteger("user_id")), null);
                break;
            case ALL_NOTIFICATION:
                // Inserts into reshow_notification send no change notification.
                rowId = db.insert("reshow_notification", null, values);
                rowUri = TABLE_NOTIFICATION;
                break;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        // The returned URI is only the table name and row id, with no scheme or authority, e.g.
        // user_notification/5; a failed insert gives a row id of -1.
        return Uri.parse(rowUri + "/" + rowId);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int updatedRows = 0;
        List<String> segments = uri.getPathSegments();
        switch (URI_MATCHER.match(uri)) {
            case ALL_NOTIFICATION:
                updatedRows = db.update("reshow_notification", values, selection, selectionArgs);
                break;
            case THE_NOTIFICATION:
                updatedRows = db.update("reshow_notification", values, BaseColumns._ID + "="
                        + uri.getLastPathSegment(), null);
                break;
            case USER_NOTIFICATION:
                // Applies the values to every link row of the user, including rows already flagged
                // _delete.
                updatedRows = db.update("reshow_user_notification", values,
                        "user_id" + "= ? ", new String[] {
                            segments.get(1),
                        });
                break;
            case THE_USER_NOTIFICATION_BY_ITEM:
                // Matches one link by the user id at segment 1 and the notification id at segment
                // 3.
                updatedRows = db.update("reshow_user_notification", values,
                        "user_id" + "= ? and " + "notification_id" + "= ? ",
                        new String[] {
                                segments.get(1), segments.get(3)
                        });
                break;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        // Notifies the request URI after every matched update, even when zero rows changed.
        getContext().getContentResolver().notifyChange(uri, null);
        return updatedRows;
    }

    @Override
    public int delete(Uri uri, String where, String[] whereArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int delRows = 0;
        List<String> segments = uri.getPathSegments();
        switch (URI_MATCHER.match(uri)) {
            case ALL_USER_NOTIFICATION:
                // Deletes on the raw table paths remove rows outright and send no change
                // notification.
                delRows = db.delete("reshow_user_notification", where, whereArgs);
                break;
            case THE_USER_NOTIFICATION:
                delRows = db.delete("reshow_user_notification", BaseColumns._ID + "="
                        + uri.getLastPathSegment(), null);
                break;
            case ALL_NOTIFICATION:
                delRows = db.delete("reshow_notification", where, whereArgs);
                break;
            case THE_NOTIFICATION:
                delRows = db.delete("reshow_notification", BaseColumns._ID + "="
                        + uri.getLastPathSegment(), null);
                break;
            case USER_NOTIFICATION:
                // delete all, not real delete, just mark _delete
                ContentValues values = new ContentValues();
                values.put("_delete", 1);
                // Flags only rows not yet flagged, so the count is the number newly hidden; a
                // repeated call returns 0.
                delRows = db.update("reshow_user_notification", values, "user_id"
                        + "= ? and " + "_delete" + " = ?", new String[] {
                                segments.get(1), "0"
                        });
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case THE_USER_NOTIFICATION_BY_ITEM:
                // delete item, not real delete, just mark _delete, and trigger notifyChange
                values = new ContentValues();
                values.put("_delete", 1);
                delRows = db.update("reshow_user_notification", values, "user_id"
                        + "= ? AND " + "_delete" + " = ? AND " + "notification_id"
                        + " = ? ", new String[] {
                                segments.get(1), "0", segments.get(3)
                        });
                // Notifies the user's list URI rather than the item URI, so observers of that
                // user's list reload.
                getContext().getContentResolver().notifyChange(
                        Notification2.getNotificationUri(Integer.parseInt(segments.get(1))), null);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        return delRows;
    }

}
