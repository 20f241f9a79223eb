/* Stand-in for XFrame (com.youth.xframe): loading/error/content switcher, written from this app's callers. */
package com.youth.xframe.widget.loadingview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Takes a view's place in its parent and shows either that view (content), a spinner (loading)
 * or the error layout set through XFrame.initXLoadingView().setErrorViewResId.
 */
public class XLoadingView extends FrameLayout {

    private static final Config CONFIG = new Config();

    private View mContentView;
    private View mLoadingView;
    private View mErrorView;

    /** Shared settings of every XLoadingView. */
    public static final class Config {
        private int mErrorViewResId;

        public Config setErrorViewResId(int errorViewResId) {
            mErrorViewResId = errorViewResId;
            return this;
        }
    }

    public static Config getConfig() {
        return CONFIG;
    }

    public XLoadingView(Context context) {
        super(context);
    }

    /** Puts view inside a new XLoadingView, at view's place and with its layout params. */
    public static XLoadingView wrap(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        int index = parent.indexOfChild(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        parent.removeViewAt(index);
        XLoadingView loadingView = new XLoadingView(view.getContext());
        loadingView.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingView.mContentView = view;
        parent.addView(loadingView, index, params);
        return loadingView;
    }

    public void showLoading() {
        if (mLoadingView == null) {
            ProgressBar bar = new ProgressBar(getContext());
            mLoadingView = bar;
            addView(bar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        showOnly(mLoadingView);
    }

    public void showError() {
        if (mErrorView == null) {
            mErrorView = LayoutInflater.from(getContext()).inflate(CONFIG.mErrorViewResId, this, false);
            addView(mErrorView);
        }
        showOnly(mErrorView);
    }

    public void showContent() {
        showOnly(mContentView);
    }

    private void showOnly(View shown) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == shown ? VISIBLE : GONE);
        }
    }
}
