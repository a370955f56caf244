/*
 * Defines the contract each analytics adapter implements. Every call receives the shared parameter
 * map keyed by AnalyzeConstant strings.
 */
package com.tormevex.app.client.third.analyze;

import android.content.Context;

import java.util.Map;

public interface IAnalyzePlatform {

    /**
     * START marks order creation and SUCCESS marks the payment callback; neither adapter calls its
     * SDK for any other value.
     */
    public static final int PAY_STATE_START = 1;
    public static final int PAY_STATE_SUCCESS = 2;

    void init(Context context, Map<String, Object> param);

    void register(Map<String, Object> param);

    void login(Map<String, Object> param);

    void pay(int payState, Map<String, Object> param);

    void exit();

    void collectData(Map<String, Object> param);

}
