/*
 * Push message handler that turns a custom message's JSON into a Notification2. Depending on its
 * notifyShowType, it stores the message for the in-app notification list, shows it in the system
 * tray, or both. Stored messages trigger the application's unread listeners. Any parse or display
 * failure is printed and the message is dropped.
 */
package com.bridavia.android.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.bridavia.android.R;
import com.bridavia.android.ui.notification.Notification2;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import java.util.Date;

import org.json.JSONObject;

class NotificationMessageHandler extends UmengMessageHandler {

    final ShowApplication application;

    NotificationMessageHandler(ShowApplication application) {
        this.application = application;
    }

    @Override
    public void dealWithCustomMessage(Context context, UMessage umessage) {
        try {
            JSONObject msg = new JSONObject(umessage.custom);
            // getInt throws when notifyShowType is missing, which sends the whole message to the
            // catch block.
            int notifyShowType = msg.getInt("notifyShowType");
            Notification2 notification = Notification2.fromJson(msg);
            // A null expireTime never expires; an expireTime earlier than now drops the message
            // without storing or showing it.
            if (notification.expireTime == null
                    || !notification.expireTime.before(new Date())) {
                // Type 1 stores only, 2 shows only, and 3 does both; any other value does nothing.
                if (notifyShowType == 1 || notifyShowType == 3) {
                    notification.save(context);
                    application.notifyUnreadChanged();
                }
                if (notifyShowType == 2 || notifyShowType == 3) {

                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                            ShowApplication.getInstance())
                            .setAutoCancel(true)
                            .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setSmallIcon(R.drawable.ic_notification)
                            .setLargeIcon(application.getDefaultLogo())
                            .setContentTitle(notification.title)
                            .setContentText(notification.messageContent)
                            .setTicker(notification.messageContent)
                            .setContentIntent(notification.getPendingIntent(context));
                    NotificationManager mNotificationManager = (NotificationManager) application
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    // The fixed id 1 makes each new tray notification replace the previous one
                    // instead of stacking.
                    mNotificationManager.notify(1, mBuilder.build());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
