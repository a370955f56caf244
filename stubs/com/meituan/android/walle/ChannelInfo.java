// Stand-in for Walle's ChannelInfo (com.meituan.android.walle). Walle is not served by any
// registry this build can use, so this is a small own replacement, not Walle's code.
package com.meituan.android.walle;

/** The channel read from an APK's signing block. */
public class ChannelInfo {
    private final String channel;

    ChannelInfo(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
