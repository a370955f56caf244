/*
 * Exposes the Umeng social SDK to React Native JavaScript: it checks whether a platform app is
 * installed or authorized, runs OAuth login and logout, fetches user info, and shares content.
 * Every call takes an integer platform code, which EShareType turns into a SHARE_MEDIA. An unknown
 * code rejects the promise with code "-1". When the SDK calls back, the promise resolves with a
 * map whose "evt" is "onComplete", "onError" or "onCancel", plus "platform". Auth-style calls also
 * add "code", and they add "data" on completion. Start notifications for doAuth and deleteAuth go
 * out as device events, not through the promise.
 */
package com.tormevex.app.client.modules;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMEmoji;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;

import java.io.File;
import java.util.Map;

public class UmengShareModule extends ReactContextBaseJavaModule {
    public static final String TAG = "UmengShareModule";
    /**
     * Preferences named "share_sp", private to the app, where share records an "isSharing" flag.
     * Java runs field initializers after super(reactContext) returns, so the application context
     * is already set when this line runs.
     */
    private SharedPreferences shareSp = getReactApplicationContext().getSharedPreferences("share_sp", Context.MODE_PRIVATE);

    public UmengShareModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript looks this module up by this exact string, so renaming it breaks every
        // caller.
        return "UmengShareModule";
    }



    @Override
    public Map<String, Object> getConstants() {
        // Hands JavaScript one constant per EShareType entry, for example USHARE_PLATFORM_QQ -> 2.
        // JavaScript passes these numbers back as the platform argument of every method below.
        return EShareType.toConstants();
    }


    /**
     * Emits through RCTDeviceEventEmitter, so JavaScript must subscribe by name
     * ("onUShareAuthStart", "onUShareDeleteAuthStart") to receive it. params may be null.
     */
    private void sendEvent(String eventName, @Nullable WritableMap params) {
        getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }


    @ReactMethod
    public void isInstall(final int platform, final Promise promise) {
        // Each public method begins with this lookup. A code with no EShareType entry, such as 0
        // or 7, gets null here and the method returns after rejecting.
        SHARE_MEDIA media = EShareType.getMedia(platform);
        if (media == null) {
            promise.reject("-1", "不支持的平台类型！");
            return;
        }
        UMShareAPI shareAPI = UMShareAPI.get(getReactApplicationContext());
        // Resolves at once with the SDK's boolean answer. No listener is involved.
        promise.resolve(shareAPI.isInstall(getCurrentActivity(), media));
    }

    @ReactMethod
    public void isAuthorize(final int platform, final Promise promise) {
        SHARE_MEDIA media = EShareType.getMedia(platform);
        if (media == null) {
            promise.reject("-1", "不支持的平台类型！");
            return;
        }
        UMShareAPI shareAPI = UMShareAPI.get(getReactApplicationContext());
        promise.resolve(shareAPI.isAuthorize(getCurrentActivity(), media));
    }

    @ReactMethod
    public void doAuth(final int platform, final Promise promise) {
        SHARE_MEDIA media = EShareType.getMedia(platform);
        if (media == null) {
            promise.reject("-1", "不支持的平台类型！");
            return;
        }
        UMShareAPI shareAPI = UMShareAPI.get(getReactApplicationContext());
        // Starts OAuth for the platform. The promise is settled only from onComplete, onError or
        // onCancel. Failures and cancels resolve instead of rejecting, so JavaScript must read
        // "evt" to tell the outcomes apart.
        shareAPI.doOauthVerify(getCurrentActivity(), media, new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA share_media) {
                WritableMap rnMap = Arguments.createMap();
                rnMap.putInt("platform", platform);
                // onStart never settles the promise. It only tells JavaScript through an event
                // that authorization has begun.
                sendEvent("onUShareAuthStart", rnMap);
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                WritableMap rnMap = Arguments.createMap();
                rnMap.putString("evt", "onComplete");
                rnMap.putInt("platform", platform);
                rnMap.putInt("code", i);
                WritableMap rnMapData = Arguments.createMap();
                // Copies each SDK key/value pair as a string into the nested "data" map, so
                // JavaScript sees a flat object of strings. An empty SDK map yields an empty
                // "data" object.
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    rnMapData.putString(entry.getKey(), entry.getValue());
                }
                rnMap.putMap("data", rnMapData);
                promise.resolve(rnMap);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                WritableMap rnMap = Arguments.createMap();
                rnMap.putString("evt", "onError");
                rnMap.putInt("platform", platform);
                rnMap.putInt("code", i);
                // The Throwable is not forwarded. JavaScript receives only the numeric code.
                promise.resolve(rnMap);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                WritableMap rnMap = Arguments.createMap();
                rnMap.putString("evt", "onCancel");
                rnMap.putInt("platform", platform);
                rnMap.putInt("code", i);
                promise.resolve(rnMap);
            }
        });
    }

    @ReactMethod
    public void deleteAuth(final int platform, final Promise promise) {
        SHARE_MEDIA media = EShareType.getMedia(platform);
        if (media == null) {
            promise.reject("-1", "不支持的平台类型！");
            return;
        }
        UMShareAPI shareAPI = UMShareAPI.get(getReactApplicationContext());
        // Removes the stored authorization. The callbacks mirror doAuth: a start event first, then
        // the promise resolves with the same evt/platform/code shape.
        shareAPI.deleteOauth(getCurrentActivity(), media, new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA share_media) {
                WritableMap rnMap = Arguments.createMap();
                rnMap.putInt("platform", platform);
                sendEvent("onUShareDeleteAuthStart", rnMap);
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                WritableMap rnMap = Arguments.createMap();
                rnMap.putString("evt", "onComplete");
                rnMap.putInt("platform", platform);
                rnMap.putInt("code", i);
                WritableMap rnMapData = Arguments.createMap();
                // Same flattening as in doAuth. Any key/value pairs the SDK returns after deletion
                // are passed on unchanged under "data".
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    rnMapData.putString(entry.getKey(), entry.getValue());
                }
                rnMap.putMap("data", rnMapData);
                promise.resolve(rnMap);

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                WritableMap rnMap = Arguments.createMap();
                rnMap.putString("evt", "onError");
                rnMap.putInt("platform", platform);
                rnMap.putInt("code", i);
                promise.resolve(rnMap);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                WritableMap rnMap = Arguments.createMap();
                rnMap.putString("evt", "onCancel");
                rnMap.putInt("platform", platform);
                rnMap.putInt("code", i);
                promise.resolve(rnMap);
            }
        });
    }

    @ReactMethod
    public void getUserInfo(final int platform, final Promise promise) {
        SHARE_MEDIA media = EShareType.getMedia(platform);
        if (media == null) {
            promise.reject("-1", "不支持的平台类型！");
            return;
        }
        UMShareAPI shareAPI = UMShareAPI.get(getReactApplicationContext());
        // Fetches the user's profile from the platform. Unlike doAuth and deleteAuth, this sends
        // no start event.
        shareAPI.getPlatformInfo(getCurrentActivity(), media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                WritableMap rnMap = Arguments.createMap();
                rnMap.putString("evt", "onComplete");
                rnMap.putInt("platform", platform);
                rnMap.putInt("code", i);
                WritableMap rnMapData = Arguments.createMap();
                // Profile fields arrive as strings and are copied under "data" with their SDK key
                // names.
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    rnMapData.putString(entry.getKey(), entry.getValue());
                }
                rnMap.putMap("data", rnMapData);
                promise.resolve(rnMap);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                WritableMap rnMap = Arguments.createMap();
                rnMap.putString("evt", "onError");
                rnMap.putInt("platform", platform);
                rnMap.putInt("code", i);
                promise.resolve(rnMap);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                WritableMap rnMap = Arguments.createMap();
                rnMap.putString("evt", "onCancel");
                rnMap.putInt("platform", platform);
                rnMap.putInt("code", i);
                promise.resolve(rnMap);
            }
        });
    }

    @ReactMethod
    public void share(final int platform, final int shareType, final ReadableMap shareItem, final Promise promise) {
        // The flag is written before the platform check, so it becomes true even when the call is
        // then rejected. Nothing in this module sets it back to false.
        shareSp.edit().putBoolean("isSharing", true).apply();
        SHARE_MEDIA media = EShareType.getMedia(platform);
        if (media == null) {
            promise.reject("-1", "不支持的平台类型！");
            return;
        }

        // The share callbacks carry no numeric code or SDK data. The resolved map holds only "evt"
        // and "platform".
        ShareAction shareAction = new ShareAction(getCurrentActivity()).setPlatform(media).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                // onStart logs only. The promise stays pending until one of the three outcome
                // callbacks below runs.
                Log.e("UmengShareModule", "onStart");
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                Log.e("UmengShareModule", "onComplete");
                WritableMap rnMap = Arguments.createMap();
                rnMap.putString("evt", "onComplete");
                rnMap.putInt("platform", platform);
                // Share success resolves with evt "onComplete", the same label the auth methods
                // use, though the SDK callback is onResult.
                promise.resolve(rnMap);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                Log.e("UmengShareModule", "onError");
                WritableMap rnMap = Arguments.createMap();
                rnMap.putString("evt", "onError");
                rnMap.putInt("platform", platform);
                // The error is only logged and resolved. The Throwable is dropped, so JavaScript
                // cannot see the cause.
                promise.resolve(rnMap);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                Log.e("UmengShareModule", "onCancel");
                WritableMap rnMap = Arguments.createMap();
                rnMap.putString("evt", "onCancel");
                rnMap.putInt("platform", platform);
                promise.resolve(rnMap);
            }
        });
        // shareType picks the content: 0 text, 1 image, 2 web link, 3 music, 4 video, 5 emoji. Any
        // other value attaches nothing before share() runs.
        if (shareType == 0) {
            shareAction.withText(shareItem.getString("text"));
        } else if (shareType == 1) {
            UMImage umImage;
            // "local" decides how "path" is read. With true, "path" is wrapped in a File, such as
            // a path on the device's storage. With false, the string is passed to UMImage as it
            // is.
            if(shareItem.getBoolean("local"))
            {
                umImage = new UMImage(getCurrentActivity(), new File(shareItem.getString("path")));
            }else {
                umImage = new UMImage(getCurrentActivity(), shareItem.getString("path"));
            }
            shareAction.withMedia(umImage);
        } else if (shareType == 2) {
            UMWeb umWeb = new UMWeb(shareItem.getString("url"));
            String thumbUrl = shareItem.getString("thumbUrl");
            // TextUtils.isEmpty treats both null and "" as empty, so the web card gets a thumbnail
            // only when a non-empty thumbUrl is given.
            if (!TextUtils.isEmpty(thumbUrl)) {
                umWeb.setThumb(new UMImage(getCurrentActivity(), thumbUrl));
            }
            umWeb.setTitle(shareItem.getString("title"));
            umWeb.setDescription(shareItem.getString("description"));
            shareAction.withMedia(umWeb);
        } else if (shareType == 3) {
            UMusic music = new UMusic(shareItem.getString("url"));
            // "url" is the audio source passed to the constructor. "targetUrl" is set separately
            // through setmTargetUrl.
            music.setmTargetUrl(shareItem.getString("targetUrl"));
            music.setTitle(shareItem.getString("title"));
            music.setDescription(shareItem.getString("description"));
            shareAction.withMedia(music);
        } else if (shareType == 4) {
            UMVideo umVideo = new UMVideo(shareItem.getString("url"));
            // Unlike the web branch, the video thumbnail is always built from "thumb", with no
            // emptiness check.
            umVideo.setThumb(new UMImage(getCurrentActivity(), shareItem.getString("thumb")));
            umVideo.setTitle(shareItem.getString("title"));
            umVideo.setDescription(shareItem.getString("description"));
            shareAction.withMedia(umVideo);
        } else if (shareType == 5) {
            // An emoji is built only from "url". Title and description are not read for this type.
            UMEmoji emoji = new UMEmoji(getCurrentActivity(), shareItem.getString("url"));
            shareAction.withMedia(emoji);
        }
        shareAction.share();
    }


    /**
     * Maps each JavaScript-facing platform code to its Umeng SHARE_MEDIA. Each js_key equals the
     * constant's own name, so the keys exported by toConstants match the enum names one to one.
     */
    enum EShareType {
        /**
         * Codes run 1 to 6 in declaration order. The code is what JavaScript sends; the
         * SHARE_MEDIA is what the SDK receives.
         */
        USHARE_PLATFORM_WEIXIN("USHARE_PLATFORM_WEIXIN", 1, SHARE_MEDIA.WEIXIN),
        USHARE_PLATFORM_QQ("USHARE_PLATFORM_QQ", 2, SHARE_MEDIA.QQ),
        USHARE_PLATFORM_SINA("USHARE_PLATFORM_SINA", 3, SHARE_MEDIA.SINA),
        /**
         * The timeline entry maps to SHARE_MEDIA.WEIXIN_CIRCLE, not to a constant with "TIMELINE"
         * in its name.
         */
        USHARE_PLATFORM_WEIXIN_TIMELINE("USHARE_PLATFORM_WEIXIN_TIMELINE", 4, SHARE_MEDIA.WEIXIN_CIRCLE),
        USHARE_PLATFORM_WEIXIN_FAVORITE("USHARE_PLATFORM_WEIXIN_FAVORITE", 5, SHARE_MEDIA.WEIXIN_FAVORITE),
        USHARE_PLATFORM_QZONE("USHARE_PLATFORM_QZONE", 6, SHARE_MEDIA.QZONE),;
        public final String js_key;
        public final int js_platform;
        public final SHARE_MEDIA media;

        EShareType(String js_key, int js_platform, SHARE_MEDIA media) {
            this.js_key = js_key;
            this.js_platform = js_platform;
            this.media = media;
        }

        /**
         * Builds a fresh map on each call from values(), so adding an enum constant exports it to
         * JavaScript automatically.
         */
        public static Map<String, Object> toConstants() {
            Map<String, Object> constants = MapBuilder.newHashMap();
            for (EShareType item : EShareType.values()) {
                constants.put(item.js_key, item.js_platform);
            }
            return constants;
        }

        /**
         * Scans values() in order and stops at the first matching code. For example, getMedia(4)
         * returns WEIXIN_CIRCLE, while a code with no entry leaves media at null, which every
         * caller treats as an unsupported platform.
         */
        public static SHARE_MEDIA getMedia(int platform) {
            SHARE_MEDIA media = null;
            for (EShareType item : EShareType.values()) {
                if (platform == item.js_platform) {
                    media = item.media;
                    break;
                }
            }
            return media;
        }
    }

}
