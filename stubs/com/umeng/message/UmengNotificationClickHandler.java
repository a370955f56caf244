// Stand-in for the Umeng push SDK's notification-click handler: the real SDK is not available
// here. handleMessage dispatches on the message's after_open the way the app expects; the default
// actions start the app, the message url, or the named activity.
package com.umeng.message;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.message.entity.UMessage;

import java.util.Map;

public class UmengNotificationClickHandler {
    private static final String TAG = "UmengClick";

    public void handleMessage(Context context, UMessage msg) {
        String action = msg.after_open == null ? "" : msg.after_open;
        switch (action) {
            case "go_url":
                openUrl(context, msg);
                break;
            case "go_activity":
                openActivity(context, msg);
                break;
            case "go_custom":
                dealWithCustomAction(context, msg);
                break;
            default:
                launchApp(context, msg);
        }
    }

    public void launchApp(Context context, UMessage msg) {
        start(context, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()), msg);
    }

    public void openUrl(Context context, UMessage msg) {
        if (!TextUtils.isEmpty(msg.url)) start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(msg.url)), null);
    }

    public void openActivity(Context context, UMessage msg) {
        if (!TextUtils.isEmpty(msg.activity)) start(context, new Intent().setClassName(context, msg.activity), msg);
    }

    public void dealWithCustomAction(Context context, UMessage msg) {
    }

    private static void start(Context context, Intent intent, UMessage extrasFrom) {
        if (intent == null) {
            Log.w(TAG, "no activity to start");
            return;
        }
        if (extrasFrom != null) {
            for (Map.Entry<String, String> e : extrasFrom.extra.entrySet()) intent.putExtra(e.getKey(), e.getValue());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "cannot start " + intent, e);
        }
    }
}
