/*
 * Forwards init, register, login and successful payments to the TalkingData SDKs TalkingDataAppCpa
 * and TCAgent. Values are read from the parameter map. The app id and user id entries must be
 * present, because calling toString on a missing entry, or on a null map, throws
 * NullPointerException, which the manager catches. exit and collectData do nothing.
 */
package com.tormevex.app.client.third.analyze;

import android.content.Context;
import android.util.Log;

import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.tendcloud.tenddata.TCAgent;
import com.tendcloud.tenddata.TDAccount;

import java.util.Map;

public class TLTalkingData implements IAnalyzePlatform {

    private static IAnalyzePlatform instance;
    /**
     * The account type stays ANONYMOUS for every register and login call, since no shown code
     * changes it.
     */
    private TDAccount.AccountType mAccountType = TDAccount.AccountType.ANONYMOUS;


    private TLTalkingData() {
    }

    public static synchronized IAnalyzePlatform getInstance() {
        if (instance == null) {
            instance = new TLTalkingData();
        }
        return instance;
    }

    @Override
    public void init(Context context, Map<String, Object> param) {
        Log.i("VV_SDK", "init param:" + (param == null ? "null" : param.toString()) + " PlantformID: TD");
        Object channel = param.get(AnalyzeConstant.TALKING_DATA_CHANNEL_ID);
        // A missing channel entry is passed as null, while a missing app id throws before either
        // SDK is initialized.
        TalkingDataAppCpa.init(context,  param.get(AnalyzeConstant.TALKING_DATA_APP_ID).toString(), channel == null ? null : channel.toString());
        TCAgent.init(context, "YOUR_TALKING_DATA_APP_ID", channel != null ? channel.toString() : null);
    }

    @Override
    public void register(Map<String, Object> param) {
        Log.i("VV_SDK", "init param:" + (param == null ? "null" : param.toString()) + " PlantformID: TD " + " register");
        TalkingDataAppCpa.onRegister(param.get(AnalyzeConstant.USER_ID).toString());
        // The user id is passed both as the account id and as the account name.
        TCAgent.onRegister(param.get(AnalyzeConstant.USER_ID).toString(), mAccountType, param.get(AnalyzeConstant.USER_ID).toString());
    }

    @Override
    public void login(Map<String, Object> param) {
        Log.i("VV_SDK", "init param:" + (param == null ? "null" : param.toString()) + " PlantformID: TD " + " login");
        TalkingDataAppCpa.onLogin(param.get(AnalyzeConstant.USER_ID).toString());
        TCAgent.onLogin(param.get(AnalyzeConstant.USER_ID).toString(), mAccountType, param.get(AnalyzeConstant.USER_ID).toString());
    }

    @Override
    public void pay(int payState, Map<String, Object> param) {
        // Only the success state is reported; a START call returns without touching the map.
        if (payState == PAY_STATE_SUCCESS) {
            String pay_way = "未知";
            // String.valueOf turns a missing channel into "null", which matches no constant, so
            // pay_way stays "未知".
            if (AnalyzeConstant.PAY_CHANNEL_ZFB.equalsIgnoreCase(String.valueOf(param.get(AnalyzeConstant.PAY_CHANNEL)))) {
                pay_way = "支付宝";
            } else if (AnalyzeConstant.PAY_CHANNEL_WEIXIN.equalsIgnoreCase(String.valueOf(param.get(AnalyzeConstant.PAY_CHANNEL)))) {
                pay_way = "微信";
            } else if (AnalyzeConstant.PAY_CHANNEL_BLACK_BEAN.equalsIgnoreCase(String.valueOf(param.get(AnalyzeConstant.PAY_CHANNEL)))){
                pay_way = "U币";
            }
            String accountId = param.get(AnalyzeConstant.USER_ID).toString();
            String orderId = param.get(AnalyzeConstant.PAY_ORDER_ID).toString();
            // The amount must be integer cents text, for example "1999" gives 1999, while "19.99"
            // throws NumberFormatException and the payment is not reported.
            int amountInCent = Integer.valueOf(param.get(AnalyzeConstant.PAY_ORDER_MONEY).toString());
            String currencyType = "CNY";
            String paymentType = pay_way;
            TalkingDataAppCpa.onPay(accountId, orderId, amountInCent, currencyType, paymentType);
        }
    }

    @Override
    public void exit() {
    }

    @Override
    public void collectData(Map<String, Object> param) {
    }
}
