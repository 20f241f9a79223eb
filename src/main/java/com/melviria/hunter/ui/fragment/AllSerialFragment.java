/*
 * Lists the series of one master, grouped under sticky brand headers, and turns a tap into either
 * a returned result or a step to model selection. The host calls load with the master's id, logo
 * and name before the views are built. A refresh then calls getAllMasterSerials, and
 * onBrandSuccess flattens the brands into mSerialList, which both the list adapter and the header
 * adapter were given. KEY_TYPE 1 returns the tapped Serial; type 2 opens AllCarsFragment, and
 * onActivityResult passes its code-2468 result on, so a pick made there closes this screen too.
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
import com.melviria.hunter.bean.car.Serial;
import com.melviria.hunter.presenter.SelectAllCarPresenter;
import com.melviria.hunter.ui.adapter.AllSerialAdapter;
import com.melviria.hunter.ui.adapter.AllSerialStickyHeaderAdapter;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.NetUtil;
import com.melviria.hunter.widget.recyclerviewtool.OnRefreshListener;
import com.melviria.hunter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.decoration.DividerDecoration;
import com.youth.xframe.adapter.decoration.StickyHeaderDecoration;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.utils.imageload.XImage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class AllSerialFragment extends BaseFragment<SelectAllCarPresenter> implements XRecyclerViewAdapter.OnItemClickListener, SelectAllCarPresenter.Inter {

    public static final String KEY_TYPE = "KEY_TYPE";
    public static final String KEY_ALLCAR = "KEY_ALLCAR";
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
    @BindView(R.id.carbrandimage)
    ImageView mIvMasterLogo;
    @BindView(R.id.brandname)
    TextView mTvMasterName;
    @BindView(R.id.xtv_allserial)
    TextView mTvSerial;
    private AllSerialAdapter mAdapter;
    /**
     * Created once in onPre and afterwards only refilled, because initView hands this same
     * instance to both adapters.
     */
    private List<Serial> mSerialList;
    /**
     * Tap behaviour: 1 returns the serial, 2 opens model selection, and any other value ignores
     * taps.
     */
    private int mType;
    private int mMasterId;
    private String mMasterName;
    private String mMasterLogo;
    /**
     * Set only by newInstanceAllCar; it shows the all-series entry and makes a type-2 tap open
     * AllCarsFragment in all-models mode.
     */
    private boolean isAllCar=false;
    private boolean homePage = false;

    public static AllSerialFragment newInstance(int type) {
        AllSerialFragment fragment = new AllSerialFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Stores type 2 together with KEY_ALLCAR; tap handling reads isAllCar only under type 2.
     */
    public static AllSerialFragment newInstanceAllCar(int type) {
        AllSerialFragment fragment = new AllSerialFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, 2);
        bundle.putBoolean(KEY_ALLCAR,true);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_searial;
    }

    @Override
    protected void onPre() {
        mSerialList = new ArrayList<>();
        mType = getArguments().getInt(KEY_TYPE);
        isAllCar=getArguments().getBoolean(KEY_ALLCAR);
    }

    @Override
    public SelectAllCarPresenter getPresenter() {
        return new SelectAllCarPresenter(this);
    }

    /**
     * Flattens the brands into one list in brand order, writing each brand's name and id into its
     * serials so the headers can group them by stick id. E.g. brand 3 with two serials and brand 5
     * with one give three entries with stick ids 3, 3, 5. The Serial objects from the brand list
     * are changed in place.
     */
    public List<Serial> generateSerial(List<Brand> brandEntities) {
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
        mAdapter = new AllSerialAdapter(mRv, mSerialList);
        mAdapter.isLoadMore(false);
        mRv.setAdapter(mAdapter);
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no network the spinner is stopped and the error view is shown. With a
                // network, a master id of zero or less sends no request.
                if (NetUtil.checkNet()) {
                    if(mMasterId>0)
                    presenter.getAllMasterSerials(mMasterId);
                } else {
                    mRefreshView.stopRefresh(true);
                    mAdapter.showError();
                }
            }
        });
        StickyHeaderDecoration decoration = new StickyHeaderDecoration(new AllSerialStickyHeaderAdapter(getContext(), mSerialList));
        decoration.setIncludeHeader(false);
        mRv.addItemDecoration(decoration);
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
            }
        });
        mAdapter.setOnItemClickListener(this);
        // initView reads the master fields once, so load must run before the views are built for
        // the logo and name to appear; an empty logo skips the image load.
        if (!Judge.isEmpty(mMasterLogo)) {
            XImage.getInstance().load(mIvMasterLogo, mMasterLogo);
        }
        mTvMasterName.setText(mMasterName);
        if(isAllCar){
            mTvSerial.setVisibility(View.VISIBLE);
        }else{
            mTvSerial.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        Serial serial = mSerialList.get(position);
        // The serial is looked up by position in mSerialList, the list the adapter displays.
        if (mType == 1) {
            getActivity().setResult(2468,getSerialIntent(mSerialList.get(position)));
            getActivity().finish();
        } else if (2 == mType) {
            if(isAllCar){
                // The all-models variant sends the whole Serial so AllCarsFragment can return it;
                // the other variant sends only the id.
                AllCarsFragment.openForAllCar(this, mSerialList.get(position));
            }else
            AllCarsFragment.openForCar(this, mSerialList.get(position).getId());
        }
    }

    /**
     * Only stores the master; nothing is fetched until the next refresh, which needs an id above
     * zero.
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
        // Sets the all-series entry's click handler to return this Master with "type" "Master";
        // the entry is visible only when isAllCar is set.
        mTvSerial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                intent.putExtra("type","Master");
                intent.putExtra("data",master);
                getActivity().setResult(2468,intent);
                getActivity().finish();
            }
        });
    }

    @Override
    public void onBrandSuccess(List<Brand> brandList) {
        mRefreshView.stopRefresh(true);
        // A null or empty brand list shows the empty state. Brands that all lack serials end there
        // too, because generateSerial then yields nothing and getDataCount is 0.
        if (!Judge.isEmpty(brandList)) {
            mSerialList.clear();
                mSerialList.addAll(generateSerial(brandList));

            mAdapter.notifyDataSetChanged();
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result is ignored. A result with code 2468, such as a model picked in
        // AllCarsFragment, is passed unchanged to this activity's caller and the activity closes.
        if(!Judge.isEmpty(data)){
            switch (resultCode){
                case 2468:
                    getActivity().setResult(2468,data);
                    getActivity().finish();
                    break;
            }
        }
    }
}
