// Stand-in for the Umeng share SDK's platform key registry: the real SDK is not available here.
// Keys are stored so they can be inspected; no platform SDK uses them in this build.
package com.umeng.socialize;

public class PlatformConfig {
    static String weixinId, weixinSecret, qqZoneId, qqZoneKey;

    public static void setWeixin(String appId, String appSecret) {
        weixinId = appId;
        weixinSecret = appSecret;
    }

    public static void setQQZone(String appId, String appKey) {
        qqZoneId = appId;
        qqZoneKey = appKey;
    }
}
