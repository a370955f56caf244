// Stand-in for Walle's ChannelWriter (com.meituan.android.walle). Walle is not served by any
// registry this build can use, so this is a small own replacement, not Walle's code. Plain JDK only.
package com.meituan.android.walle;

import java.io.File;
import java.io.IOException;

/**
 * Adds/removes the channel as an ID-value pair (id 0x71777777, value {"channel":"..."}) in the
 * APK Signing Block. The central directory is moved and the EOCD offset fixed; the v2/v3
 * signatures stay valid because they do not cover the signing block itself.
 */
public final class ChannelWriter {
    private ChannelWriter() {
    }

    /** Stores (or replaces) the channel. Throws SignatureNotFoundException without a signing block. */
    public static void put(File apk, String channel) throws IOException, SignatureNotFoundException {
        ApkSigningBlock block = ApkSigningBlock.read(apk);
        block.pairs.put(ApkSigningBlock.CHANNEL_ID,
                ApkSigningBlock.channelJson(channel).getBytes("UTF-8"));
        block.write(apk);
    }

    /** Drops the channel pair, if any. Throws SignatureNotFoundException without a signing block. */
    public static void remove(File apk) throws IOException, SignatureNotFoundException {
        ApkSigningBlock block = ApkSigningBlock.read(apk);
        if (block.pairs.remove(ApkSigningBlock.CHANNEL_ID) != null) {
            block.write(apk);
        }
    }
}
