package com.melviria.hunter.widget.recyclerviewtool;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Pull-to-refresh container for the list screens. A pull or {@link #autoRefresh()} shows the
 * spinner and calls the {@link OnRefreshListener}; the spinner stays until the caller calls
 * {@link #stopRefresh(boolean)}. With {@link #setAutoRefresh(boolean)} on, the first refresh runs
 * by itself once the view has been laid out, which loads the first page of the list; each later
 * {@code setAutoRefresh(true)} on the laid-out view refreshes again.
 */
public class RefreshView extends SwipeRefreshLayout {

    /** True from the start of a refresh until {@link #stopRefresh(boolean)}. */
    public boolean isRefreshing;

    private OnRefreshListener mListener;
    private boolean mAutoRefresh;
    private boolean mAutoRefreshDone;
    private boolean mAutoRefreshPending;

    private final Runnable mAutoRefreshTask = new Runnable() {
        @Override
        public void run() {
            autoRefresh();
        }
    };

    public RefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeColors(Color.parseColor("#2896FE"));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
        // A pull goes through here, so the public flag follows pulls too.
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefreshing = true;
                mListener.onRefresh();
            }
        });
    }

    /**
     * On: refresh by itself as soon as the view is laid out and a listener is set, and again on
     * each call once it is laid out.
     */
    public void setAutoRefresh(boolean autoRefresh) {
        mAutoRefresh = autoRefresh;
        if (isLaidOut()) {
            mAutoRefreshDone = false;
            scheduleAutoRefresh();
        }
    }

    /** Whether the user may pull to refresh. */
    public void setCanRefresh(boolean canRefresh) {
        setEnabled(canRefresh);
    }

    /**
     * Starts a refresh from code: shows the spinner and calls the listener.
     */
    public void autoRefresh() {
        removeCallbacks(mAutoRefreshTask);
        mAutoRefreshPending = false;
        mAutoRefreshDone = true;
        isRefreshing = true;
        setRefreshing(true);
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    /**
     * Ends the refresh and hides the spinner, whether it succeeded ({@code true}) or not.
     */
    public void stopRefresh(boolean success) {
        isRefreshing = false;
        setRefreshing(false);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        scheduleAutoRefresh();
    }

    private void scheduleAutoRefresh() {
        if (mAutoRefresh && !mAutoRefreshDone && !mAutoRefreshPending && mListener != null) {
            mAutoRefreshPending = true;
            // Posted, so the screen finishes its own set-up before the first load starts.
            post(mAutoRefreshTask);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A first refresh that had not run yet is scheduled again on the next layout.
        removeCallbacks(mAutoRefreshTask);
        mAutoRefreshPending = false;
        super.onDetachedFromWindow();
    }
}
