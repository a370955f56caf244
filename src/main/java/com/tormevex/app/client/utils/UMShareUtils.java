/*
 * Shares a web link through the Umeng social SDK and reports the outcome back to React Native
 * through the caller's promise.
 */
package com.tormevex.app.client.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class UMShareUtils {
    public static final String TAG = "UMShareUtils";

    //分享链接
    public static void shareLink(Activity activity, String link, String title, String description, String imageURL, final Promise promise) {
        UMWeb umWeb = new UMWeb(link);
        // TextUtils.isEmpty treats null and "" alike, so either one leaves the share without a
        // thumbnail. Title and description are set even when null.
        if (!TextUtils.isEmpty(imageURL)) {
            umWeb.setThumb(new UMImage(activity, imageURL));
        }
        umWeb.setTitle(title);
        umWeb.setDescription(description);

        // As in UmengShareModule.share, every outcome resolves the promise with an "evt" of
        // onComplete, onError or onCancel.
        new ShareAction(activity).withMedia(umWeb).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                // onStart only logs; the promise stays pending until one of the three outcome
                // callbacks fires.
                Log.e(TAG, "onStart");
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                resolveEvt(promise, "onComplete");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                // The throwable is dropped, so JS cannot tell one share error from another.
                resolveEvt(promise, "onError");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                resolveEvt(promise, "onCancel");
            }
        }).share();
    }

    /**
     * Logs the outcome at error level, then resolves with a single-key map such as {evt:
     * "onCancel"}.
     */
    private static void resolveEvt(Promise promise, String evt) {
        Log.e(TAG, evt);
        WritableMap rnMap = Arguments.createMap();
        rnMap.putString("evt", evt);
        promise.resolve(rnMap);
    }
}
