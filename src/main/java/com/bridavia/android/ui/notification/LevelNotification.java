/*
 * Notification about a level, carrying the level number, name and icon parsed from the params keys
 * level, levelName and levelIcon. Opening it always leads to ICenterActivity with user_center_mode
 * set to ICenterActivity.MODE_USER_CENTER; the level fields play no part in that.
 */
package com.bridavia.android.ui.notification;

import android.content.Context;
import android.content.Intent;

import com.bridavia.android.ui.icenter.ICenterActivity;

import java.util.Date;

public class LevelNotification extends Notification2 {
	
	public int level;
	public String levelName;
	public String levelIcon;
	
	LevelNotification(int userId,String title,String messageContent,String image,Date sendTime,Date receiveTime,Date expireTime,String param,int level,String levelName,String levelIcon){
		// The short constructor gives id -1, so save will insert the notification.
		this(-1, userId, title, messageContent, image, sendTime,receiveTime,expireTime,param,level,levelName,levelIcon);
	}
	
	LevelNotification(int id,int userId,String title,String messageContent,String image,Date sendTime,Date receiveTime,Date expireTime,String param,int level,String levelName,String levelIcon){
		super(id,userId, title, messageContent, image, sendTime,receiveTime,expireTime,param);
		this.level=level;
		this.levelName=levelName;
		this.levelIcon=levelIcon;
	}
	
	@Override
	public int getType() {
		return TYPE_LEVEL;
	}
	
	@Override
	public Intent createIntent(Context context,boolean inBridge){
		Intent intent=null;
		Intent forwardIntent=null;
		// getPendingIntent passes true, which wraps the ICenterActivity intent in a BridgeActivity
		// intent under the "forward" extra; with false the ICenterActivity intent is returned
		// directly.
		if(inBridge){
			forwardIntent=new Intent(context,ICenterActivity.class);
			forwardIntent.putExtra("user_center_mode", ICenterActivity.MODE_USER_CENTER);
			
			intent=new Intent(context,BridgeActivity.class);
			intent.putExtra("forward", forwardIntent);
		}else{
			intent=new Intent(context,ICenterActivity.class);
			intent.putExtra("user_center_mode", ICenterActivity.MODE_USER_CENTER);
		}
		return intent;
	}


}
