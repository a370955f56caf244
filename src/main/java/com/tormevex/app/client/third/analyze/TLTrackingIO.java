/*
 * Forwards init, register, login, payment start and success, and exit to the TrackingIO SDK.
 * Values come from the parameter map, and a missing app key, user id, order id or amount entry
 * throws NullPointerException. collectData does nothing.
 */
package com.tormevex.app.client.third.analyze;

import android.content.Context;
import android.util.Log;

import com.reyun.sdk.TrackingIO;

import java.util.Map;

public class TLTrackingIO implements IAnalyzePlatform {

    private static IAnalyzePlatform instance;

    private TLTrackingIO() {
    }

    public static synchronized IAnalyzePlatform getInstance() {
        if (instance == null) {
            instance = new TLTrackingIO();
        }
        return instance;
    }

    @Override
    public void init(Context context, Map<String, Object> param) {
        Log.i("VV_SDK", "init param:" + (param == null ? "null" : param.toString()) + " PlantformID: 热云");
        Object channel = param.get(AnalyzeConstant.TRACKING_IO_CHANNEL_ID);
        TrackingIO.initWithKeyAndChannelId(context, param.get(AnalyzeConstant.TRACKING_IO_APP).toString(), channel == null ? null : channel.toString());
    }

    @Override
    public void register(Map<String, Object> param) {
        Log.i("VV_SDK", "init param:" + (param == null ? "null" : param.toString()) + " PlantformID: 热云" + "  register");
        TrackingIO.setRegisterWithAccountID(param.get(AnalyzeConstant.USER_ID).toString());
    }

    @Override
    public void login(Map<String, Object> param) {
        Log.i("VV_SDK", "init param:" + (param == null ? "null" : param.toString()) + " PlantformID: 热云" + "  login");
        TrackingIO.setLoginSuccessBusiness(param.get(AnalyzeConstant.USER_ID).toString());
    }

    @Override
    public void pay(int payState, Map<String, Object> param) {
        // Channel matching works as in the TalkingData adapter, so a missing or unknown channel
        // reports "未知".
        String pay_way = "未知";
        if (AnalyzeConstant.PAY_CHANNEL_ZFB.equalsIgnoreCase(String.valueOf(param.get(AnalyzeConstant.PAY_CHANNEL)))) {
            pay_way = "支付宝";
        } else if (AnalyzeConstant.PAY_CHANNEL_WEIXIN.equalsIgnoreCase(String.valueOf(param.get(AnalyzeConstant.PAY_CHANNEL)))) {
            pay_way = "微信";
        } else if (AnalyzeConstant.PAY_CHANNEL_BLACK_BEAN.equalsIgnoreCase(String.valueOf(param.get(AnalyzeConstant.PAY_CHANNEL)))){
            pay_way = "U币";
        }
        String orderid = param.get(AnalyzeConstant.PAY_ORDER_ID).toString();
        // Cents are converted to yuan, for example "1999" gives 19.99f, and decimal text is also
        // accepted. Parsing happens before the state check, so a bad amount throws even for a
        // state that would report nothing.
        float currencyAmount = Float.valueOf(param.get(AnalyzeConstant.PAY_ORDER_MONEY).toString()) / 100;
        if (payState == PAY_STATE_START) { // 生产订单
            TrackingIO.setPaymentStart(orderid, pay_way, "CNY", currencyAmount);
        } else if (payState == PAY_STATE_SUCCESS) { // 支付回调
            TrackingIO.setPayment(orderid, pay_way, "CNY", currencyAmount);
        }
    }

    @Override
    public void exit() {
        // The manager's exit reaches this call, which shuts down the TrackingIO SDK.
        TrackingIO.exitSdk();
    }

    @Override
    public void collectData(Map<String, Object> param) {
    }
}
