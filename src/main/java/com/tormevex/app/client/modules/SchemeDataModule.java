/*
 * Hands the query string of a stored launch URL to JavaScript once. getSchemeData reads the URL
 * saved under the schemeData key in the schemeData preferences file, then clears the whole file
 * and invokes the callback with the URL's query part. Because of the clear, a second call finds
 * nothing until a new URL is stored.
 */
package com.tormevex.app.client.modules;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class SchemeDataModule extends ReactContextBaseJavaModule {

    public static final String SCHEME_DATA = "schemeData";

    public SchemeDataModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "SchemeDataModule";
    }

    @ReactMethod
    public void getSchemeData(Callback callback){
        SharedPreferences sp = getReactApplicationContext().getSharedPreferences(SCHEME_DATA, Context.MODE_PRIVATE);
        String urlStr = sp.getString(SCHEME_DATA, "");
        if(!urlStr.equals("")){
            Uri parsedUrl = Uri.parse(urlStr);
            String data = "";
            if(parsedUrl != null && parsedUrl.getQuery()!=null){
                data = parsedUrl.getQuery();
            }
            Log.d("SchemeDataModule: ", data);
            SharedPreferences.Editor editor = sp.edit();
            editor.clear().apply();
            // The callback fires only for a non-empty query: a URL whose query is id=5 yields the
            // string id=5. With no stored URL, or no query, it is never invoked.
            if(!data.equals("")){
                callback.invoke(data);
            }

        }
    }

}
