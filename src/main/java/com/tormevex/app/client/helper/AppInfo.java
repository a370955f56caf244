/*
 * Plain data holder with public mutable fields and no logic; every field starts null or zero.
 */
package com.tormevex.app.client.helper;

import android.graphics.drawable.Drawable;

/**
 * 应用信息，由 SystemUtilModule.getPackageInfo 填充
 */
public class AppInfo {
    public String appName;
    public String packageName;
    public String versionName;
    public int versionCode;
    public int size;
    public Drawable appIcon;
}
