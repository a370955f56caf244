// Stand-in for the TalkingData analytics SDK's account types: the real SDK is not available here.
package com.tendcloud.tenddata;

public class TDAccount {
    public enum AccountType {
        ANONYMOUS
    }
}
