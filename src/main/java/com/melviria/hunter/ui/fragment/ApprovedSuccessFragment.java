/*
 * Shows a completion screen with a titled action bar and a single button that closes it. open
 * starts it in the fragment container with an empty bundle, and initView wires both the bar's
 * finish button and the page button to close the screen.
 */
package com.melviria.hunter.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.melviria.hunter.R;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.widget.XActionBar;

public class ApprovedSuccessFragment extends BaseFragment {
    @BindView(R.id.xab)
    XActionBar mXab;

    @BindView(R.id.bt)
    Button mBt;

    public static void open(ActivityHelper helper) {
        Bundle bundle = new Bundle();
        XFragmentContainerActivity.open(helper, ApprovedSuccessFragment.class.getName(),bundle, 0);
    }

    @Override
    protected void onPre() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_approved_success;
    }

    @Override
    public void initView(View view) {
        mXab.setTitle("核销完成");
        mXab.hasFinishBtn(getActivity());
        // The button calls the fragment's own finish, the same end as the bar's finish button.
        mBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
