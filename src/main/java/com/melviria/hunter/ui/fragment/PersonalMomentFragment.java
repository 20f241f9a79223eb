/*
 * Shows the user's own moments in a pull-to-refresh list that loads page by page, and sends the
 * publish action through a login step. Refresh, load-more and retry all ask the presenter for the
 * page held in `page`. The success and failure callbacks stop the refresh indicator, switch
 * between the list, empty and error states, and let the adapter set the next page number. Clicks
 * on parts of a list item open a profile, delete a moment after a confirm dialog, or route to a
 * web page. A successful delete asks for a refresh instead of removing the item locally. Login
 * results arrive on the main thread through EventBus in onUserLogin.
 */
package com.melviria.hunter.ui.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.Moment;
import com.melviria.hunter.bean.param.WebBean;
import com.melviria.hunter.event.LoginEvent;
import com.melviria.hunter.presenter.PersonalMomentPresenter;
import com.melviria.hunter.ui.adapter.TabThreeAdapter;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.LoginUtil;
import com.melviria.hunter.utils.manager.AuthManager;
import com.melviria.hunter.utils.manager.RouteManager;
import com.melviria.hunter.widget.XActionBar;
import com.melviria.hunter.widget.recyclerviewtool.OnRefreshListener;
import com.melviria.hunter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.utils.XDividerUtils;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalMomentFragment extends BaseFragment<PersonalMomentPresenter>
        implements PersonalMomentPresenter.Inter, XRecyclerViewAdapter.OnItemChildClickListener {

    /**
     * Page number sent with the next list request. A refresh resets it to 1, and after each
     * success it takes the value that adapter.interfaceSuccess returns. The value 1 marks a
     * first-page load, which the callbacks handle differently from later pages.
     */
    private int page = 1;
    private TabThreeAdapter mAdapter;
    /**
     * Backing list handed to TabThreeAdapter. onItemChildClick indexes it by adapter position, so
     * it must stay the same instance the adapter holds. onPre creates it, which must happen before
     * initView builds the adapter.
     */
    private ArrayList<Moment> mList;
    @BindView(R.id.xab)
    XActionBar mXab;

    @BindView(R.id.refreshView)
    RefreshView mRefreshView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecycleView;
    @BindView(R.id.ll_empty)
    View mViewEmpty;
    @BindView(R.id.bt_publish)
    Button mBtPublish;
    private int mId;

    /**
     * Opens this fragment in the shared container activity with an empty bundle and animation
     * value 0.
     */
    public static void open(ActivityHelper helper) {
        Bundle bundle = new Bundle();
        XFragmentContainerActivity.open(helper, PersonalMomentFragment.class.getName(), bundle, 0);
    }

    @Override
    protected void onPre() {
        // Set before the base class sets up so this fragment is registered on EventBus; without it
        // onUserLogin never receives the LOGIN_FOR_PUBLISH_PERSONAL login result.
        isRegisterEventBus = true;
        mList = new ArrayList<>();

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_three;
    }

    @Override
    public PersonalMomentPresenter getPresenter() {
        return new PersonalMomentPresenter(this);
    }

    @Override
    public void initView(View view) {
        mXab.setTitle("我的顾问圈");
        mXab.getRightOne().setTextColor(Color.parseColor("#407EFB"));
        mXab.setRightOne("发布", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Publishing goes through login first. Request code LOGIN_FOR_PUBLISH_PERSONAL
                // comes back in onUserLogin, which opens the publish screen only if auth check
                // AUTH_PUBLISH passes.
                LoginUtil.getInstance().proceedOrLogin(getContext(), "顾问圈", LoginEvent.getNullLoginBean(LoginEvent.LOGIN_FOR_PUBLISH_PERSONAL));
            }
        });
        mXab.hasFinishBtn(getActivity());

        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes onMomentListSuccess treat the result as a first page, so
                // the empty view can show.
                page = 1;
                presenter.getMyMomentList(page);
            }
        });
        mRefreshView.setAutoRefresh(true);
        mRecycleView.addItemDecoration(XDividerUtils.getCommonDivider(XDensityUtils.dp2px(20.0F), XDensityUtils.dp2px(5.0F)));
        mRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new TabThreeAdapter(mRecycleView, mList);
        mRecycleView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.isLoadMore(false);
        mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                // This retry path restarts from page 1 through a refresh. The retry-click listener
                // below instead re-requests the current page.
                mRefreshView.autoRefresh();
            }

            @Override
            public void onLoadMore() {
                // After a successful load, `page` already holds the number returned by
                // interfaceSuccess, so this requests the following page.
                presenter.getMyMomentList(page);
            }
        });
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() { // 错误点击
                presenter.getMyMomentList(page);
            }
        });
        mAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {

            }
        });
        mBtPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginUtil.getInstance().proceedOrLogin(getContext(), "顾问圈", LoginEvent.getNullLoginBean(LoginEvent.LOGIN_FOR_PUBLISH_PERSONAL));
            }
        });
    }

    @Override
    public void onMomentListFailure(String error) {
        mRefreshView.stopRefresh(true);
        // A failed first page clears the list and shows the adapter's error state. A failed later
        // page keeps the items already loaded and only shows a toast.
        if (page == 1) {
            mAdapter.clear();
            mAdapter.showError();
        } else {
            XToast.normal(error);
        }
    }

    @Override
    public void onMomentDeleteSuccess() {

        XToast.success("删除成功！");
        // Reloads the list from the server rather than removing the deleted row by position.
        mRefreshView.autoRefresh();
    }

    @Override
    public void onMomentDeleteFailure(String error) {
        XToast.error(error);

    }

    @Override
    public void onMomentListSuccess(List<Moment> list, boolean hasMore) {
        mRefreshView.stopRefresh(true);
        mAdapter.showContent();
        // The empty view is shown only when page 1 comes back empty. An empty later page hides it
        // and leaves the earlier items in place.
        if (page == 1 && Judge.isEmpty(list)) {
            mViewEmpty.setVisibility(View.VISIBLE);
        } else {
            mViewEmpty.setVisibility(View.GONE);
        }
        // The adapter takes in the new items and returns the page number for the next request,
        // which load-more then uses.
        page = mAdapter.interfaceSuccess(list, page, hasMore);
    }

    @Override
    public void onItemChildClick(XViewHolder holder, View view, int position) {
        //此处可以对item下的子view进行点击
        Moment tabThreeBean = mList.get(position);
        switch (view.getId()) {
            case R.id.iv_avatar://点击头像
                // The profile screen opens only for moments created by someone other than the
                // current user (getUid), so tapping your own avatar does nothing.
                if (!Judge.isEmpty(tabThreeBean) && tabThreeBean.getCreateUserId() != getUid()) {
                    TAHomeFragment.open(PersonalMomentFragment.this, tabThreeBean.getCreateUserId());

                }
                break;
            case R.id.tv_delete://点击删除文章按钮
                showWorning("提示", "您确认删除此条动态吗？", "确认", "再看看", false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The moment captured at click time decides which id is deleted after the
                        // user confirms.
                        presenter.deleteMoment(tabThreeBean.getId());
                    }
                });
                break;
            case R.id.rl_to_detail://点击整个item
                // Moments with msgType 5 route to their ad's link URL, and all others route to
                // their routeUrl. In both cases nothing happens when the target is empty.
                if (tabThreeBean.getMsgType() == 5) {
                    if (!Judge.isEmpty(tabThreeBean.getMomentAds())) {
                        RouteManager.getInstance(PersonalMomentFragment.this).route(WebBean.getWebPage(tabThreeBean.getMomentAds().getLinkUrl()));
                    }
                } else {
                    if (!Judge.isEmpty(tabThreeBean.getRouteUrl())) {
                        RouteManager.getInstance(PersonalMomentFragment.this).route(WebBean.getWebPage(tabThreeBean.getRouteUrl()));
                    }
                }
                break;

        }


    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLogin(LoginEvent event) {
        switch (event.getReqCode()) {


            case LoginEvent.LOGIN_FOR_PUBLISH_PERSONAL:
                // If the publish permission check fails, no screen opens from this handler. Other
                // request codes are ignored.
                if (AuthManager.getInstance(getContext()).check(AuthManager.AUTH_PUBLISH)) {
                    PublishMomentFragment.open(PersonalMomentFragment.this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks for a refresh each time the fragment resumes, for example when returning from the
        // publish screen.
        mRefreshView.autoRefresh();
    }
}
