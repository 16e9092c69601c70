/*
 * Notification about a star user, carrying that user's id and nickname from the params keys
 * staruserId and staruserNick. Opening it starts LiveShowActivity with user_id set to starUserId
 * and FLAG_ACTIVITY_CLEAR_TOP. Unlike the live-show case in ActionNotification, starUserId is not
 * checked, so a missing staruserId still gives an intent with user_id 0.
 */
package com.bridavia.android.ui.notification;

import android.content.Context;
import android.content.Intent;

import com.bridavia.android.ui.liveshow.LiveShowActivity;

import java.util.Date;

public class StarNotification extends Notification2 {

	public int starUserId;
	public String starUserNick;
	
	StarNotification(int userId,String title,String messageContent,String image,Date sendDate,Date receiveTime,Date expireTime,String param,int starUserId,String starUserNick){
		this(-1, userId, title, messageContent, image, sendDate,receiveTime,expireTime,param,starUserId,starUserNick);
	}
	
	
	StarNotification(int id,int userId,String title,String messageContent,String image,Date sendDate,Date receiveTime,Date expireTime,String param,int starUserId,String starUserNick){
		super(id,userId, title, messageContent, image, sendDate,receiveTime,expireTime,param);
		this.starUserId=starUserId;
		this.starUserNick=starUserNick;
	}
	
	@Override
	public int getType() {
		return TYPE_STAR;
	}
	
	@Override
	public Intent createIntent(Context context,boolean inBridge){
		Intent intent=null;
		Intent forwardIntent=null;
		
		// getPendingIntent passes true, which gets the LiveShowActivity intent wrapped in a
		// BridgeActivity intent under the "forward" extra.
		if(inBridge){
			forwardIntent=new Intent(context,LiveShowActivity.class);
			forwardIntent.putExtra("user_id", starUserId);
			forwardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
			intent=new Intent(context,BridgeActivity.class);
			intent.putExtra("forward", forwardIntent);
		}else{
			intent=new Intent(context,LiveShowActivity.class);
			intent.putExtra("user_id", starUserId);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		return intent;
	}
	

}
