// Stand-in for the Umeng share SDK's share options: the real SDK is not available here.
package com.umeng.socialize;

public class UMShareConfig {
    boolean needAuthOnGetUserInfo = true;

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        needAuthOnGetUserInfo = need;
        return this;
    }
}
