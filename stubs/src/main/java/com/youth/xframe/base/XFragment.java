/* Stand-in for XFrame (com.youth.xframe): base fragment, written from this app's callers. */
package com.youth.xframe.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lifecycle: onCreate calls onPre() (arguments, flags); onCreateView inflates getLayoutId();
 * onViewCreated calls initData(savedInstanceState), then initView().
 */
public abstract class XFragment extends Fragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onPre();
    }

    /** Runs before the view is built. */
    protected void onPre() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData(savedInstanceState);
        initView();
    }

    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    /** Defaults to initView(getView()). */
    public void initView() {
        initView(getView());
    }

    public abstract void initView(View view);
}
