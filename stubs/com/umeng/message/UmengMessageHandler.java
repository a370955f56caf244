// Stand-in for the Umeng push SDK's message handler: the real SDK (and its push server) is not
// available here. handleMessage dispatches a received message the way the app expects; the
// default notification path posts getNotification() through NotificationManager.
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    private static final String CHANNEL_ID = "umeng_push";

    /** "custom" messages go to dealWithCustomMessage, everything else to dealWithNotificationMessage. */
    public void handleMessage(Context context, UMessage msg) {
        if ("custom".equals(msg.display_type)) {
            dealWithCustomMessage(context, msg);
        } else {
            dealWithNotificationMessage(context, msg);
        }
    }

    public void dealWithNotificationMessage(Context context, UMessage msg) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = getNotification(context, msg);
        if (nm != null && n != null) {
            nm.notify(msg.msg_id != null ? msg.msg_id.hashCode() : (int) System.currentTimeMillis(), n);
        }
    }

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    @SuppressWarnings("deprecation")
    public Notification getNotification(Context context, UMessage msg) {
        Notification.Builder b;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) {
                nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
            }
            b = new Notification.Builder(context, CHANNEL_ID);
        } else {
            b = new Notification.Builder(context);
        }
        b.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(msg.title)
                .setContentText(msg.text)
                .setAutoCancel(true);
        if (PushAgent.getInstance(context).soundMode == 1) {
            b.setDefaults(Notification.DEFAULT_SOUND);
        }
        return b.build();
    }
}
