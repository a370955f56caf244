// Stand-in for the Umeng share SDK's video media: the real SDK is not available here.
package com.umeng.socialize.media;

public class UMVideo extends BaseMediaObject {
    public UMVideo(String url) {
        super(url);
    }
}
