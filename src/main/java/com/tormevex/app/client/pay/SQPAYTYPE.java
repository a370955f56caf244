package com.tormevex.app.client.pay;

/**
 * 支付方式
 */
public enum SQPAYTYPE {
    ALIPAY,     // 支付宝
    WFTONGPAY   // 威富通
}
