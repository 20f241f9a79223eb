/*
 * Shows a feed of Moment items with pull-to-refresh and paging by an id cursor. minId is 0 for a
 * first page. After each successful load it becomes the id of the last item in the adapter, and
 * the next load-more sends it to presenter.getMomentList. The presenter answers through
 * onMomentListSuccess or onMomentListFailure, and both end in runPendingRefresh. loadingMore and
 * pendingRefresh keep a refresh from racing a load-more: a refresh asked for mid-load waits until
 * that load-more returns. Child clicks open an author page, confirm a delete or route to a detail
 * page, and publishing waits for a LoginEvent.
 */
package com.melviria.hunter.ui.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.Moment;
import com.melviria.hunter.bean.param.WebBean;
import com.melviria.hunter.event.LoginEvent;
import com.melviria.hunter.presenter.MomentPresenter;
import com.melviria.hunter.ui.adapter.TabThreeAdapter;
import com.melviria.hunter.ui.base.BaseFragment;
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

public class TabThreeFragment extends BaseFragment<MomentPresenter> implements
    MomentPresenter.Inter,XRecyclerViewAdapter.OnItemChildClickListener{
  public static TabThreeFragment newInstance() {
    return new TabThreeFragment();
  }
  /**
   * Created in onPre so it exists before initView hands it to TabThreeAdapter; onItemChildClick
   * reads clicked items from it by position.
   */
  private  ArrayList<Moment> mList;
  private TabThreeAdapter mAdapter;
  /**
   * Paging cursor: 0 asks for the first page, any other value is the id of the last shown item.
   * Example: if the adapter's last item has id 28, minId becomes 28 and the next load-more calls
   * getMomentList(28).
   */
  private int minId=0;
  /**
   * True from a load-more or retry-click request until its response reaches runPendingRefresh.
   */
  private boolean loadingMore=false;
  /**
   * Set when a refresh is asked for while loadingMore is true; runPendingRefresh then starts that
   * refresh.
   */
  private boolean pendingRefresh=false;
  @BindView(R.id.xab)
  XActionBar mXab;
  @BindView(R.id.refreshView)
  RefreshView mRefreshView;
  @BindView(R.id.recyclerView)
  RecyclerView mRecycleView;

  /**
   * Stays true until the end of initView, so setUserVisibleHint does not use mRefreshView before
   * initView has run.
   */
  private boolean isFirst=true;
  @Override
  protected void onPre() {
    isRegisterEventBus=true;
mList=new ArrayList<>();
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_tab_three;
  }

  @Override
  public MomentPresenter getPresenter() {
    return new MomentPresenter(this);
  }

  @Override
  public void initView(View view) {
 mXab.setTitle("顾问圈");
 mXab.getRightOne().setTextColor(Color.parseColor("#407EFB"));
    mXab.setRightOne("发布", new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        LoginUtil.getInstance().proceedOrLogin(getContext(),"顾问圈", LoginEvent.getNullLoginBean(LoginEvent.LOGIN_FOR_PUBLISH));
      }
    });
   mRefreshView.setOnRefreshListener(new OnRefreshListener() {
     @Override
     public void onRefresh() {
       // A refresh would reset minId while a load-more response is still due, so it is only
       // recorded here and replayed after that response.
       if (loadingMore) {
         pendingRefresh = true;
         return;
       }
       // Resetting to 0 makes the response handlers treat the result as a first page and clear the
       // old items.
       minId = 0;
       presenter.getMomentList(minId);
     }
   });
   //设置recycleview的item间距
    mRecycleView.addItemDecoration(
        XDividerUtils.getCommonDivider(XDensityUtils.dp2px(20), XDensityUtils.dp2px(5)));
    mRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
    mAdapter = new TabThreeAdapter(mRecycleView, mList);
    mRecycleView.setAdapter(mAdapter);
    mAdapter.setOnItemChildClickListener(this);
    mRefreshView.setAutoRefresh(true);
      // Load-more stays off until a first page reports hasNext.
      mAdapter.isLoadMore(false);
      mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
        // Retry from the load-more footer restarts from the first page through autoRefresh, while
        // onRetryClick below repeats the load-more with the current minId.
        @Override
        public void onRetry() {
          //出现异常重新加载的时候
         mRefreshView.autoRefresh();

        }

        @Override
        public void onLoadMore() {
        //加载更多
        loadingMore = true;
        presenter.getMomentList(minId);
        }
      });

      mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
        @Override
        public void onRetryClick() {
          loadingMore = true;
          presenter.getMomentList(minId);
        }
      });
      mAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {

        }
      });
isFirst=false;
    mXab.setTilteClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mRecycleView.smoothScrollToPosition(0);
      }
    });
  }


  @Override
  public void onMomentListFailure(String obj) {
     mRefreshView.stopRefresh(true);
    // minId of 0 means the failed request was a first page, so the list is replaced by the error
    // view; a failed load-more keeps the shown items and only toasts the message.
    if (minId == 0) {
      mAdapter.clear();
      mAdapter.showError();
    }else{

      XToast.normal(obj);
    }
    runPendingRefresh();
  }

  /**
   * Closes a load cycle: clears loadingMore and, if a refresh was deferred during it, starts that
   * refresh now.
   */
  private void runPendingRefresh() {
    loadingMore = false;
    if (pendingRefresh) {
      pendingRefresh = false;
      mRefreshView.autoRefresh();
    }
  }

  @Override
  public void onMomentDeleteSuccess() {

    XToast.success("删除成功！");
    // Reloads from the first page so the deleted moment is no longer listed.
    mRefreshView.autoRefresh();
  }

  @Override
  public void onMomentDeleteFailure(String obj) {
    XToast.error(obj);
  }

  @Override
  public void onMomentListSuccess(List<Moment> list, boolean hasNext)
  {
    mRefreshView.stopRefresh(true);
    //正常加载显示数据
    mAdapter.showContent();
    // First page: old items are cleared before adding, so a refresh does not append duplicates; an
    // empty result shows the empty view with load-more off.
    if(minId==0){

      //防止数据重复显示
      mAdapter.clear();
      if(Judge.isEmpty(list)){

        //空布局显示
        mAdapter.showEmpty();
        mAdapter.isLoadMore(false);
      }
      else{
        mAdapter.addAll(list);
        //是否加载更多
        mAdapter.isLoadMore(hasNext);

        if (!hasNext) {
          //已经完成加载，暂无更多
          mAdapter.showLoadComplete();
        }
      }
    }

    else{

      //添加数据
    mAdapter.addAll(list);
      // hasNext false turns load-more off and shows the load-complete footer.
      mAdapter.isLoadMore(hasNext);
      if (!hasNext) {
        //已经完成加载，暂无更多
        mAdapter.showLoadComplete();
      }
    }
// The cursor comes from the adapter's last item, not from list, so an empty load-more page leaves
// minId unchanged.
if(!Judge.isEmpty(mAdapter.getDataLists())){

  minId= mAdapter.getDataLists().get(mAdapter.getDataLists().size()-1).getId();
}
    runPendingRefresh();

  }

  @Override
  public void onItemChildClick(XViewHolder holder, View view, int position) {
    Moment tabThreeBean = mList.get(position);
    switch (view.getId() ) {
      // Own moments (getUid() positive and equal to the creator id) open PersonalMomentFragment;
      // any other case, including a non-positive getUid(), opens TAHomeFragment with the creator
      // id.
      case R.id.iv_avatar:

        //判断是否是自己发布的
        //游客模式也可以
        if( !Judge.isEmpty(tabThreeBean) && getUid() >0 && tabThreeBean.getCreateUserId()==getUid()) {

          PersonalMomentFragment.open(this);
        }
        else{

          TAHomeFragment.open(this,tabThreeBean.getCreateUserId());
        }
        break;
      case R.id.tv_delete:

        // The delete request is sent only after the confirm button; its success is handled by
        // onMomentDeleteSuccess.
        showWorning("提示", "您确认删除此条动态吗？", "确认", "再看看", false,
            new DialogInterface.OnClickListener()
            {
              @Override public void onClick(DialogInterface dialog, int which)
              {
                dialog.dismiss();
                //发送删除动态的请求
                presenter.deleteMoment(tabThreeBean.getId());
              }
            });
        break;

        // msgType 5 routes to the link url of its momentAds, other types to routeUrl; when the
        // needed value is empty the click does nothing.
        case  R.id.rl_to_detail:
          //路由到对应的webview界面
          //5广告
          if(tabThreeBean.getMsgType()==5){
            //广告跳转，使用广告的路由
            if(!Judge.isEmpty(tabThreeBean.getMomentAds())){
              //跳到对于url的webview详情页
            //路由到对应的界面
              RouteManager.getInstance(this).route(WebBean.getWebPage(tabThreeBean.getMomentAds().getLinkUrl()));
          }}else{
            //正常跳转
            if(!Judge.isEmpty(tabThreeBean.getRouteUrl())){
              //跳到对于url的webview详情页
            //路由到对应的界面
            RouteManager.getInstance(this).route(WebBean.getWebPage(tabThreeBean.getRouteUrl()));
            }

          }

          break;
      default:
        break;
    }
  }


  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onUserLogin(LoginEvent event) {

    // LOGIN_FOR_PUBLISH is the request code passed by the publish button in initView. Publishing
    // opens only after login and when check(AuthManager.AUTH_PUBLISH) passes.
    switch (event.getReqCode()) {
      case LoginEvent.LOGIN_FOR_PUBLISH:
        if(AuthManager.getInstance(getContext()).check(AuthManager.AUTH_PUBLISH)){

          PublishMomentFragment.open(this);
        }
        break;

      default:
        break;
    }


  }
@Override
public void setUserVisibleHint(boolean isVisibleToUser) {
  super.setUserVisibleHint(isVisibleToUser);
  // Once initView is done this runs on every visibility change, whether the tab is shown or
  // hidden, and reloads from the first page.
  if(!isFirst){
    mRefreshView.autoRefresh();

  }
}

}
