/*
 * Wraps a raw result map and keeps only its "resultStatus" value. A null map, or one without that
 * key, leaves the status null.
 */
package com.tormevex.app.client.pay;

import java.util.Map;

/**
 * 支付宝 PayTask.payV2 的返回结果
 */
public class AliPayResult {
    private String resultStatus;

    public AliPayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
    }

    // 9000 为支付成功
    public String getResultStatus() {
        return resultStatus;
    }
}
