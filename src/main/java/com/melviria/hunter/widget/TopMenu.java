/*
 * Builds a drop-down popup menu anchored to a view in an Activity, listing HeadMenuSigleBean items
 * in a RecyclerView. The constructor inflates the content and wires the adapter once. Chained
 * setters and addMenuItem/addMenuList then fill in the configuration and item list, and
 * showAsDropDown builds the PopupWindow from that state on its first call. While the menu is
 * shown, the host Activity window's alpha is animated down to dim it, and the popup's dismiss
 * listener animates it back. Item clicks go to OnMenuItemClickListener, after which the menu
 * closes.
 */
package com.melviria.hunter.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.WebViewMenuLogic;
import com.melviria.hunter.utils.Judge;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.utils.XDividerUtils;
import com.youth.xframe.utils.imageload.XImage;

import java.util.ArrayList;
import java.util.List;

/**
 * description : 顶部的菜单
 */
public class TopMenu {
  public interface OnMenuItemClickListener {
    void onMenuItemClick(WebViewMenuLogic.HeadMenuSigleBean item, int index);
  }

  private static final int DEFAULT_ANIM_STYLE = R.style.Dialog_Anim_Style_UsedCar;

  private Activity mContext;
  private RecyclerView mXrv;
  private MenuAdapter mAdapter;
  private XPopWindow mPopupWindow;
  private View content;

  private OnMenuItemClickListener onMenuClickListener;

  /**
   * 基本配置参数
   **/
  private int popHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
  private int popWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
  private boolean showIcon = true;
  private boolean dimBackground = true;
  private boolean needAnimationStyle = false;
  /**
   * Alpha of the Activity window while the menu is shown; the dim and restore animations run
   * between this value and 1.
   */
  private float alpha = 0.75f;
  /**
   * Zero by default, which getPopupWindow treats as unset and replaces with the default animation
   * style.
   */
  private int animationStyle;

  private List<WebViewMenuLogic.HeadMenuSigleBean> headMenus;

  public TopMenu(@NonNull Activity context) {
    mContext = context;
    headMenus = new ArrayList<>();
    // Inflated once with no parent and reused by every window that getPopupWindow builds.
    content = LayoutInflater.from(mContext).inflate(R.layout.dialog_topmenu, null);
    initView(content);
  }

  private void initView(View content) {
    mXrv = content.findViewById(R.id.xrv);
    mXrv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    mXrv.addItemDecoration(XDividerUtils.getCommonDivider(15, 0));
    mXrv.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

    // Starts empty; getPopupWindow refills it from headMenus.
    mAdapter = new MenuAdapter(mXrv, new ArrayList<>());
    mAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View v, int position) {
        // Without a listener a click does nothing, and the menu also stays open.
        if (onMenuClickListener != null) {
          onMenuClickListener.onMenuItemClick(mAdapter.getItem(position), position);
          dismiss();
        }
      }
    });
  }

  /**
   * 构建 getPopWindow
   *
   * @return XPopWindow
   */
  public XPopWindow getPopupWindow() {
    // Each call builds a new window and refills the adapter from headMenus; showAsDropDown
    // builds only when no window exists yet. Items added after the first build do not appear.
    mPopupWindow = new XPopWindow(mContext);
    mPopupWindow.setContentView(content);

    //设置参数
    mPopupWindow.setHeight(popHeight == ViewGroup.LayoutParams.WRAP_CONTENT ? headMenus.size() * XDensityUtils.dp2px(40) + XDensityUtils.dp2px(10) : popHeight);
    // By default the height set above is 40dp per item plus 10dp, e.g. 3 items give 130dp; the
    // width defaults to 100dp.
    mPopupWindow.setWidth(popWidth == ViewGroup.LayoutParams.WRAP_CONTENT ? XDensityUtils.dp2px(100) : popWidth);
    if (needAnimationStyle) {
      // Applied only when needAnimationStyle is true. A style of 0 or less falls back to the
      // default animation.
      mPopupWindow.setAnimationStyle(animationStyle <= 0 ? R.style.Dialog_Anim_Style_UsedCar : animationStyle);
    }
    // Focusable, outside-touchable and a non-null background together let a touch outside the
    // popup or the back key close it, which also fires the dismiss listener below.
    mPopupWindow.setFocusable(true);
    mPopupWindow.setOutsideTouchable(true);
    mPopupWindow.setBackgroundDrawable(new ColorDrawable());
    // Restores the Activity window from alpha back to 1 over 300 ms whenever the popup closes, by
    // any route.
    mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        if (dimBackground)
          setBackgroundAlpha(alpha, 1f, 300);
      }
    });

    //添加数据
    mAdapter.clear();
    // Clearing first keeps repeated builds from stacking duplicate items.
    mAdapter.addAll(headMenus);
    mXrv.setAdapter(mAdapter);

    return mPopupWindow;
  }


  /**
   * Accepts only positive pixel sizes or MATCH_PARENT. 0, WRAP_CONTENT and other negatives are
   * ignored and keep the previous value, so WRAP_CONTENT is reachable only as the initial default.
   */
  public TopMenu setHeight(int height) {
    if (height > 0 || height == ViewGroup.LayoutParams.MATCH_PARENT) {
      popHeight = height;
    }
    return this;
  }

  /**
   * Same acceptance rule as setHeight.
   */
  public TopMenu setWidth(int width) {
    if (width > 0 || width == ViewGroup.LayoutParams.MATCH_PARENT) {
      popWidth = width;
    }
    return this;
  }

  public TopMenu showIcon(boolean show) {
    showIcon = show;
    return this;
  }

  /**
   * Adds to the list only; the items appear only if the window is built after this call.
   */
  public TopMenu addMenuItem(WebViewMenuLogic.HeadMenuSigleBean item) {
    headMenus.add(item);
    return this;
  }

  public TopMenu addMenuList(List<WebViewMenuLogic.HeadMenuSigleBean> list) {
    headMenus.addAll(list);
    return this;
  }

  public TopMenu dimBackground(boolean b) {
    dimBackground = b;
    return this;
  }

  public TopMenu needAnimationStyle(boolean need) {
    needAnimationStyle = need;
    return this;
  }

  public TopMenu setAnimationStyle(int style) {
    animationStyle = style;
    return this;
  }

  public TopMenu setOnMenuItemClickListener(OnMenuItemClickListener listener) {
    onMenuClickListener = listener;
    return this;
  }

  /**
   * Builds the window only on the first call, then shows it below the anchor with TOP|RIGHT
   * gravity. A call while the menu is already showing changes nothing and does not dim again.
   */
  public TopMenu showAsDropDown(View anchor, int xoff, int yoff) {

    if (mPopupWindow == null) {
      getPopupWindow();
    }

    if (!mPopupWindow.isShowing()) {
      mPopupWindow.showAsDropDown(anchor, xoff, yoff, Gravity.TOP | Gravity.RIGHT);
      if (dimBackground) {
        // Dims from 1 to alpha over 240 ms, the reverse of the 300 ms restore on dismiss.
        setBackgroundAlpha(1f, alpha, 240);
      }
    }

    return this;
  }

  public class MenuAdapter extends XRecyclerViewAdapter<WebViewMenuLogic.HeadMenuSigleBean> {

    public MenuAdapter(@NonNull RecyclerView mRecyclerView, List<WebViewMenuLogic.HeadMenuSigleBean> dataLists) {
      super(mRecyclerView, dataLists, R.layout.item_top_menu);
    }

    /**
     * The icon is shown only when showIcon is set and the item has a non-empty icon; otherwise it
     * is GONE. Both branches set visibility because row views are recycled between items.
     */
    @Override
    protected void bindData(XViewHolder holder, WebViewMenuLogic.HeadMenuSigleBean headMenuSigleBean, int position) {
      TextView tv = holder.getView(R.id.trm_menu_item_text);
      ImageView iv = holder.getView(R.id.trm_menu_item_icon);
      tv.setText(headMenuSigleBean.getTitle());
      if (showIcon && !Judge.isEmpty(headMenuSigleBean.getIcon())) {
        iv.setVisibility(View.VISIBLE);
        XImage.getInstance().load(iv, headMenuSigleBean.getIcon(), R.drawable.zhanwei_full);
      } else {
        iv.setVisibility(View.GONE);
      }
    }
  }


  /**
   * 设置背景色
   *
   * @param start    开始
   * @param end      结束
   * @param duration 时间
   */
  private void setBackgroundAlpha(float start, float end, int duration) {
    // Captures the Activity window's LayoutParams once, writes each animated value into its alpha,
    // and reapplies the whole object every frame. This changes the host window, not the popup.
    final WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
    ValueAnimator ani = ValueAnimator.ofFloat(start, end);
    ani.setDuration(duration);
    ani.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        lp.alpha = (Float) animation.getAnimatedValue();
        mContext.getWindow().setAttributes(lp);
      }
    });
    ani.start();
  }


  /**
   * Does nothing when no window has been built or when it is already closed.
   */
  public void dismiss() {
    if (mPopupWindow != null && mPopupWindow.isShowing()) {
      mPopupWindow.dismiss();
    }
  }
}
