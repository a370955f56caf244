/*
 * Runs an Alipay payment in two stages: it posts an order request built from AliPayParams to the
 * given URL, then hands the order string from the reply to the Alipay SDK and reports the outcome.
 * payMethod is the entry point. It stores the caller's callback in payCallBack before doGetOrderID
 * starts the request, and every later success or failure is delivered through that field. payByAli
 * parses the server reply and runs the SDK call on its own thread, so the final callback arrives
 * on that thread.
 */
package com.tormevex.app.client.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.tormevex.app.client.utils.Constans;
import com.tormevex.app.client.utils.DeviceIdUtils;
import com.tormevex.app.client.utils.HttpUtils;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AliPay implements SQPayInterface<AliPayParams> {
    /**
     * Set by payMethod. It must be non-null before any order reply comes back, because every
     * outcome path calls it without a null check.
     */
    public PayHelper.payCallBack payCallBack;
    private static String AiliUrl;

    @Override
    public void init(Activity context) {

    }

    @Override
    public void doGetOrderID(final Activity context, String url, AliPayParams params) {
        Log.i("AILI"," doGetOrderID");


        // The request body is the sorted map from generateParamsMap. The reply text goes to
        // onSuccess, and an error goes to onFailed with its message, which is passed on unchanged.
        HttpUtils.getInstance().AsyncPostOrderID(url, generateParamsMap(context,params), new HttpUtils.OrderIDCallBack() {
            @Override
            public void onSuccess(String msg) {
                try {

                    Log.i("AILI"," onSuccess" + msg);


                    if (!TextUtils.isEmpty(msg)) {
                        payByAli(context, msg);
                    } else {
                        Constans.showNotice(context, "请求订单号失败");
                        payCallBack.onFailed(SQPAYTYPE.ALIPAY,"请求订单号失败");
                    }
                } catch (Exception e) {
                    Constans.showNotice(context, "请求订单号失败");
                    payCallBack.onFailed(SQPAYTYPE.ALIPAY,"请求订单号失败");
                }
            }

            @Override
            public void onFailed(int errorNo, String errorMsg) {
                payCallBack.onFailed(SQPAYTYPE.ALIPAY,errorMsg);
            }
        });

    }

    @Override
    public void payMethod(Activity context, String url, AliPayParams params, PayHelper.payCallBack payCallBack) {
        this.payCallBack = payCallBack;
        doGetOrderID(context,url, params);
    }


    public void payByAli(final Activity activity, String msg) {
        try {
            if (TextUtils.isEmpty(msg)) {
                Constans.showNotice(activity, "请求订单号失败");
                payCallBack.onFailed(SQPAYTYPE.ALIPAY,"请求订单号失败");
            } else {
                // Expects a reply shaped like {"payChannelData":{"orderString":"..."}}. A missing
                // object or key throws JSONException, and the catch at the end turns it into the
                // same order-failure report.
                JSONObject jsonObject = new JSONObject(msg);
                final String orderInfo = jsonObject.getJSONObject("payChannelData").getString("orderString");

                if (TextUtils.isEmpty(orderInfo)) {
                    Constans.showNotice(activity, "请求订单号失败");
                    payCallBack.onFailed(SQPAYTYPE.ALIPAY,"请求订单号失败");
                } else {
                    Log.i("PayModal", " AliOrder" + msg);

                    Log.i("ALIPay", orderInfo);

                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(activity);
                            // payV2 blocks until the Alipay flow ends and returns the raw result
                            // map. The second argument asks the SDK to show its loading view.
                            Map<String, String> result = alipay.payV2(orderInfo, true);

                            AliPayResult payResult = new AliPayResult(result);
                            String resultStatus = payResult.getResultStatus();

                            // 判断resultStatus 为9000则代表支付成功
                            if (TextUtils.equals(resultStatus, "9000")) {
                                payCallBack.onSuccess(SQPAYTYPE.ALIPAY,"success");
                            } else {
                                Log.i("ZFB", resultStatus);
                                payCallBack.onFailed(SQPAYTYPE.ALIPAY,"failed");
                            }

                        }
                    };

                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }

            }



        } catch (JSONException e) {
            e.printStackTrace();
            Constans.showNotice(activity, "请求订单号失败");
            payCallBack.onFailed(SQPAYTYPE.ALIPAY,"请求订单号失败");
        }
    }



    public Map<String, String> generateParamsMap(Context context, AliPayParams payParams) {
        // TreeMap keeps its keys in ascending order, so iteration yields appId, appKey, appName,
        // appPackage and so on, whatever the insertion order.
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
        // paytype is the string form of SQPAYTYPE.ALIPAY and payChannel is "2". Apart from the
        // parameter values, these two fields are the only ones that differ from WftongPay's
        // request.
        paramsMap.put("paytype", SQPAYTYPE.ALIPAY + "");
        paramsMap.put("payChannel", "2");
        paramsMap.put("deviceId", DeviceIdUtils.getUniquePsuedoID());
        paramsMap.put("deviceType", "1");
        paramsMap.put("appName", DeviceIdUtils.getAppName(context));
        paramsMap.put("appPackage", DeviceIdUtils.getPackageName(context));
        paramsMap.put("payInside", "1");
        paramsMap.put("platformId", "VV");

        return paramsMap;
    }
}
