// Stand-in for the qiniu pili short-video SDK (not its code): audio encoder setting.
package com.qiniu.pili.droid.shortvideo;

public class PLAudioEncodeSetting {
    private boolean hwCodecEnabled;
    private int channels;

    public void setHWCodecEnabled(boolean enabled) {
        hwCodecEnabled = enabled;
    }

    public void setChannels(int channels) {
        this.channels = channels;
    }
}
