// Stand-in for the SwiftPass SDK's com.switfpass.pay.bean.RequestMsg. Billing: the real SDK takes
// money, so it is not bundled; this is a plain holder of the request fields the app sets.
package com.switfpass.pay.bean;

public class RequestMsg {
    private String tokenId;
    private String tradeType;

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }
}
