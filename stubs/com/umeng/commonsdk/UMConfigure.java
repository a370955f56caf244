// Stand-in for the Umeng common SDK's UMConfigure: the real SDK is not available in this build
// and there is no Umeng server to register with, so init logs its arguments and hands the key and
// channel it was given on to the served analytics library (MobclickAgent), which does that work.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        Log.i("UMConfigure", "init appkey=" + appkey + " channel=" + channel + " deviceType=" + deviceType
                + " pushSecret=" + (pushSecret == null ? null : "<" + pushSecret.length() + " chars>"));
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(context, appkey, channel));
    }
}
