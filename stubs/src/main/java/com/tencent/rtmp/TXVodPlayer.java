/* Stand-in for the Tencent on-demand video player (com.tencent.rtmp.TXVodPlayer): written from this
 * app's caller CompanyDetailFragment. Decodes nothing: it records the URL it is told to play and
 * its state (stopped, playing, paused) as the app's controls drive it. */
package com.tencent.rtmp;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {

    private enum State { STOPPED, PLAYING, PAUSED }

    private State mState = State.STOPPED;
    private String mPlayUrl;
    private int mRenderMode;
    private TXCloudVideoView mView;

    public TXVodPlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        if (mView != null) {
            mView.setPlayer(null);
        }
        mView = view;
        if (view != null) {
            view.setPlayer(this);
        }
    }

    public void setRenderMode(int mode) {
        mRenderMode = mode;
    }

    /** @return 0 when playback starts, -1 for an empty URL */
    public int startPlay(String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        mPlayUrl = url;
        mState = State.PLAYING;
        return 0;
    }

    public void pause() {
        if (mState == State.PLAYING) {
            mState = State.PAUSED;
        }
    }

    public void resume() {
        if (mState == State.PAUSED) {
            mState = State.PLAYING;
        }
    }

    /** @param clearLastFrame whether the view drops the last shown frame */
    public int stopPlay(boolean clearLastFrame) {
        mState = State.STOPPED;
        return 0;
    }

    public boolean isPlaying() {
        return mState == State.PLAYING;
    }

    public boolean isPaused() {
        return mState == State.PAUSED;
    }

    /** The URL last given to startPlay, or null. */
    public String getPlayUrl() {
        return mPlayUrl;
    }
}
