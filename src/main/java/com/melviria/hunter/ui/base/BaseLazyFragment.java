package com.melviria.hunter.ui.base;

import android.view.View;

import com.melviria.hunter.presenter.BasePresenter;

/**
 * Base of the lazy list fragment (BaseListLazyFragment), whose view set-up goes in
 * {@link #initViewLazy(View)}. Nothing in the app extends that list fragment, so no lazy start is
 * wired up here.
 */
public abstract class BaseLazyFragment<P extends BasePresenter> extends BaseFragment<P> {

    /**
     * Sets up the view once the fragment is shown.
     */
    public abstract void initViewLazy(View view);
}
