/*
 * Shows a paged contact list that can be filtered by city, brand and relation type, and opens a
 * chat when an entry is tapped. The fields cityId, brandId, type and pageNum hold the shared
 * filter state. The filter screens write them through onActivityResult and then trigger the
 * refresh view. Its listener resets pageNum and the adapter and asks the presenter for either the
 * follow list or the full list. The presenter answers through onFollowListSuccess,
 * onAllListSuccess or onFail, and the adapter hands back the page number that the next load-more
 * request sends.
 */
package com.melviria.hunter.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.AddressBookBean;
import com.melviria.hunter.bean.car.Master;
import com.melviria.hunter.bean.city.CityEntity;
import com.melviria.hunter.im.IMActivity;
import com.melviria.hunter.presenter.AddressBookPresenter;
import com.melviria.hunter.ui.activity.AddressFilterActivity;
import com.melviria.hunter.ui.activity.SelectAllCarActivity;
import com.melviria.hunter.ui.activity.SelectCityActivity;
import com.melviria.hunter.ui.adapter.AddressBookAdapter;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.LoginUtil;
import com.melviria.hunter.utils.TextViewDrawableUtil;
import com.melviria.hunter.widget.XActionBar;
import com.melviria.hunter.widget.recyclerviewtool.OnRefreshListener;
import com.melviria.hunter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.widget.XToast;

import java.util.List;

public class AddressBookFragment extends BaseFragment<AddressBookPresenter> implements AddressBookPresenter.Inter {

    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshView)
    RefreshView mRefreshView;
    @BindView(R.id.tv_city)
    TextView mTvCity;
    @BindView(R.id.tv_brand)
    TextView mTvBrand;
    @BindView(R.id.tv_relation)
    TextView mTvRelation;

    private AddressBookAdapter mAdapter;

    /**
     * Zero means no city filter. The value goes unchanged into every list request, as does brandId
     * below.
     */
    private int cityId = 0;//城市筛选
    private int brandId = 0;//品牌id筛选
    /**
     * Chooses which presenter call runs: 2 asks for the follow list, while refresh sends any other
     * value to the full list.
     */
    private int type = 3;//2-关注的人 3-全部
    /**
     * Reset to 1 on refresh, then replaced by whatever the adapter returns after each successful
     * page.
     */
    private int pageNum = 1;//翻页

    /**
     * Opens this fragment inside the shared container activity with no arguments.
     */
    public static void open(ActivityHelper helper) {
        XFragmentContainerActivity.open(helper, AddressBookFragment.class.getName(), null, 0);
    }

    @Override
    public AddressBookPresenter getPresenter() {
        return new AddressBookPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_address_book;
    }

    @Override
    public void initView(View view) {
        mXab.hasFinishBtn(getActivity());
        mXab.setTitle("通讯录");
        mXab.setRightOne("最近联系", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //联系过的人
                ChatFragment.open(AddressBookFragment.this);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new AddressBookAdapter(mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);

        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts again from page 1 with an empty adapter, so rows fetched under
                // earlier filters never mix with the new result.
                pageNum = 1;
                mAdapter.clear();
                mAdapter.isLoadMore(false);
                if (type == 2) {
                    presenter.getFollowList(pageNum, cityId, brandId);
                } else {
                    presenter.getAllList(pageNum, cityId, brandId);
                }
            }
        });

        // Load-more and retry resend the request with the current pageNum. Unlike onRefresh, a
        // type other than 2 or 3 sends no request here.
        mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                if (type == 2) {
                    presenter.getFollowList(pageNum, cityId, brandId);
                } else if (type == 3) {
                    presenter.getAllList(pageNum, cityId, brandId);
                }
            }

            @Override
            public void onLoadMore() {
                if (type == 2) {
                    presenter.getFollowList(pageNum, cityId, brandId);
                } else if (type == 3) {
                    presenter.getAllList(pageNum, cityId, brandId);
                }
            }
        });

        // The adapter's retry button restarts from page 1 through the refresh view, rather than
        // repeating only the failed page.
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                mRefreshView.autoRefresh();
            }
        });
        mAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Tapping one's own entry does nothing. Any other entry opens a chat with that
                // entry's getRongYunId value and user id.
                if (LoginUtil.getInstance().getUserId() != mAdapter.getItem(position).getUserId()) {
                    IMActivity.lauch(getContext(), mAdapter.getItem(position).getRongYunId(), mAdapter.getItem(position).getUserId());
                }
            }
        });
    }

    @Override
    protected void onPre() {

    }

    /**
     * The city and brand pickers are started from this fragment, while the relation filter is
     * started from the host activity.
     */
    @OnClick({R.id.rl_city, R.id.rl_brand, R.id.rl_relation})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_city:
                SelectCityActivity.openforResultType(this, SelectCityActivity.TYPE_ALL_COUNTRY);
                break;
            case R.id.rl_brand:
                SelectAllCarActivity.openForMaster(this);
                break;
            case R.id.rl_relation:
                AddressFilterActivity.openForResult(getActivity());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For a city pick, "city" sets cityId and highlights the label with btn_filter_blue and
        // #2c6fff. Any type other than "city" or "province" clears the city filter, and "province"
        // leaves it unchanged. In every case, the brand and relation labels return to the default
        // style, but brandId and type keep their values and still apply to the refresh.
        if (requestCode == SelectCityActivity.CITY_REQUEST_CODE && resultCode == SelectCityActivity.CITY_REQUEST_CODE) {
            if ((data.getStringExtra("type")).equals("city")) {
                CityEntity mCityEntity = (CityEntity) data.getSerializableExtra("city_name");
                if (!Judge.isEmpty(mCityEntity)) {
                    cityId = mCityEntity.getCityId();
                    mTvCity.setText(mCityEntity.getCityName());
                    TextViewDrawableUtil.setDrawableRight(mTvCity, R.drawable.btn_filter_blue, 5);
                    mTvCity.setTextColor(Color.parseColor("#2c6fff"));
                }
            } else if (!(data.getStringExtra("type")).equals("province")) {
                TextViewDrawableUtil.setDrawableRight(mTvCity, R.drawable.btn_filter, 5);
                mTvCity.setTextColor(Color.parseColor("#333333"));
                cityId = 0;
                mTvCity.setText("城市");
            }
            TextViewDrawableUtil.setDrawableRight(mTvBrand, R.drawable.btn_filter, 5);
            TextViewDrawableUtil.setDrawableRight(mTvRelation, R.drawable.btn_filter, 5);
            mTvBrand.setTextColor(Color.parseColor("#333333"));
            mTvRelation.setTextColor(Color.parseColor("#333333"));
            mRefreshView.autoRefresh();//刷新逻辑
        } else if (requestCode == 1357 && resultCode == 2468) {
            //品牌过滤
            Master master = (Master) data.getSerializableExtra("data");
            // An empty Master clears the brand filter back to 0 and the default label. Otherwise,
            // its id becomes brandId and the label shows its name.
            if (Judge.isEmpty(master)) {
                brandId = 0;
                mTvBrand.setText("品牌");
                TextViewDrawableUtil.setDrawableRight(mTvBrand, R.drawable.btn_filter, 5);
                mTvBrand.setTextColor(Color.parseColor("#333333"));
            } else {
                brandId = master.getId();
                mTvBrand.setText(master.getName());
                TextViewDrawableUtil.setDrawableRight(mTvBrand, R.drawable.btn_filter_blue, 5);
                mTvBrand.setTextColor(Color.parseColor("#2c6fff"));
            }

            // cityId and type are kept here; only the styling of the other two labels is reset.
            mRefreshView.autoRefresh();
            TextViewDrawableUtil.setDrawableRight(mTvCity, R.drawable.btn_filter, 5);
            TextViewDrawableUtil.setDrawableRight(mTvRelation, R.drawable.btn_filter, 5);
            mTvCity.setTextColor(Color.parseColor("#333333"));
            mTvRelation.setTextColor(Color.parseColor("#333333"));
        } else if (requestCode == 135 && resultCode == 135) {
            //通讯录类型筛选
            type = data.getIntExtra("type", 0);
            // A new relation type clears both the city and brand filters before refreshing, so it
            // always starts unfiltered. A missing extra gives type 0, which refresh treats like
            // the full list.
            cityId = 0;
            brandId = 0;
            mTvCity.setText("城市");
            mTvBrand.setText("品牌");
            mRefreshView.autoRefresh();
            TextViewDrawableUtil.setDrawableRight(mTvCity, R.drawable.btn_filter, 5);
            TextViewDrawableUtil.setDrawableRight(mTvBrand, R.drawable.btn_filter, 5);
            TextViewDrawableUtil.setDrawableRight(mTvRelation, R.drawable.btn_filter_blue, 5);
            mTvCity.setTextColor(Color.parseColor("#333333"));
            mTvBrand.setTextColor(Color.parseColor("#333333"));
            mTvRelation.setTextColor(Color.parseColor("#2c6fff"));
        }

    }

    @Override
    public void onFollowListSuccess(List<AddressBookBean> addressBookBeans, boolean hasNextPage) {
        // The adapter merges the page and returns the page number to store. hasNextPage is handed
        // to it as well.
        mRefreshView.stopRefresh(true);
        pageNum = mAdapter.interfaceSuccess(addressBookBeans, pageNum, hasNextPage);
    }

    @Override
    public void onAllListSuccess(List<AddressBookBean> addressBookBeans, boolean hasNextPage) {
        mRefreshView.stopRefresh(true);
        pageNum = mAdapter.interfaceSuccess(addressBookBeans, pageNum, hasNextPage);
    }

    @Override
    public void onFail(String message) {
        // Stops the refresh indicator, shows the message and switches the adapter to its error
        // state. From there, the retry button refreshes from page 1.
        mRefreshView.stopRefresh(true);
        XToast.error(message);
        mAdapter.showError();
    }
}
