/*
 * Shows a paged, searchable list of Quest items from TabOnePresenter, filtered by car (brand,
 * serial or model), by city or province, by sort order and by the text in mEt. Each filter lives
 * in a field of this fragment. Every filter change updates its field and calls
 * refreshView.autoRefresh(). The refresh listener resets pageNum to 1 and asks the presenter for
 * the list, the top activities and the open ad. Results come back through the Inter callbacks,
 * where the first page gets a header Quest built from the cached top activities. The mTop bar is
 * shown or hidden from that header and from the scroll position, and EventBus events can remove a
 * row or force a refresh.
 */
package com.melviria.hunter.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.melviria.hunter.R;
import com.melviria.hunter.bean.ActivityBean;
import com.melviria.hunter.bean.Quest;
import com.melviria.hunter.bean.WebViewMenuLogic;
import com.melviria.hunter.bean.car.CarType;
import com.melviria.hunter.bean.car.Master;
import com.melviria.hunter.bean.car.Serial;
import com.melviria.hunter.bean.city.CityEntity;
import com.melviria.hunter.bean.city.Province;
import com.melviria.hunter.bean.param.WebBean;
import com.melviria.hunter.event.DeleteItemEvent;
import com.melviria.hunter.event.RefreshListEvent;
import com.melviria.hunter.presenter.TabOnePresenter;
import com.melviria.hunter.ui.activity.MainActivity;
import com.melviria.hunter.ui.activity.SelectAllCarActivity;
import com.melviria.hunter.ui.activity.SelectCityActivity;
import com.melviria.hunter.ui.adapter.TabOneAdapter;
import com.melviria.hunter.ui.adapter.TabOneStickyHeaderAdapter;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.SPUtils;
import com.melviria.hunter.utils.TextViewDrawableUtil;
import com.melviria.hunter.utils.manager.RouteManager;
import com.melviria.hunter.widget.TopMenu;
import com.melviria.hunter.widget.recyclerviewtool.OnRefreshListener;
import com.melviria.hunter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.decoration.StickyHeaderDecoration;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.utils.XDividerUtils;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabOneFragment extends BaseFragment<TabOnePresenter> implements TabOnePresenter.Inter {
    @BindView(R.id.et)
    EditText mEt;
    @BindView(R.id.iv_cancel)
    ImageView mIvCancel;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.ll_order)
    LinearLayout mLlOrder;
    @BindView(R.id.iv_order)
    ImageView mIvOrder;
    @BindView(R.id.tv_order)
    TextView mTvOrder;
    private TabOneAdapter mAdapter;
    private TabOneStickyHeaderAdapter mStickAdapter;
    private StickyHeaderDecoration mDecoration;
    @BindView(R.id.refreshView)
    RefreshView refreshView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_city_name)
    TextView mTvCity;
    @BindView(R.id.ll_choose)
    View mChoose;
    @BindView(R.id.rl_top)
    View mTop;
    @BindView(R.id.stick)
    View mStickView;
    @BindView(R.id.tv_brand)
    TextView mTvBrand;

    /**
     * Car filter. Each branch of the car result in onActivityResult sets at most one of carId,
     * serialId and brandId, and zeroes the other two.
     */
    private int carId = 0;

    /**
     * Sort code sent to getList; it holds the jumpType of the chosen menu entry (-1, 0, 1 or 2),
     * and -1 is the first entry and the initial value.
     */
    private int sort = -1;
    private TopMenu menu;

    /**
     * Entries of the sort drop-down, built in onPre and handed to TopMenu in initView.
     */
    private List<WebViewMenuLogic.HeadMenuSigleBean> menuSigleBeanList;
    /**
     * Location filter. A city result zeroes provinceId and a province result zeroes cityId; both
     * are 0 for the default label set in initView.
     */
    private int cityId = 0;
    private int provinceId = 0;
    /**
     * Page to request next. Refresh sets it to 1, and after each success it becomes the value
     * returned by mAdapter.interfaceSuccess, so load-more continues from there.
     */
    private int pageNum;

    private int serialId = 0;
    private int brandId = 0;
    private String brandName;


    public static TabOneFragment newInstance() {
        return new TabOneFragment();
    }

    @Override
    public TabOnePresenter getPresenter() {
        // The presenter gets this fragment as its Inter, so its results arrive in the on...Success
        // and on...Fail methods below.
        return new TabOnePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_one;
    }

    @Override
    protected void onPre() {
        // Turns on the base-class EventBus flag that lets the @Subscribe handlers at the end of
        // the class receive events.
        isRegisterEventBus = true;
        cityId = 0;
        // The four entries take jumpType -1, 0, 1 and 2 in order, and onMenuItemClick copies that
        // jumpType straight into sort.
        menuSigleBeanList = new ArrayList<>();
        WebViewMenuLogic.HeadMenuSigleBean bean = new WebViewMenuLogic.HeadMenuSigleBean();
        bean.setTitle("默认排序");
        bean.setJumpType(-1);
        menuSigleBeanList.add(bean);

        WebViewMenuLogic.HeadMenuSigleBean bean1 = new WebViewMenuLogic.HeadMenuSigleBean();
        bean1.setTitle("赏金降序");
        bean1.setJumpType(0);
        menuSigleBeanList.add(bean1);

        WebViewMenuLogic.HeadMenuSigleBean bean2 = new WebViewMenuLogic.HeadMenuSigleBean();
        bean2.setTitle("赏金升序");
        bean2.setJumpType(1);
        menuSigleBeanList.add(bean2);

        WebViewMenuLogic.HeadMenuSigleBean bean3 = new WebViewMenuLogic.HeadMenuSigleBean();
        bean3.setTitle("热度排序");
        bean3.setJumpType(2);
        menuSigleBeanList.add(bean3);
    }

    @Override
    public void initView(View view) {
        mTvCity.setText("全国");

        refreshView.setAutoRefresh(true);
        refreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // pageNum must be 1 before getList returns, because onListSuccess and onListFail
                // treat page 1 as a fresh list (header row, scroll to top, error view).
                pageNum = 1;
                presenter.getList(brandId, serialId, carId, cityId, provinceId, pageNum, sort, mEt.getText().toString());
                presenter.getTopActivities(cityId);
                presenter.getOpenAd();
            }
        });
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.addItemDecoration(XDividerUtils.getCommonDivider(15, 15));
        mAdapter = new TabOneAdapter(recyclerView);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // mTop is visible only when the list has data, the header row at position 0 has
                // activities, and the first fully visible position is 0 or 1. For example, once
                // position 2 is the first fully visible row, the bar is hidden.
                if (mAdapter.getDataCount() > 0) {
                    if (!Judge.isEmpty(mAdapter.getItem(0).getActivityBeans())) {
                        if (mLinearLayoutManager.findFirstCompletelyVisibleItemPosition() > 1) {
                            mTop.setVisibility(View.GONE);
                        } else {
                            mTop.setVisibility(View.VISIBLE);

                        }
                    } else {
                        mTop.setVisibility(View.GONE);
                    }
                } else {
                    mTop.setVisibility(View.GONE);
                }
            }
        });

        mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                // Retry and load-more both reuse the current filters and pageNum, which
                // interfaceSuccess left pointing at the next page.
                presenter.getList(brandId, serialId, carId, cityId, provinceId, pageNum, sort, mEt.getText().toString());
            }

            @Override
            public void onLoadMore() {
                presenter.getList(brandId, serialId, carId, cityId, provinceId, pageNum, sort, mEt.getText().toString());
            }
        });
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // The retry shown by the adapter restarts from page 1 rather than repeating the
                // failed page.
                refreshView.autoRefresh();
            }
        });
        mAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // position indexes the adapter data, where position 0 is the header Quest that
                // onListSuccess inserts.
                CarSourceDetailFragment.open(TabOneFragment.this, mAdapter.getItem(position).getId());
            }
        });
        mAdapter.setOnTopClick(new TabOneAdapter.OnClickListener() {
            @Override
            public void onClick(int type) {
                onTopClick(type);
            }

            @Override
            public void itemClick(ActivityBean bean) {
                // Header activity taps open a company page only for a non-empty bean with a
                // positive id.
                if (!Judge.isEmpty(bean) && bean.getId() > 0) {
                    CompanyDetailFragment.open(TabOneFragment.this, bean.getId());
                }
            }
        });

        mEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit, including clearing the text, restarts the list from page 1 with the
                // new search text. The cancel controls appear only while the text is non-empty.
                refreshView.autoRefresh();
                if (!Judge.isEmpty(s.toString())) {
                    mIvCancel.setVisibility(View.VISIBLE);
                    mTvCancel.setVisibility(View.VISIBLE);
                } else {
                    mIvCancel.setVisibility(View.GONE);
                    mTvCancel.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mIvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires onTextChanged, which refreshes the list and hides both
                // cancel controls.
                mEt.setText("");
            }
        });
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEt.setText("");
            }
        });
        // A pending push link is consumed once: the stored value is cleared before routing, so a
        // later initView does not route it again.
        if (!Judge.isEmpty(SPUtils.get("push_url"))) {
            WebBean bean = WebBean.getWebPage(SPUtils.get("push_url"));
            bean.setFrom("push");
            SPUtils.save("push_url", "");
            RouteManager.getInstance(this).route(bean);
        }

        // Choosing a sort shows its title and stores its jumpType as sort. The adapter shows its
        // top section only for sort -1, and the list refreshes.
        menu = new TopMenu(getActivity());
        menu.addMenuList(menuSigleBeanList)
                .setOnMenuItemClickListener(new TopMenu.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(WebViewMenuLogic.HeadMenuSigleBean bean, int position) {
                        mTvOrder.setText(bean.getTitle());
                        sort = bean.getJumpType();
                        mAdapter.setShowTop(sort == -1);
                        refreshView.autoRefresh();
                    }
                });
    }

    @OnClick({R.id.rl_brand, R.id.tv_city_name, R.id.ll_order, R.id.iv_cancel, R.id.rl_top})
    public void onClick(View view) {
        // ll_order and rl_brand reuse the same type codes that the adapter's header passes to
        // onTopClick, so header buttons and the fixed bar behave alike.
        switch (view.getId()) {
            case R.id.iv_cancel:
                mIvCancel.setVisibility(View.GONE);
                mEt.setText("");
                break;
            case R.id.rl_top:
                MainActivity.JumpEvent.post(2);
                break;
            case R.id.ll_order:
                onTopClick(2);
                break;
            case R.id.rl_brand:
                onTopClick(1);
                break;
            case R.id.tv_city_name:
                // The chosen city or province comes back through onActivityResult under
                // SelectCityActivity.CITY_REQUEST_CODE.
                SelectCityActivity.openforResultType(this, SelectCityActivity.TYPE_ALL_COUNTRY_PROVINCE);
                break;
            default:
                break;
        }
    }


    /**
     * Type 1 opens the car picker, whose result is handled by the car branch of onActivityResult.
     * Type 2 opens the sort menu, and any other value does nothing.
     */
    public void onTopClick(int type) {
        switch (type) {
            case 1:
                SelectAllCarActivity.openForAll(this, 2, true, false);
                break;
            case 2:
                // While mTop is shown, the menu drops down under the first visible row; otherwise
                // it anchors to mLlOrder. Both use a 10dp offset on each axis.
                if ((mLinearLayoutManager.getChildCount() > 0 && mTop.getVisibility() == View.VISIBLE)) {
                    menu.showAsDropDown(mLinearLayoutManager.getChildAt(0), XDensityUtils.dp2px(10), XDensityUtils.dp2px(10));
                } else {
                    menu.showAsDropDown(mLlOrder, XDensityUtils.dp2px(10), XDensityUtils.dp2px(10));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Copies the current brand label and sort into the header item so the adapter can draw them in
     * its top section.
     */
    private void onInvalidate() {
        if (mAdapter.getDataCount() > 0) {
            if (!Judge.isEmpty(mAdapter.getItem(0).getActivityBeans())) {
                mAdapter.getItem(0).setTopBrandName(mTvBrand.getText().toString());
                mAdapter.getItem(0).setTopSort(sort);
                mAdapter.notifyDataSetChanged();
            }
        }
        // A 1-pixel scroll makes the scroll listener run onScrolled again, so mTop visibility is
        // recomputed for the new data.
        recyclerView.smoothScrollBy(0, 1);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A city result is handled only when requestCode and resultCode both equal
        // CITY_REQUEST_CODE and data is non-empty. The "type" extra picks city, province, or any
        // other value to reset to the default label with both ids at 0.
        if (requestCode == SelectCityActivity.CITY_REQUEST_CODE && resultCode == SelectCityActivity.CITY_REQUEST_CODE) {
            if (!Judge.isEmpty(data)) {
                if (data.getStringExtra("type").equals("city")) {
                    CityEntity cityEntity = (CityEntity) data.getSerializableExtra("city_name");
                    if (!Judge.isEmpty(cityEntity)) {
                        mTvCity.setText(cityEntity.getCityName());
                        mTvCity.setTextColor(Color.parseColor("#2C6FFF"));
                        TextViewDrawableUtil.setDrawableRight(mTvCity, R.drawable.ic_filter_select, 5);
                        cityId = cityEntity.getCityId();
                        provinceId = 0;
                    }
                } else {
                    if (data.getStringExtra("type").equals("province")) {
                        Province cityEntity = (Province) data.getSerializableExtra("city_name");
                        mTvCity.setText(cityEntity.getProvincename());
                        mTvCity.setTextColor(Color.parseColor("#2C6FFF"));
                        TextViewDrawableUtil.setDrawableRight(mTvCity, R.drawable.ic_filter_select, 5);
                        cityId = 0;
                        provinceId = cityEntity.getProvinceID();
                    } else {
                        mTvCity.setText("全国");
                        mTvCity.setTextColor(Color.parseColor("#666666"));
                        TextViewDrawableUtil.setDrawableRight(mTvCity, R.drawable.ic_filter_nor, 5);
                        cityId = 0;
                        provinceId = 0;
                    }

                }
                refreshView.autoRefresh();
            }

        } else if (requestCode == 1357 && resultCode == 2468) {
            // The "type" extra decides what "data" holds: a Serial, a Master (empty means all
            // brands, which clears every car id), or otherwise a CarType labelled by serial name
            // followed by its own name.
            if (data.getStringExtra("type").equals("Serial")) {
                Serial serial = (Serial) data.getSerializableExtra("data");

                carId = 0;
                brandId = 0;
                serialId = serial.getId();
                mTvBrand.setText(serial.getName());
                mTvBrand.setTextColor(Color.parseColor("#2C6FFF"));
                TextViewDrawableUtil.setDrawableRight(mTvBrand, R.drawable.ic_filter_select, 5);
            } else if (data.getStringExtra("type").equals("Master")) {
                Master master = (Master) data.getSerializableExtra("data");
                if (Judge.isEmpty(master)) {
                    mTvBrand.setText("全部品牌");
                    mTvBrand.setTextColor(Color.parseColor("#666666"));
                    TextViewDrawableUtil.setDrawableRight(mTvBrand, R.drawable.ic_filter_nor, 5);

                    carId = 0;
                    brandId = 0;
                    serialId = 0;
                } else {
                    mTvBrand.setText(master.getName());
                    mTvBrand.setTextColor(Color.parseColor("#2C6FFF"));
                    TextViewDrawableUtil.setDrawableRight(mTvBrand, R.drawable.ic_filter_select, 5);

                    brandId = master.getId();
                    carId = 0;
                    serialId = 0;
                }
            } else {
                CarType carType = (CarType) data.getSerializableExtra("data");
                mTvBrand.setText(carType.getSerialName() + carType.getName());
                carId = carType.getCarid();

                brandId = 0;
                serialId = 0;
                mTvBrand.setTextColor(Color.parseColor("#2C6FFF"));
                TextViewDrawableUtil.setDrawableRight(mTvBrand, R.drawable.ic_filter_select, 5);

            }
            // Runs after any of the three car branches, so each car choice reloads from page 1.
            refreshView.autoRefresh();
        }
    }

    @Override
    public void onListSuccess(List<Quest> list, boolean hasMore) {
        // Stops the refresh indicator and swaps any error or empty view back to the list before
        // the data is applied.
        refreshView.stopRefresh(true);
        mAdapter.showContent();

        if (pageNum == 1) {
            // Reads the activities that onTopListSuccess last saved, so the header can show cached
            // data while the new top request is still in flight.
            String json = SPUtils.get("topn");
            List<ActivityBean> activityBeans = new ArrayList<>();
            if (!Judge.isEmpty(json)) {
                List<ActivityBean> beans = JSON.parseArray(json, ActivityBean.class);
                if (!Judge.isEmpty(beans)) {
                    activityBeans.addAll(beans);
                }
            }
            // first row is a header item holding the cached top activities
            Quest quest = new Quest();
            if (!Judge.isEmpty(activityBeans)) {
                quest.setActivityBeans(activityBeans);
                // mTop follows whether the header has activities. The header Quest is still
                // inserted when there are none, so list position 0 is always a header on the first
                // page.
                mTop.setVisibility(View.VISIBLE);
            } else {
                mTop.setVisibility(View.GONE);
            }
            list.add(0, quest);

            // Jumps back to the top because a fresh first page replaces the previous rows.
            recyclerView.scrollToPosition(0);
        }
        // The adapter applies the page and returns the page number to request next, which becomes
        // pageNum for load-more.
        pageNum = mAdapter.interfaceSuccess(list, pageNum, hasMore);
        onInvalidate();
    }

    @Override
    public void onListFail(String msg) {
        refreshView.stopRefresh(true);
        // A failed first page shows the adapter's error view, where retry calls autoRefresh. A
        // failed later page only ends load-more, keeping the rows already shown.
        if (pageNum == 1) {
            mAdapter.showError();
        } else {
            mAdapter.isLoadMore(false);
        }
        XToast.error(msg);
    }

    @Override
    public void onTopListSuccess(List<ActivityBean> list) {
        // Caches the top activities as a JSON array under "topn"; onListSuccess parses it back
        // into ActivityBean objects for the next first page.
        SPUtils.save("topn", JSON.toJSONString(list));
    }

    @Override
    public void onTopListFail(String msg) {

    }


    /**
     * Created in initView. It is also used by the scroll listener and by onTopClick to find the
     * first visible row.
     */
    private LinearLayoutManager mLinearLayoutManager;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeleteItemEvent event) {
        // Only type 0 deletions apply to this list; the row is removed by id, without a reload.
        if (event.getType() == 0) {
            mAdapter.deleteById(event.getOrderId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshListEvent event) {
        // Only type 0 refresh events reload this list, starting again from page 1.
        if (event.getType() == 0) {
            refreshView.autoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the sort menu if it is still open and drops the reference when the fragment is
        // destroyed.
        if (menu != null) {
            menu.dismiss();
            menu = null;
        }
    }
}
