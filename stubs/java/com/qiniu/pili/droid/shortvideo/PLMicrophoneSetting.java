// Stand-in for the qiniu pili short-video SDK (not its code): microphone capture setting.
package com.qiniu.pili.droid.shortvideo;

public class PLMicrophoneSetting {
    private int channelConfig;

    /** An AudioFormat.CHANNEL_IN_* value. */
    public void setChannelConfig(int channelConfig) {
        this.channelConfig = channelConfig;
    }
}
