/*
 * Shows the details of a single income or expense record, fetched by id through the presenter.
 * open packs the id into a bundle and launches the fragment inside the fragment container
 * activity. onPre reads the id back, and every onResume asks the presenter again, so the screen
 * refreshes each time it returns to the foreground. onSuccess fills the type, signed amount, time
 * and channel. A detail row appears only when a business code name exists, and it links to a web
 * page only when a detail URL is present. Failures show only a toast.
 */
package com.melviria.hunter.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.IncomeDetailBean;
import com.melviria.hunter.bean.param.WebBean;
import com.melviria.hunter.presenter.IncomePresenter;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.utils.DateUtils;
import com.melviria.hunter.utils.FormatUtils;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.manager.RouteManager;
import com.melviria.hunter.widget.XActionBar;
import com.youth.xframe.widget.XToast;

/**
 * 收益 -- 详情
 */

public class IncomeDetailFragment extends BaseFragment<IncomePresenter> implements IncomePresenter.Inter {

    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_desc_name)
    TextView mTvDescName;
    @BindView(R.id.tv_desc_content)
    TextView mTvDescContent;
    @BindView(R.id.rl_desc)
    View mVDetail;

    /**
     * Record id from the "id" argument; open must have been used, or the lookup runs with 0.
     */
    private int acDetailId;

    public static void open(ActivityHelper helper, int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        XFragmentContainerActivity.open(helper, IncomeDetailFragment.class.getName(), bundle, 0);
    }

    @Override
    protected void onPre() {
        acDetailId = getArguments().getInt("id");
    }

    @Override
    public IncomePresenter getPresenter() {
        return new IncomePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_income;
    }

    @Override
    public void initView(View view) {
        mXab.setTitle("明细");
        mXab.hasFinishBtn(getActivity());
    }

    /**
     * Fetching here rather than in initView reloads the record after any return from another
     * screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.getDetail(acDetailId);
    }

    @Override
    public void onSuccess(IncomeDetailBean model) {
        // An empty result leaves every field as it was, with no error shown.
        if (!Judge.isEmpty(model)) {
            // acType 0 counts as income, shown with a "+" and its own color. Any other value
            // counts as an expense with "-", for example an amount of 12.5 shown as -12.5 after
            // formatting.
            if (model.getAcType() == 0) {
                mTvType.setText("收入");
                mTvMoney.setText("+" + FormatUtils.formatDouble(model.getAcMoney()));
                mTvMoney.setTextColor(Color.parseColor("#FF6363"));
            } else {
                mTvType.setText("支出");
                mTvMoney.setText("-" + FormatUtils.formatDouble(model.getAcMoney()));
                mTvMoney.setTextColor(Color.parseColor("#30AB4F"));
            }
            mTvTime.setText(DateUtils.formatDateTimeMinuteSecond(model.getCreateTime()));
            // The channel name overwrites the layout's text only when present.
            if (!Judge.isEmpty(model.getChannelName()))
                mTvName.setText(model.getChannelName());
            // The detail row's visibility follows bizCodeName alone. Its label comes from the
            // detail name, and its content from the business code name.
            if (!Judge.isEmpty(model.getBizCodeName())) {
                mVDetail.setVisibility(View.VISIBLE);
                mTvDescName.setText(model.getDetailName());
                mTvDescContent.setText(model.getBizCodeName());
                if (!Judge.isEmpty(model.getDetailUrl())) {
                    // The URL is kept in the view's tag, and the click handler reads it back from
                    // the clicked view.
                    mVDetail.setTag(model.getDetailUrl());
                    mVDetail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RouteManager.getInstance(IncomeDetailFragment.this).route(WebBean.getWebPage(v.getTag().toString()));
                        }
                    });
                }
            } else {
                mVDetail.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFail(String error) {
        // The error is shown only as a toast, and the fields keep their previous content.
        XToast.normal(error);
    }
}
