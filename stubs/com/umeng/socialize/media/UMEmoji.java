// Stand-in for the Umeng share SDK's emoji (animated image) media: the real SDK is not available here.
package com.umeng.socialize.media;

import android.content.Context;

public class UMEmoji extends BaseMediaObject {
    public UMEmoji(Context context, String url) {
        super(url);
    }
}
