/*
 * Routes the deep-link Uri that launched this activity. The scheme prefix picks a branch, and each
 * matching branch starts NavigationActivity. Share links are parsed into a key/value map and sent
 * to JavaScript as an h5Share event through sendEvent, which retries on the Handler until a React
 * context exists. Login and in-app-page links are stored as the raw string in SharedPreferences
 * instead. With no Uri, the activity finishes at once.
 */
package com.tormevex.app.client;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;

import com.facebook.react.ReactActivity;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.reactnativenavigation.controllers.NavigationActivity;

public class RouterActivity extends ReactActivity {

    private static final String TAG = "RouterActivity: ";
    private Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.i(TAG, "我已经执行了 ");

        // 获得启动本页面的scheme信息
        Uri url = getIntent().getData();
        // A launch without data has nothing to route, so the activity closes before any branch
        // runs.
        if (url == null) {
            finish();
            return;
        }
        String u = url.toString();
        Log.i(TAG, "onCreate: url = " + u);

        // Prefixes are tested in order with startsWith. A Uri that matches none of them leaves the
        // activity open with nothing started.
        if (u.startsWith("miaolewanapp://share")) {
            // 分享回调界面
            WritableMap params = parse(u);
            Intent intent = new Intent(this, NavigationActivity.class);
            startActivity(intent);
            // This activity is not finished here; it finishes inside sendEvent only once the event
            // has actually been emitted.
            sendEvent("h5Share", params, 3000);


        } else if (u.startsWith("miaolewanapp://login")) {
            // The same key is reused each time, so a later login or in-app-page link overwrites
            // the previously saved Uri.
            save(u);
            Intent intent = new Intent(this, NavigationActivity.class);
            startActivity(intent);

        } else if(u.startsWith("miaolewanapp://appinsidepage")) {
            save(u);
            Intent intent = new Intent(this, NavigationActivity.class);
            startActivity(intent);
            finish();
        }
    }


    @Override
    public void onNewIntent(Intent intent) {
        // Replacing the intent makes later getIntent calls see the new Uri, but onCreate does not
        // run again, so no routing happens here.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }



//Sdk传过来的用户信息
    private WritableMap sdkSendAppParse(String url){

        WritableMap map = Arguments.createMap();

        //拆分 arg1=value1&arg2=value2&arg3=value3 这样格式类型的字符串

        String[] urlParts = url.split("\\?");
        for (int i=0;i<urlParts.length;i++){
            if(urlParts[i].contains("&")){
                Log.i(TAG,"我是测试数据：");
                String[] queryParams = urlParts[i].split("&");
                //将 key1=value1&key2=value2&key3=value3 分离变成 key1=value1,key2=value2,key3=value3
                for (int j=0;j<queryParams.length;j++){
                    if(queryParams[j].contains("=")){
                        String[] keyValues = queryParams[j].split("=");
                        // A pair like 'a=b=c' splits into three pieces and, like 'm=', is stored
                        // with an empty value.
                        if(keyValues.length==2){
                            map.putString(keyValues[0],keyValues[1]);
                            Log.i(TAG,"我拿到了从SDK发送过来的用户及密码："+keyValues[0]);

                        }else{
                            map.putString(keyValues[0],"");
                        }

                    }
                }
            }

        }

        return map;
    }




    private void save(String u) {
        SharedPreferences data = getSharedPreferences("schemeData", Context
            .MODE_PRIVATE);
        SharedPreferences.Editor editor = data.edit();
        editor.putString("schemeData", u);
        editor.apply();
    }

    private WritableMap parse(String u) {
        WritableMap params = Arguments.createMap();

        String paramsUrl = u.substring(u.lastIndexOf("/") + 1);

        Log.d(TAG, "parse: paramsUrl = " + paramsUrl);
        // Without an '&' no pair is read, so a lone 'a=1' gives an empty map. For 'a=b=c' the
        // value kept is 'b'.
        if (paramsUrl.contains("&")) {
            String[] paramEntities = paramsUrl.split("&");
            for (String pe : paramEntities) {
                if (pe.contains("=")) {
                    String[] keyValue = pe.split("=");
                    String value = keyValue.length > 1 ? keyValue[1] : "";
                    params.putString(keyValue[0], value);
                    Log.d(TAG, "parse: key = " + keyValue[0] + ", value = " + value);
                }
            }
        }
        return params;
    }

    private void sendEvent(final String eventName, @Nullable final WritableMap params, final int
        delayMillis) {
        // This may be null while the React instance is still loading; the else branch then
        // schedules another attempt.
        final ReactContext currentReactContext = getReactInstanceManager()
            .getCurrentReactContext();

        // The retry calls sendEvent again, which re-reads the context, so each attempt waits
        // another 3000 ms until a context is found.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                sendEvent(eventName, params, 3000);
            }
        };

        handler.removeCallbacks(r);

        if (null != currentReactContext) {
            Log.d("shareData", "sendEvent: " + "发送事件到react端");
            currentReactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
            // Finishing only after the emit keeps this activity alive through any retries.
            this.finish();
        } else {
            Log.d("shareData", "sendEvent: " + "currentReactContext = null, 3秒后发送再消息");
            handler.postDelayed(r, delayMillis);
        }

    }

}
