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

    public TXVodPlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        view.setPlayer(this);
    }

    public void setRenderMode(int mode) {
    }

    /** Starts playing url; an empty URL plays nothing. */
    public void startPlay(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        mPlayUrl = url;
        mState = State.PLAYING;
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
    public void stopPlay(boolean clearLastFrame) {
        mState = State.STOPPED;
    }

    public boolean isPlaying() {
        return mState == State.PLAYING;
    }

    /** The URL last given to startPlay, or null. */
    public String getPlayUrl() {
        return mPlayUrl;
    }
}
