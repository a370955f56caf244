/*
 * Runs a payment through PayPlugin: it posts an order request built from WFTongParams, takes
 * token_id from the server reply and opens the plugin's H5 payment with trade type PAY_WX_WAP. The
 * outcome is not known when that page opens. It arrives later through onActivityResult, which
 * reads the result extra and reports to payCallBack. payMethod must run first, because it stores
 * the callback that every result path uses.
 */
package com.tormevex.app.client.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.tormevex.app.client.utils.Constans;
import com.tormevex.app.client.utils.DeviceIdUtils;
import com.tormevex.app.client.utils.HttpUtils;
import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WftongPay implements SQPayInterface<WFTongParams>, WXBackInterface {
    /**
     * Static, so it is shared by every instance. Each payMethod call overwrites it, so overlapping
     * payments would all report to the last caller, whichever instance receives the result.
     */
    public static PayHelper.payCallBack payCallBack;
    private static String Wftongurl;

    @Override
    public void init(Activity context) {

    }

    @Override
    public void doGetOrderID(final Activity context, String url, WFTongParams params) {
        Log.i("WFT", " doGetOrderID" + Wftongurl);

        HttpUtils.getInstance().AsyncPostOrderID(url, generateParamsMap(context,params), new HttpUtils.OrderIDCallBack() {
            @Override
            public void onSuccess(String msg) {
                try {

                    Log.i("WFT", " onSuccess" + msg);

                    if (!TextUtils.isEmpty(msg)) {
                        payByWftong(context, msg);
                    } else {
                        Constans.showNotice(context, "请求订单号失败");
                        payCallBack.onFailed(SQPAYTYPE.WFTONGPAY,"请求订单号失败");
                    }
                } catch (JSONException e) {
                    Constans.showNotice(context, "请求订单号失败");
                    payCallBack.onFailed(SQPAYTYPE.WFTONGPAY,"请求订单号失败");
                }
            }

            @Override
            public void onFailed(int errorNo, String errorMsg) {
                payCallBack.onFailed(SQPAYTYPE.WFTONGPAY,errorMsg);
            }
        });

    }


    @Override
    public void payMethod(final Activity context, String url, WFTongParams param,PayHelper.payCallBack payCb) {

        payCallBack = payCb;
        doGetOrderID(context, url, param);
    }




    private void payByWftong(final Activity context, String msg) throws JSONException {
        final RequestMsg payParam = new RequestMsg();

        // Parsed outside the try, so a malformed reply propagates as JSONException to the order
        // callback's handler. A missing payChannelData or token_id is caught below instead.
        JSONObject jsonObject = new JSONObject(msg);
        try {
            JSONObject payChannelData = jsonObject.getJSONObject("payChannelData");
            Log.i("token_ID", payChannelData.getString("token_id"));
            payParam.setTokenId(payChannelData.getString("token_id"));
            payParam.setTradeType(MainApplication.PAY_WX_WAP);
            // unifiedH5Pay opens UI, so it is posted to the activity's UI thread, whatever thread
            // the order callback ran on.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PayPlugin.unifiedH5Pay(context, payParam);
                }
            });

        } catch (Exception e) {
            Constans.showNotice(context, "请求订单号失败");
            payCallBack.onFailed(SQPAYTYPE.WFTONGPAY,"请求订单号失败");
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null Intent, or one without extras, reports nothing, so payCallBack gets no call for
        // that result.
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null)
                return;

            String respCode = bundle.getString("resultCode");
            Log.i("WFT", respCode + "requestCode " + requestCode);

            // requestCode is not checked. Any resultCode extra equal to "success" ignoring case,
            // such as "SUCCESS", counts as paid. Anything else, including a missing extra, counts
            // as failed.
            if (!TextUtils.isEmpty(respCode) && respCode.equalsIgnoreCase("success")) {
                payCallBack.onSuccess(SQPAYTYPE.WFTONGPAY,"success");
                Log.i("WFT", respCode);
            } else {
                payCallBack.onFailed(SQPAYTYPE.WFTONGPAY,"failed");
                Log.i("WFT", respCode);
            }

        }
    }


    public Map<String, String> generateParamsMap(Context context, WFTongParams payParams) {
        Map<String, String> paramsMap = new TreeMap<String, String>();
        paramsMap.put("appId", payParams.getAPPID());
        paramsMap.put("appKey", payParams.getAPPKey());
        paramsMap.put("mcid", payParams.getMcid());
        paramsMap.put("scid", payParams.getScid());
        paramsMap.put("money", payParams.getMoney() + "");
        paramsMap.put("productId", payParams.getProductId() + "");
        paramsMap.put("productName", payParams.getProductName());
        paramsMap.put("userId", payParams.getUserId());
        paramsMap.put("userName", payParams.getUserName());
        paramsMap.put("paytype", SQPAYTYPE.WFTONGPAY + "");
        // payChannel "1" and the WFTONGPAY paytype are the only fields that differ from the AliPay
        // request apart from the parameter values.
        paramsMap.put("payChannel", "1");
        paramsMap.put("deviceId", DeviceIdUtils.getUniquePsuedoID());
        paramsMap.put("deviceType", "1");
        paramsMap.put("appName", DeviceIdUtils.getAppName(context));
        paramsMap.put("appPackage", DeviceIdUtils.getPackageName(context));
        paramsMap.put("payInside", "1");
        paramsMap.put("platformId", "VV");

        return paramsMap;
    }
}
