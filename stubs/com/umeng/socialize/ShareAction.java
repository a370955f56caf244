// Stand-in for the Umeng share SDK's ShareAction: the real SDK and the platform SDKs are not in
// this build, so there is no share target. share() reports onStart then onError with the reason
// (platform app not installed, or no platform SDK here).
package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text;
    private BaseMediaObject media;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        Log.i(UMShareAPI.TAG, "share to " + platform + " text=" + text + " media=" + media);
        Throwable error = UMShareAPI.unavailable(activity, platform);
        if (listener != null) {
            listener.onStart(platform);
            listener.onError(platform, error);
        }
    }
}
