// Stand-in for the Umeng share SDK's web-link media: the real SDK is not available here.
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {
    public UMWeb(String url) {
        super(url);
    }
}
