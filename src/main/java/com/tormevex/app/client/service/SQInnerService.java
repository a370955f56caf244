/*
 * A service that goes into the foreground with a minimal notification and then stops itself at
 * once. onCreate uses the static startForeground helper. SQSubService uses the same helper, so
 * both share one notification ID and, on Android O and later, one IMPORTANCE_MIN channel named
 * after TAG. onDestroy drops foreground state and removes this service's notification.
 */
package com.tormevex.app.client.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.tormevex.app.client.utils.ResourceUtil;

public class SQInnerService extends Service {
    private static final String TAG = "SQInnerService";
    private static final int NOTIFICATION_ID = 0xffffdfff;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Log.e(TAG, "===>>SQInnerService onCreate");
        super.onCreate();

        startForeground(this);

        stopSelf();
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "===>>SQInnerService onDestroy");
        super.onDestroy();
        stopForeground(true);
    }

    public static void startForeground(Service context) {
        Notification.Builder builder = new Notification.Builder(context);
        // From Android O a notification must name a channel, so the channel is created first and
        // the builder is rebuilt with its ID. Older versions keep the builder without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(TAG, TAG, NotificationManager.IMPORTANCE_MIN));
            builder = new Notification.Builder(context, TAG);
        }
        builder.setSmallIcon(ResourceUtil.getAppIconRes());
        context.startForeground(NOTIFICATION_ID, builder.build());
    }
}
