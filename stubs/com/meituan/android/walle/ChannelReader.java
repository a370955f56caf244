// Stand-in for Walle's ChannelReader (com.meituan.android.walle). Walle is not served by any
// registry this build can use, so this is a small own replacement, not Walle's code. Plain JDK only.
package com.meituan.android.walle;

import java.io.File;

/** Reads the channel that {@link ChannelWriter} stored in the APK Signing Block. */
public final class ChannelReader {
    private ChannelReader() {
    }

    /**
     * Returns the channel, or null when the file is missing/unreadable, has no APK Signing Block,
     * or the block holds no channel pair (callers then fall back to META-INF).
     */
    public static ChannelInfo get(File apk) {
        try {
            byte[] value = ApkSigningBlock.read(apk).pairs.get(ApkSigningBlock.CHANNEL_ID);
            if (value == null) {
                return null;
            }
            String channel = ApkSigningBlock.parseChannel(new String(value, "UTF-8"));
            return channel == null ? null : new ChannelInfo(channel);
        } catch (Exception e) {
            return null;
        }
    }
}
