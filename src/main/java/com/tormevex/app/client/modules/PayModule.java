/*
 * Bridges payment requests from JavaScript to PayHelper and reports outcomes back as events.
 * JavaScript picks a channel by number, 1 for WFTONGPAY and 2 for ALIPAY, and calls init and then
 * doPay. doPay turns the argument map into that channel's parameter object and hands it to the
 * channel's PayHelper instance, together with the current activity and the shared payCallBack. The
 * callback answers later by emitting an onPayResult event whose state is 1 or -1 and whose data
 * map carries payType and result. Any other channel number is ignored, so no event follows.
 */
package com.tormevex.app.client.modules;

import android.support.annotation.Nullable;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.tormevex.app.client.pay.AliPayParams;
import com.tormevex.app.client.pay.PayHelper;
import com.tormevex.app.client.pay.SQPAYTYPE;
import com.tormevex.app.client.pay.WFTongParams;

public class PayModule extends ReactContextBaseJavaModule {

    public PayModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "PayModule";
    }

    /**
     * Results go out through the device event emitter rather than a promise or return value, so
     * JavaScript sees them only if it subscribes to onPayResult.
     */
    private void sendEvent(String eventName, @Nullable WritableMap params) {
        getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    /**
     * Both channels share this one callback instance, so the payType argument, not the caller,
     * tells which channel finished.
     */
    PayHelper.payCallBack payCallBack = new PayHelper.payCallBack(){
        @Override
        public void onSuccess(SQPAYTYPE payType, String result) {
            WritableMap resultMap = Arguments.createMap();
            resultMap.putInt("state",1);//-1代表错
            WritableMap dataMap = Arguments.createMap();
            // The data map is filled only when result equals success, ignoring case. Any other
            // result is still sent with state 1, but with an empty data map.
            if(SQPAYTYPE.WFTONGPAY == payType) {
                if("success".equalsIgnoreCase(result)) {
                    dataMap.putInt("payType",1);
                    dataMap.putString("result","success");
                }
            } else if(SQPAYTYPE.ALIPAY == payType) {
                if("success".equalsIgnoreCase(result)) {
                    dataMap.putInt("payType",2);
                    dataMap.putString("result","success");
                }
            }
            resultMap.putMap("data",dataMap);

            sendEvent("onPayResult", resultMap);
        }

        @Override
        public void onFailed(SQPAYTYPE payType, String errorMsg) {
            WritableMap resultMap = Arguments.createMap();
            resultMap.putInt("state",-1);//-1代表错
            WritableMap dataMap = Arguments.createMap();
            if(SQPAYTYPE.WFTONGPAY == payType) {
                dataMap.putInt("payType",1);
                dataMap.putString("result",errorMsg);
            } else if(SQPAYTYPE.ALIPAY == payType) {
                dataMap.putInt("payType",2);
                dataMap.putString("result",errorMsg);
            }
            resultMap.putMap("data",dataMap);

            sendEvent("onPayResult", resultMap);
        }
    };

    @ReactMethod
    public void init(int nPayType, String payUrl) {
       // Configures the chosen channel's PayHelper instance with the current activity and payUrl;
       // numbers other than 1 or 2 do nothing.
       if(1 == nPayType) {
           PayHelper.getInstance(SQPAYTYPE.WFTONGPAY).init(getCurrentActivity(),payUrl);
       } else if (2 == nPayType) {
           PayHelper.getInstance(SQPAYTYPE.ALIPAY).init(getCurrentActivity(),payUrl);
       }
    }

    /**
     *支付方法
     * @param nPayType 1：威富通  2：支付宝
     * @param arg 业务参数
     * @param payUrl 支付服务接口地址
     */
    @ReactMethod
    public void doPay(int nPayType, ReadableMap arg, String payUrl) {
        if(1 == nPayType) {
            Log.i("PayModule"," payType 1");
            PayHelper.getInstance(SQPAYTYPE.WFTONGPAY).doPayMethod(getCurrentActivity(),payUrl,getWFTObj(arg),payCallBack);
        } else if(2 == nPayType) {
            Log.i("PayModule"," payType 2");
            PayHelper.getInstance(SQPAYTYPE.ALIPAY).doPayMethod(getCurrentActivity(),payUrl,getAliObj(arg),payCallBack);
        }

    }

    /**
     * productId is read as an int and stored as its decimal string, so 42 becomes "42". money
     * stays an int, and every other field is copied as a string under the same key name.
     */
    public WFTongParams getWFTObj(ReadableMap arg) {
        WFTongParams wftParam = new WFTongParams();
        wftParam.setAPPID(arg.getString("appId"));
        wftParam.setAPPKey(arg.getString("appKey"));
        wftParam.setMcid(arg.getString("mcId"));
        wftParam.setScid(arg.getString("scId"));
        wftParam.setMoney(arg.getInt("money"));
        wftParam.setProductId(String.valueOf(arg.getInt("productId")));
        wftParam.setProductName(arg.getString("productName"));
        wftParam.setUserId(arg.getString("userId"));
        wftParam.setUserName(arg.getString("userName"));
        Log.i("PayModule","WFT : "+arg.getString("productName"));
        return wftParam;
    }

    /**
     * Builds the ALIPAY parameters from the same keys and with the same conversions as getWFTObj,
     * but without the log line.
     */
    public AliPayParams getAliObj(ReadableMap arg) {
        AliPayParams aliParam = new AliPayParams();
        aliParam.setAPPID(arg.getString("appId"));
        aliParam.setAPPKey(arg.getString("appKey"));
        aliParam.setMcid(arg.getString("mcId"));
        aliParam.setScid(arg.getString("scId"));
        aliParam.setMoney(arg.getInt("money"));
        aliParam.setProductId(String.valueOf(arg.getInt("productId")));
        aliParam.setProductName(arg.getString("productName"));
        aliParam.setUserId(arg.getString("userId"));
        aliParam.setUserName(arg.getString("userName"));
        return aliParam;
    }
}
