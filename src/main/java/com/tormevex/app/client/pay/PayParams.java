/*
 * Plain bean for order parameters with a getter and a setter per field. Setters store values as
 * given without checks, and getters return them unchanged. AliPayParams and WFTongParams extend it
 * and add no fields.
 */
package com.tormevex.app.client.pay;

/**
 * 下单参数，支付宝和威富通共用
 */
public class PayParams {
    /**
     * All string fields start null, and money starts at 0, until their setters run.
     */
    private String APPID;
    private String APPKey;
    private String mcid;
    private String scid;
    /**
     * setMoney accepts any int, zero and negative values included.
     */
    private int money;
    private String productId;
    private String productName;
    private String userId;
    private String userName;

    public String getAPPID() {
        return APPID;
    }

    public void setAPPID(String APPID) {
        this.APPID = APPID;
    }

    public String getAPPKey() {
        return APPKey;
    }

    public void setAPPKey(String APPKey) {
        this.APPKey = APPKey;
    }

    public String getMcid() {
        return mcid;
    }

    public void setMcid(String mcid) {
        this.mcid = mcid;
    }

    public String getScid() {
        return scid;
    }

    public void setScid(String scid) {
        this.scid = scid;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
