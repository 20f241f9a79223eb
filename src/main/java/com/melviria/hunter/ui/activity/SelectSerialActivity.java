/*
 * Lets the user pick a car brand, or open a brand to pick its series or models, and hands the
 * choice back to the caller through setResult. The refresh listener asks the presenter for all
 * brands. onMasterSuccess refills the shared masterList, which both the list adapter and the
 * sticky-header decoration are built from. generateKeyLetters then maps each initial to a list
 * position for the side indexer. Clicking a brand either returns it at once (type 0) or opens
 * SelectSerialFragment inside a sliding layer. Series ticked there arrive as SelectCarEvent on the
 * event bus and are kept in mSelectSerialList, at most three. The confirm button sends their ids
 * to the presenter.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.car.CarType;
import com.melviria.hunter.bean.car.Master;
import com.melviria.hunter.bean.car.SelectSerialBean;
import com.melviria.hunter.event.SelectCarEvent;
import com.melviria.hunter.presenter.SelectSerialPresenter;
import com.melviria.hunter.ui.adapter.AllMasterAdapter;
import com.melviria.hunter.ui.adapter.AllMasterStickyHeaderAdapter;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseActivity;
import com.melviria.hunter.ui.fragment.SelectSerialFragment;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.widget.FancyIndexer;
import com.melviria.hunter.widget.XSlidingLayer;
import com.melviria.hunter.widget.recyclerviewtool.OnRefreshListener;
import com.melviria.hunter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.decoration.DividerDecoration;
import com.youth.xframe.adapter.decoration.StickyHeaderDecoration;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.widget.XToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 品牌、车型选择主界面
 */
public class SelectSerialActivity extends BaseActivity<SelectSerialPresenter>
        implements XRecyclerViewAdapter.OnItemClickListener, SelectSerialPresenter.Inter,
        FancyIndexer.OnTouchLetterChangedListener {

    private static final String TAG = "SelectSerialActivity";

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_select_serial)
    TextView mTvSelectSerial;
    @BindView(R.id.tv_ensure)
    TextView mTvEnsure;
    @BindView(R.id.refreshView)
    RefreshView mRefreshView;

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.fc_indexer)
    FancyIndexer mIndexer;

    @BindView(R.id.layer)
    XSlidingLayer mLayer;

    @BindView(R.id.framelayout)
    FrameLayout mFramelayout;

    AllMasterAdapter mAdapter;
    private List<Master> masterList;
    /**
     * Mode read from KEY_TYPE: 0 returns the clicked brand, any other value opens the series
     * fragment for it with this value.
     */
    private int mType;
    public static final String KEY_TYPE = "KEY_TYPE";
    public static final String KEY_ALLMASTER = "KEY_ALLMASTER";
    private boolean isAllMaster = false;//是否加载默认品牌
    public static final String KEY_ALLCAR = "KEY_ALLCAR";
    private boolean isAllCar = false;//是否加载"全部车型"

    private LinearLayoutManager mLayoutManager;
    /**
     * Maps an initial letter to the adapter position of the first brand with that initial, plus
     * "#" for the top; rebuilt by generateKeyLetters and read by onTouchLetterChanged.
     */
    private HashMap<String, Integer> keyLetters;
    /**
     * Indexer labels in order of first appearance in masterList, with "#" put first.
     */
    private List<String> letters;
    private View mHeader;
    private SelectSerialFragment mSerialFragment;
    /**
     * Series ticked in the fragment, in tick order; handed to each new fragment and capped at
     * three by onSelectedSerial.
     */
    private List<SelectSerialBean> mSelectSerialList;

    /**
     * Brand mode: the choice comes back with result code 2468 and the Master under the "data"
     * extra; 1357 is the request code all open methods share.
     */
    public static void openForMaster(ActivityHelper helper) {
        Intent intent = new Intent();
        intent.setClass(helper.getContext(), SelectSerialActivity.class);
        intent.putExtra(KEY_TYPE, 0);//该事件为品牌，所以type为0
        helper.startActivityForResult(intent, 1357);
    }

    /**
     * 选择车系
     *
     * @param helper
     */
    public static void openForSerial(ActivityHelper helper) {
        Intent intent = new Intent();
        intent.setClass(helper.getContext(), SelectSerialActivity.class);
        intent.putExtra(KEY_TYPE, 1);//该事件为车系，所以type为1
        helper.startActivityForResult(intent, 1357);
    }

    /**
     * 选择车型
     *
     * @param helper
     */
    public static void openForCar(ActivityHelper helper) {
        Intent intent = new Intent();
        intent.setClass(helper.getContext(), SelectSerialActivity.class);
        intent.putExtra(KEY_TYPE, 2);//该事件为车型，所以type为2
        helper.startActivityForResult(intent, 1357);
    }

    /**
     * @param helper
     * @param type        哪个事件 0选品牌 1选车系
     * @param isAllMaster 是否加载默认品牌
     * @param isAllCar    是否加载"全部车型"
     */
    public static void openForAll(ActivityHelper helper, int type, boolean isAllMaster, boolean isAllCar) {
        // The flags go into a nested Bundle under the "bundle" extra, which onPre reads; the other
        // open methods send no bundle, so both flags stay false for them.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(helper.getContext(), SelectSerialActivity.class);
        intent.putExtra(KEY_TYPE, type);
        bundle.putBoolean(KEY_ALLMASTER, isAllMaster);
        bundle.putBoolean(KEY_ALLCAR, isAllCar);
        intent.putExtra("bundle", bundle);
        helper.startActivityForResult(intent, 1357);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_select_serial_car;
    }

    @Override
    protected void onPre() {
        // Turns on the base class's event-bus flag, which the @Subscribe handler onSelectedSerial
        // needs in order to receive SelectCarEvent.
        isRegisterEventBus = true;
        masterList = new ArrayList<>();
        // A missing KEY_TYPE falls back to brand mode, 0.
        mType = getIntent().getIntExtra(KEY_TYPE, 0);
        keyLetters = new HashMap<>();
        letters = new ArrayList<>();
        if (!Judge.isEmpty(getIntent().getBundleExtra("bundle"))) {
            isAllMaster = getIntent().getBundleExtra("bundle").getBoolean(KEY_ALLMASTER, false);
            isAllCar = getIntent().getBundleExtra("bundle").getBoolean(KEY_ALLCAR, false);
        }

        mSelectSerialList = new ArrayList<>();
    }

    @Override
    public SelectSerialPresenter getPresenter() {
        return new SelectSerialPresenter(this);
    }


    @Override
    public void initView() {
        mLayoutManager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(mLayoutManager);
        mRv.addItemDecoration(new DividerDecoration(Color.parseColor("#f3f3f3"), 1, XDensityUtils.dp2px(80), 0));
        mRefreshView.setAutoRefresh(true);
        // The refresh listener is the only place this screen asks the presenter for brands; the
        // answer returns through onMasterSuccess or onMasterFailure.
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getAllMasters();
            }
        });
        mAdapter = new AllMasterAdapter(mRv, masterList);
        mAdapter.isLoadMore(false);
        mRv.setAdapter(mAdapter);

        //加入头部
        mHeader = LayoutInflater.from(getContext()).inflate(R.layout.header_selectcar_master, mRv, false);
        if (isAllMaster) {//若isAllMaster为真则加载"默认品牌"这一头
            // Because the header takes position 0, generateKeyLetters starts counting at 1 when
            // isAllMaster is set, so indexer jumps still land on the right brand.
            mAdapter.addHeaderView(mHeader);
            mHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//当点击默认品牌时，直接返回空的品牌
                    setResult(2468, getMasterIntent(null));
                    finish();
                }
            });
        }

        // The sticky headers are built from the same masterList object that is given to the
        // adapter.
        StickyHeaderDecoration decoration = new StickyHeaderDecoration(new AllMasterStickyHeaderAdapter(getContext(), masterList));
        decoration.setIncludeHeader(false);
        mRv.addItemDecoration(decoration);
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {

            }
        });
        mAdapter.setOnItemClickListener(this);

        // Any scroll of the brand list closes an open series layer, so the layer stays open only
        // while the list is still.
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


    private void initLayer() {
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mLayer.getLayoutParams();
        // The layer takes 80% of the screen width, e.g. 864 px on a 1080 px wide screen.
        rlp.width = (int) (XDensityUtils.getScreenWidth() * 0.8f);
        mLayer.setLayoutParams(rlp);
        mLayer.setStickTo(-1);
        mLayer.setOffsetWidth(0);
    }

    @Override
    public void onItemClick(View v, int position) {
        if (mType == 0) {//选品牌
            setResult(2468, getMasterIntent(masterList.get(position)));
            finish();
        } else {
            // isAllCar picks the factory that also offers an "all models" entry; either way the
            // fragment gets this mType.
            if (isAllCar) {
                mSerialFragment = SelectSerialFragment.newInstanceAllCar(mType);
            } else {
                mSerialFragment = SelectSerialFragment.newInstance(mType);
            }

            // The fragment gets the clicked brand's id, image and name, then the running selection
            // list, before it goes into the layer's frame; replace drops the fragment of any brand
            // opened earlier.
            mSerialFragment.load(masterList.get(position).getId(), masterList.get(position).getImg100(), masterList.get(position).getName());
            mSerialFragment.setSelectedSerial(mSelectSerialList);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.framelayout, mSerialFragment);
            transaction.commit();

            mLayer.openLayer(true);
        }
    }

    /**
     * Result payload for a brand choice: "type" is "Master" and "data" is the Master, or null when
     * the default-brand header was clicked.
     */
    private Intent getMasterIntent(Master master) {
        Intent intent = new Intent();
        intent.putExtra("type", "Master");
        intent.putExtra("data", master);
        return intent;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here: it first closes an open series layer and only
        // finishes the screen when the layer is already closed; other keys get the default
        // handling.
        boolean isBack = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {//点击了物理返回键
            if (mLayer.isOpened()) {//当点击车系页返回时，直接关闭车系页
                mLayer.closeLayer(true);
            } else {//当点击品牌页返回时，直接返回
                finish();
            }
        } else {
            isBack = super.onKeyDown(keyCode, event);
        }
        return isBack;
    }

    @Override
    public void onMasterSuccess(List<Master> masterEntityList) {
        mRefreshView.stopRefresh(true);
        // The list is cleared before new data goes in, so a repeated refresh replaces rather than
        // appends; the index is rebuilt only when there is data.
        masterList.clear();
        if (!Judge.isEmpty(masterEntityList)) {
            masterList.addAll(masterEntityList);
            mAdapter.notifyDataSetChanged();
            generateKeyLetters();
        } else {
            mAdapter.showEmpty("暂无品牌");
        }

    }

    @Override
    public void onMaster(Master master) {

    }

    @Override
    public void onMasterFailure(String msg) {
        mRefreshView.stopRefresh(true);
        mAdapter.showError();
    }

    /**
     * The brand and car-type callbacks of the presenter interface have no work on this screen.
     */
    @Override
    public void onBrandSuccess(List<SelectSerialBean> brandList) {
    }

    @Override
    public void onBrandFailure(String msg) {
    }

    @Override
    public void onCarTypeSuccess(List<String> tabLists, LinkedHashMap<String, List<CarType>> all, List<CarType> carTypes) {
    }

    @Override
    public void onCarTypeFailure(String msg) {
    }

    /**
     * Reached after the confirm button's update succeeds: the chosen series go back as a
     * serializable list under "selectedSerials", with result code 1357.
     */
    @Override
    public void onUpdateAttentionBrandsSuccess(String success) {
        Intent intent = new Intent(this, PersonalCenterActivity.class);
        intent.putExtra("selectedSerials", (Serializable) mSelectSerialList);
        setResult(1357, intent);
        finish();
    }

    @Override
    public void onUpdateAttentionBrandsFailed(String error) {
        XToast.error(error);
    }


    /**
     * Keeps mSelectSerialList in step with ticks in the series fragment: type 0 adds a checked
     * bean, type 1 removes an unchecked one, and both then rebuild the title and the confirm
     * button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectedSerial(SelectCarEvent event) {
        if (event.getType() == 0) {//选择车系
            if (event.getSelectSerialBean().getCheck()) {//设置为选中状态的进来的数据
                // contains stops the same bean from being added twice when its tick arrives again.
                if (!mSelectSerialList.contains(event.getSelectSerialBean())) {
                    // A fourth tick with three chosen is refused: the bean is unticked, announced
                    // as a type 1 event, and the return leaves the title unchanged.
                    if (mSelectSerialList.size() == 3) {//若已经有三个品牌，则设置为不可点
                        event.getSelectSerialBean().setCheck(false);
                        SelectCarEvent.post(event.getSelectSerialBean(), 1);
                        XToast.error("最多选择三个品牌！");
                        return;
                    } else {
                        mSelectSerialList.add(event.getSelectSerialBean());
                    }
                }
            }
        } else if (event.getType() == 1) {//取消选择车系
            if (!event.getSelectSerialBean().getCheck() && mSelectSerialList.contains(event.getSelectSerialBean())) {
                mSelectSerialList.remove(event.getSelectSerialBean());
            }
        }
        // Names are joined with commas, e.g. "A,B"; with none chosen the title falls back to
        // "选择品牌" and the confirm button is hidden but keeps its space.
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < mSelectSerialList.size(); i++) {
            stringBuilder.append(mSelectSerialList.get(i).getName());
            if (i != mSelectSerialList.size() - 1) {
                stringBuilder.append(",");
            }
        }
        if (!Judge.isEmpty(stringBuilder.toString())) {
            mTvSelectSerial.setText(stringBuilder.toString());
            mTvEnsure.setVisibility(View.VISIBLE);
        } else {
            mTvSelectSerial.setText("选择品牌");
            mTvEnsure.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 2468 result from an activity started here is a final brand choice, so it is passed on
        // unchanged to this screen's caller and the screen closes.
        if (resultCode == 2468) {
            setResult(2468, data);
            finish();
        }
    }


    @OnClick({R.id.iv_back, R.id.tv_ensure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_ensure:
                // Ids are joined with commas in selection order, e.g. ids 12 and 7 give "12,7".
                StringBuilder brands = new StringBuilder();
                for (int i = 0; i < mSelectSerialList.size(); i++) {
                    brands.append(mSelectSerialList.get(i).getId() + "");
                    if (i != mSelectSerialList.size() - 1) {
                        brands.append(",");
                    }
                }
                presenter.updateAttentionBrands(brands.toString());
                break;

        }
    }

    /**
     * Records the position whenever the initial changes from the previous brand, so an initial
     * that comes back later is overwritten with the later position. Example without the header:
     * initials A, A, B give A→0 and B→2; with the default-brand header counting starts at 1,
     * giving A→1 and B→3.
     */
    private void generateKeyLetters() {
        keyLetters.clear();
        letters.clear();
        int last = isAllMaster ? 1 : 0;
        String lastInit = "A";
        keyLetters.put(lastInit, last);
        for (Master master : masterList) {
            if (lastInit.equals(master.getInitial())) {
                last++;
            } else {//首字母不相等的情况
                lastInit = master.getInitial();
                keyLetters.put(lastInit, last);
                last++;
            }
            if (!letters.contains(master.getInitial())) {//遍历品牌所对应的首字母，存入到letters中
                letters.add(master.getInitial());
            }
        }
        letters.add(0, "#");//"#"对应列表中置顶项所在的位置
        keyLetters.put("#", 0);
        // The indexer gets the letters with "#" first and is shown only once brands have loaded.
        mIndexer.fillPrefixes(letters.toArray(new String[letters.size()]));
        mIndexer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTouchLetterChanged(String s) {
        // An offset of 0 puts that letter's first brand at the very top of the list rather than
        // just scrolling it into view.
        mLayoutManager.scrollToPositionWithOffset(keyLetters.get(s), 0);
    }
}
