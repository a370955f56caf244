/*
 * Holds the shared string keys for the parameter maps passed to each IAnalyzePlatform, plus the
 * values the PAY_CHANNEL entry may carry. Each constant's value equals its own name.
 */
package com.tormevex.app.client.third.analyze;

public interface AnalyzeConstant {
    /**
     * Talking Data 平台id
     */
    String TALKING_DATA = "TALKING_DATA";
    String TALKING_DATA_APP_ID = "TALKING_DATA_APP_ID";
    String TALKING_DATA_CHANNEL_ID = "TALKING_DATA_CHANNEL_ID";

    /**
     * 热云 平台id
     */
    String TRACKING_IO = "TRACKING_IO";
    String TRACKING_IO_APP = "TRACKING_IO_APP";
    String TRACKING_IO_CHANNEL_ID = "TRACKING_IO_CHANNEL_ID";


    String USER_ID = "USER_ID";
    String PAY_CHANNEL = "PAY_CHANNEL";
    String PAY_ORDER_ID = "PAY_ORDER_ID";
    String PAY_ORDER_MONEY = "PAY_ORDER_MONEY";
    /**
     * The adapters compare these values case-insensitively with the PAY_CHANNEL entry to pick the
     * payment type label they report.
     */
    String PAY_CHANNEL_ZFB = "PAY_CHANNEL_ZFB";
    String PAY_CHANNEL_WEIXIN = "PAY_CHANNEL_WEIXIN";
    String PAY_CHANNEL_BLACK_BEAN = "PAY_CHANNEL_BLACK_BEAN";
}
