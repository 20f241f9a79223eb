/*
 * Shows the About screen. open launches it inside XFragmentContainerActivity with an empty
 * argument bundle. initView adds a close button bound to the host activity, sets the title text
 * and prints Config.APP_VERSION prefixed with "V ".
 */
package com.melviria.hunter.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.melviria.hunter.Config;
import com.melviria.hunter.R;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.widget.XActionBar;

public class AboutFragment extends BaseFragment {
    @BindView(R.id.xab)
    XActionBar mAb;
    @BindView(R.id.tv_version)
    TextView mTvVersion;

    public static void open(ActivityHelper activityHelper) {
        Bundle bundle = new Bundle();
        XFragmentContainerActivity.open(activityHelper, AboutFragment.class.getName(), bundle, 0);
    }

    @Override
    protected void onPre() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    public void initView(View view) {
        mAb.hasFinishBtn(getActivity());
        mAb.setTitle("关于");
        mTvVersion.setText("V " + Config.APP_VERSION);
    }
}
