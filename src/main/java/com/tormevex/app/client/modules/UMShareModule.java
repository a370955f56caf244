/*
 * Exposes link sharing to JavaScript by passing the link, title, description, image URL and
 * promise, together with the current activity, to UMShareUtils.shareLink. This module never
 * settles the promise itself; it only hands it on.
 */
package com.tormevex.app.client.modules;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.tormevex.app.client.utils.UMShareUtils;

public class UMShareModule extends ReactContextBaseJavaModule  {

    public UMShareModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "UMShareModule";
    }

    //分享链接
    @ReactMethod
    public void shareLink(String link, String title, String description, String imageURL, Promise promise){
        UMShareUtils.shareLink(getCurrentActivity(), link, title, description, imageURL, promise);
    }
}
