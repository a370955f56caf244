// Stand-in for the Umeng share SDK's global switches: the real SDK is not available here.
// DEBUG turns on the stand-in's debug logging; isJumptoAppStore is stored only (no store is opened).
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG = false;
    public static boolean isJumptoAppStore = false;
}
