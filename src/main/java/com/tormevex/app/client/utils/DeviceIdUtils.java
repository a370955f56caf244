package com.tormevex.app.client.utils;

import android.content.Context;
import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class DeviceIdUtils {

    /**
     * 由设备的 Build 信息生成的伪唯一 id，不需要权限；同一台设备、同一系统版本得到的值不变
     */
    public static String getUniquePsuedoID() {
        String devInfo = Build.BOARD + "|" + Build.BRAND + "|" + Build.DEVICE + "|" + Build.HARDWARE
                + "|" + Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.PRODUCT + "|" + Build.FINGERPRINT;
        return UUID.nameUUIDFromBytes(devInfo.getBytes(StandardCharsets.UTF_8)).toString();
    }

    // 应用名（清单里的 label）
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
