/*
 * Lists the bidders on one quest together with the quest's car details, and lets the user call a
 * bidder, open a bidder's profile or hand the task to a bidder. Each refresh issues two
 * TaskDeliveryPresenter requests, the bidder list and the car detail, and the presenter reports
 * back through the Inter callbacks below. Every request uses questId, which onPre reads from the
 * arguments before initView. Calling a bidder is a chain: fetch a service number, ask for
 * CALL_PHONE, confirm, then open the dialer. Handing the task over shows a confirm dialog, posts
 * the choice and closes the screen on success.
 */
package com.melviria.hunter.ui.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.Quest;
import com.melviria.hunter.bean.TaskDeliveryBean;
import com.melviria.hunter.presenter.TaskDeliveryPresenter;
import com.melviria.hunter.ui.adapter.PeopleDeliveryAdapter;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.widget.XActionBar;
import com.melviria.hunter.widget.recyclerviewtool.OnRefreshListener;
import com.melviria.hunter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.XDividerUtils;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.XToast;

import java.util.List;

/**
 * 任务交付（行家交付页面）
 */
public class PeopleDeliveryFragment extends BaseFragment<TaskDeliveryPresenter> implements TaskDeliveryPresenter.Inter {

    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.refreshView)
    RefreshView mRefreshView;
    @BindView(R.id.tv_people)
    TextView mTvPeople;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.iv)
    ImageView mIv;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_prefer_price)
    TextView mTvReferPrice;
    @BindView(R.id.cv)
    CardView mCv;

    private PeopleDeliveryAdapter mAdapter;
    /**
     * Read from the "questId" argument; Bundle.getInt gives 0 when open did not supply it.
     */
    private int questId;

    /**
     * @param questId 任务单Id
     */
    public static void open(ActivityHelper activityHelper, int questId) {
        Bundle mBundle = new Bundle();
        mBundle.putInt("questId", questId);
        XFragmentContainerActivity.open(activityHelper, PeopleDeliveryFragment.class.getName(), mBundle, 0);
    }

    @Override
    protected void onPre() {
        questId = getArguments().getInt("questId");
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_people_delivery;
    }

    @Override
    public TaskDeliveryPresenter getPresenter() {
        // The presenter is given this fragment as its Inter, so every result comes back through
        // the on…Success and on…Failed methods below.
        return new TaskDeliveryPresenter(this);
    }


    @Override
    public void initView(View view) {
        initRv();
    }


    private void initRv() {
        mXab.setTitle("任务交付");
        mXab.hasFinishBtn(getActivity());
        mAdapter = new PeopleDeliveryAdapter(mRv);

        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.addItemDecoration(XDividerUtils.getCommonDivider(0, 0));
        mRv.setAdapter(mAdapter);

        // The refresh listener set below is what issues both requests, so the first load does not
        // run until it is attached. The retry click uses the same setAutoRefresh(true) call to
        // reload.
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the old bidders at once so they are not shown while the new list loads;
                // onBidderListSuccess clears again before filling.
                mAdapter.clear();
                // Only page 1 is ever requested, with the argument 100. Load-more is switched off
                // in onBidderListSuccess and onLoadMore is empty, so this single request fills the
                // whole list.
                presenter.getTaskDeliveryList(questId, 1, 100); //竞标列表
                presenter.getCarDetail(questId);   //车辆详情
            }
        });
        mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                // A retry from the adapter reloads only the bidder list, not the car detail.
                presenter.getTaskDeliveryList(questId, 1, 100); //竞标列表
            }

            @Override
            public void onLoadMore() {
            }
        });
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                mRefreshView.setAutoRefresh(true);
            }
        });
        mAdapter.setOnItemChildClickListener(new XRecyclerViewAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(XViewHolder holder, View view, final int position) {
                switch (view.getId()) {
                    case R.id.tv_phone:  //电话联系
                        // Only the number lookup starts here; dialing continues in
                        // onServiceNumSuccess.
                        presenter.getServceNum(mAdapter.getItem(position).getQuestId(),mAdapter.getItem(position).getUserId());
                        break;
                    case R.id.iv_hunter_img:  //行家头像
                        TAHomeFragment.open(PeopleDeliveryFragment.this, mAdapter.getItem(position).getUserId());
                        break;
                    case R.id.tv_task_delivery:  //任务交付
                        showWorning("提示", "是否将任务交付给" + mAdapter.getItem(position).getNickName() + "? 当前出价" + mAdapter.getItem(position).getCarPrice() + "元", "确认交付", "取消", true, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                           
                                dialog.dismiss();
                                // The progress dialog is closed in postTaskDeliverySuccess or
                                // postTaskDeliveryFailed.
                                showProgressDialog();
                              
                                // The (int) cast drops any fractional part of the price, so the
                                // amount sent can be lower than the one shown in the dialog text.
                                presenter.postTaskDelivery(mAdapter.getItem(position).getId(), (int) mAdapter.getItem(position).getCarPrice());
                 
                            }
                        });
                        break;
                }
            }
        });
    }


    @Override
    public void onCarDetailSuccess(Quest quest) {   //车辆详情
        // The card is shown on success and hidden in onCarDetailFailed.
        mCv.setVisibility(View.VISIBLE);
        // Only the first picture is shown; with no pictures the image view keeps what the layout
        // gives it.
        if (!Judge.isEmpty(quest.getQuestPicture())) {
            XImage.getInstance().load(mIv, quest.getQuestPicture().get(0).getUrl(), R.drawable.zhanwei_full);
        }
        // Appending "" passes a String to setText; a bare int would be taken as a string resource
        // id.
        mTvPrice.setText(quest.getBountyPrice() + "");
        mTvName.setText(quest.getFullName());
        // A refer price of 15 displays as "指导价 15万".
        mTvReferPrice.setText("指导价 " + quest.getReferPrice() + "万");
    }

    @Override
    public void onCarDetailFailed(String error) {
        mCv.setVisibility(View.GONE);
    }


    @Override
    public void onBidderListSuccess(List<TaskDeliveryBean.ListBean> taskDeliveryBeanList, int total) {  //竞标列表
        hideProgressDialog();
        mRefreshView.stopRefresh(true);     //停止加载控件
        mAdapter.clear();
        // Load-more is disabled because the whole list comes from one request.
        mAdapter.isLoadMore(false);      //是否显示缺省的加载更多
        // The count comes from the list size: three bidders give "当前竞标人数3人". An empty list shows
        // the adapter's empty state and hides the count line.
        if (taskDeliveryBeanList.size() == 0) {   //空
            mAdapter.showEmpty();
            mTvPeople.setVisibility(View.GONE);
        } else {
            mTvPeople.setVisibility(View.VISIBLE);
            mTvPeople.setText("当前竞标人数" + taskDeliveryBeanList.size() + "人");
            mAdapter.showContent();   //显示内容
            mAdapter.addAll(taskDeliveryBeanList);
        }
    }

    @Override
    public void onBidderListFailed(String error) {
        hideProgressDialog();
        mRefreshView.stopRefresh(true);
        // The error state offers a retry click, which restarts the refresh through the listener
        // set in initRv.
        mAdapter.showError();
        XToast.error(error);
    }

    @Override
    public void postTaskDeliverySuccess(String message) {  //任务交付
        hideProgressDialog();
        XToast.success(message);
        // After a successful hand-over the container screen is closed.
        finish();
    }

    @Override
    public void postTaskDeliveryFailed(String error) {
        hideProgressDialog();
        XToast.error(error);
    }


    @Override
    public void onServiceNumSuccess(final String num) {
        hideProgressDialog();
        // Dialing is only offered after CALL_PHONE is granted, with request code 100; if it is
        // refused, a tips dialog is shown instead.
        XPermission.requestPermissions(getContext(), 100, new String[]{Manifest.permission.CALL_PHONE},
                new XPermission.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        showDialog("确认电话联系任务交付者？", "呼叫", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + num));
                                // FLAG_ACTIVITY_NEW_TASK starts the dialer in its own task.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                mDialog.dismiss();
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
    public void onServiceNumFailure(String msg) {
        hideProgressDialog();
        XToast.error(msg);
    }
}
