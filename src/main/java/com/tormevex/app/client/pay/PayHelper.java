/*
 * Caches one PayHelper per payment type, each wrapping one payment implementation that init and
 * doPayMethod forward to.
 */
package com.tormevex.app.client.pay;

import android.app.Activity;

import java.util.EnumMap;
import java.util.Map;

/**
 * 支付入口：每种支付方式一个实例，调用转给对应的 SQPayInterface 实现
 */
public class PayHelper {
    /**
     * EnumMap keyed by type. Entries are created on first request and reused afterwards, so each
     * type gets exactly one implementation instance.
     */
    private static final Map<SQPAYTYPE, PayHelper> instances = new EnumMap<SQPAYTYPE, PayHelper>(SQPAYTYPE.class);

    private final SQPayInterface payInterface;

    /**
     * 支付结果回调
     */
    public interface payCallBack {
        void onSuccess(SQPAYTYPE payType, String result);

        void onFailed(SQPAYTYPE payType, String errorMsg);
    }

    private PayHelper(SQPayInterface payInterface) {
        this.payInterface = payInterface;
    }

    public static synchronized PayHelper getInstance(SQPAYTYPE payType) {
        PayHelper helper = instances.get(payType);
        if (helper == null) {
            // ALIPAY maps to AliPay and any other type to WftongPay. A null payType throws
            // NullPointerException at the put below.
            if (SQPAYTYPE.ALIPAY == payType) {
                helper = new PayHelper(new AliPay());
            } else {
                helper = new PayHelper(new WftongPay());
            }
            instances.put(payType, helper);
        }
        return helper;
    }

    // SQPayInterface.init 不带地址，payUrl 不往下传
    public void init(Activity context, String payUrl) {
        payInterface.init(context);
    }

    /**
     * @param params AliPay 传 AliPayParams，WftongPay 传 WFTongParams
     */
    @SuppressWarnings("unchecked")
    public void doPayMethod(Activity context, String url, Object params, payCallBack callBack) {
        // payInterface is a raw SQPayInterface, so params is not type-checked here; the
        // suppression covers that unchecked call.
        payInterface.payMethod(context, url, params, callBack);
    }
}
