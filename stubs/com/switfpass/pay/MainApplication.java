// Stand-in for the SwiftPass (WeiFuTong) SDK's com.switfpass.pay.MainApplication (package name
// "switfpass" is the SDK's own spelling). Billing: the real SDK takes money, so it is not bundled.
package com.switfpass.pay;

/** Only the trade-type constant the app uses. */
public final class MainApplication {
    /** Trade type for WeChat H5 (WAP) pay. */
    public static final String PAY_WX_WAP = "pay.weixin.wappay";

    private MainApplication() {
    }
}
