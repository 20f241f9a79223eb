/*
 * Lists the dealer shops taking part in a promotion activity and returns the picked dealer's name
 * and id with result code 1001. onListSuccess copies the loaded shops into shopList and rebuilds
 * the letter index from it: keyLetters maps an initial to the position where its group starts, and
 * letters fills the side indexer. Touching a letter scrolls to that position. Once coarse-location
 * permission is granted, the first good location fix is passed to the adapter, and the location
 * client is released in onDestroy. A search screen opened from the action bar can also supply the
 * result, which onActivityResult passes on.
 */
package com.melviria.hunter.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.melviria.hunter.R;
import com.melviria.hunter.bean.SelectActivityShopBean;
import com.melviria.hunter.presenter.SelectActivityShopPresenter;
import com.melviria.hunter.ui.adapter.SelectActivityShopAdapter;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.LocationUtil;
import com.melviria.hunter.widget.FancyIndexer;
import com.melviria.hunter.widget.XActionBar;
import com.melviria.hunter.widget.recyclerviewtool.OnRefreshListener;
import com.melviria.hunter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectActivityShopFragment extends BaseFragment<SelectActivityShopPresenter> implements
        FancyIndexer.OnTouchLetterChangedListener, SelectActivityShopPresenter.Inter {

    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.fc_indexer)
    FancyIndexer mIndexer;
    @BindView(R.id.refreshView)
    RefreshView mRefreshView;
    private StickyRecyclerHeadersDecoration stickyRecyclerHeadersDecoration;
    private LinearLayoutManager mLayoutManager;
    private SelectActivityShopAdapter mAdapter;
    /**
     * keyLetters maps an initial to the adapter position of the first shop in its group. letters
     * holds the distinct initials in list order, with "#" put in front.
     */
    private HashMap<String, Integer> keyLetters;
    private List<String> letters;
    private List<SelectActivityShopBean> shopList;
    private int activityId;
    private AMapLocationClient mClient;

    public static void openForResult(ActivityHelper helper, int activityId) {
        Bundle bundle = new Bundle();
        bundle.putInt("activityId", activityId);
        XFragmentContainerActivity.openForResult(helper, SelectActivityShopFragment.class.getName(), bundle, 1000,0);
    }

    @Override
    protected void onPre() {
        // Bundle.getInt without a default gives 0 when "activityId" is missing.
        activityId = getArguments().getInt("activityId");
        shopList = new ArrayList<>();
        keyLetters = new HashMap<>();
        letters = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_select_activity_shop;
    }

    @Override
    public SelectActivityShopPresenter getPresenter() {
        return new SelectActivityShopPresenter(this);
    }

    @Override
    public void initView(View view) {
        mXab.setTitle("活动店铺");
        mXab.hasFinishBtn(getActivity());
        mXab.setRightOne("搜索", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen's result comes back through onActivityResult below.
                ShopSearchFragment.openForReasult(activityId,SelectActivityShopFragment.this);
            }
        });
        mLayoutManager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(mLayoutManager);
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getList(activityId);
            }
        });
        mAdapter = new SelectActivityShopAdapter(mRv);
        mAdapter.isLoadMore(false);
        mRv.setAdapter(mAdapter);
        // Draws the adapter's section headers and keeps the current one pinned at the top while
        // scrolling.
        stickyRecyclerHeadersDecoration = new StickyRecyclerHeadersDecoration(mAdapter);
        mRv.addItemDecoration(stickyRecyclerHeadersDecoration);
        mAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent();
                intent.putExtra("dealerName", mAdapter.getItem(position).getDealerName());
                intent.putExtra("dealerId", mAdapter.getItem(position).getDealerId());
                // Uses result code 1001, the same code that onActivityResult accepts from the
                // search screen.
                getActivity().setResult(1001, intent);
                getActivity().finish();
            }
        });
        mIndexer.setOnTouchLetterChangedListener(this);
        // Uses request code 100. If permission is denied only a tips dialog is shown, and the list
        // still works without location data.
        XPermission.requestPermissions(getContext(), 100, new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, new XPermission.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                mClient = LocationUtil.getLocation(new LocationUtil.LocationListener() {
                    @Override
                    public void onLocation(AMapLocation location) {
                        if (location != null) {
                            // An error code of 0 marks a valid fix. The first valid fix goes to
                            // the adapter and stops updates, while failed fixes are only logged
                            // and updates keep running.
                            if (location.getErrorCode() == 0) {
                                mAdapter.setLocationData(location.getLatitude(), location.getLongitude());
                                mClient.stopLocation();
                            } else {
                                Log.e("AmapError", "location Error, ErrCode:"
                                        + location.getErrorCode() + ", errInfo:"
                                        + location.getErrorInfo());
                            }
                        }
                    }
                });
            }

            @Override
            public void onPermissionDenied() {
                XPermission.showTipsDialog(getContext());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mClient stays null when location permission was never granted, hence the check.
        if (mClient != null) {
            mClient.stopLocation();
            mClient.onDestroy();
        }
    }

    @Override
    public void onListSuccess(List<SelectActivityShopBean> bean) {
        mRefreshView.stopRefresh(true);
        shopList.clear();
        if (!Judge.isEmpty(bean)) {
            shopList.addAll(bean);
            mAdapter.clear();
            mAdapter.addAll(bean);
            generateKeyLetters();
        } else {
            // On an empty result the index is cleared and the indexer hidden, so letters left from
            // an earlier load cannot scroll to rows that no longer exist.
            mAdapter.clear();
            keyLetters.clear();
            letters.clear();
            mIndexer.setVisibility(View.GONE);
            mAdapter.showEmpty("暂无活动店铺");
        }
    }

    @Override
    public void onFail(String s) {
        XToast.error(s);
        mRefreshView.stopRefresh(true);
    }

    /**
     * Worked example: initials [A, A, B, D] give A->0, B->2 and D->3, plus "#"->0, and the indexer
     * shows [#, A, B, D]. "A" is always put at 0 first, even when no shop has that initial. Shops
     * must arrive grouped by initial, because an initial that comes back later is overwritten with
     * the later start.
     */
    private void generateKeyLetters() {
        keyLetters.clear();
        letters.clear();
        int last = 0;
        String lastInit = "A";
        keyLetters.put(lastInit, last);
        for (SelectActivityShopBean mEntity : shopList) {
            if (lastInit.equals(mEntity.getInitial())) {
                last++;
            } else {
                lastInit = mEntity.getInitial();
                keyLetters.put(lastInit, last);
                last++;
            }
            if (!letters.contains(mEntity.getInitial()))
                letters.add(mEntity.getInitial());
        }
        letters.add(0, "#");
        keyLetters.put("#", 0);
        mIndexer.fillPrefixes(letters.toArray(new String[letters.size()]));
        mIndexer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTouchLetterChanged(String letter) {
        // Offset 0 puts the first shop of the touched letter's group at the top of the list.
        mLayoutManager.scrollToPositionWithOffset(keyLetters.get(letter), 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A search result is only forwarded when it has request code 1000, result code 1001 and
        // non-empty data. Its extras go to this screen's caller unchanged.
        if(requestCode==1000&&resultCode==1001&&!Judge.isEmpty(data)){
            getActivity().setResult(1001,data);
            getActivity().finish();
        }
    }
}
