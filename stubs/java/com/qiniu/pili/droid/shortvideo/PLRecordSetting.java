// Stand-in for the qiniu pili short-video SDK (not its code): length limit and files of a recording.
package com.qiniu.pili.droid.shortvideo;

public class PLRecordSetting {
    private long maxRecordDuration;
    private boolean recordSpeedVariable;
    private String videoCacheDir;
    private String videoFilepath;

    public void setMaxRecordDuration(long maxRecordDuration) {
        this.maxRecordDuration = maxRecordDuration;
    }

    public long getMaxRecordDuration() {
        return maxRecordDuration;
    }

    public void setRecordSpeedVariable(boolean recordSpeedVariable) {
        this.recordSpeedVariable = recordSpeedVariable;
    }

    public boolean IsRecordSpeedVariable() {
        return recordSpeedVariable;
    }

    public void setVideoCacheDir(String videoCacheDir) {
        this.videoCacheDir = videoCacheDir;
    }

    public void setVideoFilepath(String videoFilepath) {
        this.videoFilepath = videoFilepath;
    }

    String getVideoFilepath() {
        return videoFilepath;
    }
}
