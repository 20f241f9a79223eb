/*
 * Shows the user's invite code, invite counts and reward totals, and builds a shareable invite
 * card that can be copied from, shared to WeChat chat or Moments, or saved to storage. initView
 * asks the presenter for background images and invite info. The presenter answers through
 * onInviteSuccess or onInviteFailed, and onInviteSuccess stores the InviteBean that the later
 * clicks depend on. The card is captured from mLlBitmap as a fresh bitmap each time it is shown,
 * shared or saved, so the capture reflects whichever background was picked last. Background URLs
 * are read from SPUtils under "invite_bgs" as a JSON string array.
 */
package com.melviria.hunter.ui.fragment;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSONArray;
import com.melviria.hunter.R;
import com.melviria.hunter.bean.InviteBean;
import com.melviria.hunter.bean.param.ShareBean;
import com.melviria.hunter.onekeyshare.OnekeyShare;
import com.melviria.hunter.presenter.InvitePresenter;
import com.melviria.hunter.statistics.XEvent;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.utils.BitmapUtil;
import com.melviria.hunter.utils.ImageUtil;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.SPUtils;
import com.melviria.hunter.widget.XActionBar;
import com.youth.xframe.utils.XBitmapUtils;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.XToast;

import java.util.HashMap;
import java.util.List;

/**
 * Implements InvitePresenter.Inter so the presenter can hand invite data back through
 * onInviteSuccess and onInviteFailed.
 */
public class InviteFragment extends BaseFragment<InvitePresenter> implements InvitePresenter.Inter {

    @BindView(R.id.xab_invite)
    XActionBar mXabInvite;
    @BindView(R.id.tv_my_id)
    TextView mTvMyId;
    @BindView(R.id.btn_copy)
    Button mBtnCopy;
    @BindView(R.id.tv_friend)
    TextView mTvFriend;
    @BindView(R.id.tv_friend_num)
    TextView mTvFriendNum;
    @BindView(R.id.tv_friend_num_sign)
    TextView mTvFriendSingNum;
    @BindView(R.id.tv_total)
    TextView mTvTotal;
    @BindView(R.id.tv_total_num)
    TextView mTvTotalNum;
    @BindView(R.id.tv_invite_friend)
    TextView mTvInviteFriend;
    @BindView(R.id.iv_qr)
    ImageView mIvQr;
    @BindView(R.id.tv_my_code)
    TextView mTvMyCode;
    @BindView(R.id.ll_wechat)
    LinearLayout mLlWechat;
    @BindView(R.id.ll_friend_circle)
    LinearLayout mLlFriendCircle;
    @BindView(R.id.ll_download)
    LinearLayout mLlDownload;
    @BindView(R.id.rl_share)
    RelativeLayout mRlShare;
    @BindView(R.id.tv_invite_info)
    TextView mTvInviteInfo;
    @BindView(R.id.ll_bitmap)
    LinearLayout mLlBitmap;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.ll_coupon)
    LinearLayout mLlCoupon;
    @BindView(R.id.iv_bg1)
    ImageView mIvBg1;
    @BindView(R.id.iv_bg2)
    ImageView mIvBg2;
    @BindView(R.id.iv_bg3)
    ImageView mIvBg3;
    @BindView(R.id.iv_bg4)
    ImageView mIvBg4;
    @BindView(R.id.iv_bg)
    ImageView mIvBg;
    /**
     * Fetched on the first copy and reused for later copies.
     */
    private ClipboardManager mClipboardManager;
    /**
     * QR code for the first reward activity's URL, built in onInviteSuccess and shown in mIvQr.
     */
    private Bitmap mQrBitmap;
    /**
     * Latest snapshot of mLlBitmap; every createShareBitmap call overwrites it, so share and save
     * use the card as it looks at that moment.
     */
    private Bitmap mShareBitmap;
    /**
     * Parameters for the pending showShare call. They are rebuilt on each WeChat or Moments click
     * and read again by the share callback when the share finishes.
     */
    private ShareBean mBean;
    /**
     * Null until onInviteSuccess runs; the invite-friend click checks it before opening the share
     * panel.
     */
    private InviteBean mInviteBean;
    /**
     * Background URLs parsed from preferences. The field is null when nothing was stored, and then
     * the thumbnail clicks fall back to bundled drawables.
     */
    private List<String> urls;

    /**
     * Opens this fragment inside XFragmentContainerActivity by class name, with no arguments.
     */
    public static void open(ActivityHelper helper) {
        XFragmentContainerActivity.open(helper, InviteFragment.class.getName(), null, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_invite;
    }

    @Override
    public void initView(View view) {
        // Both presenter requests are fired before the cached backgrounds load, and their results
        // arrive later through the Inter callbacks.
        mXabInvite.setTitle("邀请有礼");
        mXabInvite.hasFinishBtn(getActivity());
        // 获取邀请背景图
        presenter.getInvitationBgImg();
        // 获取邀请信息
        presenter.getInviteInfo();

        // The thumbnails are filled only when at least four URLs are cached, because the four
        // views read fixed indexes 0 to 3. With only three URLs stored, the thumbnails keep their
        // layout images.
        String jsonBgs = SPUtils.get("invite_bgs");
        if (!Judge.isEmpty(jsonBgs)) {
            urls = JSONArray.parseArray(jsonBgs, String.class);
            if (!Judge.isEmpty(urls)&&urls.size()>=4) {
                XImage.getInstance().load(mIvBg1, urls.get(0));
                XImage.getInstance().load(mIvBg2, urls.get(1));
                XImage.getInstance().load(mIvBg3, urls.get(2));
                XImage.getInstance().load(mIvBg4, urls.get(3));
            }
        }

    }

    @Override
    public InvitePresenter getPresenter() {
        return new InvitePresenter(this);
    }

    @Override
    protected void onPre() {
    }

    @OnClick({R.id.ll_wechat, R.id.ll_friend_circle, R.id.ll_download, R.id.rl_share, R.id.btn_copy,
            R.id.tv_invite_friend, R.id.ll_bitmap, R.id.iv_bg1, R.id.iv_bg2, R.id.iv_bg3, R.id.iv_bg4})
    public void onClick(View view) {
        // One handler serves every bound click. Each id picks its own case.
        switch (view.getId()) {
            case R.id.btn_copy:
                // Copies the code that onInviteSuccess put into mTvMyId from InviteBean.getCode.
                copy(mTvMyId.getText().toString(), getContext());
                XToast.success("复制成功");
                break;
            case R.id.tv_invite_friend:
                // With no invite data or no reward activity the panel has nothing to show, so this
                // re-requests the invite info and returns instead of opening the panel.
                if (Judge.isEmpty(mInviteBean) || Judge.isEmpty(mInviteBean.getRegActivitys())) {
                    XToast.error("未知错误，请重试！");
                    presenter.getInviteInfo();
                    return;
                }
                isShowShare(true);
                createShareBitmap();
                // Reward items are added only on the first open. Later opens find children already
                // present and skip, so the items are not duplicated.
                if (mLlCoupon.getChildCount() == 0) {
                    addCouponView();
                }
                break;
            case R.id.rl_share:
                isShowShare(false);
                break;
            case R.id.iv_bg1:
                // Loads the chosen URL into mIvBg, which is part of the captured card. Without
                // enough URLs the bundled drawable becomes mLlBitmap's background instead; for
                // example, with two URLs cached, the third thumbnail falls back to invitation3.
                if (!Judge.isEmpty(urls)) {
                    XImage.getInstance().load(mIvBg, urls.get(0));
                } else {
                    mLlBitmap.setBackgroundResource(R.drawable.invitation1);
                }
                break;
            case R.id.iv_bg2:
                if (!Judge.isEmpty(urls) && urls.size() > 1) {
                    XImage.getInstance().load(mIvBg, urls.get(1));
                } else {
                    mLlBitmap.setBackgroundResource(R.drawable.invitation2);
                }
                break;
            case R.id.iv_bg3:
                if (!Judge.isEmpty(urls) && urls.size() > 2) {
                    XImage.getInstance().load(mIvBg, urls.get(2));
                } else {
                    mLlBitmap.setBackgroundResource(R.drawable.invitation3);
                }
                break;
            case R.id.iv_bg4:
                if (!Judge.isEmpty(urls) && urls.size() > 3) {
                    XImage.getInstance().load(mIvBg, urls.get(3));
                } else {
                    mLlBitmap.setBackgroundResource(R.drawable.invitation4);
                }
                break;
            case R.id.ll_wechat:
                // Captures the card before building the ShareBean so the thumbnail matches the
                // current background. No title or target URL is set on the bean here.
                createShareBitmap();
                mBean = new ShareBean();
                mBean.setPlatform(Wechat.NAME);
                mBean.setSummary("快去邀请好友赚取奖励吧！");
                mBean.setThumb(mShareBitmap);
                showShare(Wechat.NAME);
                // Only the WeChat chat path records this statistics event.
                XEvent.onEvent(getContext(), "BH_INVITE_SHARE");
                break;
            case R.id.ll_friend_circle:
                createShareBitmap();
                mBean = new ShareBean();
                mBean.setPlatform(WechatMoments.NAME);
                mBean.setSummary("快去邀请好友赚取奖励吧！");
                mBean.setThumb(mShareBitmap);
                showShare(WechatMoments.NAME);
                break;
            case R.id.ll_download:
                // Saving needs write permission for external storage, requested with code 100. On
                // grant the card is captured and passed to ImageUtil.saveImage; on denial a tips
                // dialog is shown instead.
                XPermission.requestPermissions(getContext(), 100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new XPermission.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        createShareBitmap();
                        ImageUtil.saveImage(getContext(), mShareBitmap);
                    }

                    @Override
                    public void onPermissionDenied() {
                        XPermission.showTipsDialog(getContext());
                    }
                });
                break;
        }
    }

    /**
     * Each reward activity adds at most one item, either a cash item for a non-zero bonus or a
     * coupon item for the coupon total.
     */
    private void addCouponView() {
        if (!Judge.isEmpty(mInviteBean.getRegActivitys())) {
            for (int i = 0; i < mInviteBean.getRegActivitys().size(); i++) {
                InviteBean.RegActivitysBean regActivitysBean = mInviteBean.getRegActivitys().get(i);
                if (!Judge.isEmpty(regActivitysBean.getBonusMoney())&&regActivitysBean.getBonusMoney() != 0) {
                    // Inserting at index 0 places each new item first, so the items appear in
                    // reverse list order: activities A, B, C show as C, B, A.
                    mLlCoupon.addView(createRewordView(1, regActivitysBean.getBonusMoney()), 0);
                } else if (!Judge.isEmpty(regActivitysBean.getBonusMoney())&&regActivitysBean.getCouponTotalMoney() != 0) {
                    mLlCoupon.addView(createRewordView(2, regActivitysBean.getCouponTotalMoney()), 0);
                }
            }
        }
    }

    @Override
    public void onInviteSuccess(InviteBean inviteBean) {
        // The bean is stored first, so the clicks can see it even if the QR step below throws. The
        // invite button is shown only when at least one reward activity exists, and the hint and
        // QR code come from the first activity.
        mInviteBean = inviteBean;
        if (!Judge.isEmpty(inviteBean.getRegActivitys())) {
            mTvInviteFriend.setVisibility(View.VISIBLE);
            if (!Judge.isEmpty(inviteBean.getRegActivitys().get(0).getActDesc())) {
                mTvHint.setText("奖励规则\n\n" + inviteBean.getRegActivitys().get(0).getActDesc());
            }
            try {
                // The QR code is 90 dp square, converted to pixels. Any exception here is caught
                // and printed, so the code and count fields below are still filled.
                mQrBitmap = XBitmapUtils.createQRCodeWithLogo(getContext(), inviteBean.getRegActivitys().get(0).getActUrl(), XDensityUtils.dp2px(90));
                XImage.getInstance().load(mIvQr, mQrBitmap, R.drawable.zhanwei_full);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mTvInviteFriend.setVisibility(View.GONE);
        }
        mTvMyId.setText(inviteBean.getCode());
        mTvMyCode.setText(inviteBean.getCode());
        // Concatenating with "" turns the values into text for setText.
        mTvFriendSingNum.setText(inviteBean.getCount() + "");
        mTvFriendNum.setText(inviteBean.getAllUserCount() + "");
        mTvTotalNum.setText(inviteBean.getAmount() + "");
    }

    @Override
    public void onInviteFailed(String error) {
        XToast.error(error);
    }

    /**
     * Opening the panel captures the card first; the tv_invite_friend case captures it again right
     * afterwards.
     */
    private void isShowShare(boolean isShow) {
        if (isShow) {
            createShareBitmap();
            mRlShare.setVisibility(View.VISIBLE);
        } else {
            mRlShare.setVisibility(View.GONE);
        }
    }

    /**
     * Renders mLlBitmap's current content through BitmapUtil.getViewBitmap, caches the result in
     * mShareBitmap and also returns it.
     */
    private Bitmap createShareBitmap() {
        mShareBitmap = BitmapUtil.getViewBitmap(mLlBitmap);
        return mShareBitmap;
    }


    /**
     * Reads mBean, so callers must assign it before calling this. Sina Weibo uses the Weibo
     * summary when it is non-empty, and image data on the bean takes priority over an image URL or
     * path.
     */
    private void showShare(String platform) {
        final OnekeyShare oks = new OnekeyShare();

        if (platform != null) {
            oks.setPlatform(platform);
        }
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        // 标题
        oks.setTitle(mBean.getTitle());
        // 标题链接
        oks.setTitleUrl(mBean.getTargetUrl());
        // 分享文本，新浪微博优先使用微博摘要
        if (platform.equals(SinaWeibo.NAME)) {
            if (!Judge.isEmpty(mBean.getWeiboSummary())) {
                oks.setText(mBean.getWeiboSummary());
            } else {
                oks.setText(mBean.getSummary());
            }
        } else {
            oks.setText(mBean.getSummary());
        }
        // 有图片数据时直接分享图片，否则使用图片地址
        if (!Judge.isEmpty(mBean.getThumb())) {
            oks.setImageData(mBean.getThumb());
        } else {
            oks.setImageUrl(mBean.getThumbUrlOrPath());
        }
        // 分享链接
        oks.setUrl(mBean.getTargetUrl());

        // 分享此内容的网站名称
        oks.setSite("汽车大全");

        // 分享此内容的网站地址
        oks.setSiteUrl("http://www.carguide.example/");

        // 分享回调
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

        // 启动分享
        oks.show(getContext());
    }

    /**
     * 复制
     */
    private void copy(String copyContent, Context context) {
        // 得到剪贴板管理器
        if (mClipboardManager == null) {
            // The system clipboard service is taken from the context passed on the first call.
            mClipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        }
        mClipboardManager.setText(copyContent);
    }

    /**
     * Inflates one item_invite view. Type 1 gets the money background and any other type gets the
     * coupon background. The amount is followed by 元, so 20 shows as "20元".
     */
    private View createRewordView(int type, int showNum) {
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.item_invite, null);
        RelativeLayout rl_root = (RelativeLayout) mView.findViewById(R.id.rl_root);
        TextView tv_show_num = (TextView) mView.findViewById(R.id.tv_show_num);
        if (1 == type) {
            rl_root.setBackgroundResource(R.drawable.ic_money_invite);
        } else {
            rl_root.setBackgroundResource(R.drawable.ic_coupon_invite);
        }
        tv_show_num.setText(showNum + "元");
        return mView;
    }
}
