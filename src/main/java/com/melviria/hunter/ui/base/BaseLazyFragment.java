package com.melviria.hunter.ui.base;

import android.view.View;

import com.melviria.hunter.presenter.BasePresenter;

/**
 * Fragment that sets up its views (and so starts loading) only when it is first shown: a page of
 * a ViewPager that is created off screen waits until the user turns to it. Outside a pager the
 * fragment is visible at once and set up right after its view is built. Subclasses put their view
 * set-up in {@link #initViewLazy(View)}; it runs once per created view.
 */
public abstract class BaseLazyFragment<P extends BasePresenter> extends BaseFragment<P> {

    private View mLazyView;
    private boolean mLazyInitDone;

    @Override
    public final void initView(View view) {
        mLazyView = view;
        mLazyInitDone = false;
        lazyInit();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyInit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mLazyView = null;
        mLazyInitDone = false;
    }

    private void lazyInit() {
        if (mLazyView != null && !mLazyInitDone && getUserVisibleHint()) {
            mLazyInitDone = true;
            initViewLazy(mLazyView);
        }
    }

    /**
     * Called once the view exists and the fragment is visible to the user.
     */
    public abstract void initViewLazy(View view);
}
