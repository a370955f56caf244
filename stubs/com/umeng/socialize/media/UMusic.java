// Stand-in for the Umeng share SDK's music media: the real SDK is not available here.
// Holds the music url and the page it links to.
package com.umeng.socialize.media;

public class UMusic extends BaseMediaObject {
    private String targetUrl;

    public UMusic(String url) {
        super(url);
    }

    public void setmTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    @Override
    public String toString() {
        return super.toString() + "{targetUrl=" + targetUrl + "}";
    }
}
