/*
 * Shows the user's "my" tab: nickname, avatar, follow counts, a star rating and a menu of entries.
 * The display comes from LoginUtil and from a TabFourPresenter whose callbacks fill the views.
 * checkUserLogin switches between the logged-in and logged-out look. It runs from initView, from
 * later visibility changes, and from logout and login events. Menu clicks go through
 * LoginUtil.proceedOrLogin with the clicked view id, and onLoginSuccess opens the matching screen.
 */
package com.melviria.hunter.ui.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.AttentionCountBean;
import com.melviria.hunter.event.ChangeUserInfoEvent;
import com.melviria.hunter.event.LoginEvent;
import com.melviria.hunter.glide.GlideCircleTransform;
import com.melviria.hunter.presenter.TabFourPresenter;
import com.melviria.hunter.ui.activity.PersonalCenterActivity;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.utils.LoginUtil;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.XToast;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The "my" tab. Entries that need login send their view id through a LoginEvent with request code
 * LOGIN_FOR_MINE, and onLoginSuccess opens the matching screen.
 */
public class TabFourFragment extends BaseFragment<TabFourPresenter> implements TabFourPresenter.Inter {

    @BindView(R.id.ll_test)
    RelativeLayout mLlTest;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_test)
    TextView mTvTest;
    @BindView(R.id.bt_test1)
    Button mBtTest1;
    @BindView(R.id.bt_test2)
    Button mBtTest2;
    @BindView(R.id.bt_test3)
    Button mBtTest3;
    @BindView(R.id.iv_user_img)
    ImageView mIvUserImg;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.iv_more)
    ImageView mIvMore;
    @BindView(R.id.tv_attention)
    TextView mTvAttention;
    @BindView(R.id.tv_be_attention)
    TextView mTvBeAttention;
    @BindView(R.id.tv_star_count)
    TextView mTvStarCount;
    @BindView(R.id.ll_star)
    LinearLayout mLlStar;

    @BindView(R.id.ll_phone_num)
    LinearLayout mLlPhoneNum;
    @BindView(R.id.tv_phone_num)
    TextView mTvPhoneNum;
    @BindView(R.id.ll_coupon)
    LinearLayout mLlCoupon;
    @BindView(R.id.ll_wallet)
    LinearLayout mLlWallet;
    @BindView(R.id.ll_deal_task)
    LinearLayout mLlTaskDeal;
    @BindView(R.id.ll_exist_task)
    LinearLayout mLlAcceptedTask;
    @BindView(R.id.ll_public_task)
    LinearLayout mLlPublishedTask;
    @BindView(R.id.ll_contract)
    LinearLayout mLlContract;
    @BindView(R.id.ll_invite)
    LinearLayout mLlInvite;
    @BindView(R.id.ll_set)
    LinearLayout mLlSet;

    /**
     * Stays true until initView ends, so setUserVisibleHint does not reach the bound views or
     * presenter before they are set up.
     */
    private boolean isFirst = true;

    public static TabFourFragment newInstance() {
        return new TabFourFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_tab_four;
    }

    @Override
    public TabFourPresenter getPresenter() {
        return new TabFourPresenter(this);
    }

    @Override
    public void initView(View view) {
        // Sets the header before the view is first shown; presenter requests started here answer
        // through the callbacks below.
        checkUserLogin();
        // The test row is hidden on every setup and nothing here shows it again.
        mLlTest.setVisibility(View.GONE);
        mLlPhoneNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses request code 100 for CALL_PHONE. The confirm dialog opens only after the
                // permission is granted; a denial shows a tips dialog and nothing is dialled.
                XPermission.requestPermissions(getContext(), 100, new String[]{Manifest.permission.CALL_PHONE}, new XPermission.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                showDialog(mTvPhoneNum.getText().toString(), "呼叫", "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // ACTION_DIAL opens the dialer with the number filled in
                                        // and does not place the call itself.
                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000000000"));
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
                        }
                );

            }
        });
        isFirst = false;
    }

    private void checkUserLogin() {
        if (LoginUtil.getInstance().checkLogin()) {

            // Refreshes only when the stored nickname differs from the displayed one. Example: if
            // "Tom" is shown and "Tom" is stored, the frequent visibility-driven calls skip the
            // avatar reload and both network fetches.
            if (!LoginUtil.getInstance().getNickName().equals(mTvName.getText().toString())) {
                mTvName.setText(LoginUtil.getInstance().getNickName());
                XImage.getInstance().load(mIvUserImg, LoginUtil.getInstance().getAvatar(), R.drawable.img_default_dl, new GlideCircleTransform(getActivity()));
                mLlStar.setVisibility(View.VISIBLE);
                // The two requests answer through onAttentionCountSuccess/Failed and
                // onUserStarSuccess/Failed.
                presenter.getAttentionCount();
                presenter.getUserStar();
            }
        } else {
            // Resets the counts to zero and hides the star row. The placeholder name also makes
            // the nickname check above differ on the next login, so a full refresh happens.
            mTvName.setText("登录/注册");
            XImage.getInstance().load(mIvUserImg, R.drawable.img_default_dl, new GlideCircleTransform(getActivity()));
            mTvAttention.setText("关注 0");
            mTvBeAttention.setText("被关注 0");
            mLlStar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPre() {
        // Opts this fragment into EventBus registration, which the three @Subscribe handlers need
        // in order to receive login, logout and user-info events.
        isRegisterEventBus = true;
    }

    /**
     * Each listed id leads somewhere only if onLoginSuccess has a case for it. An id without a
     * case just re-runs checkUserLogin once the login event arrives.
     */
    @OnClick({2131689943, 2131689944, 2131689945, 2131689786, 2131689742, 2131689942, 2131689948, 2131689905,
            2131689949, 2131689950, 2131689951, 2131689654})
    public void onClick(View view) {

        // No click navigates directly. The clicked view id travels as the event parameter under
        // request code LOGIN_FOR_MINE, and onLoginSuccess routes it once that event arrives.
        LoginUtil.getInstance().proceedOrLogin(getContext(), "我的", new LoginEvent(LoginEvent.LOGIN_FOR_MINE, view.getId()));

    }

    /**
     * Unlike checkUserLogin, this reloads the name and avatar without comparing names and
     * refetches follow counts, but not the star rating.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserChange(ChangeUserInfoEvent userInfoEvent) {
        mTvName.setText(LoginUtil.getInstance().getNickName());
        XImage.getInstance().load(mIvUserImg, LoginUtil.getInstance().getAvatar(), R.drawable.img_default_dl, new GlideCircleTransform(getActivity()));
        presenter.getAttentionCount();
    }

    @Override
    public void onAttentionCountSuccess(AttentionCountBean attentionCountBean) {
        // Builds each label from its prefix and the count. Example: a count of 3 shows "关注 3".
        mTvAttention.setText("关注 " + attentionCountBean.getAtCount());
        mTvBeAttention.setText("被关注 " + attentionCountBean.getAtFocusCount());
    }

    @Override
    public void onAttentionCountFailed(String msg) {
        // Shows the error and leaves the counts that were displayed before.
        XToast.error(msg);
    }

    /**
     * These four interface callbacks have no effect in this fragment.
     */
    @Override
    public void onGetSuccess(int noverified, int verified) {

    }

    @Override
    public void onGetFailure(String msg) {

    }

    @Override
    public void onUserStarSuccess(String userStar) {
        // Shows the star row again even if it was hidden earlier; a failure hides it.
        mLlStar.setVisibility(View.VISIBLE);
        mTvStarCount.setText(userStar);
    }

    @Override
    public void onUserStarFailed(String msg) {
        mLlStar.setVisibility(View.GONE);
    }

    //登录成功后的操作
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginEvent event) {
        // Every subscriber receives every LoginEvent, so request codes other than LOGIN_FOR_MINE
        // are ignored here.
        switch (event.getReqCode()) {
            case LoginEvent.LOGIN_FOR_MINE:
                // Refreshes the header for the new login before opening the chosen screen.
                checkUserLogin();
                // The event parameter holds the clicked view id. An id with no case below only
                // gets the refresh above.
                switch ((int) event.getParam()) {
                    // The avatar falls through to the more arrow, so both open the personal
                    // center.
                    case R.id.iv_user_img://头像
                    case R.id.iv_more://更多
                        PersonalCenterActivity.open(getActivity());
                        break;
                    case R.id.ll_coupon://卡券
                        CouponFragment.open(this);
                        break;
                    case R.id.ll_wallet://我的钱包
                        MyWalletFragment.open(this);
                        break;
                    case R.id.ll_deal_task://已服务
                        // The index 0, 1 or 2 chooses the served, accepted or published task list,
                        // as the comments on these cases mark.
                        TaskFragment.open(this, 0);
                        break;
                    case R.id.ll_exist_task://已接任务
                        TaskFragment.open(this, 1);
                        break;
                    case R.id.ll_public_task://已发任务
                        TaskFragment.open(this, 2);
                        break;
                    case R.id.ll_contract:
                        AddressBookFragment.open(this);
                        break;
                    case R.id.ll_invite:
                        InviteFragment.open(this);
                        break;
                    case R.id.ll_set:
                        SettingFragment.open(this);
                        break;
                }
                break;
        }
    }

    @Override
    public void onMessageCount(int count) {

    }

    @Override
    public void onCountSuccess(int count) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoginOut(LoginUtil.LoginOutEvent loginOutEvent) {
        // Brings the header back to the logged-out look after a logout.
        checkUserLogin();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on both show and hide, because isVisibleToUser is not checked. Follow counts are
        // fetched on every change; the rest reloads only when the name differs.
        if (!isFirst) {
            presenter.getAttentionCount();
            checkUserLogin();
        }
    }
}
