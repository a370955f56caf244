// Stand-in for the Umeng share SDK's UMShareAPI: the real SDK and the platform SDKs (WeChat, QQ,
// Weibo) are not in this build. isInstall asks PackageManager for the platform's app. Sign-in
// calls report onStart then onError: "<app> is not installed" when the app is missing, otherwise
// "no <platform> SDK in this build" (nothing here can complete a sign-in). No platform is ever
// authorised, so isAuthorize is false unless the set is filled by a future implementation.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumSet;
import java.util.Set;

public class UMShareAPI {
    static final String TAG = "UMShareAPI";
    private static UMShareAPI instance;

    private final Context context;
    private final Set<SHARE_MEDIA> authorized = EnumSet.noneOf(SHARE_MEDIA.class);
    private UMShareConfig shareConfig = new UMShareConfig();

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI(context);
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        shareConfig = config;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return installed(activity != null ? activity : context, platform);
    }

    public synchronized boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        return authorized.contains(platform);
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        fail(activity, platform, 0, listener);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        synchronized (this) {
            authorized.remove(platform);
        }
        fail(activity, platform, 1, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        fail(activity, platform, 2, listener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult request=" + requestCode + " result=" + resultCode + " data=" + data);
    }

    private void fail(Activity activity, SHARE_MEDIA platform, int action, UMAuthListener listener) {
        if (listener == null) return;
        listener.onStart(platform);
        listener.onError(platform, action, unavailable(activity != null ? activity : context, platform));
    }

    /** Package name of the platform's app. */
    static String appPackage(SHARE_MEDIA platform) {
        switch (platform) {
            case QQ:
            case QZONE:
                return "com.tencent.mobileqq";
            case SINA:
                return "com.sina.weibo";
            default:
                return "com.tencent.mm";
        }
    }

    static boolean installed(Context ctx, SHARE_MEDIA platform) {
        if (ctx == null && instance != null) ctx = instance.context;
        if (ctx == null || platform == null) return false;
        try {
            ctx.getPackageManager().getPackageInfo(appPackage(platform), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The error reported for any share or sign-in on this build. */
    static Throwable unavailable(Context ctx, SHARE_MEDIA platform) {
        String msg = platform == null ? "no platform given"
                : !installed(ctx, platform) ? appPackage(platform) + " is not installed"
                : "no " + platform + " SDK in this build";
        if (Config.DEBUG) Log.d(TAG, msg);
        return new IllegalStateException(msg);
    }
}
