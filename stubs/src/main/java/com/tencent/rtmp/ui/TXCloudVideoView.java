/* Stand-in for the Tencent video player's surface (com.tencent.rtmp.ui.TXCloudVideoView): written
 * from this app's callers (CompanyDetailFragment and its view binding). A real FrameLayout; it
 * knows the player attached to it, so a test can find the player from the view. */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.rtmp.TXVodPlayer;

public class TXCloudVideoView extends FrameLayout {

    private TXVodPlayer mPlayer;

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The player rendering into this view, or null. */
    public TXVodPlayer getPlayer() {
        return mPlayer;
    }

    /** Called by TXVodPlayer.setPlayerView. */
    public void setPlayer(TXVodPlayer player) {
        mPlayer = player;
    }

    /** Releases the view: it drops its player. */
    public void onDestroy() {
        mPlayer = null;
    }
}
