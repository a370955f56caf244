// Stand-in for the Umeng share SDK's platform enum: the real SDK is not available in this build.
// Holds the platforms this app uses.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, QQ, QZONE, SINA
}
