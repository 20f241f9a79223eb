/*
 * Lists activities for the user to pick from. A pull-to-refresh asks ActivitiesPresenter for
 * activities, and the presenter answers through the Inter callbacks. Those callbacks stop the
 * refresh indicator and either fill the adapter or show the empty or error view. The result code
 * given to openForResult is kept in resCode and handed back to the base list through
 * ItemClickFinishCode. Each row shows its coupon amounts and either the time left or an ended
 * state.
 */
package com.melviria.hunter.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.ActivityBean;
import com.melviria.hunter.bean.param.WebBean;
import com.melviria.hunter.presenter.ActivitiesPresenter;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseListFragment;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.utils.DateUtils;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.manager.RouteManager;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.XDateUtils;

import java.util.List;

/**
 * 类描述：  选择活动
 */
public class ChooseActivitiesFragment
    extends BaseListFragment<ActivitiesPresenter, ActivityBean>
    implements ActivitiesPresenter.Inter {

  private int resCode;

  /**
   * The same resultCode goes into the bundle and into the open call, so onPre can read it back.
   */
  public static void openForResult(ActivityHelper helper, int resultCode) {
    Bundle bundle = new Bundle();
    bundle.putInt("resCode", resultCode);
    XFragmentContainerActivity.openForResult(helper, ChooseActivitiesFragment.class.getName(), bundle, resultCode, 0);
  }

  @Override
  protected void onPre() {
    super.onPre();
    // openForResult always supplies this argument; a missing value falls back to 0.
    resCode = getArguments().getInt("resCode", 0);
  }

  @Override
  public ActivitiesPresenter getPresenter() {
    return new ActivitiesPresenter(this);
  }


  @Override
  public int getAdapterLayoutId() {
    return R.layout.item_activity_choose;
  }

  @Override
  public View getHeader() {
    return null;
  }

  @Override
  public void initOtherViews() {
    mRv.setBackgroundColor(Color.parseColor("#f3f3f3"));
    mXab.hasFinishBtn(getActivity());
  }

  @Override
  public void adapterBindData(final XViewHolder holder, final ActivityBean activityBean, int i) {

    holder.setText(R.id.tv_title, activityBean.getName());
    holder.setImageUrl(R.id.iv_master, activityBean.getLogo());

    // A row counts as running when the difference between its end time and now reports a positive
    // second count; every other row gets the ended look and the grey subtitle.
    if (XDateUtils.getTwoDataDifference(activityBean.getEndTime(), System.currentTimeMillis()).getSecond() > 0) {
      // The remaining time is wrapped in a red font tag and rendered through Html.fromHtml, so
      // only that part of the text is coloured.
      String strDay = "距结束还有<font color='#FF0000'>" + DateUtils.fromNow(activityBean.getEndTime()) + "</font>";
      TextView tvTime = (TextView) holder.getView(R.id.tv_lasttime);
      tvTime.setText(Html.fromHtml(strDay));

      holder.getView(R.id.rl_right).setBackgroundResource(R.drawable.img_coupon_nor);// 内部换背景
      holder.setTextColor(R.id.tv_subtitle, Color.parseColor("#FF4F4C"));
    } else {
      holder.setText(R.id.tv_lasttime, "活动已结束");

      holder.getView(R.id.rl_right).setBackgroundResource(R.drawable.img_expired_nor);// 内部换背景
      holder.setTextColor(R.id.tv_subtitle, Color.parseColor("#a4a4a4"));
    }

    // Every row in this chooser hides the rules and join views.
    holder.setVisible(R.id.tv_rules, false);
    holder.setVisible(R.id.tv_join, false);
    // Concatenating with an empty string turns the numeric amount into text for setText.
    holder.setText(R.id.tv_coupon_money, "" + activityBean.getAmount());//  绑定优惠券金额
    holder.setText(R.id.tv_subtitle, activityBean.getcAmount() + "元购车优惠券");//  优惠券说明


    //   活动规则
    holder.setOnClickListener(R.id.tv_rules, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Opens the rules web page for this activity, keyed by its id.
        RouteManager.getInstance(ChooseActivitiesFragment.this).route(WebBean.getWebPage("http://hd.activities.example/chedouNewB/activity_rules.html?activity_id=" + activityBean.getId()));
      }
    });

  }


  @Override
  public void onPullToRefresh() {
    // Asks the presenter for the list; the answer comes back through onActivitiesSuccess or
    // onActivitiesFailed.
    presenter.getActivities();
    mAdapter.clear();
  }

  @Override
  public void onItemClickOpen(ActivityBean activityBean, int position) {

  }

  @Override
  public int ItemClickFinishCode() {
    return resCode;
  }

  @Override
  public String getActionBarTitle() {
    return "选择活动";
  }

  @Override
  public void onActivitiesSuccess(List<ActivityBean> activityBeans) {
    mRefreshView.stopRefresh(true);
    // showContent runs before the check, and an empty result then switches to the empty view.
    mAdapter.showContent();
    if (!Judge.isEmpty(activityBeans)) {
      // addAll appends to the adapter, which onPullToRefresh cleared.
      mAdapter.addAll(activityBeans);
    } else {
      mAdapter.showEmpty("暂无活动");
    }
  }

  @Override
  public void onActivitiesFailed(String error) {
    mRefreshView.stopRefresh(true);
    mAdapter.showError();
  }
}
