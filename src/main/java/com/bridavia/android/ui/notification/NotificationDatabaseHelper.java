/*
 * SQLite helper for the notification store. One table, named after the database, holds each
 * notification's content and params; a second table links notifications to users with read and
 * deleted flags. Any version change, up or down, drops both tables and recreates them empty.
 * checkProjection lets a caller reject query columns that do not belong to the named table.
 */
package com.bridavia.android.ui.notification;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashSet;

public class NotificationDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Changing this number triggers onUpgrade or onDowngrade, and both delete every stored
	 * notification.
	 */
	public static final int DATABASE_VERSION = 5;
	/**
	 * Also used as the name of the main notification table in the SQL below and in
	 * checkProjection.
	 */
	public static final String DATABASE_NAME = "reshow_notification";
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_USER_ID = "user_id";

	public static final String COLUMN_TITLE = "title";
	public static final String COLUMN_CONTENT = "content";
	public static final String COLUMN_PARAM = "param";
	public static final String COLUMN_IMAGE = "image";
	public static final String COLUMN_DATE_SENT = "date_sent";
	public static final String COLUMN_DATE_RECEIVE = "date_receive";
	public static final String COLUMN_DATE_EXPIRE = "date_expire";
	public static final String COLUMN_NOTIFICATION_TYPE = "notification_type";
	public static final String TABLE_USER_NOTIFICATION = "reshow_user_notification";
	
	/**
	 * Holds the _id of the linked row in the main notification table, as written by
	 * Notification2.save.
	 */
	public static final String COLUMN_NOTIFICATION_ID = "notification_id";
	public static final String COLUMN_READ = "read";
	public static final String COLUMN_DELETE = "_delete";

	/**
	 * user_id, notification_type and date_receive are NOT NULL, so an insert missing any of them
	 * fails; date_expire may be NULL.
	 */
	private static final String CREATE_NOTIFICATION_TABLE_SQL = "CREATE TABLE "
			+ DATABASE_NAME
			+ " ("
			+ COLUMN_ID
			+ " INTEGER PRIMARY KEY ASC, "
			+ COLUMN_USER_ID
			+ " INTEGER NOT NULL, "
			+ COLUMN_NOTIFICATION_TYPE
			+ " INTEGER NOT NULL, "
			+ COLUMN_TITLE
			+ " TEXT, "
			+ COLUMN_CONTENT
			+ " TEXT, "
			+ COLUMN_IMAGE
			+ " TEXT, "
			+ COLUMN_DATE_SENT
			+ " INTEGER, "
			+ COLUMN_DATE_RECEIVE
			+ " INTEGER NOT NULL, "
			+ COLUMN_DATE_EXPIRE
			+ " INTEGER, "
			+ COLUMN_PARAM + " TEXT);";
	
	private static final String CREATE_USER_NOTIFICATION_TABLE_SQL="CREATE TABLE "
			+TABLE_USER_NOTIFICATION
			+ " ("
			+ COLUMN_ID
			+ " INTEGER PRIMARY KEY ASC, "
			+ COLUMN_USER_ID
			+ " INTEGER NOT NULL, "
			+ COLUMN_NOTIFICATION_ID
			+ " INTEGER NOT NULL, "
			+ COLUMN_DELETE
			+ " INTEGER NOT NULL, "
			+ COLUMN_READ
			+ " INTEGER NOT NULL);";

	NotificationDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_NOTIFICATION_TABLE_SQL);
		db.execSQL(CREATE_USER_NOTIFICATION_TABLE_SQL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// No data is migrated: both tables are dropped and recreated, which loses all
		// notifications and read flags.
		db.execSQL("DROP TABLE IF EXISTS "+DATABASE_NAME);
		db.execSQL("DROP TABLE IF EXISTS "+TABLE_USER_NOTIFICATION);
		db.execSQL(CREATE_NOTIFICATION_TABLE_SQL);
		db.execSQL(CREATE_USER_NOTIFICATION_TABLE_SQL);
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS "+DATABASE_NAME);
		db.execSQL("DROP TABLE IF EXISTS "+TABLE_USER_NOTIFICATION);
		db.execSQL(CREATE_NOTIFICATION_TABLE_SQL);
		db.execSQL(CREATE_USER_NOTIFICATION_TABLE_SQL);
	}

	/**
	 * Throws IllegalArgumentException if any requested column is not a column of the given table.
	 * For example, {"title","read"} against the main table fails, because read belongs only to the
	 * link table.
	 */
	public static void checkProjection(String[] projection,String table) {
		String[] availableColumns = null;
		if (DATABASE_NAME.equals(table)) {
			availableColumns = new String[] { COLUMN_ID, COLUMN_USER_ID,
				COLUMN_NOTIFICATION_TYPE,COLUMN_TITLE,COLUMN_CONTENT,COLUMN_PARAM,COLUMN_IMAGE,COLUMN_DATE_SENT,
				COLUMN_DATE_RECEIVE,COLUMN_DATE_EXPIRE};
		}else if(TABLE_USER_NOTIFICATION.equals(table)){
			availableColumns = new String[] { COLUMN_ID, COLUMN_USER_ID,
					COLUMN_NOTIFICATION_ID,COLUMN_READ,COLUMN_DELETE};
		}

		// A null or empty projection is accepted without any check.
		if (projection != null && projection.length > 0) {
			HashSet<String> requestedColumns = new HashSet<String>(Arrays.asList(projection));
			HashSet<String> availableColumnsList = new HashSet<String>(Arrays.asList(availableColumns));

			// Check if all columns which are requested are available
			if (!availableColumnsList.containsAll(requestedColumns)) {
				throw new IllegalArgumentException("Unknown columns in projection");
			}
		}
	}
	
}
