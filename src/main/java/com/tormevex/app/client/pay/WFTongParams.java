package com.tormevex.app.client.pay;

/**
 * 威富通下单参数
 */
public class WFTongParams extends PayParams {
}
