/*
 * Shows a paged, filterable list of Quest items. The filters are brand, serial and car ids from a
 * car picker, a city or province id from a city picker, a sort value from a drop-down TopMenu, and
 * the search text. A filter change calls refreshView.autoRefresh, whose listener sets pageNum to 1
 * and passes all filters to presenter.getList. Results come back in onListSuccess, where the
 * adapter's interfaceSuccess returns the page the next load-more sends, or in onListFail. Event
 * bus handlers remove a deleted item or reload the list when the event type is 1.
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

import com.melviria.hunter.R;
import com.melviria.hunter.bean.Quest;
import com.melviria.hunter.bean.WebViewMenuLogic;
import com.melviria.hunter.bean.car.CarType;
import com.melviria.hunter.bean.car.Master;
import com.melviria.hunter.bean.car.Serial;
import com.melviria.hunter.bean.city.CityEntity;
import com.melviria.hunter.bean.city.Province;
import com.melviria.hunter.event.DeleteItemEvent;
import com.melviria.hunter.event.RefreshListEvent;
import com.melviria.hunter.presenter.TabTwoPresenter;
import com.melviria.hunter.ui.activity.SelectAllCarActivity;
import com.melviria.hunter.ui.activity.SelectCityActivity;
import com.melviria.hunter.ui.adapter.TabTwoAdapter;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.TextViewDrawableUtil;
import com.melviria.hunter.widget.TopMenu;
import com.melviria.hunter.widget.recyclerviewtool.OnRefreshListener;
import com.melviria.hunter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.utils.XDividerUtils;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabTwoFragment extends BaseFragment<TabTwoPresenter> implements TabTwoPresenter.Inter {
  @BindView(R.id.refreshView) RefreshView refreshView;
  @BindView(R.id.recyclerView) RecyclerView recyclerView;
  @BindView(R.id.et) EditText mEt;
  @BindView(R.id.iv_cancel) ImageView mIvCancel;
  @BindView(R.id.tv_cancel) TextView mTvCancel;
  @BindView(R.id.tv_brand) TextView mTvBrand;
  @BindView(R.id.iv_order) ImageView mIvOrder;
  @BindView(R.id.tv_order) TextView mTvOrder;
  @BindView(R.id.ll_order) LinearLayout mLlOrder;
  @BindView(R.id.tv_city) TextView mTvCity;
  private List<WebViewMenuLogic.HeadMenuSigleBean> menuSigleBeanList;
  private TabTwoAdapter mAdapter;
  private TopMenu menu;
  /**
   * Page sent with the next getList call: set to 1 by a refresh, then replaced by the value
   * interfaceSuccess returns; onListFail reads it to tell a first page from a later one.
   */
  private int pageNum;
  private int carId = 0;//车型id
  /**
   * Either -1 or one of the jumpType values 0, 1 and 2 set up in onPre.
   */
  private int sort = -1;//默认不排序
  /**
   * The city picker never leaves both cityId and provinceId set: choosing one zeros the other, and
   * the all-cities choice zeros both.
   */
  private int cityId = 0;//城市id
  private int provinceId = 0;//省份id
  private int serialId = 0;//车系id
  /**
   * The car picker leaves at most one of carId, serialId and brandId non-zero.
   */
  private int brandId = 0;//品牌id


  @Override public TabTwoPresenter getPresenter() {
    return new TabTwoPresenter(this);
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_tab_two;
  }


  public static TabTwoFragment newInstance() {
    return new TabTwoFragment();
  }

  @Override
  protected void onPre() {
    isRegisterEventBus = true;

    // Built here so initView can pass the entries to TopMenu; each entry's jumpType becomes the
    // sort value when it is picked, with -1 for default order.
    menuSigleBeanList = new ArrayList<>();
    WebViewMenuLogic.HeadMenuSigleBean headMenuSigleBean = new WebViewMenuLogic.HeadMenuSigleBean();
    headMenuSigleBean.setTitle("默认排序");
    headMenuSigleBean.setJumpType(-1);
    menuSigleBeanList.add(headMenuSigleBean);

    WebViewMenuLogic.HeadMenuSigleBean headMenuSigleBean1 = new WebViewMenuLogic.HeadMenuSigleBean();
    headMenuSigleBean1.setTitle("赏金降序");
    headMenuSigleBean1.setJumpType(0);
    menuSigleBeanList.add(headMenuSigleBean1);

    WebViewMenuLogic.HeadMenuSigleBean headMenuSigleBean2 = new WebViewMenuLogic.HeadMenuSigleBean();
    headMenuSigleBean2.setTitle("赏金升序");
    headMenuSigleBean2.setJumpType(1);
    menuSigleBeanList.add(headMenuSigleBean2);

    WebViewMenuLogic.HeadMenuSigleBean headMenuSigleBean3 = new WebViewMenuLogic.HeadMenuSigleBean();
    headMenuSigleBean3.setTitle("热度排序");
    headMenuSigleBean3.setJumpType(2);
    menuSigleBeanList.add(headMenuSigleBean3);
  }

  @Override public void initView(View view) {

    //设置刷新
    refreshView.setAutoRefresh(true);
    refreshView.setOnRefreshListener(new OnRefreshListener() {
      @Override public void onRefresh() {
        // A refresh always restarts at page 1 with the current filters and search text.
        pageNum = 1;
        presenter.getList(brandId, serialId, carId, cityId, provinceId, pageNum, sort,
            mEt.getText().toString());
      }
    });
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.addItemDecoration(XDividerUtils.getCommonDivider(15, 15));
    mAdapter = new TabTwoAdapter(recyclerView);
    recyclerView.setAdapter(mAdapter);
    mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
      // Retry and load-more resend the current pageNum, which interfaceSuccess moved on after the
      // last success.
      @Override public void onRetry() {
        presenter.getList(brandId, serialId, carId, cityId, provinceId, pageNum, sort,
            mEt.getText().toString());
      }

      @Override public void onLoadMore() {
        presenter.getList(brandId, serialId, carId, cityId, provinceId, pageNum, sort,
            mEt.getText().toString());
      }
    });
    mAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
      @Override public void onItemClick(View v, int position) {
        // Opens the detail page for the Quest at the clicked position by its quest id.
        PeopleSourceDetailFragment.open(TabTwoFragment.this,
            mAdapter.getItem(position).getQuestId());
      }
    });
    mEt.addTextChangedListener(new TextWatcher() {

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each edit of the search text reloads from page 1, so each keystroke sends a request.
        refreshView.autoRefresh();
        // The clear controls are shown only while there is text.
        if (!Judge.isEmpty(s.toString())) {
          mIvCancel.setVisibility(View.VISIBLE);
          mTvCancel.setVisibility(View.VISIBLE);
        } else {
          mIvCancel.setVisibility(View.GONE);
          mTvCancel.setVisibility(View.GONE);
        }
      }

      @Override public void afterTextChanged(Editable s) {

      }
    });
    // Hidden at start to match the empty search box.
    mIvCancel.setVisibility(View.GONE);
    mTvCancel.setVisibility(View.GONE);
    mIvCancel.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        mIvCancel.setVisibility(View.GONE);
        // Setting empty text fires onTextChanged, which hides both clear controls and reloads the
        // list without a search term.
        mEt.setText("");
      }
    });
    mTvCancel.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        mTvCancel.setVisibility(View.GONE);
        mEt.setText("");
      }
    });
    mTvBrand.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        SelectAllCarActivity.openForAll(TabTwoFragment.this, 2, true, false);
      }
    });
    mLlOrder.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The sort menu opens below the order button, offset by 10dp on each axis.
        menu.showAsDropDown(mLlOrder, XDensityUtils.dp2px(10),
            XDensityUtils.dp2px(10));
      }
    });
    mTvCity.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        SelectCityActivity.openforResultType(TabTwoFragment.this, SelectCityActivity.TYPE_ALL_COUNTRY_PROVINCE);
      }
    });
    /**
     * 1. 新建一个 TopMenu
     * 2. 展现方式
     *     menu.showAsDropDown(view, x偏移, y偏移);
     */
    menu = new TopMenu(getActivity());
    menu.addMenuList(menuSigleBeanList)
        .setOnMenuItemClickListener(new TopMenu.OnMenuItemClickListener() {
          @Override public void onMenuItemClick(WebViewMenuLogic.HeadMenuSigleBean sort1, int posi) {
            mTvOrder.setText(sort1.getTitle());
            sort = sort1.getJumpType();
            // Top entries are shown only for the default order (-1).
            mAdapter.setShowTop(sort == -1);
            refreshView.autoRefresh();
          }
        });
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // City picker result: both the request code and the result code must be CITY_REQUEST_CODE.
    if (requestCode == SelectCityActivity.CITY_REQUEST_CODE && resultCode == SelectCityActivity.CITY_REQUEST_CODE) {
      // With no data intent nothing changes and no reload starts.
      if (!Judge.isEmpty(data)) {
        // The type extra picks how city_name is read: "city" as a CityEntity, "province" as a
        // Province, anything else resets to all cities.
        if (data.getStringExtra("type").equals("city")) {
          CityEntity cityEntity = (CityEntity) data.getSerializableExtra("city_name");
          if (!Judge.isEmpty(cityEntity)) {
            mTvCity.setText(cityEntity.getCityName());
            mTvCity.setTextColor(Color.parseColor("#2C6FFF"));
            TextViewDrawableUtil.setDrawableRight(mTvCity, R.drawable.ic_filter_select,
                5);
            // Example: picking a city with id 12 after a province leaves cityId 12 and provinceId
            // 0, so getList filters by that city only.
            cityId = cityEntity.getCityId();
            provinceId = 0;
          }
        } else {
          if (data.getStringExtra("type").equals("province")) {
            Province cityEntity = (Province) data.getSerializableExtra("city_name");
            mTvCity.setText(cityEntity.getProvincename());
            mTvCity.setTextColor(Color.parseColor("#2C6FFF"));
            TextViewDrawableUtil.setDrawableRight(mTvCity, R.drawable.ic_filter_select,
                5);
            cityId = 0;
            provinceId = cityEntity.getProvinceID();
          } else {
            mTvCity.setText("全部城市");
            mTvCity.setTextColor(Color.parseColor("#666666"));
            TextViewDrawableUtil.setDrawableRight(mTvCity, R.drawable.ic_filter_nor, 5);
            cityId = 0;
            provinceId = 0;
          }
        }
        // One reload covers all three outcomes.
        refreshView.autoRefresh();
      }
    } else if (requestCode == 1357 && resultCode == 2468) {//选品牌
      // A serial choice clears carId and brandId. A brand choice keeps only brandId. A car
      // type keeps only carId. A null brand clears all three.
      if (data.getStringExtra("type").equals("Serial")) {
        Serial serial = (Serial) data.getSerializableExtra("data");
        carId = 0;//车系传车系ID，还原carid
        brandId = 0;
        serialId = serial.getId();
        mTvBrand.setText(serial.getName());
        mTvBrand.setTextColor(Color.parseColor("#2C6FFF"));
        TextViewDrawableUtil.setDrawableRight(mTvBrand, R.drawable.ic_filter_select,
            5);
      } else if (data.getStringExtra("type").equals("Master")) {
        Master serial = (Master) data.getSerializableExtra("data");
        if (Judge.isEmpty(serial)) {
          mTvBrand.setText("全部品牌");
          mTvBrand.setTextColor(Color.parseColor("#666666"));
          TextViewDrawableUtil.setDrawableRight(mTvBrand, R.drawable.ic_filter_nor, 5);
          carId = 0;
          brandId = 0;
          serialId = 0;
        } else {
          mTvBrand.setText(serial.getName());
          mTvBrand.setTextColor(Color.parseColor("#2C6FFF"));
          TextViewDrawableUtil.setDrawableRight(mTvBrand, R.drawable.ic_filter_select,
              5);
          brandId = serial.getId();
          carId = 0;
          serialId = 0;
        }
      } else {
        // Any type other than Serial or Master is read as a CarType.
        CarType carType = (CarType) data.getSerializableExtra("data");
        mTvBrand.setText(carType.getName());
        carId = carType.getCarid();//车型传车型ID
        brandId = 0;//品牌id置回
        serialId = 0;//车系id还原
        mTvBrand.setTextColor(Color.parseColor("#2C6FFF"));
        TextViewDrawableUtil.setDrawableRight(mTvBrand, R.drawable.ic_filter_select,
            5);
      }
      // Reloads from page 1 with the new car filter.
      refreshView.autoRefresh();
    }
  }

  @Override public void onListSuccess(List<Quest> itemList, boolean hasNext) {
    refreshView.stopRefresh(true);
    // interfaceSuccess shows the items and returns the page number the next load-more sends.
    pageNum = mAdapter.interfaceSuccess(itemList, pageNum, hasNext);
  }

  @Override public void onListFail(String msg) {
    refreshView.stopRefresh(true);
    // A failed first page empties the list, and a failed later page keeps the shown items and
    // turns load-more off; both then show the error view and toast the message.
    if (pageNum == 1) {
      mAdapter.clear();
    } else {
      mAdapter.isLoadMore(false);
    }
    mAdapter.showError();
    XToast.error(msg);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(DeleteItemEvent event) {
    // Only type 1 is handled; the item is removed locally by its order id without a reload.
    if (event.getType() == 1) {
      mAdapter.deleteById(event.getOrderId());
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(RefreshListEvent event) {
    // Only type 1 triggers a reload from page 1.
    if (event.getType() == 1) {
      refreshView.autoRefresh();
    }
  }
}
