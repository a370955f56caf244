// Stand-in for Walle's SignatureNotFoundException (com.meituan.android.walle). Walle is not served
// by any registry this build can use, so this is a small own replacement, not Walle's code.
package com.meituan.android.walle;

/**
 * Thrown when the APK has no APK Signing Block (v1-only or plain zip). Checked, and deliberately
 * not an IOException: callers catch IOException and this separately, and run their META-INF
 * fallback on this one.
 */
public class SignatureNotFoundException extends Exception {
    public SignatureNotFoundException(String message) {
        super(message);
    }
}
