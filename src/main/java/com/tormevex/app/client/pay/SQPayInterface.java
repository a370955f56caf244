/*
 * Contract that each payment implementation fulfils. PayHelper drives it through init and
 * payMethod using the raw, unchecked type.
 */
package com.tormevex.app.client.pay;

import android.app.Activity;

/**
 * 各支付方式的统一接口，T 为该支付方式的业务参数
 */
public interface SQPayInterface<T> {

    void init(Activity context);

    // 向支付服务请求订单，拿到订单后拉起支付
    void doGetOrderID(Activity context, String url, T params);

    void payMethod(Activity context, String url, T params, PayHelper.payCallBack payCallBack);
}
