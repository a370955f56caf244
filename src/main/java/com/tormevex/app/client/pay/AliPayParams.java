package com.tormevex.app.client.pay;

/**
 * 支付宝下单参数
 */
public class AliPayParams extends PayParams {
}
