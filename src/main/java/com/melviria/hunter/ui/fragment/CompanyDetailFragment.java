/*
 * Shows one activity's detail screen. onPre reads the activity id from the arguments, and each
 * refresh asks the presenter for the detail. onSuccess then fills the banner, countdown, car price
 * rows, video, PDF entry, HTML body and sign-up button from the returned bean. That bean is kept
 * in mBean so that the video tap handler and the LoginEvent handler can read it later. Sign-up
 * goes through login, then comes back as a LoginEvent and opens the sign-up screen for result. A
 * failed load, or a bean without an H5 url, shows a toast and finishes the screen two seconds
 * later.
 */
package com.melviria.hunter.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.melviria.hunter.R;
import com.melviria.hunter.bean.CompanyDetailBean;
import com.melviria.hunter.bean.param.WebBean;
import com.melviria.hunter.common.APPConstants;
import com.melviria.hunter.event.LoginEvent;
import com.melviria.hunter.presenter.CompanyDetailPresenter;
import com.melviria.hunter.ui.activity.PersonalCenterActivity;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.utils.DateUtils;
import com.melviria.hunter.utils.FileUtils;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.LoginUtil;
import com.melviria.hunter.utils.WebViewUtil;
import com.melviria.hunter.utils.manager.RouteManager;
import com.melviria.hunter.widget.XActionBar;
import com.melviria.hunter.widget.XWebView;
import com.melviria.hunter.widget.recyclerviewtool.OnRefreshListener;
import com.melviria.hunter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.BaseAdapterHelper;
import com.youth.xframe.adapter.BaseQuickAdapter;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.widget.NoScrollListView;
import com.youth.xframe.widget.XToast;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CompanyDetailFragment extends BaseFragment<CompanyDetailPresenter> implements CompanyDetailPresenter.Inter {

    @BindView(R.id.xab)
    XActionBar         mXab;
    @BindView(R.id.refreshView)
    RefreshView        mRefreshView;
    @BindView(R.id.ll)
    LinearLayout       mLl;
    @BindView(R.id.iv_head)
    ImageView          mIvHead;
    @BindView(R.id.tv_head)
    TextView           mTvHead;
    @BindView(R.id.nlv)
    NoScrollListView   mNslv;
    @BindView(R.id.ll_video)
    LinearLayout       mLlVideo;
    @BindView(R.id.txvv)
    TXCloudVideoView   mTxcv;
    @BindView(R.id.iv_play)
    ImageView          mIvPlay;
    @BindView(R.id.ll_pdf)
    LinearLayout       mLlPdf;
    @BindView(R.id.tv_size)
    TextView           mTvSize;
    @BindView(R.id.ll_text)
    LinearLayout       mLlText;
    @BindView(R.id.wv_container)
    FrameLayout        mWebViewFl;
    @BindView(R.id.bt)
    Button             mBt;
    @BindView(R.id.iv_video_bg)
    ImageView          mIvVideo;

    /**
     * Feeds the car price rows shown in mNslv; it is cleared and refilled on every successful
     * load.
     */
    private CarAdapter       mAdapter;
    /**
     * Created and bound to mTxcv in initView; onDestroy stops it, so initView has to run before
     * the fragment is destroyed.
     */
    private TXVodPlayer      player;
    /**
     * Read from the "activityId" argument in onPre, defaulting to 0, and sent with each detail
     * request and with the sign-up screen.
     */
    private int activityId;

    /**
     * Set true on the first tap that is not a pause, so later taps resume the stream instead of
     * starting it again.
     */
    private boolean          isStartPlay;
    /**
     * Null until onSuccess runs, then holds the latest loaded detail for the video tap and login
     * handlers.
     */
    private CompanyDetailBean mBean;
    /**
     * Only created in onSuccess, and only when the bean carries HTML detail.
     */
    private XWebView webViewWV;

    /**
     * Packs the id under the same "activityId" key that onPre reads back, then has the container
     * activity host this fragment by class name.
     */
    public static void open(ActivityHelper helper, int activityId) {
        Bundle bundle = new Bundle();
        bundle.putInt("activityId", activityId);
        XFragmentContainerActivity.open(helper, CompanyDetailFragment.class.getName(), bundle, 0);
    }

    @Override
    public CompanyDetailPresenter getPresenter() {
        return new CompanyDetailPresenter(this);
    }

    @Override
    protected void onPre() {
        // Flags the fragment for event-bus registration, which the @Subscribe handler below relies
        // on to receive LoginEvent.
        isRegisterEventBus = true;
        activityId = getArguments().getInt("activityId", 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        player.stopPlay(true); // true represent clear lastframe
        mTxcv.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_company_detail;
    }

    @Override
    public void initView(View view) {
        mXab.hasFinishBtn(getActivity());
        mXab.setTitle("种子计划");
        // The adapter has to exist before onSuccess calls clear and addAll on it.
        mAdapter = new CarAdapter(getContext());
        mNslv.setAdapter(mAdapter);
        // 创建player对象
        player = new TXVodPlayer(getActivity());
        player.setPlayerView(mTxcv);                                                                //关联 View
        player.setRenderMode(1);                                                                    //此方法可以调整视频显示的画面大小、形状等。
        // A single tap handler covers three states. If it is playing, it pauses and shows the play
        // and cover images. If it was paused after a start, it resumes. If it was never started,
        // it plays the first video's url. Both images are hidden whenever playback starts or
        // resumes.
        mTxcv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player.isPlaying()) {
                    player.pause();
                    mIvPlay.setVisibility(View.VISIBLE);
                    mIvVideo.setVisibility(View.VISIBLE);
                    mIvPlay.setBackgroundResource(R.drawable.btn_video_play);
                } else {
                    if (isStartPlay) {
                        player.resume();
                        mIvPlay.setVisibility(View.GONE);
                        mIvVideo.setVisibility(View.GONE);
                    } else {
                        isStartPlay = true;
                        // Only the first entry of getVideos is ever played; with no bean or no
                        // videos, a toast is shown and nothing starts.
                        if (Judge.isEmpty(mBean) || Judge.isEmpty(mBean.getVideos())) {
                            XToast.error("视频数据有误");
                            return;
                        }
                        player.startPlay(mBean.getVideos().get(0).getFileUrl()); // 播放地址
                        mIvPlay.setVisibility(View.GONE);
                        mIvVideo.setVisibility(View.GONE);
                    }
                }
            }
        });
        mRefreshView.setAutoRefresh(true);
        // Each refresh, automatic or pulled, requests the detail for activityId; the answer
        // arrives in onSuccess or onFail.
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getDetail(activityId);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes the detail screen only for the exact pair of request 1000 and result 10000; any
        // other result leaves it open.
        if (requestCode == 1000 && resultCode == 10000) {
            finish();
        }
    }

    @Override
    public void onSuccess(final CompanyDetailBean bean) {

        // An empty H5 url schedules finish two seconds later, but the method carries on, so the
        // screen still fills in during that delay.
        if (Judge.isEmpty(bean.getH5Url())) {
            XToast.warning("数据拉取错误");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 2000);
        }

        // Stored before any view work so that the video and login handlers see the newest bean.
        mBean = bean;
        mRefreshView.stopRefresh(true);

        // DateUtils.fromNow turns end_time into the remaining-time text appended to the countdown
        // label.
        mTvHead.setText("距离活动结束剩" + DateUtils.fromNow(bean.getEnd_time()));
        mLl.setVisibility(View.VISIBLE);
        mXab.setTitle(bean.getName());

        XImage.getInstance().load(mIvHead, bean.getBanner_url());

        if (!Judge.isEmpty(bean.getAccountConfigs())) {
            mNslv.setVisibility(View.VISIBLE);
            // Clearing before addAll stops a refresh from appending a second copy of the car rows.
            mAdapter.clear();
            mAdapter.addAll(bean.getAccountConfigs());
        } else {
            mNslv.setVisibility(View.GONE);
        }


        // video
        if (!Judge.isEmpty(bean.getVideos())) {
            // Only the first video's cover is loaded, matching the url that the tap handler plays.
            mLlVideo.setVisibility(View.VISIBLE);
            mIvVideo.setVisibility(View.VISIBLE);
            XImage.getInstance().load(mIvVideo, bean.getVideos().get(0).getFileCover());
        } else {
            mLlVideo.setVisibility(View.GONE);
        }

        // pdf
        if (!Judge.isEmpty(bean.getFiles())) {
            mLlPdf.setVisibility(View.VISIBLE);
            // Only the first file is sized and opened; FileUtils.getPrintSize formats its size for
            // mTvSize, and PdfViewFragment gets that file's url and name.
            mTvSize.setText(FileUtils.getPrintSize(bean.getFiles().get(0).getFileSize()));
            mLlPdf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PdfViewFragment.open(CompanyDetailFragment.this, bean.getFiles().get(0).getFileUrl(),bean.getFiles().get(0).getFileName());
                }
            });
        } else {
            mLlPdf.setVisibility(View.GONE);
        }

        // html格式数据
        if (!Judge.isEmpty(bean.getDetail())) {
            mLlText.setVisibility(View.VISIBLE);
            webViewWV = WebViewUtil.addWebView(getActivity(), mWebViewFl);
            // The intercept name and listener decide which links reach onInterceptLocal; those
            // links are routed in-app as web pages, and the other callbacks do nothing.
            webViewWV.setInterceptName("bh");
            webViewWV.init(APPConstants.APP_VERSION);
            webViewWV.setListener(new XWebView.onUrlInterceptListener() {
                @Override
                public void onInterceptAll(WebView view, String url) {
                }

                @Override
                public void onInterceptLocal(WebView view, String url) {
                    RouteManager.getInstance(CompanyDetailFragment.this).route(WebBean.getWebPage(url));
                }

                @Override
                public void onPageFinish(WebView view, String url) {

                }

                @Override
                public void onFileChoose(ValueCallback<Uri> uploadFile) {
                }

                @Override
                public void onFileChooseAboveL(ValueCallback<Uri[]> uploadFiles) {
                }
            });
            // The HTML string itself is loaded as UTF-8 text/html, with no base url to resolve
            // relative links against.
            webViewWV.loadDataWithBaseURL(null, bean.getDetail(), "text/html", "utf-8", null);
        } else {
            mLlText.setVisibility(View.GONE);
        }

        // Joined users go straight to the H5 page, provided its url is set. Others start the login
        // flow, whose outcome returns as a LoginEvent to onLoginToAttention.
        if (bean.isJoined()) {
            mBt.setText("活动已报名 点击进入活动页");
            mBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Judge.isEmpty(bean.getH5Url()))
                        RouteManager.getInstance(CompanyDetailFragment.this).route(WebBean.getWebPage(bean.getH5Url(), "活动详情"));
                }
            });
        } else {
            mBt.setText("报名参加");
            mBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request code LOGIN_FOR_COMPANY_DETAIL goes into the login bean.
                    // onLoginToAttention handles only that code, so the two values must stay equal.
                    LoginUtil.getInstance().proceedOrLogin(getContext(), "报名参加", LoginEvent.getLoginBeanWithParam(LoginEvent.LOGIN_FOR_COMPANY_DETAIL, bean.getDetail()));
                }
            });
        }

    }

    /**
     * Runs on the main thread for every LoginEvent. For code LOGIN_FOR_COMPANY_DETAIL it opens the
     * sign-up flow for result when personal authentication passes; otherwise it shows an error and
     * opens the personal center.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginToAttention(LoginEvent event) {
        switch (event.getReqCode()) {
            case LoginEvent.LOGIN_FOR_COMPANY_DETAIL:
                //登陆
                if (LoginUtil.getInstance().checkPersonalAuthentication()) {
                    // Needs both the param placed in the login bean by the sign-up button and the
                    // H5 url from the latest mBean; if either is missing, only a toast is shown.
                    if (!Judge.isEmpty(event.getParam()) && !Judge.isEmpty(mBean.getH5Url())) {
                        // Opened for result so that onActivityResult can close this screen when
                        // sign-up reports 10000.
                        SignUpActivityOneFragment.openForResult(CompanyDetailFragment.this, activityId, event.getParam().toString(), mBean.getH5Url());
                    } else {
                        XToast.warning("缺少必要的参数");
                    }
                } else {
                    XToast.error("请先进行认证");
                    PersonalCenterActivity.open(getContext());
                }
                break;
        }
    }

    /**
     * Any load failure ends the screen: refreshing stops, the message is shown, and finish runs
     * two seconds later.
     */
    @Override
    public void onFail(String s) {
        mRefreshView.stopRefresh(true);
        XToast.error(s);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000);
    }

    /**
     * Binds each CompanyDetailBean.Car to an item_activity_car row. The row shows the logo, the
     * name, and cAmount and amountFinal, each followed by the yuan sign.
     */
    public class CarAdapter extends BaseQuickAdapter<CompanyDetailBean.Car, CarAdapter.Helper> {
        public CarAdapter(Context context) {
            super(context, R.layout.item_activity_car);
        }

        @Override
        protected void convert(CarAdapter.Helper helper, CompanyDetailBean.Car item) {
            helper.setImageUrl(R.id.iv, item.getCarLogo());
            helper.setText(R.id.tv_name, item.getCarName());
            helper.setText(R.id.tv_text1, item.getcAmount() + "元");
            helper.setText(R.id.tv_text2, item.getAmountFinal() + "元");
        }

        @Override
        protected Helper getAdapterHelper(int position, View convertView, ViewGroup parent) {
            // Builds each row's Helper from the fragment's context and the adapter's layoutResId.
            return new Helper(CompanyDetailFragment.this.getContext(), parent, layoutResId, position);
        }

        /**
         * Adds nothing to BaseAdapterHelper beyond a constructor; it gives the adapter's helper
         * type parameter a concrete class.
         */
        public class Helper extends BaseAdapterHelper {

            protected Helper(Context context, ViewGroup parent, int layoutId, int position) {
                super(context, parent, layoutId, position);
            }
        }
    }
}
