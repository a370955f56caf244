/*
 * Forwards package install and removal broadcasts to the React Native layer. onReceive pulls the
 * package name out of the intent's data URI and maps the action to a numeric code. It then emits
 * both as "onPackageChangedEvent" through the ReactGateway given to the constructor.
 */
package com.tormevex.app.client.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.reactnativenavigation.react.ReactGateway;

public class PackageReceiver extends BroadcastReceiver{

    private ReactGateway mReactGateway;

    public PackageReceiver(ReactGateway reactGateway){
        mReactGateway = reactGateway;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            Uri data = intent.getData();
            // Broadcasts without an action or a data URI are ignored.
            if(action == null || data == null) {
                return;
            }
            String uri = data.toString();
            if(uri.contains(":")) {
                WritableMap map = Arguments.createMap();
                // For data "package:com.example.app" the split gives ["package",
                // "com.example.app"], so arr[1] is the package name. "package:" splits to a single
                // element and is skipped.
                String[] arr = uri.split(":");
                if(arr.length > 1) {
                    String packageName = arr[1];
                    int code = 0;//无意义，code 0
                    switch(action) {
                        case Intent.ACTION_PACKAGE_ADDED:
                            code = 3;//添加
                            break;
                        case Intent.ACTION_PACKAGE_REMOVED:
                            code = -1;//删除
                            break;
                    }
                    map.putInt("code",code);
                    map.putString("packageName",packageName);

                    //将消息发送给RN应用层
                    mReactGateway.getReactContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("onPackageChangedEvent",map);
                }
            }
        }catch(Exception e){
            // Any failure while parsing or emitting is only logged, and no event is sent.
            Log.e("packageReceiver","出异常了");
        }

    }
}
