/*
 * Shows a confirmation page after a task is published; the page opens inside the container
 * activity, titles its action bar and closes itself when the receive-task button is tapped.
 */
package com.melviria.hunter.ui.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.melviria.hunter.R;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.widget.XActionBar;

/**
 * 发布成功页面
 */

public class PublishSuccessFragment extends BaseFragment {
    private static final String TAG = "PublishSuccessFragment";
    @BindView(R.id.xab_publish_success)
    XActionBar mXab;
    @BindView(R.id.btn_receive_task)
    Button mBtnReceiveTask;

    public static void open(ActivityHelper helper) {
        // The page is opened with no arguments; only the fragment's class name identifies it to
        // the container.
        XFragmentContainerActivity.open(helper, PublishSuccessFragment.class.getName(), null, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_publish_success;
    }

    @Override
    public void initView(View view) {
        mXab.setTitle("任务发布成功");
        // Adds a finish button to the action bar, tied to the hosting activity.
        mXab.hasFinishBtn(getActivity());
    }

    @Override
    protected void onPre() {

    }

    @OnClick({R.id.btn_receive_task})
    public void onClick() {
        // Tapping receive-task only closes this page.
        finish();
    }
}
