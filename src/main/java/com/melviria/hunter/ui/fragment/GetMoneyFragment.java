/*
 * Withdrawal screen that shows the masked payout account and the available amount passed in
 * through open. When the user confirms, it opens DialogActivity with the user's mobile number and
 * that amount. The fragment asks to be registered for EventBus in onPre and closes itself once a
 * CommitSuccessEvent is posted.
 */
package com.melviria.hunter.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.melviria.hunter.R;
import com.melviria.hunter.event.CommitSuccessEvent;
import com.melviria.hunter.ui.activity.DialogActivity;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.utils.FormatUtils;
import com.melviria.hunter.widget.XActionBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description: 提现
 */
public class GetMoneyFragment extends BaseFragment {
    @BindView(R.id.tv_alipay)
    TextView mTvAliPay;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;

    private double mAvailableMoney;
    private String mAliPay;

    /**
     * Packs the amount and account under the keys onPre reads, then opens this class by name in
     * the container activity.
     */
    public static void open(ActivityHelper mActivityHelper, double mAvailableMoney, String mAliPay) {
        Bundle mBundle = new Bundle();
        mBundle.putDouble("mAvailableMoney", mAvailableMoney);
        mBundle.putString("mAliPay", mAliPay);
        XFragmentContainerActivity.open(mActivityHelper, GetMoneyFragment.class.getName(), mBundle, 0);
    }

    @Override
    protected void onPre() {
        // Asks the base fragment to register this instance with EventBus, which onCommitSuccess
        // needs in order to receive events.
        isRegisterEventBus = true;
        mAvailableMoney = getArguments().getDouble("mAvailableMoney");
        mAliPay = getArguments().getString("mAliPay");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_get_money;
    }

    @Override
    public void initView(View view) {
        mXab.setTitle("提现");
        mXab.hasFinishBtn(getActivity());
        mTvAliPay.setText(FormatUtils.getHiddenName(mAliPay));
        mTvMoney.setText(FormatUtils.formatDouble(mAvailableMoney) + "元");
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogActivity.open(getContext(), getUser().getMobile(), mAvailableMoney);
            }
        });
    }

    /**
     * Delivered on the main thread, so finish runs on the UI thread whichever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommitSuccess(CommitSuccessEvent event) {
        finish();
    }

    /**
     * Builds a run of num asterisks. Zero or a negative count gives an empty string, and 3 gives
     * "***".
     */
    public String getStarts(int num) {
        String str = "";
        for (int i = 0; i < num; i++) {
            str = str + "*";
        }
        return str;
    }
}
