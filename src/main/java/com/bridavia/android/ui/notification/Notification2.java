/*
 * Base notification model that moves a notification between three forms: JSON received from
 * outside (fromJson), rows in the content provider (save, fromCursor), and a PendingIntent for the
 * system notification. getType's code picks the subclass, and the param JSON text holds the
 * subclass fields; both parsers read that text to rebuild them. save writes the notification row,
 * takes its new id, then adds a link row that starts unread and not deleted. getPendingIntent asks
 * the subclass's createIntent for a bridged intent and falls back to the main screen.
 */
package com.bridavia.android.ui.notification;

import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.ui.main3.MainActivityV3;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class Notification2 {

	public final static String COLUMN_ID = "_id";
	public final static String COLUMN_USER_ID = "user_id";

	public final static String COLUMN_TITLE = "title";
	public final static String COLUMN_CONTENT = "content";
	public final static String COLUMN_PARAM = "param";
	public final static String COLUMN_IMAGE = "image";
	public final static String COLUMN_DATE_SENT = "date_sent";
	public static final String COLUMN_NOTIFICATION_TYPE = "notification_type";
	public final static String COLUMN_DATE_RECEIVE = "date_receive";
	public final static String COLUMN_DATE_EXPIRE = "date_expire";
	
	/**
	 * Stored in the notification_type column by save and read back by fromCursor to choose
	 * ActionNotification, LevelNotification or StarNotification; any other stored value makes
	 * fromCursor drop the row.
	 */
	public final static int TYPE_ACTION=1;
	public final static int TYPE_LEVEL=2;
	public final static int TYPE_STAR=3;

	public final static int PRIORITY_LOW=1;
	public final static int PRIORITY_MEDIUM=2;
	public final static int PRIORITY_HIGH=3;
	
	
	/**
	 * 全部消息
	 */
	public final static Uri CONTENT_URI = Uri.parse("content://com.bridavia.provider/notification");

	/**
	 * 用户的消息
	 */
	public final static Uri getNotificationUri(int userId) {
		return Uri.parse("content://com.bridavia.provider/" + "user/#/notification".replace("#", "" + userId));
	}

	/**
	 * 用户未读的消息
	 */
	public final static Uri getUnreadUri(int userId) {
		return Uri.parse("content://com.bridavia.provider/" + "user/#/unread".replace("#", "" + userId));
	}
	
	/**
	 * 用户消息关联表
	 */
	public final static Uri getUserNotificationUri() {
		return Uri.parse("content://com.bridavia.provider/user_notification");
	}
	
	
	/**
	 * 用户待处理的消息
	 */
	public final static Uri getPendingNotificationUri(int userId) {
		return Uri.parse("content://com.bridavia.provider/" + "user/#/pending_notification".replace("#", "" + userId));
	}
	
	/**
	 * 消息id，-1为未保存到数据库
	 */
	public int id;
	/**
	 * Owner of the notification. It is 0 when the JSON had no userid, and save then links the row
	 * to the signed-in profile instead.
	 */
	public int userId;
	
	public String title;
	public String messageContent;
	public String image;
	
	public Date sentTime;
	public Date receiveTime;
	public Date expireTime;
	
	public String param;

	
	protected Notification2(int userId, String title, String messageContent,
			String image, Date sentTime ,Date receiveTime,Date expireTime,String param) {
		super();
		// -1 marks a notification not yet written; save checks for id < 0 before inserting.
		this.id=-1;
		this.userId = userId;
		this.messageContent = messageContent;
		this.title = title;
		this.image = image;
		this.sentTime = sentTime;
		this.param=param;
		this.receiveTime=receiveTime;
		this.expireTime=expireTime;
	}
	
	protected Notification2(int id,int userId, String title, String messageContent,
			String image, Date sentTime,Date receiveTime,Date expireTime,String param) {
		super();
		this.id=id;
		this.userId = userId;
		this.messageContent = messageContent;
		this.title = title;
		this.image = image;
		this.sentTime = sentTime;
		this.param=param;
		this.receiveTime=receiveTime;
		this.expireTime=expireTime;
	}
	

	/**
	 * Each subclass returns its TYPE_ constant, which save stores so that fromCursor can rebuild
	 * the same subclass.
	 */
	public int getType(){
		return -1;
	}
	
	
	public Intent createIntent(Context context,boolean inBridge){
		return null;
	}
	
	
	/**
	 * 优先使用通知自己带的intent
	 */
	public PendingIntent getPendingIntent(Context context){
		// true asks subclasses to wrap their target in a BridgeActivity intent under the "forward"
		// extra.
		Intent intent=createIntent(context,true);
		if(intent==null){
			intent=new Intent(context,MainActivityV3.class);
			intent.setAction(Intent.ACTION_MAIN); 
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
		}
		// Overwrites any action, including ACTION_MAIN on the fallback, with the current time so
		// that each intent differs under Intent.filterEquals. Otherwise PendingIntent.getActivity
		// with request code 0 and no flags would return an earlier PendingIntent still holding the
		// old extras.
		intent.setAction(""+System.currentTimeMillis());
		return PendingIntent.getActivity(context, 0, intent, 0);
	}
	
	
	/**
	 * 保存到数据库，并且修改notification id
	 */
	public final void save(Context context){
		if(id<0){
			ContentValues values=new ContentValues();
			values.put(COLUMN_USER_ID, userId);
			values.put(COLUMN_NOTIFICATION_TYPE, getType());
			values.put(COLUMN_TITLE, title);
			values.put(COLUMN_CONTENT, messageContent);
			values.put(COLUMN_PARAM, param);
			values.put(COLUMN_IMAGE, image);
			// sentTime and receiveTime must be non-null here. A null expireTime just leaves its
			// column out.
			values.put(COLUMN_DATE_SENT, sentTime.getTime());
			values.put(COLUMN_DATE_RECEIVE,receiveTime.getTime());
			if(expireTime!=null){
				values.put(COLUMN_DATE_EXPIRE, expireTime.getTime());
			}
			
			
			// The new row id is taken from the URI that insert returns; a null URI or an id of 0
			// or less leaves id at -1 and adds no link row.
			Uri uri=context.getContentResolver().insert(CONTENT_URI, values);
			if(uri!=null){
				long newId=ContentUris.parseId(uri);
				if(newId>0){
					id=(int) newId;
					
					//插入用户消息表数据
					ContentValues values2=new ContentValues();
					// A positive userId is used as is; otherwise the link row goes to the
					// signed-in profile's id, or to 0 when there is no profile.
					if(userId>0){
						values2.put(NotificationDatabaseHelper.COLUMN_USER_ID, userId);
					}else{
						values2.put(NotificationDatabaseHelper.COLUMN_USER_ID, ShowApplication.getSessionManager().hasProfile()?ShowApplication.getSessionManager().getProfile().id:0);
					}
					values2.put(NotificationDatabaseHelper.COLUMN_NOTIFICATION_ID, id);
					// New link rows start unread and not deleted; MarkReadTask later changes the
					// read column.
					values2.put(NotificationDatabaseHelper.COLUMN_READ, 0);
					values2.put(NotificationDatabaseHelper.COLUMN_DELETE, 0);
					context.getContentResolver().insert(getUserNotificationUri(), values2);
				}
			}
		}
	}
	
	/**
	 * Reads rows from the cursor's current position onward with moveToNext and does not close the
	 * cursor. Column indexes are looked up once, before the loop.
	 */
	public final static ArrayList<Notification2> fromCursor(Cursor cursor){
		ArrayList<Notification2> list=new ArrayList<Notification2>();
		
		int idIndex=cursor.getColumnIndex(Notification2.COLUMN_ID);
		int userIdIndex=cursor.getColumnIndex(Notification2.COLUMN_USER_ID);
		int titleIndex=cursor.getColumnIndex(Notification2.COLUMN_TITLE);
		int contentIndex=cursor.getColumnIndex(Notification2.COLUMN_CONTENT);
		int paramIndex=cursor.getColumnIndex(Notification2.COLUMN_PARAM);
		int typeIndex=cursor.getColumnIndex(Notification2.COLUMN_NOTIFICATION_TYPE);
		int imageIndex=cursor.getColumnIndex(Notification2.COLUMN_IMAGE);
		int dateSendIndex=cursor.getColumnIndex(Notification2.COLUMN_DATE_SENT);
		int dateReceiveIndex=cursor.getColumnIndex(Notification2.COLUMN_DATE_RECEIVE);
		int dateExpireIndex=cursor.getColumnIndex(Notification2.COLUMN_DATE_EXPIRE);
		
		while(cursor.moveToNext()){
			String param=cursor.getString(paramIndex);
			// A NULL date_expire gives a null expireTime, matching save, which omits that column
			// when expireTime is null.
			Date expireTime=cursor.isNull(dateExpireIndex)?null:new Date(cursor.getLong(dateExpireIndex));
			JSONObject p;
			try {
				// Any exception while parsing param or building the object, such as param text
				// that is not valid JSON, is caught below and only that row is skipped.
				p = new JSONObject(param);
				
				int messageType=cursor.getInt(typeIndex);
				
				switch (messageType) {
				case TYPE_ACTION:
					// A missing actionLink gives action type 0, for which
					// ActionNotification.createIntent returns null and the main screen opens
					// instead.
					int actionType=p.has("actionLink")?p.getInt("actionLink"):0;
					int liveShowUserId=0;
					// actionData stays empty for types other than URL, and becomes null for a URL
					// type that has no data key.
					String actionData="";
					if(actionType==ActionNotification.TYPE_LIVE_SHOW){
						liveShowUserId=p.has("data")?p.getInt("data"):0;
					}else if(actionType==ActionNotification.TYPE_URL){
						actionData=p.has("data")?p.getString("data"):null;
					}
					
					list.add(new ActionNotification(cursor.getInt(idIndex), cursor.getInt(userIdIndex), cursor.getString(titleIndex), cursor.getString(contentIndex), cursor.getString(imageIndex), new Date(cursor.getLong(dateSendIndex)), new Date(cursor.getLong(dateReceiveIndex)), expireTime, param,actionType,liveShowUserId,actionData));
					break;
				case TYPE_LEVEL:
					int level=p.has("level")?p.getInt("level"):0;
					String levelName=p.has("levelName")?p.getString("levelName"):null;
					String levelIcon=p.has("levelIcon")?p.getString("levelIcon"):null;
					
					list.add(new LevelNotification(cursor.getInt(idIndex), cursor.getInt(userIdIndex), cursor.getString(titleIndex), cursor.getString(contentIndex), cursor.getString(imageIndex), new Date(cursor.getLong(dateSendIndex)), new Date(cursor.getLong(dateReceiveIndex)), expireTime, param,level,levelName,levelIcon));
					break;
				case TYPE_STAR:
					int starUserId=p.has("staruserId")?p.getInt("staruserId"):0;
					String starUserNick=p.has("staruserNick")?p.getString("staruserNick"):null;
					
					list.add(new StarNotification(cursor.getInt(idIndex), cursor.getInt(userIdIndex), cursor.getString(titleIndex), cursor.getString(contentIndex), cursor.getString(imageIndex), new Date(cursor.getLong(dateSendIndex)), new Date(cursor.getLong(dateReceiveIndex)), expireTime, param,starUserId,starUserNick));
					break;

				// Rows with an unknown type are left out of the list without error.
				default:
					break;
				}
				
			} catch (Exception e) {
				// 跳过无法解析的消息
			}
		}
		
		return list;
	}
	
	
	/**
	 * 从JSON创建通知
	 */
	public final static Notification2 fromJson(JSONObject json)throws Exception{
		Notification2 notification=null;
		// A missing or unknown messageType falls to the default case, so the method returns null.
		int messageType=json.has("messageType")?json.getInt("messageType"):0;
		int userId=json.has("userid")?json.getInt("userid"):0;
		String title=json.has("title")?json.getString("title"):null;
		String content=json.has("content")?json.getString("content"):null;
		String icon=json.has("icon")?json.getString("icon"):null;
		// systemTime and expireTime are epoch milliseconds; a missing systemTime leaves sendTime
		// null.
		Date sendTime=json.has("systemTime")?new Date(json.getLong("systemTime")):null;
		Date expireTime=json.has("expireTime")?new Date(json.getLong("expireTime")):null;
		// params must be a JSON object for the three known types. getString stores its text form
		// as param, and getJSONObject gives the parsed p read below.
		String param=json.has("params")?json.getString("params"):null;
		JSONObject p=json.has("params")?json.getJSONObject("params"):null;

		
		
		switch (messageType) {
		case TYPE_ACTION:
			int actionType=p.has("actionLink")?p.getInt("actionLink"):0;
			int liveShowUserId=0;
			String actionData="";
			if(actionType==ActionNotification.TYPE_LIVE_SHOW){
				liveShowUserId=p.has("data")?p.getInt("data"):0;
			}else if(actionType==ActionNotification.TYPE_URL){
				actionData=p.has("data")?p.getString("data"):null;
			}
			
			// receiveTime is the moment of parsing, and the short constructor sets id to -1, so a
			// later save inserts the notification.
			notification=new ActionNotification(userId,  title,  content,  icon,  sendTime,new Date(),expireTime,param,actionType,liveShowUserId,actionData);
			break;
		case TYPE_LEVEL:
			int level=p.has("level")?p.getInt("level"):0;
			String levelName=p.has("levelName")?p.getString("levelName"):null;
			String levelIcon=p.has("levelIcon")?p.getString("levelIcon"):null;
			
			notification=new LevelNotification(userId,  title,  content,  icon,  sendTime,new Date(),expireTime,param,level,levelName,levelIcon);
			break;
		case TYPE_STAR:
			int starUserId=p.has("staruserId")?p.getInt("staruserId"):0;
			String starUserNick=p.has("staruserNick")?p.getString("staruserNick"):null;
			
			notification=new StarNotification(userId, title,content,icon,sendTime,new Date(),expireTime,param,starUserId,starUserNick);
			break;

		default:
			break;
		}
		
		return notification;
	}
}
