/*
 * Bottom sheet dialog that lets the user pick a social platform, then hands the ShareBean content
 * to OnekeyShare for that platform. onCreate inflates five platform buttons, reveals those whose
 * digit codes appear in the bean's platform string, and optionally shows an answer row. A button
 * click goes through the inner SharePopListener into showShare, which fills OnekeyShare from the
 * bean and sends completion, error and cancel to the bean's own listener or to a toast. The
 * overridden show() can skip the dialog: a single-digit platform code from 1 to 4 shares straight
 * to that platform. The bean must be set before show or onCreate, since both read it.
 */
package com.melviria.hunter.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.param.ShareBean;
import com.melviria.hunter.onekeyshare.OnekeyShare;
import com.melviria.hunter.utils.Judge;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.widget.XToast;

import java.util.HashMap;

/**
 * 描述：SharePopupWindow  分享popupWindow
 */

public class ShareDialog extends Dialog implements View.OnClickListener {
  //微信好友
  private TextView mTvWeChat;
  //微信朋友圈
  private TextView mTvWechatMoments;
  //QQ好友
  private TextView mTvQQ;
  //QZone
  private TextView mTvQZone;
  //新浪微博
  private TextView mTvSinaWeibo;

  /**
   * Content to share; read by onCreate, show and every share callback, so it must be set before
   * the dialog is shown.
   */
  private ShareBean mBean;
  /**
   * Receives the platform name chosen by a button. Both constructors assign the inner listener
   * field, which is already set by then because field initializers run before a constructor body.
   */
  private SharePopListener mListener;
  //是否显示问答按钮
  private boolean showAnswer = false;
  /**
   * Called by the answer row's click, and only when showAnswer was true when onCreate ran.
   */
  private OnShareAnswerClickListener mAnswerClick;

  /**
   * @param context 上下文
   * @param bean    shareBean 包含分享的内容等
   */
  public ShareDialog(Context context, ShareBean bean) {
    super(context, R.style.Theme_Design_BottomSheetDialog);
    mBean = bean;
    mListener = listener;
  }

  /**
   * Also controls the answer row. showAnswer is read only in onCreate, so changing it after the
   * dialog has been created has no visible effect.
   */
  public ShareDialog(Context context, ShareBean bean, boolean showAnswer, OnShareAnswerClickListener l) {
    super(context, R.style.Theme_Design_BottomSheetDialog);
    this.showAnswer = showAnswer;
    mBean = bean;
    mListener = listener;
    mAnswerClick = l;
  }

  /**
   * 直接显示对话框
   *
   * @param context 上下文
   * @param bean    分享的bead
   */
  public static void showDialog(Context context, ShareBean bean) {
    // Goes through the overridden show(), so a single-digit platform code may share directly
    // instead of opening the dialog.
    new ShareDialog(context, bean).show();
  }

  public static void showDialog(Context context, ShareBean bean, @NonNull String from) {
    new ShareDialog(context, bean).show(from);
  }

  public void setShowAnswer(boolean showAnswer) {
    this.showAnswer = showAnswer;
  }

  public void setAnswerClick(OnShareAnswerClickListener mAnswerClick) {
    this.mAnswerClick = mAnswerClick;
  }

  HashMap<String, String> eventHashMap = new HashMap<>();
  private String mFrom = "";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Inflated with a null parent, so layout params on the root of share_popup are not applied;
    // the window width is set at the end of this method instead.
    View view = LayoutInflater.from(getContext()).inflate(R.layout.share_popup, null);
    setContentView(view);
    setCanceledOnTouchOutside(true);
    mTvWeChat = (TextView) view.findViewById(R.id.tv_wechat);
    mTvWeChat.setOnClickListener(this);
    mTvWechatMoments = (TextView) view.findViewById(R.id.tv_quan);
    mTvWechatMoments.setOnClickListener(this);
    mTvQQ = (TextView) view.findViewById(R.id.tv_qq);
    mTvQQ.setOnClickListener(this);
    mTvQZone = (TextView) view.findViewById(R.id.tv_qzone);
    mTvQZone.setOnClickListener(this);
    mTvSinaWeibo = (TextView) view.findViewById(R.id.tv_weibo);
    mTvSinaWeibo.setOnClickListener(this);
    // Must run after the five views are looked up, because showPlatform only changes their
    // visibility. It reads mBean, so a null bean fails here.
    showPlatFormStrategy(mBean.getPlatform());

    if (showAnswer) {
      view.findViewById(R.id.ll).setVisibility(View.VISIBLE);
      view.findViewById(R.id.tv_answer).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (mAnswerClick != null)
            mAnswerClick.onAnswerClick();
          dismiss();
        }
      });
    } else {
      view.findViewById(R.id.ll).setVisibility(View.GONE);
    }

    view.findViewById(R.id.rl_cancel).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });
    // Pins the dialog to the bottom of the screen and stretches it to the full screen width
    // reported by XDensityUtils.
    Window dialogWindow = getWindow();
    dialogWindow.setGravity(Gravity.BOTTOM);
    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    lp.width = XDensityUtils.getScreenWidth();
    dialogWindow.setAttributes(lp);
  }

  /**
   * 分享按钮点击的回调
   */
  private SharePopListener listener = new SharePopListener() {
    @Override
    public void onShareClick(String platform) {
      // An empty bean gets an error toast instead of a share.
      if (!Judge.isEmpty(mBean)) {
        showShare(platform, mBean);
      } else {
        XToast.error("分享数据错误");
      }
    }
  };


  @Override
  public void onClick(View view) {
    // Each of the five buttons maps to its ShareSDK platform NAME. Any other id sends nothing, but
    // the dialog still dismisses below.
    switch (view.getId()) {
      case R.id.tv_wechat:
        if (!Judge.isEmpty(mListener)) mListener.onShareClick(Wechat.NAME);
        break;
      case R.id.tv_quan:
        if (!Judge.isEmpty(mListener)) mListener.onShareClick(WechatMoments.NAME);
        break;
      case R.id.tv_qq:
        if (!Judge.isEmpty(mListener)) mListener.onShareClick(QQ.NAME);
        break;
      case R.id.tv_weibo:
        if (!Judge.isEmpty(mListener)) mListener.onShareClick(SinaWeibo.NAME);
        break;
      case R.id.tv_qzone:
        if (!Judge.isEmpty(mListener)) mListener.onShareClick(QZone.NAME);
        break;
    }
    dismiss();
  }

  /**
   * 分享平台选择的接口回调
   */
  public interface SharePopListener {

    void onShareClick(String platform);
  }

  /**
   * 根据平台执行对应的分享
   *
   * @param platform 分享平台
   */
  public void doShare(String platform) {
    showShare(platform, mBean);
  }

  /**
   * 分享的第一步
   *
   * @param platform
   * @param bean
   */
  private void showShare(String platform, ShareBean bean) {
    OnekeyShare oks = new OnekeyShare();
    if (platform != null) {
      oks.setPlatform(platform);
    }
    oks.disableSSOWhenAuthorize();
    //标题内容等
    oks.setTitle(bean.getTitle());
    // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
    oks.setTitleUrl(bean.getTargetUrl());
    // text是分享文本，所有平台都需要这个字段，
    if (cn.sharesdk.sina.weibo.SinaWeibo.NAME.equals(platform)) {
      // Weibo gets weiboSummary when it is non-empty and falls back to summary; every other
      // platform gets summary.
      if (!Judge.isEmpty(bean.getWeiboSummary()))
        oks.setText(bean.getWeiboSummary());
      else
        oks.setText(bean.getSummary());
    } else {
      oks.setText(bean.getSummary());
    }

    // Raw thumbnail data wins over the URL or path, and only one of the two image sources is set.
    if (!Judge.isEmpty(bean.getThumb())) {
      oks.setImageData(bean.getThumb());
    } else {
      oks.setImageUrl(bean.getThumbUrlOrPath());
    }
    oks.setUrl(bean.getTargetUrl());
    oks.setSite("汽车大全");
    oks.setSiteUrl("http://www.carsite.example/");
    // A PlatformActionListener on the bean receives each result in place of the default success,
    // error or cancel toast.
    oks.setCallback(new PlatformActionListener() {
      @Override
      public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        if (!Judge.isEmpty(mBean.getListener())) {
          mBean.getListener().onComplete(platform, i, hashMap);
        } else {
          XToast.success("分享成功");
        }

      }

      @Override
      public void onError(Platform platform, int i, Throwable throwable) {
        if (!Judge.isEmpty(mBean.getListener())) {
          mBean.getListener().onError(platform, i, throwable);
        } else {
          XToast.error("分享失败");
        }
      }

      @Override
      public void onCancel(Platform platform, int i) {
        if (!Judge.isEmpty(mBean.getListener())) {
          mBean.getListener().onCancel(platform, i);
        } else {
          XToast.info("取消分享");
        }
      }
    });

    oks.show(getContext());

  }

  private int getPlatNuM4stati(String platform) {
    int index;
    switch (platform) {
      case "WechatMoments":
        index = 1;
        break;
      case "Wechat":
        index = 2;
        break;
      case "QQ":
        index = 3;
        break;
      case "SinaWeibo":
        index = 4;
        break;
      case "QZone":
        index = 5;
        break;
      default:
        index = 0;
        break;
    }
    return index;
  }

  /**
   * 微信朋友圈 0
   * 微信好友 1
   * qq空间 2
   * qq   3
   * 新浪微博 4
   * 所有平台 0,1,2,3,4
   *
   * @param platform
   */
  private void showPlatFormStrategy(String platform) {
    // An empty platform string becomes "0", which reveals only the WeChat Moments button.
    if (!Judge.isEmpty(platform)) {
      showPlatform(platform);
    } else {
      showPlatform("0");
    }
  }

  /**
   * 显示分享平台
   *
   * @param platform
   */
  private void showPlatform(String platform) {
    // Each character reveals one button, and nothing is hidden here, so codes combine: "13"
    // reveals WeChat and QQ. Any character outside 0 to 4 reveals all five, so "1,3" shows every
    // button because of the comma.
    for (int i = 0; i < platform.length(); i++) {
      switch (platform.charAt(i)) {
        case '0':
          mTvWechatMoments.setVisibility(View.VISIBLE);
          break;
        case '1':
          mTvWeChat.setVisibility(View.VISIBLE);
          break;
        case '2':
          mTvQZone.setVisibility(View.VISIBLE);
          break;
        case '3':
          mTvQQ.setVisibility(View.VISIBLE);
          break;
        case '4':
          mTvSinaWeibo.setVisibility(View.VISIBLE);
          break;
        //分享平台全显示
        default:
          mTvWeChat.setVisibility(View.VISIBLE);
          mTvWechatMoments.setVisibility(View.VISIBLE);
          mTvQQ.setVisibility(View.VISIBLE);
          mTvSinaWeibo.setVisibility(View.VISIBLE);
          mTvQZone.setVisibility(View.VISIBLE);
          break;
      }
    }

  }

  /**
   * A one-character platform code other than "0" decides what happens. '1' to '4' share straight
   * to that platform without displaying the dialog, '7' displays it, and any other character such
   * as '5' does neither. An empty code, a longer code or "0" always displays the dialog.
   */
  @Override
  public void show() {

    //分享平台指定
    if (!Judge.isEmpty(mBean.getPlatform())
        && mBean.getPlatform().length() == 1
        && !mBean.getPlatform().equals("0")) {
      switch (mBean.getPlatform().charAt(0)) {
        case '0':
          //朋友圈
          showShare(WechatMoments.NAME, mBean);
          break;
        case '1':
          //微信
          showShare(Wechat.NAME, mBean);
          break;
        case '2':
          //qzone
          showShare(QZone.NAME, mBean);
          break;
        case '3':
          //qq
          showShare(QQ.NAME, mBean);
          break;
        case '4':
          //新浪微博
          showShare(SinaWeibo.NAME, mBean);
          break;
        //显示dialog
        case '7':
          super.show();
          break;
      }
    } else {
      super.show();
    }

  }

  /**
   * Stores the caller tag in mFrom, then takes the same path as show().
   */
  public void show(@NonNull String from) {
    this.mFrom = from;
    this.show();
  }

  /**
   * Callback for the answer row; the row dismisses the dialog right after calling it.
   */
  public interface OnShareAnswerClickListener {
    void onAnswerClick();
  }
}
