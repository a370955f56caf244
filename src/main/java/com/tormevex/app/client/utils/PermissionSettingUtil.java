/*
 * Opens the system app-details settings screen for this package. FLAG_ACTIVITY_NEW_TASK lets any
 * context, including the application context, start it.
 */
package com.tormevex.app.client.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 打开本应用的权限设置页
 */
public class PermissionSettingUtil {

    public static void openPermissionManagerActivity(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
