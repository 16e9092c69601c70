package com.bridavia.android.ui.notification;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bridavia.android.ui.deposit.DepositAmountActivity;
import com.bridavia.android.ui.liveshow.LiveShowActivity;
import com.bridavia.android.ui.main3.MainActivityV3;

import java.util.Date;

/**
 * Notification that opens a screen chosen by actionType. actionData is used only by TYPE_URL, and
 * liveShowUserId only by TYPE_LIVE_SHOW.
 */
public class ActionNotification extends Notification2 {

	public static final int TYPE_URL=1;
	public static final int TYPE_LIVE_SHOW=2;
	public static final int TYPE_MAIN=3;
	public static final int TYPE_DEPOSIT=4;
	
	public int actionType;
	public String actionData;
	public int liveShowUserId;
	
	/**
	 * Id -1 marks a notification not yet stored, so save() will insert it.
	 */
	ActionNotification(int userId,String title,String messageContent,String image,Date sendDate,Date receiveTime,Date expireTime,String param,int actionType,int liveShowUserId,String actionData){
		this(-1,userId,title, messageContent, image, sendDate,receiveTime,expireTime,param,actionType,liveShowUserId,actionData);
	}
	
	ActionNotification(int id,int userId,String title,String messageContent,String image,Date sendTime,Date receiveTime,Date expireTime,String param,int actionType,int liveShowUserId,String actionData){
		super(id, userId, title, messageContent, image, sendTime,receiveTime,expireTime,param);
		this.actionType=actionType;
		this.liveShowUserId=liveShowUserId;
		this.actionData=actionData;
	}
	
	
	@Override
	public int getType() {
		return TYPE_ACTION;
	}
	
	/**
	 * 根据操作类型，创建Intent
	 */
	@Override
	public Intent createIntent(Context context,boolean inBridge){
		// With inBridge, the target intent is carried inside a BridgeActivity intent under the
		// "forward" extra. Returns null for an unknown type, a non-http(s) URL or liveShowUserId <= 0;
		// getPendingIntent then falls back to the main screen.
		Intent intent=null;
		Intent forwardIntent=null;
		switch (actionType) {
		case TYPE_URL:
			if(actionData!=null&&(actionData.startsWith("http://")||actionData.startsWith("https://"))){
				if(inBridge){
					forwardIntent=new Intent(Intent.ACTION_VIEW);
					forwardIntent.setData(Uri.parse(actionData));
				
					intent=new Intent(context,BridgeActivity.class);
					intent.putExtra("forward", forwardIntent);
				}else{
					intent=new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(actionData));
				}
			}
			break;

		case TYPE_LIVE_SHOW:
			
			// liveShowUserId is 0 when "data" was missing, which gives no intent.
			if(liveShowUserId>0){
				if(inBridge){
					forwardIntent=new Intent(context,LiveShowActivity.class);
					forwardIntent.putExtra("user_id", liveShowUserId);
					forwardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					
					intent=new Intent(context,BridgeActivity.class);
					intent.putExtra("forward", forwardIntent);
				}else{
					intent=new Intent(context,LiveShowActivity.class);
					intent.putExtra("user_id", liveShowUserId);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				}
			}
			break;
		// This case ignores inBridge and always starts MainActivityV3 directly, in a new task.
		case TYPE_MAIN:
			intent=new Intent(context,MainActivityV3.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("main_tab", 3);
			break;
		case TYPE_DEPOSIT:
			if(inBridge){
				forwardIntent=new Intent(context,DepositAmountActivity.class);
				
				intent=new Intent(context,BridgeActivity.class);
				intent.putExtra("forward", forwardIntent);
			}else{
				intent=new Intent(context,DepositAmountActivity.class);
			}
			
			break;

		default:
			break;
		}
		return intent;
	}

}
