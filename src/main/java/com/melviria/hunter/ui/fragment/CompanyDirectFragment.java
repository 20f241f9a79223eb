/*
 * Shows a refreshable list of ActivityBean entries for the current cityId, with a city picker in
 * the action bar. Each refresh calls presenter.getActivityList(cityId). onListSuccess fills
 * CompanyDirectAdapter and shows or hides a header view according to isActive, while onListFailure
 * shows an error state whose retry refreshes again. Picking a city updates cityId and the
 * action-bar label, then reloads. Tapping an item routes by its status either to a web page or to
 * CompanyDetailFragment.
 */
package com.melviria.hunter.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.ActivityBean;
import com.melviria.hunter.bean.city.CityEntity;
import com.melviria.hunter.bean.param.WebBean;
import com.melviria.hunter.presenter.CompanyDirectPresenter;
import com.melviria.hunter.ui.activity.SelectCityActivity;
import com.melviria.hunter.ui.adapter.CompanyDirectAdapter;
import com.melviria.hunter.ui.adapter.CompanyDirectStickyHeaderAdapter;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.TextViewDrawableUtil;
import com.melviria.hunter.utils.manager.RouteManager;
import com.melviria.hunter.widget.XActionBar;
import com.melviria.hunter.widget.recyclerviewtool.OnRefreshListener;
import com.melviria.hunter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.decoration.DividerDecoration;
import com.youth.xframe.adapter.decoration.StickyHeaderDecoration;
import com.youth.xframe.utils.XDensityUtils;

import java.util.List;

public class CompanyDirectFragment extends BaseFragment<CompanyDirectPresenter> implements XRecyclerViewAdapter.OnItemClickListener, CompanyDirectPresenter.Inter {

    @BindView(R.id.xab)
    XActionBar               mXab;
    @BindView(R.id.rv)
    RecyclerView             mRv;
    @BindView(R.id.refreshView)
    RefreshView              mRefreshView;
    /* 数据 */
    private CompanyDirectAdapter         mAdapter;
    /**
     * Stays true until initView has finished, so setUserVisibleHint calls that arrive before the
     * views exist do not touch mRefreshView.
     */
    private boolean                             isFirst = true;
    /**
     * Inflated once and reused; onListSuccess removes it and adds it back rather than creating new
     * headers.
     */
    private View                                mHeader;
    private LinearLayoutManager                 mLayoutManager;
    /**
     * 0 means nationwide. It takes the picked CityEntity's id, and is reset to 0 when the picker
     * returns a type other than city or province.
     */
    private int                                 cityId  = 0;

    public static CompanyDirectFragment newInstance() {
        return new CompanyDirectFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_companydirect;
    }

    @Override
    public CompanyDirectPresenter getPresenter() {
        return new CompanyDirectPresenter(this);
    }

    @Override
    public void initView(View view) {
        mXab.setTitle("厂商直供");
        // The right slot shows the current area and reopens the picker in all-country mode;
        // onActivityResult rebuilds it with the chosen name.
        mXab.setRightTwo("全国", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectCityActivity.openforResultType(CompanyDirectFragment.this, SelectCityActivity.TYPE_ALL_COUNTRY);
            }
        });
        TextViewDrawableUtil.setDrawableRight(mXab.getRightTwo(), R.drawable.ic_arrow_down, 5);

        mLayoutManager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(mLayoutManager);
        mRv.addItemDecoration(new DividerDecoration(Color.parseColor("#ffffff"), XDensityUtils.dp2px(0), 0, 0));

        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Every refresh, pulled, retried or triggered by code, requests the list for the
                // current cityId.
                presenter.getActivityList(cityId);
            }
        });

        mAdapter = new CompanyDirectAdapter(mRv);
        mRv.setAdapter(mAdapter);
        mHeader = LayoutInflater.from(getContext()).inflate(R.layout.layout_tabtwo_empty_view, mRv, false);
        StickyHeaderDecoration decoration = new StickyHeaderDecoration(new CompanyDirectStickyHeaderAdapter(getContext(), mAdapter.getDataLists()));
        decoration.setIncludeHeader(false);
        mRv.addItemDecoration(decoration);
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {   //无网络时点击重试
                mRefreshView.autoRefresh();
            }
        });

        mAdapter.setOnItemClickListener(this);

        // Triggers the first load; isFirst turns false only afterwards, so from then on visibility
        // changes also reload.
        mRefreshView.autoRefresh();
        isFirst = false;
    }

    @Override
    protected void onPre() {

    }

    /**
     * Handles the city picker result and acts only when both codes are CITY_REQUEST_CODE and data
     * is non-null. "city" applies the chosen city, "province" keeps the current one, and any other
     * type resets to nationwide. Every accepted result reloads the list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SelectCityActivity.CITY_REQUEST_CODE && resultCode == SelectCityActivity.CITY_REQUEST_CODE && !Judge.isEmpty(data)) {
            if (data.getStringExtra("type").equals("city")) {
                CityEntity cityEntity = (CityEntity) data.getSerializableExtra("city_name");
                // A missing city entity leaves cityId and the label unchanged, yet the list still
                // reloads below.
                if (!Judge.isEmpty(cityEntity)) {
                    cityId = cityEntity.getCityId();
                    mXab.setRightTwo(cityEntity.getCityName(), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SelectCityActivity.openforResultType(CompanyDirectFragment.this, SelectCityActivity.TYPE_ALL_COUNTRY);
                        }
                    });
                }
            } else if (!data.getStringExtra("type").equals("province")) {
                cityId = 0;
                mXab.setRightTwo("全国", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SelectCityActivity.openforResultType(CompanyDirectFragment.this, SelectCityActivity.TYPE_ALL_COUNTRY);
                    }
                });
            }
            mRefreshView.autoRefresh();
        }
    }

    /**
     * 点击事件
     *
     * @param v
     * @param position
     */
    @Override
    public void onItemClick(View v, int position) {
        // Status 0 opens the over url. Status 1 opens the H5 page for joined items that have one,
        // and the detail screen otherwise. Status 2 opens the yr url. Any other status, or an
        // empty url for 0 or 2, does nothing.
        switch (mAdapter.getItem(position).getStatus()) {
            case 0:
                if (!Judge.isEmpty(mAdapter.getItem(position).getOverUrl()))
                    RouteManager.getInstance(this).route(WebBean.getWebPage(mAdapter.getItem(position).getOverUrl()));
                break;
            case 1:
                if (mAdapter.getItem(position).isJoined() && !Judge.isEmpty(mAdapter.getItem(position).getH5Url())) {
                    RouteManager.getInstance(this).route(WebBean.getWebPage(mAdapter.getItem(position).getH5Url()));
                } else {
                    // Unjoined items, and joined ones without an H5 url, land on the detail
                    // screen, where sign-up starts.
                    CompanyDetailFragment.open(this, mAdapter.getItem(position).getId());
                }
                break;
            case 2:
                if (!Judge.isEmpty(mAdapter.getItem(position).getYrUrl()))
                    RouteManager.getInstance(this).route(WebBean.getWebPage(mAdapter.getItem(position).getYrUrl()));
                break;
        }
    }

    @Override
    public void onListSuccess(List<ActivityBean> activityBeans, boolean isActive) {
        mRefreshView.stopRefresh(true);
        // A null or empty result switches to the empty state; only a non-empty result clears and
        // refills the adapter.
        if (!Judge.isEmpty(activityBeans)) {
            mAdapter.clear();
            mAdapter.showContent();
            if (isActive) {
                // Removing the header first keeps it attached at most once across refreshes. When
                // isActive is true it stays off; when false it is added back and made visible.
                mAdapter.removeHeaderView(mHeader);
                mHeader.setVisibility(View.GONE);
            } else {
                mAdapter.removeHeaderView(mHeader);
                mHeader.setVisibility(View.VISIBLE);
                mAdapter.addHeaderView(mHeader);
            }
            mAdapter.addAll(activityBeans);
            mAdapter.showLoadComplete();
        } else {
            mAdapter.showEmpty("暂无数据");
        }
    }

    @Override
    public void onListFailure(String error) {
        mRefreshView.stopRefresh(true);
        // The error state carries the retry listener set in initView, which calls autoRefresh.
        mAdapter.showError();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Once initView has run, each visibility change reloads the list, both when the page is
        // shown and when it is hidden.
        if (!isFirst) {
            mRefreshView.autoRefresh();
        }
    }

}
