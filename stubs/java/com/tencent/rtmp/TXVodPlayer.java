// Stand-in for the tencent rtmp player (not its code): a player without a decoder. It keeps its
// state (url, playing, position) and reports the events of a start: loading (2007), loading done
// (2014) and playing (2004).
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    private static final int PLAY_EVT_PLAY_BEGIN = 2004;
    private static final int PLAY_EVT_PLAY_LOADING = 2007;
    private static final int PLAY_EVT_VOD_LOADING_END = 2014;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener listener;
    private TXCloudVideoView playerView;
    private String url;
    private boolean loop;
    private boolean playing;
    private float position;

    public TXVodPlayer(Context context) {
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    public int startPlay(String url) {
        this.url = url;
        position = 0;
        playing = true;
        fire(PLAY_EVT_PLAY_LOADING);
        fire(PLAY_EVT_VOD_LOADING_END);
        fire(PLAY_EVT_PLAY_BEGIN);
        return 0;
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        playing = true;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        url = null;
        position = 0;
        return 0;
    }

    public void seek(float seconds) {
        position = seconds;
    }

    public float getCurrentPlaybackTime() {
        return position;
    }

    /** Unknown without a decoder. */
    public float getDuration() {
        return 0;
    }

    /** Events reach the listener on the main thread, after the call that caused them. */
    private void fire(final int event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && playing) {
                    listener.onPlayEvent(TXVodPlayer.this, event, new Bundle());
                }
            }
        });
    }
}
