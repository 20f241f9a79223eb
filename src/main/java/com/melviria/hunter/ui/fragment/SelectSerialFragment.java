/*
 * Shows the car series of one brand master as a checkable list and reports each check change
 * through SelectCarEvent. The host calls load() with the master id, logo and name, and
 * setSelectedSerial() with the series already chosen, before the view is built. initView draws the
 * header and, on each refresh, asks SelectSerialPresenter for that master's series. onBrandSuccess
 * copies the earlier check states onto the fetched rows, onSelectedSerial swaps in rows that were
 * unchecked elsewhere, and result code 2468 carries a chosen master back to the calling activity.
 */
package com.melviria.hunter.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.car.Brand;
import com.melviria.hunter.bean.car.CarType;
import com.melviria.hunter.bean.car.Master;
import com.melviria.hunter.bean.car.SelectSerialBean;
import com.melviria.hunter.bean.car.Serial;
import com.melviria.hunter.event.SelectCarEvent;
import com.melviria.hunter.presenter.SelectSerialPresenter;
import com.melviria.hunter.ui.adapter.SelectSerialAdapter;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.NetUtil;
import com.melviria.hunter.widget.recyclerviewtool.OnRefreshListener;
import com.melviria.hunter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.adapter.decoration.DividerDecoration;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.utils.XDividerUtils;
import com.youth.xframe.utils.imageload.XImage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * des:选择系列
 */

public class SelectSerialFragment extends BaseFragment<SelectSerialPresenter> implements XRecyclerViewAdapter.OnItemClickListener, SelectSerialPresenter.Inter {
    /**
     * Argument keys read back in onPre: an int type, and a boolean that shows the all-series
     * header entry.
     */
    public static final String KEY_TYPE = "KEY_TYPE";
    public static final String KEY_ALLCAR = "KEY_ALLCAR";
    private boolean isAllCar = false;//是否是全部车型
    private boolean homePage = false;


    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refreshView)
    RefreshView mRefreshView;

    @BindView(R.id.iv_ad)
    ImageView mIvAd;
    @BindView(R.id.tv_ad_title)
    TextView mTvAdTitle;
    @BindView(R.id.tv_ad_subtitle)
    TextView mTvAdSubtitle;
    @BindView(R.id.rl_ad)
    RelativeLayout mRlAd;
    private SelectSerialAdapter mAdapter;
    @BindView(R.id.carbrandimage)
    ImageView mIvMasterLogo;
    @BindView(R.id.brandname)
    TextView mTvMasterName;
    @BindView(R.id.xtv_allserial)
    TextView mTvSerial;
    private int mMasterId;
    private String mMasterLogo;
    private String mMasterName;
    private int mType;

    public static SelectSerialFragment newInstance(int type) {
        SelectSerialFragment selectSerialFragment = new SelectSerialFragment();
        Bundle bundle=new Bundle();
        bundle.putInt(KEY_TYPE,type);
        selectSerialFragment.setArguments(bundle);
        return selectSerialFragment;
    }
    /**
     * Always stores type 2 together with the all-car flag, so initView makes the all-series text
     * visible.
     */
    public static SelectSerialFragment newInstanceAllCar(int type) {
        SelectSerialFragment selectSerialFragment = new SelectSerialFragment();
        Bundle bundle=new Bundle();
        bundle.putInt(KEY_TYPE,2);
        bundle.putBoolean(KEY_ALLCAR,true);
        selectSerialFragment.setArguments(bundle);
        return selectSerialFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_searial;
    }

    @Override
    protected void onPre() {
        // Requests event bus registration so that the @Subscribe method onSelectedSerial can
        // receive SelectCarEvent posts.
        isRegisterEventBus = true;
        mType=getArguments().getInt(KEY_TYPE);
        isAllCar=getArguments().getBoolean(KEY_ALLCAR);
    }

    @Override
    public SelectSerialPresenter getPresenter() {
        return new SelectSerialPresenter(this);
    }

    /**
     * 遍历品牌实体取到Serial实体
     */
    public List<Serial> generateSerial(List<Brand> brandEntities) {
        // Flattens every brand's series into one list in brand order, writing the brand's name and
        // id (as stickId) into each series object in place; for example, brands with 2 and 3
        // series give 5 entries, and the first two are tagged with the first brand.
        List<Serial> serialEntities = new ArrayList<>();
        for (int i = 0; i < brandEntities.size(); i++) {
            Brand brandEntity = brandEntities.get(i);
            for (Serial serial : brandEntity.getCarSerialList()) {
                serial.setBrandName(brandEntity.getName());
                serial.setStickId(brandEntity.getId());
                serialEntities.add(serial);
            }
        }
        return serialEntities;
    }

    @Override
    public void initView(View view) {
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.addItemDecoration(new DividerDecoration(Color.parseColor("#f3f3f3"), 1, XDensityUtils.dp2px(20), 0));
        mAdapter = new SelectSerialAdapter(mRv);
        mAdapter.isLoadMore(false);
        mRv.setAdapter(mAdapter);
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetUtil.checkNet()) {
                    // A master id of 0 means load() has supplied no master, so no request is sent;
                    // otherwise the old rows are cleared first so that the reply's addAll does not
                    // append to them.
                    if (mMasterId > 0) {
                        mAdapter.clear();
                        presenter.getAllMasterSerials(mMasterId);
                    }
                } else {
                    // Without a network connection the spinner is stopped and the adapter's error
                    // view is shown instead of sending a request.
                    mRefreshView.stopRefresh(true);
                    mAdapter.showError();
                }
            }
        });
        mRv.addItemDecoration(XDividerUtils.getCommonDivider(0, 0));
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
            }
        });
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(new XRecyclerViewAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(XViewHolder holder, View view, int position) {
                switch (view.getId()) {
                    case R.id.cb_brand_select:
                        // The check is toggled and the row redrawn, then the row is posted with
                        // type 1 when it is now unchecked and 0 when it is now checked; for
                        // example, tapping a checked row unchecks it and posts type 1.
                        mAdapter.getItem(position).setCheck(!mAdapter.getItem(position).getCheck());
                        mAdapter.notifyItemChanged(position);
                        SelectCarEvent.post(mAdapter.getItem(position), !mAdapter.getItem(position).getCheck() ? 1 : 0);
                        break;
                }
            }
        });
        // The header uses the values from load(), so load() must run before initView; the logo is
        // loaded only when one is present.
        if (!Judge.isEmpty(mMasterLogo)) {
            XImage.getInstance().load(mIvMasterLogo, mMasterLogo);
        }
        mTvMasterName.setText(mMasterName);
        if (isAllCar) {
            mTvSerial.setVisibility(View.VISIBLE);
        } else {
            mTvSerial.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        // Same toggle and post as the check box child click: type 1 on uncheck, 0 on check.
        mAdapter.getItem(position).setCheck(!mAdapter.getItem(position).getCheck());
        mAdapter.notifyItemChanged(position);
        SelectCarEvent.post(mAdapter.getItem(position), !mAdapter.getItem(position).getCheck() ? 1 : 0);
    }

    /**
     * Only stores the values; they take effect in the header at initView and in the next refresh.
     */
    public void load(int masterId, String masterLogo, String masterName) {
        mMasterId = masterId;
        mMasterLogo = masterLogo;
        mMasterName = masterName;
    }

    private Intent getSerialIntent(Serial serial) {
        Intent intent = new Intent();
        intent.putExtra("type", "Serial");
        intent.putExtra("data", serial);
        return intent;
    }

    @Override
    public void onMasterSuccess(List<Master> masterEntityList) {

    }

    @Override
    public void onMasterFailure(String msg) {

    }

    @Override
    public void onMaster(final Master master) {
        // Binds the all-series text to return the whole master rather than a single series: result
        // 2468 with type "Master", then the activity closes.
        mTvSerial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("type", "Master");
                intent.putExtra("data", master);
                getActivity().setResult(2468, intent);
                getActivity().finish();
            }
        });
    }

    @Override
    public void onBrandSuccess(List<SelectSerialBean> brandList) {
        mRefreshView.stopRefresh(true);
        // Each fetched row takes the check state of the selected row with the same id, so
        // setSelectedSerial must have been called before a non-empty reply arrives; if the
        // selected list repeats an id, the later entry's state wins.
        if (!Judge.isEmpty(brandList)) {
            for (int i = 0; i < brandList.size(); i++) {
                for (int j = 0; j < mSelectSerialList.size(); j++) {
                    if (brandList.get(i).getId() == mSelectSerialList.get(j).getId()) {
                        brandList.get(i).setCheck(mSelectSerialList.get(j).getCheck());
                    }
                }
            }
            mAdapter.addAll(brandList);
            // An empty reply and a reply that leaves the adapter empty both show the same
            // no-car-type message.
            if (mAdapter.getDataCount() > 0) {
                mAdapter.showContent();
            } else {
                mAdapter.showEmpty("暂无车型");
            }
        } else {
            mAdapter.showEmpty("暂无车型");
        }
    }

    @Override
    public void onBrandFailure(String msg) {
        mRefreshView.stopRefresh(true);
        mAdapter.showError();
    }

    @Override
    public void onCarTypeSuccess(List<String> tabLists, LinkedHashMap<String, List<CarType>> all, List<CarType> carTypes) {

    }

    @Override
    public void onCarTypeFailure(String msg) {

    }

    @Override
    public void onUpdateAttentionBrandsSuccess(String success) {

    }

    @Override
    public void onUpdateAttentionBrandsFailed(String error) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 2468 result from a screen started here is passed straight up, data included, to this
        // fragment's activity, which then closes; results with no data or with another code are
        // ignored.
        if (!Judge.isEmpty(data))
            switch (resultCode) {
                case 2468:
                    getActivity().setResult(2468, data);
                    getActivity().finish();
                    break;
            }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectedSerial(SelectCarEvent event) {
        // Only type 1 posts (a row unchecked) are applied here: each row with the same id is
        // replaced by the posted bean, so the unchecked state shows in this list too.
        if (event.getType() == 1 && event.getSelectSerialBean() != null) {
            for (int i = 0; i < mAdapter.getDataCount(); i++) {
                if (mAdapter.getItem(i).getId() == event.getSelectSerialBean().getId()) {
                    mAdapter.replace(mAdapter.getItem(i), event.getSelectSerialBean());
                }
            }

        }
    }


    /**
     * Series chosen earlier; only onBrandSuccess reads it, to restore check marks.
     */
    private List<SelectSerialBean> mSelectSerialList;

    public void setSelectedSerial(List<SelectSerialBean> selectSerialList) {
        mSelectSerialList = selectSerialList;
    }

}
