// Stand-in for the qiniu pili short-video SDK (not its code): source and destination files of an edit.
package com.qiniu.pili.droid.shortvideo;

public class PLVideoEditSetting {
    private String sourceFilepath;
    private String destFilepath;
    private boolean gifPreviewEnabled;

    public void setSourceFilepath(String sourceFilepath) {
        this.sourceFilepath = sourceFilepath;
    }

    String getSourceFilepath() {
        return sourceFilepath;
    }

    public void setDestFilepath(String destFilepath) {
        this.destFilepath = destFilepath;
    }

    String getDestFilepath() {
        return destFilepath;
    }

    public void setGifPreviewEnabled(boolean enabled) {
        gifPreviewEnabled = enabled;
    }
}
