/*
 * Abstract BaseFragment that also implements ScrollableHelper.ScrollableContainer and adds no
 * members of its own.
 */
package com.melviria.hunter.ui.base;

import com.melviria.hunter.presenter.BasePresenter;
import com.melviria.hunter.widget.stickheaderlayout.ScrollableHelper;

public abstract class ScrollAbleFragment<P extends BasePresenter> extends BaseFragment<P> implements ScrollableHelper.ScrollableContainer {

}
