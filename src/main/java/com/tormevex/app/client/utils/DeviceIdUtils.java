package com.tormevex.app.client.utils;

import android.content.Context;
import android.os.Build;

import java.util.UUID;

public class DeviceIdUtils {

    /**
     * 设备 id，SystemUtilModule.getDeviceId 和支付订单共用；不需要权限，同一台设备、同一系统版本得到的值不变
     */
    public static String getUniquePsuedoID() {
        // "35" followed by twelve digits, each a Build field's length mod 10. A BRAND of "google"
        // (6 characters) contributes "6".
        String devIdShort = "35" +
                Build.BOARD.length()%10 +
                Build.BRAND.length()%10 +
                Build.DEVICE.length()%10 +
                Build.DISPLAY.length()%10 +
                Build.HOST.length()%10 +
                Build.ID.length()%10 +
                Build.MANUFACTURER.length()%10 +
                Build.MODEL.length()%10 +
                Build.PRODUCT.length()%10 +
                Build.TAGS.length()%10 +
                Build.TYPE.length()%10 +
                Build.USER.length()%10;

        String serial = null;
        try {
            serial = Build.class.getField("SERIAL").get(null).toString();
            // The high 64 bits come from the digit string's hash and the low 64 bits from the
            // serial's hash, so the id stays the same while those build values do.
            UUID deviceUuid = new UUID(devIdShort.hashCode(), serial.hashCode());
            return deviceUuid.toString();
        } catch (Exception e) {
            // A fixed string when SERIAL cannot be read, so the id then depends only on the digit
            // string.
            serial = "serial"; // 随便一个初始化
            UUID deviceUuid = new UUID(devIdShort.hashCode(), serial.hashCode());
            return deviceUuid.toString();
        }
    }

    // 应用名（清单里的 label）
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
