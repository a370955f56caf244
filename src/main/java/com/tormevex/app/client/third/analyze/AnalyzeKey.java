/*
 * Repeats a subset of the AnalyzeConstant keys with identical string values, so a map filled using
 * either interface is read the same way.
 */
package com.tormevex.app.client.third.analyze;

public interface AnalyzeKey {
    /**
     * Talking Data 配置
     */
    String TALKING_DATA_APP_ID = "TALKING_DATA_APP_ID";
    String TALKING_DATA_CHANNEL_ID = "TALKING_DATA_CHANNEL_ID";

    /**
     * 热云 配置
     */
    String TRACKING_IO_APP = "TRACKING_IO_APP";
    String TRACKING_IO_CHANNEL_ID = "TRACKING_IO_CHANNEL_ID";


    String USER_ID = "USER_ID";
    String PAY_CHANNEL = "PAY_CHANNEL";
    String PAY_ORDER_ID = "PAY_ORDER_ID";
    String PAY_ORDER_MONEY = "PAY_ORDER_MONEY";
}
