/*
 * Exposes an analytics facade to JavaScript. Each bridge method converts its ReadableMap to a
 * HashMap and forwards it to the AnalyzeManager singleton. getConstants gives JavaScript the key
 * and platform names to use, and disableAnalyzePlatform switches one platform off by name.
 */
package com.tormevex.app.client.modules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.tormevex.app.client.third.analyze.AnalyzeManager;
import com.tormevex.app.client.third.analyze.AnalyzePlatform;
import com.tormevex.app.client.third.analyze.IAnalyzePlatform;

import java.util.Map;

public class ReYunAndTdModule extends ReactContextBaseJavaModule {
    public ReYunAndTdModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ReYunAndTdModule";
    }

    @Override
    public Map<String, Object> getConstants() {
        // Apart from the two pay states, every constant maps to a string equal to its own key
        // name, so JavaScript can write keys as constants instead of literals. The two pay states
        // take their values from IAnalyzePlatform rather than from their names.
        final Map<String, Object> constants = MapBuilder.newHashMap();
        constants.put("Platform_TRACKING_IO", "TRACKING_IO");
        constants.put("Platform_TALKING_DATA", "TALKING_DATA");
        constants.put("TALKING_DATA_APP_ID", "TALKING_DATA_APP_ID");
        constants.put("TALKING_DATA_CHANNEL_ID", "TALKING_DATA_CHANNEL_ID");
        constants.put("TRACKING_IO_APP", "TRACKING_IO_APP");
        constants.put("TRACKING_IO_CHANNEL_ID", "TRACKING_IO_CHANNEL_ID");
        
        constants.put("USER_ID", "USER_ID");
        constants.put("PAY_ORDER_ID", "PAY_ORDER_ID");
        constants.put("PAY_ORDER_MONEY", "PAY_ORDER_MONEY");
        constants.put("PAY_CHANNEL", "PAY_CHANNEL");
        constants.put("PAY_CHANNEL_WEIXIN", "PAY_CHANNEL_WEIXIN");
        constants.put("PAY_CHANNEL_ZFB", "PAY_CHANNEL_ZFB");
        constants.put("PAY_CHANNEL_BLACK_BEAN", "PAY_CHANNEL_BLACK_BEAN");
        constants.put("PAY_STATE_START", IAnalyzePlatform.PAY_STATE_START);
        constants.put("PAY_STATE_SUCCESS", IAnalyzePlatform.PAY_STATE_SUCCESS);

        return constants;
    }

    @ReactMethod
    public void register(ReadableMap args) {
        AnalyzeManager.getInstance().register(args.toHashMap());
    }

    @ReactMethod
    public void login(ReadableMap args) {
        AnalyzeManager.getInstance().login(args.toHashMap());
    }

    @ReactMethod
    public void pay(int state, ReadableMap args) {
        AnalyzeManager.getInstance().pay(state, args.toHashMap());
    }

    @ReactMethod
    public void exit() {
        AnalyzeManager.getInstance().exit();
    }

    @ReactMethod
    public void collectData(ReadableMap args) {
        AnalyzeManager.getInstance().collectData(args.toHashMap());
    }

    /**
     * 关闭某个平台的分析
     * @param platform 平台名
     */
    @ReactMethod
    public void disableAnalyzePlatform(String platform) {
        // Names match ignoring case, so tracking_io also selects TRACKING_IO. A name that matches
        // neither platform is ignored without error, and the two checks are separate ifs, not
        // else-if.
        if ("TRACKING_IO".equalsIgnoreCase(platform)) {
            AnalyzeManager.getInstance().disableAnalyzePlatform(AnalyzePlatform.TRACKING_IO);
        }

        if ("TALKING_DATA".equalsIgnoreCase(platform)) {
            AnalyzeManager.getInstance().disableAnalyzePlatform(AnalyzePlatform.TALKING_DATA);
        }
    }



}
