/*
 * Lets the user pick a car series for a promotion activity and hands the choice back to the
 * opening screen with result code 1000. A static opener starts it in a container activity, and the
 * "isForSerial" argument picks the mode. In series-only mode, tapping a series finishes at once
 * with its id and name. Otherwise the tap loads SelectActivityCarFragment into a sliding side
 * layer, and the car chosen there arrives as a SelectActivityCarEvent. That event finishes with
 * the car fields plus the series remembered at the tap, so the click must come before the event.
 */
package com.melviria.hunter.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.SelectActivityCarSerialBean;
import com.melviria.hunter.event.SelectActivityCarEvent;
import com.melviria.hunter.presenter.SelectActivitySerialPresenter;
import com.melviria.hunter.ui.adapter.SelectActivityCarAdapter;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.widget.XActionBar;
import com.melviria.hunter.widget.XSlidingLayer;
import com.melviria.hunter.widget.recyclerviewtool.OnRefreshListener;
import com.melviria.hunter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.widget.XToast;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectActivitySerialFragment extends BaseFragment<SelectActivitySerialPresenter> implements SelectActivitySerialPresenter.Inter {

    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refreshView)
    RefreshView mRefreshView;
    @BindView(R.id.layer)
    XSlidingLayer mLayer;
    private SelectActivityCarAdapter mAdapter;
    private SelectActivityCarFragment mFragment;
    /**
     * isForSerial is 1 for series-only results and 0 for the car drill-down. serialId and
     * serialName are written by the item click and read again by event().
     */
    private int serialId, activityId, isForSerial = 0;
    private String serialName;

    /**
     * Puts no "isForSerial", so onPre falls back to 0 and the screen drills down to a car.
     */
    public static void openForResult(ActivityHelper helper, int activityId) {
        Bundle bundle = new Bundle();
        bundle.putInt("activityId", activityId);
        XFragmentContainerActivity.openForResult(helper, SelectActivitySerialFragment.class.getName(), bundle, 1000,0);
    }

    /**
     * Same as openForResult, but with "isForSerial" set to 1, so a tapped series ends the screen
     * without opening the car layer.
     */
    public static void openForSerialResult(ActivityHelper helper, int activityId) {
        Bundle bundle = new Bundle();
        bundle.putInt("activityId", activityId);
        bundle.putInt("isForSerial", 1);
        XFragmentContainerActivity.openForResult(helper, SelectActivitySerialFragment.class.getName(), bundle, 1000,0);
    }

    @Override
    protected void onPre() {
        // A missing argument defaults to 0, which for isForSerial means the drill-down mode.
        activityId = getArguments().getInt("activityId", 0);
        isForSerial = getArguments().getInt("isForSerial", 0);
        // Set before the view is built, because event() below only receives SelectActivityCarEvent
        // while this fragment is registered with EventBus.
        isRegisterEventBus = true;
    }

    @Override
    public SelectActivitySerialPresenter getPresenter() {
        return new SelectActivitySerialPresenter(this);
    }

    @Override
    public void initView(View view) {
        mXab.setTitle("选择车款");
        mXab.hasFinishBtn(getActivity());

        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each refresh fetches the whole list for activityId. There is no page argument,
                // which is why load-more is turned off below.
                presenter.getList(activityId);
            }
        });

        mAdapter = new SelectActivityCarAdapter(mRv);
        mAdapter.isLoadMore(false);
        mRv.setAdapter(mAdapter);
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any scroll of the series list closes an open car layer, so the panel does not
                // keep showing cars for a series the user has scrolled away from.
                if (mLayer.isOpened())
                    mLayer.closeLayer(true);
            }
        });
        mAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Kept in fields rather than locals because event() needs them later, after the
                // car fragment reports a choice.
                serialId = mAdapter.getItem(position).getSerialId();
                serialName = mAdapter.getItem(position).getSerialName();
                if (isForSerial == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("serialId", serialId);
                    intent.putExtra("serialName", serialName);
                    getActivity().setResult(1000, intent);
                    getActivity().finish();
                } else {
                    // replace() swaps out any car fragment already in the container, so tapping
                    // another series shows its cars instead of stacking panels. Nothing goes on
                    // the back stack, so Back is handled by onBackPressed closing the layer.
                    mFragment = SelectActivityCarFragment.newInstance(serialId);
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.replace(R.id.framelayout, mFragment);
                    transaction.commit();
                    mLayer.openLayer(true);
                }
            }
        });
        initLayer();
    }

    /**
     * Sizes the layer to 80% of the screen width, for example 864 px on a 1080 px wide screen. The
     * cast needs the layer's parent to be a RelativeLayout.
     */
    private void initLayer() {
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mLayer.getLayoutParams();
        rlp.width = (int) (XDensityUtils.getScreenWidth() * 0.8f);
        mLayer.setLayoutParams(rlp);
        mLayer.setStickTo(-1);
        mLayer.setOffsetWidth(0);
    }

    @Override
    public void onBackPressed() {
        // The first Back only closes an open car layer. The screen is left only when Back is
        // pressed with the layer already closed.
        if (mLayer.isOpened())
            mLayer.closeLayer(true);
        else {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public boolean OverrideBackPressed() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_select_activity_serial;
    }

    @Override
    public void onListSuccess(List<SelectActivityCarSerialBean> list) {
        // The adapter is cleared before filling, so a refresh replaces the rows instead of
        // appending. A null or empty list shows the "no promotion cars" placeholder.
        mRefreshView.stopRefresh(true);
        mAdapter.clear();
        if (!Judge.isEmpty(list)) {
            mAdapter.addAll(list);
        } else {
            mAdapter.showEmpty("暂无促销车型");
        }
    }

    @Override
    public void onFail(String s) {
        // A failed load keeps the rows already shown and only ends the refresh animation.
        XToast.error(s);
        mRefreshView.stopRefresh(true);
    }

    /**
     * Runs on the main thread because it touches the layer and finishes the activity. If no series
     * was tapped first, serialId is still 0 and serialName is null in the result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(SelectActivityCarEvent event) {
        mLayer.closeLayer(true);
        Intent intent = new Intent();
        intent.putExtra("carId", event.getBean().getCarId());
        intent.putExtra("carName", event.getBean().getCarName());
        intent.putExtra("carYear", event.getBean().getCarYear());
        intent.putExtra("serialId", serialId);
        intent.putExtra("serialName", serialName);
        getActivity().setResult(1000, intent);
        getActivity().finish();
    }
}
