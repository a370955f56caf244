// Stand-in for the Umeng common SDK's UMConfigure: the real SDK is not available in this build
// and there is no Umeng server to register with, so init only logs its arguments.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        Log.i("UMConfigure", "init appkey=" + appkey + " channel=" + channel + " deviceType=" + deviceType
                + " pushSecret=" + (pushSecret == null ? null : "<" + pushSecret.length() + " chars>"));
    }
}
