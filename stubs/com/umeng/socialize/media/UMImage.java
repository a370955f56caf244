// Stand-in for the Umeng share SDK's image media: the real SDK is not available here.
// Holds the image url or local file.
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage extends BaseMediaObject {
    public UMImage(Context context, String url) {
        super(url);
    }

    public UMImage(Context context, File file) {
        super(file == null ? null : file.toURI().toString());
    }
}
