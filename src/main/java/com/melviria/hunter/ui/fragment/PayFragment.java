/*
 * Runs one payment for the id, payType and couponId it was opened with, and reports the outcome to
 * its caller through the activity result. initView starts PayPresenter.pay at once. For payType 1,
 * the returned string goes to PayUtil.AliPay and the outcome arrives later as a PayEvent in
 * onEvent; other types finish as soon as the presenter reports success. Result 5001 means paid and
 * 5002 failed, and the failure layout offers a retry with the same arguments.
 */
package com.melviria.hunter.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melviria.hunter.R;
import com.melviria.hunter.event.PayEvent;
import com.melviria.hunter.presenter.PayPresenter;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.utils.PayUtil;
import com.melviria.hunter.widget.XActionBar;
import com.youth.xframe.widget.XToast;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayFragment extends BaseFragment<PayPresenter> implements PayPresenter.Inter {
    @BindView(R.id.rl_fail)
    RelativeLayout mRlFail;
    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.tv_retry)
    TextView mTvRetry;

    public static void openForResult(ActivityHelper helper, int id, int payType, int couponId) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putInt("payType", payType);
        bundle.putInt("couponId", couponId);
        XFragmentContainerActivity.openForResult(helper, PayFragment.class.getName(), bundle, 5000, 0);
    }

    @Override
    public PayPresenter getPresenter() {
        return new PayPresenter(this);
    }

    @Override
    public void initView(View view) {
        showProgressDialog();
        // The request starts as soon as the view is set up, under a progress dialog that either
        // presenter callback hides.
        presenter.pay(getArguments().getInt("id"), getArguments().getInt("payType"), getArguments().getInt("couponId"));
        mTvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                presenter.pay(getArguments().getInt("id"), getArguments().getInt("payType"), getArguments().getInt("couponId"));
            }
        });
        mXab.hasFinishBtn(getActivity());
        mXab.setTitle("支付失败");
        // The failure layout with its retry stays hidden until a PayEvent reports a cancel or a
        // failure.
        mRlFail.setVisibility(View.GONE);
    }

    @Override
    protected void onPre() {
        // onEvent receives PayEvent posts only while this fragment is registered with EventBus;
        // this flag is set in onPre, before the view is built.
        isRegisterEventBus = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pay;
    }

    @Override
    public void onPaySuccess(String s) {
        hideProgressDialog();
        //支付宝支付
        if (getArguments().getInt("payType") == 1) {
            PayUtil.AliPay(getActivity(), s);
        } else {
            XToast.success("支付成功");
            mRlFail.setVisibility(View.GONE);
            getActivity().setResult(5001);
            getActivity().finish();
        }
    }

    @Override
    public void onPayFail(String s) {
        hideProgressDialog();
        XToast.error(s);
        // Finishes without setResult, so the caller sees neither 5001 nor 5002.
        getActivity().finish();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayEvent event) {
        // Code 2 and any code other than 0 keep the page open with the retry layout; only 0
        // finishes it.
        if (event.getCode() == 2) {
            XToast.info("已取消支付");
            mRlFail.setVisibility(View.VISIBLE);
        } else if (event.getCode() == 0) {
            XToast.success("支付成功");
            mRlFail.setVisibility(View.GONE);
            getActivity().setResult(5001);
            getActivity().finish();
        } else {
            XToast.error("支付失败");
            mRlFail.setVisibility(View.VISIBLE);
            // Sets 5002 but does not finish, so the user can retry here or leave with that result.
            getActivity().setResult(5002);
        }
    }
}
