/*
 * Shows a pull-to-refresh list of car brands (Master) that the presenter loads. The brands are
 * grouped under sticky headers by their initial, and a letter indexer jumps to the first brand of
 * each letter. masterList is the one list shared by the adapter and the sticky-header adapter:
 * onMasterSuccess refills it in place and then rebuilds the letter map. In mode 0 a tapped brand
 * is returned with result code 2468. Other modes load AllSerialFragment into a sliding layer over
 * the list, and any 2468 result that comes back is passed straight on to this activity's caller.
 */
package com.melviria.hunter.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.car.Brand;
import com.melviria.hunter.bean.car.CarType;
import com.melviria.hunter.bean.car.Master;
import com.melviria.hunter.presenter.SelectAllCarPresenter;
import com.melviria.hunter.ui.adapter.AllMasterAdapter;
import com.melviria.hunter.ui.adapter.AllMasterStickyHeaderAdapter;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseActivity;
import com.melviria.hunter.ui.fragment.AllSerialFragment;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.widget.FancyIndexer;
import com.melviria.hunter.widget.XActionBar;
import com.melviria.hunter.widget.XSlidingLayer;
import com.melviria.hunter.widget.recyclerviewtool.OnRefreshListener;
import com.melviria.hunter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.decoration.DividerDecoration;
import com.youth.xframe.adapter.decoration.StickyHeaderDecoration;
import com.youth.xframe.utils.XDensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 选品牌
 */

public class SelectAllCarActivity extends BaseActivity<SelectAllCarPresenter> implements XRecyclerViewAdapter.OnItemClickListener,
        SelectAllCarPresenter.Inter, FancyIndexer.OnTouchLetterChangedListener {
    /**
     * Intent extra holding the mode copied into mType in onPre; a launch without it falls back to
     * 0.
     */
    public static final String KEY_TYPE = "KEY_TYPE";
    public static final String KEY_ALLCAR="KEY_ALLMASTER";
    public static final String KEY_ALLMASTER="KEY_ALLMASTER";
    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refreshView)
    RefreshView mRefreshView;
    /**
     * Built over masterList in initView, so it shows whatever is in that list after
     * notifyDataSetChanged.
     */
    AllMasterAdapter mAdapter;
    @BindView(R.id.layer)
    XSlidingLayer mLayer;
    @BindView(R.id.fc_indexer)
    FancyIndexer mIndexer;
    private LinearLayoutManager mLayoutManager;
    /**
     * Given by reference to both adapters, so it is only ever cleared and refilled, never
     * replaced.
     */
    private List<Master> masterList;
    private int mType;//0,品牌;1,系列;2车型
    /**
     * Initial to adapter position, filled by generateKeyLetters and read when the indexer letter
     * changes.
     */
    private HashMap<String, Integer> keyLetters;
    /**
     * Distinct initials in list order, with "#" in front, as shown by the indexer.
     */
    private List<String> letters;
    /**
     * Replaced on each tap outside mode 0; only the newest instance sits in the layer.
     */
    private AllSerialFragment mSerialFragment;
    /**
     * When true a header row sits at adapter position 0, which pushes every brand row down by one.
     */
    private boolean isAllMaster=false;
    private boolean isAllCar=false;
    private View mHeader;

    /**
     * Brand mode with the header row on; the caller receives result code 2468 with extras "type" =
     * "Master" and "data" = the brand, or null for the header row.
     */
    public static void openForMaster(ActivityHelper helper) {
        Intent intent = new Intent();
        intent.setClass(helper.getContext(), SelectAllCarActivity.class);
        intent.putExtra(KEY_TYPE, 0);
        Bundle bundle=new Bundle();
        bundle.putBoolean(KEY_ALLMASTER,true);
        intent.putExtra("bundle",bundle);
        helper.startActivityForResult(intent, 1357);
    }

    /**
     * Sends no bundle, so both flags keep their default of false.
     */
    public static void openForSerial(ActivityHelper helper) {
        Intent intent = new Intent();
        intent.setClass(helper.getContext(), SelectAllCarActivity.class);
        intent.putExtra(KEY_TYPE, 1);
        helper.startActivityForResult(intent, 1357);
    }

    public static void openForCar(ActivityHelper helper) {
        Intent intent = new Intent();
        intent.setClass(helper.getContext(), SelectAllCarActivity.class);
        intent.putExtra(KEY_TYPE, 2);
        helper.startActivityForResult(intent, 1357);
    }

    /**
     * The mode is taken from what, and the flags travel in the "bundle" extra that onPre reads.
     */
    public static void openForAll(ActivityHelper helper,int what,boolean isAllMaster,boolean isAllCar){
        Intent intent = new Intent();
        Bundle bundle =new Bundle();
        intent.setClass(helper.getContext(), SelectAllCarActivity.class);
        intent.putExtra(KEY_TYPE, what);
        bundle.putBoolean(KEY_ALLMASTER,isAllMaster);
        bundle.putBoolean(KEY_ALLMASTER,isAllMaster);
        intent.putExtra("bundle",bundle);
        helper.startActivityForResult(intent, 1357);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_selectallcar;
    }

    @Override
    protected void onPre() {
        masterList = new ArrayList<>();
        // Read before initView runs, so the list can already act on the mode and flags.
        mType = getIntent().getIntExtra(KEY_TYPE, 0);
        keyLetters = new HashMap<>();
        letters = new ArrayList<>();
        // The bundle is optional; openForSerial and openForCar send none.
        if (!Judge.isEmpty(getIntent().getBundleExtra("bundle"))){
            isAllMaster=getIntent().getBundleExtra("bundle").getBoolean(KEY_ALLMASTER,false);
            isAllCar=getIntent().getBundleExtra("bundle").getBoolean(KEY_ALLMASTER,false);
        }
    }

    @Override
    public SelectAllCarPresenter getPresenter() {
        return new SelectAllCarPresenter(this);
    }

    @Override
    public void initView() {
        mXab.setTitle("选择品牌");
        mXab.hasFinishBtn(this);
        mLayoutManager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(mLayoutManager);
        mRv.addItemDecoration(new DividerDecoration(Color.parseColor("#f3f3f3"), 1, XDensityUtils.dp2px(80), 0));
        // Auto refresh calls onRefresh, which starts the first brand load without any user action.
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The answer arrives in onMasterSuccess or onMasterFailure.
                presenter.getAllMasters();
            }
        });
        mAdapter = new AllMasterAdapter(mRv, masterList);
        mAdapter.isLoadMore(false);
        mRv.setAdapter(mAdapter);
        // Inflated every time but attached only when isAllMaster is set.
        mHeader=LayoutInflater.from(getContext()).inflate(R.layout.header_selectcar_master,mRv,false);
        if (isAllMaster){
            mAdapter.addHeaderView(mHeader);
            mHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null master tells the caller that no single brand was picked.
                    setResult(2468,getMasterIntent(null));
                    finish();
                }
            });
        }

        // Reads the same masterList, so section headers follow each refill.
        StickyHeaderDecoration decoration = new StickyHeaderDecoration(new
                AllMasterStickyHeaderAdapter(getContext(), masterList));
        decoration.setIncludeHeader(false);
        mRv.addItemDecoration(decoration);
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {

            }
        });
        mAdapter.setOnItemClickListener(this);

        // Any scroll of the brand list closes an open layer, so the series panel never stays over
        // a moving list.
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mLayer.isOpened()) {
                    mLayer.closeLayer(true);
                }
            }
        });
        mIndexer.setOnTouchLetterChangedListener(this);

        initLayer();
    }

    /**
     * Sizes the layer to 80% of the screen width; on a 1080 px wide screen that is 864 px.
     */
    private void initLayer() {
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mLayer.getLayoutParams();
        rlp.width = (int) (XDensityUtils.getScreenWidth() * 0.8f);
        mLayer.setLayoutParams(rlp);
        mLayer.setStickTo(-1);
        mLayer.setOffsetWidth(0);
    }

    @Override
    public void onItemClick(View v, int position) {
        // Mode 0 returns the tapped brand at once. Other modes pass the brand's id, 100-size image
        // and name to a new fragment, swap it into the layer's container and slide the layer open.
        if (mType == 0) {
            setResult(2468, getMasterIntent(masterList.get(position)));
            finish();
        } else {
            // Picks which factory builds the fragment; the mode is passed to both.
            if (isAllCar){
                mSerialFragment = AllSerialFragment.newInstanceAllCar(mType);
            }else {
                mSerialFragment = AllSerialFragment.newInstance(mType);
            }
            mSerialFragment.load(masterList.get(position).getId(), masterList.get(position).getImg100(),masterList.get(position).getName());
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // replace rather than add, so repeated taps leave only the newest fragment in the
            // container.
            transaction.replace(R.id.framelayout, mSerialFragment);
            transaction.commit();
            mLayer.openLayer(true);
        }
    }

    /**
     * Shared by the header row, which passes null, and by brand taps in mode 0.
     */
    private Intent getMasterIntent(Master master){
        Intent intent=new Intent();
        intent.putExtra("type","Master");
        intent.putExtra("data",master);
        return intent;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open layer first and finishes only when none is open. The event is
        // consumed in both cases.
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mLayer.isOpened()) {
                mLayer.closeLayer(true);
            } else {
                finish();
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    public void onMasterSuccess(List<Master> masterEntityList) {
        // Stops the spinner before either branch, so empty and filled results both end the
        // refresh.
        mRefreshView.stopRefresh(true);
        // Cleared before the check, so an empty reply leaves no stale brands behind.
        masterList.clear();
        if (!Judge.isEmpty(masterEntityList)) {
            masterList.addAll(masterEntityList);
            mAdapter.notifyDataSetChanged();
            // Runs after the list is filled because the letter positions are counted from
            // masterList.
            generateKeyLetters();
        } else {
            mAdapter.showEmpty("暂无品牌");
        }
    }

    @Override
    public void onMasterFailure(String msg) {
        mRefreshView.stopRefresh(true);
        // A failed load keeps the previous masterList and shows the adapter's error view.
        mAdapter.showError();
    }

    @Override
    public void onBrandSuccess(List<Brand> allBrandList) {

    }

    @Override
    public void onBrandFailure(String msg) {

    }

    @Override
    public void onCarTypeSuccess(List<String> tabLists, LinkedHashMap<String, List<CarType>> map, List<CarType> infosList) {

    }

    @Override
    public void onCarTypeFailure(String msg) {

    }

    @Override
    public void onMaster(Master master) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks only the result code, not the request code. Any started activity that returns
        // 2468 has its data passed up unchanged, and this screen then closes.
        if (resultCode == 2468) {
            setResult(2468, data);
            finish();
        }
    }

    /**
     * Maps each initial to the row of its first brand, counting from 1 when the header row is
     * shown and from 0 otherwise, with "#" at row 0. It assumes masterList is grouped by initial.
     * With the header, initials A, A, B give A→1, B→3, #→0 and letters
     * [#, A, B]. An initial seen again later overwrites its row. "A" is always a key, but it is
     * only shown when some brand starts with it.
     */
    private void generateKeyLetters() {
        keyLetters.clear();
        letters.clear();
        int i = isAllMaster ? 1 : 0;
        String key = "A";
        keyLetters.put(key, i);
        for (Master s : masterList) {
            if (key.equals(s.getInitial())) {
                i++;
            } else {
                key = s.getInitial();
                keyLetters.put(key, i);
                i++;
            }
            if (!letters.contains(s.getInitial())) {
                letters.add(s.getInitial());
            }
        }
        letters.add(0, "#");
        keyLetters.put("#", 0);
        // The indexer stays hidden until the first non-empty load reaches this point.
        mIndexer.fillPrefixes(letters.toArray(new String[letters.size()]));
        mIndexer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTouchLetterChanged(String letter) {
        // Brings the first brand of the touched letter to the top with no offset; "#" goes to
        // position 0.
        mLayoutManager.scrollToPositionWithOffset(keyLetters.get(letter), 0);
    }
}
