/*
 * Shows one task's details and drives the actions available on it, picking the bottom bar and
 * buttons from the launch argument `from` and the status values the server returns. open() packs
 * quest_id, from and optionally mockStatus into the arguments; onPre reads them back, and initView
 * wires the delete and shelve buttons and asks the presenter for the detail. The presenter answers
 * through the Inter callbacks: onSuccess copies status fields into member state, then hands off to
 * setTaskTwo (business-status buttons) or setIsUpOrDown (shelve state), which both read that
 * state. Follow, cancel, delete and phone-number results arrive as further callbacks, and
 * onActivityResult either closes the screen or reloads the detail.
 */
package com.melviria.hunter.ui.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.CouponBean;
import com.melviria.hunter.bean.Quest;
import com.melviria.hunter.glide.GlideCircleTransform;
import com.melviria.hunter.presenter.FindCarTaskDetailPresenter;
import com.melviria.hunter.ui.activity.AddBountyActivity;
import com.melviria.hunter.ui.activity.EvaluateActivity;
import com.melviria.hunter.ui.activity.QuoteActivity;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.utils.FormatUtils;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.LoginUtil;
import com.melviria.hunter.widget.PayDialog;
import com.melviria.hunter.widget.XActionBar;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;

public class PeopleTaskDetailFragment extends BaseFragment<FindCarTaskDetailPresenter> implements FindCarTaskDetailPresenter.Inter {

    /**
     * Passed to every getDetail call; the three-argument open() never stores it, so Bundle.getInt
     * returns its default of 0 in that case.
     */
    private int mockStatus;

    @BindView(R.id.xab)
    XActionBar mXab;
    /*已上架、已下架、已领取、已完成*/
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    /*上架、下架*/
    @BindView(R.id.tv_up_or_down)
    TextView mTvUpOrDown;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    /*品牌*/
    @BindView(R.id.tv_car_brand)
    TextView mTvCarBrand;
    /*车色*/
    @BindView(R.id.tv_color)
    TextView mTvColor;
    @BindView(R.id.tv_car_compact)
    TextView mTvCarCompact;
    /*限制区域*/
    @BindView(R.id.tv_limit)
    TextView mTvLimit;
    /*备注*/
    @BindView(R.id.tv_remark)
    TextView mTvRemark;

    @BindView(R.id.tv1)
    TextView mTv1;
    @BindView(R.id.tv2)
    TextView mTv2;
    /*底部*/
    @BindView(R.id.rl_bottom)
    LinearLayout mRlBottom;

    @BindView(R.id.iv_top)
    ImageView mIvTop;
    /*图片*/
    @BindView(R.id.iv_pic)
    ImageView mIvPic;
    @BindView(R.id.ll_pic)
    LinearLayout mLlPic;
    /*评价*/
    @BindView(R.id.ll_star)
    View mLlStar;
    @BindView(R.id.rb_star)
    RatingBar mRbStar;
    @BindView(R.id.tv_star_count)
    TextView mTvStar;
    /*发布者信息*/
    @BindView(R.id.ll_publish)
    View mLlPublish;
    /*头像*/
    @BindView(R.id.iv_publish_head)
    ImageView mIvPublishHead;
    /*v*/
    @BindView(R.id.iv_v)
    ImageView mIvV;
    /*名字*/
    @BindView(R.id.tv_name)
    TextView mName;
    /*认证*/
    @BindView(R.id.iv_authentication)
    ImageView mIvAuthentication;
    @BindView(R.id.tv_authentication)
    TextView mTvAuthentication;
    /*关注*/
    @BindView(R.id.iv_attention)
    TextView mIvAttention;
    /*星星*/
    @BindView(R.id.tv_star_count_publish)
    TextView mTvStarCount;
    @BindView(R.id.rl_bottom1)
    LinearLayout mRlBottom1;



    /**
     * Follow state of the publisher as last reported by onCheckSuccess, onFollowSuccess or
     * onCancelFollowSuccess; the follow button's click reads it to choose between follow and
     * unfollow.
     */
    private boolean isAttention = false;

    private int quest_id;
    /**
     * Shelve state copied from Quest.getStatus(): 2 and 3 are the two states the up/down button
     * toggles between, and 4 and 5 hide the bottom bar in setIsUpOrDown.
     */
    private int status = 0;
    /**
     * Launch mode from the caller: 1 and 2 show the business-status bar and choose whose phone
     * number the contact button fetches, 2 also shows the publisher block, 3 shows the shelve bar,
     * 4 hides the shelve bar, and any other value behaves like 1 apart from the contact button.
     */
    private int from = 0;
    private double mPrice;
    /**
     * Business status code copied from Quest.getBusinessStatus(); setTaskTwo switches on it to
     * choose the buttons.
     */
    private int status_12 = 0;
    private int auditstatus;
    private int canDelete;
    private int isDeleted;
    private int canOutOfWay;
    private PayDialog mPayDialog;
    private double bountyPrice;
    /**
     * Task mode from the quest, forwarded unchanged to cancel and to the bounty, upload, review
     * and commission screens.
     */
    private int mode;
    private ArrayList<CouponBean> lists;
    private int couponId;

    /**
     * Opens this fragment inside XFragmentContainerActivity, identified by class name, with
     * quest_id and from as arguments; mockStatus is left unset and reads back as 0.
     */
    public static void open(ActivityHelper activityHelper, int quest_id, int from) {
        Bundle bundle = new Bundle();
        bundle.putInt("quest_id", quest_id);
        bundle.putInt("from", from);
        XFragmentContainerActivity.open(activityHelper, PeopleTaskDetailFragment.class.getName(), bundle, 0);
    }

    public static void open(ActivityHelper activityHelper, int quest_id, int from, int mockStatus) {
        Bundle bundle = new Bundle();
        bundle.putInt("quest_id", quest_id);
        bundle.putInt("from", from);
        bundle.putInt("mockStatus", mockStatus);
        XFragmentContainerActivity.open(activityHelper, PeopleTaskDetailFragment.class.getName(), bundle, 0);
    }

    @Override
    public FindCarTaskDetailPresenter getPresenter() {
        // Passes this fragment as the Inter callback, so the presenter's results land in
        // onSuccess, fail and the other overrides below.
        return new FindCarTaskDetailPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_find_car_task;
    }

    @Override
    public void initView(View parent) {
        mXab.setTitle("任务详情");
        mXab.hasFinishBtn(getActivity());
        mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes by quest_id; the result comes back through deleteSuccess or deleteFail.
                presenter.delete(quest_id);
            }
        });
        mTvUpOrDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action sent is the opposite of the current state: status 2 sends 2, status 3
                // sends 1, and any other status makes the button do nothing.
                if (status == 2) {
                    presenter.upOrDown(quest_id, 2);
                } else if (status == 3) {
                    presenter.upOrDown(quest_id, 1);
                }
            }
        });
        // The first detail load, using the quest_id and mockStatus that onPre read from the
        // arguments; the screen stays unfilled until onSuccess runs.
        presenter.getDetail(quest_id, mockStatus);
        mPayDialog = new PayDialog(getContext());
    }

    private boolean isFirst = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !isFirst) {//切换至该界面并且不是第一次走的话则去请求接口获取数据
            presenter.getDetail(quest_id, mockStatus);
        }
    }

    @Override
    protected void onPre() {
        // Reads back the keys written by open(); a missing key yields 0.
        quest_id = getArguments().getInt("quest_id");
        from = getArguments().getInt("from");
        mockStatus = getArguments().getInt("mockStatus");
        lists = new ArrayList<>();
    }


    @Override
    public void onSuccess(final Quest quest) {
        // Stored before anything else because the click listeners set up later pass mode to other
        // screens.
        mode = quest.getMode();
        // Only mode 2 shows the publisher block. When the viewer is the publisher the follow
        // button is hidden; otherwise the follow state is queried and the click unfollows or
        // follows according to isAttention. With no user info neither branch runs and the follow
        // button keeps its current visibility.
        if (from == 2) {
            if (!Judge.isEmpty(quest.getUserInfo()) && quest.getUserInfo().getUserId() == LoginUtil.getInstance().getUserId()) {
                //隐藏关注
                mIvAttention.setVisibility(View.GONE);
            } else if (!Judge.isEmpty(quest.getUserInfo())) {
                //显示关注
                mIvAttention.setVisibility(View.VISIBLE);
                presenter.checkFollowed(quest.getUserInfo().getUserId());
                mIvAttention.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isAttention) {//已关注
                            presenter.cancelFollowed(quest.getUserInfo().getUserId());
                        } else {//未关注
                            presenter.doFollowed(quest.getUserInfo().getUserId());
                        }
                    }
                });
            }
            mLlPublish.setVisibility(View.VISIBLE);
            if (!Judge.isEmpty(quest.getUserInfo())) {
                XImage.getInstance().load(mIvPublishHead, quest.getUserInfo().getUserAvatar(),
                        R.drawable.img_default_dl, new GlideCircleTransform(getContext()));
                mIvV.setVisibility((quest.getUserInfo().getIsDaV() == 1) ? View.VISIBLE : View.GONE);
            }
            // A missing user or both auth statuses at 0 hides the label. A nonzero business status
            // wins over the personal one, so userAuthStatus 1 with businessAuthStatus 2 shows the
            // orange business label, and userAuthStatus 1 with businessAuthStatus 0 shows the
            // green personal label.
            if (Judge.isEmpty(quest.getUserInfo()) || (quest.getUserInfo().getUserAuthStatus() == 0 && quest.getUserInfo().getBusinessAuthStatus() == 0)) {
                mTvAuthentication.setVisibility(View.GONE);
            } else if (!Judge.isEmpty(quest.getUserInfo()) && quest.getUserInfo().getBusinessAuthStatus() != 0) {
                mTvAuthentication.setVisibility(View.VISIBLE);
                mTvAuthentication.setText("企业认证");
                mTvAuthentication.setTextColor(Color.parseColor("#ffa21f"));
                mIvAuthentication.setBackgroundResource(R.drawable.img_certification_1_nor);
            } else {
                mTvAuthentication.setVisibility(View.VISIBLE);
                mTvAuthentication.setText("个人认证");
                mTvAuthentication.setTextColor(Color.parseColor("#30ab50"));
                mIvAuthentication.setBackgroundResource(R.drawable.img_certification_2_nor);
            }
            if (!Judge.isEmpty(quest.getUserInfo())) {
                // The empty-string prefix turns the formatted average rating into the CharSequence
                // that setText takes.
                mTvStarCount.setText("" + FormatUtils.formatDouble(quest.getUserInfo().getUserAvgEvaluation()));
                mName.setText(quest.getUserInfo().getUserName());
            }
        } else {
            mLlPublish.setVisibility(View.GONE);
        }
        // These copies must be made before the switch below, because setTaskTwo reads status_12
        // and setIsUpOrDown reads status, isDeleted, canDelete, canOutOfWay and auditstatus
        // instead of the quest.
        bountyPrice = quest.getBountyPrice();
        status = quest.getStatus();
        auditstatus = quest.getAuditStatus();
        canDelete = quest.getCanDelete();
        isDeleted = quest.getIsDeleted();
        canOutOfWay = quest.getCanOutAway();
        status_12 = quest.getBusinessStatus();

        // Each branch that calls setTaskTwo first makes rl_bottom1 visible, which undoes any
        // earlier call that hid it for a status without buttons.
        switch (from) {
            case 1:
                mRlBottom.setVisibility(View.GONE);
                mRlBottom1.setVisibility(View.VISIBLE);
                setTaskTwo(quest);
                break;
            case 2:
                mRlBottom.setVisibility(View.GONE);
                mRlBottom1.setVisibility(View.VISIBLE);
                setTaskTwo(quest);
                break;
            case 3:
                mRlBottom.setVisibility(View.VISIBLE);
                mRlBottom1.setVisibility(View.GONE);
                setIsUpOrDown();
                break;
            // Mode 4 hides only the shelve bar and leaves rl_bottom1 as the layout or an earlier
            // load set it.
            case 4:
                mRlBottom.setVisibility(View.GONE);
                break;
            default:
                mRlBottom.setVisibility(View.GONE);
                mRlBottom1.setVisibility(View.VISIBLE);
                setTaskTwo(quest);
                break;
        }

        // Only the first picture is shown; the block hides when the list or that first URL is
        // empty.
        if (!Judge.isEmpty(quest.getQuestPicture()) && !Judge.isEmpty(quest.getQuestPicture().get(0).getUrl())) {
            mLlPic.setVisibility(View.VISIBLE);
            XImage.getInstance().load(mIvPic, quest.getQuestPicture().get(0).getUrl());
        } else {
            mLlPic.setVisibility(View.GONE);
        }
        XImage.getInstance().load(mIvTop, quest.getBottomurl());
        mTvCarBrand.setText(quest.getFullName());
        // Joins exterior and interior colour with a slash, so "Black" and "Beige" display as
        // "Black/Beige".
        mTvColor.setText(quest.getAppearanceColor() + "/" + quest.getInnerColor());
        mTvRemark.setText(quest.getRemark());
        mTvCarCompact.setText(quest.getInvoiceTypeName());
        mTvLimit.setText(quest.getCityName());
        // The rating block needs two things: the trimmed business status name must equal the
        // completed label, and the evaluation must carry a user name. In every other case the
        // block is hidden.
        if (!Judge.isEmpty(quest.getBusinessStatusName()) && quest.getBusinessStatusName().trim().equals("已完成")) {
            if (!Judge.isEmpty(quest.getEvaluation()) && !Judge.isEmpty(quest.getEvaluation().getUserName())) {
                mLlStar.setVisibility(View.VISIBLE);
                // Sizing the bar to the star drawable's height keeps the RatingBar from
                // stretching; if decoding throws, the height stays 0 and the bar collapses.
                int starsImgHeight = 0;
                try {
                    Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.evaluate_star_press);
                    starsImgHeight = bmp.getHeight();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This cast needs rb_star's parent in the layout to be a RelativeLayout, or it
                // throws ClassCastException.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mRbStar.getLayoutParams();
                lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                lp.height = starsImgHeight;
                mRbStar.setLayoutParams(lp);
                mRbStar.setRating(quest.getEvaluation().getScore());
                mTvStar.setText(quest.getEvaluation().getEvaluationDesc());
            } else {//没有评论内容的时候
                mLlStar.setVisibility(View.GONE);
            }
        } else {
            mLlStar.setVisibility(View.GONE);
        }
    }

    //联系接单人
    private void rightBtClick(final Quest quest, boolean isShow) {
        // When isShow is false, nothing is set on the action bar.
        if (!isShow) {
            return;
        }
        // Mode 2 asks for the number tied to the publisher's user id and mode 1 for the taker's
        // id; other modes add no button. The number comes back in onServiceNumSuccess.
        if (from == 2) {
            mXab.setRightOne("联系发布人", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.getServceNum(quest_id, quest.getUserId());//获取客服手机号
                }
            });
        } else if (from == 1) {
            mXab.setRightOne("联系领取人", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.getServceNum(quest_id, quest.getTakerId());//获取客服手机号
                }
            });
        }
    }

    /**
     * 任务步骤:按业务状态设置底部按钮
     */
    private void setTaskTwo(final Quest quest) {
        // The status label shows the server's business status name when one is present; case 22003
        // below replaces it.
        if (!Judge.isEmpty(quest.getBusinessStatusName())) {
            mTvStatus.setVisibility(View.VISIBLE);
            mTvStatus.setText(quest.getBusinessStatusName());
        } else {
            mTvStatus.setVisibility(View.GONE);
        }
        // Reset before the switch so that a reload shows tv1 again after a case that hid it.
        // setOnClickListener replaces the previous listener, so each load leaves exactly one
        // handler on each button.
        mTv1.setVisibility(View.VISIBLE);
        switch (status_12) {
            // Cases that hide rl_bottom1 never show it here; visibility comes back only through
            // onSuccess before the next call.
            case 20999:
                mRlBottom1.setVisibility(View.GONE);
                rightBtClick(quest, false);
                break;
            // Both buttons and the contact button are shown here; tv1 opens the delivery screen
            // and tv2 opens AddBountyActivity for a result, which comes back through
            // onActivityResult.
            case 21001:
                mTv1.setText("交付");
                mTv2.setText("修改索佣");
                mTv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PeopleDeliveryFragment.open(PeopleTaskDetailFragment.this, quest_id);
                    }
                });
                mTv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AddBountyActivity.openForResult(getActivity(), quest_id, mode);
                    }
                });
                mRlBottom1.setBackgroundResource(R.drawable.ic_1);
                rightBtClick(quest, true);
                break;
            case 21002:
                mTv1.setText("取消任务");
                mTv2.setText("修改索佣");
                mTv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AddBountyActivity.openForResult(getActivity(), quest_id, mode);
                    }
                });
                mTv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.cancel(quest_id, mode);
                    }
                });
                mRlBottom1.setBackgroundResource(R.drawable.ic_1);
                rightBtClick(quest, true);
                break;
            // The only status that uses the ic_2 background; tv2 opens the upload screen in its
            // normal mode.
            case 21010:
                mTv1.setText("取消任务");
                mTv2.setText("上传资料");
                mTv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //取消任务
                        presenter.cancel(quest_id, mode);
                    }
                });
                mTv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //上传资料
                        DataUploadFragment.open(PeopleTaskDetailFragment.this, quest_id, mode);
                    }
                });
                mRlBottom1.setBackgroundResource(R.drawable.ic_2);
                rightBtClick(quest, true);
                break;
            case 21020:
                mRlBottom1.setVisibility(View.GONE);
                rightBtClick(quest, false);
                break;
            case 21030:
                mRlBottom1.setVisibility(View.GONE);
                rightBtClick(quest, false);
                break;
            case 21040:
                mRlBottom1.setVisibility(View.GONE);
                rightBtClick(quest, true);
                break;
            // Cases 21050 and 21070 match: tv2 reopens the upload screen through openForRefuse.
            case 21050:
                // tv1 is hidden here; a later load shows it again before the switch.
                mTv1.setVisibility(View.GONE);
                mTv2.setText("重新提交");
                mTv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DataUploadFragment.openForRefuse(PeopleTaskDetailFragment.this, quest_id, mode);
                    }
                });
                mRlBottom1.setBackgroundResource(R.drawable.ic_1);
                rightBtClick(quest, true);
                break;
            case 21060:
                mRlBottom1.setVisibility(View.GONE);
                rightBtClick(quest, true);
                break;
            case 21070:
                mTv1.setVisibility(View.GONE);
                mTv2.setText("重新提交");
                mTv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DataUploadFragment.openForRefuse(PeopleTaskDetailFragment.this, quest_id, mode);
                    }
                });
                mRlBottom1.setBackgroundResource(R.drawable.ic_1);
                rightBtClick(quest, true);
                break;
            // Two status codes share one branch that offers only evaluation, through
            // EvaluateActivity for a result.
            case 21080:
            case 22080:
                mTv1.setVisibility(View.GONE);
                mTv2.setText("评价");
                mTv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EvaluateActivity.openForResult(getActivity(), quest_id);
                    }
                });
                mRlBottom1.setBackgroundResource(R.drawable.ic_1);
                rightBtClick(quest, true);
                break;
            case 21090:
                mRlBottom1.setVisibility(View.GONE);
                rightBtClick(quest, false);
                break;
            case 21100:
                mRlBottom1.setVisibility(View.GONE);
                rightBtClick(quest, false);
                break;
            // Cancelling a bid goes through cancelTask, which reports to onCancelQuestSuccess or
            // onCancelQuestFail, unlike the cancel calls in the other cases.
            case 22001:
                mTv1.setText("取消竞标");
                mTv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.cancelTask(quest_id);
                    }
                });
                mTv2.setText("修改出价");
                mTv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QuoteActivity.openForResult(getActivity(), quest_id);
                    }
                });
                mRlBottom1.setBackgroundResource(R.drawable.ic_1);
                rightBtClick(quest, true);
                break;
            // The status text depends on the adjustment id: with getBountyAjustId() at 5 it reads
            // as the raised-commission notice, and at 0 it reads as the winning notice.
            case 22003:
                if (quest.getBountyAjustId() > 0) {
                    mTvStatus.setText("对方已增加索佣");
                } else {
                    mTvStatus.setText("中标");
                }
                mRlBottom1.setBackgroundResource(R.drawable.ic_1);
                mTv1.setText("取消任务");
                mTv2.setText("支付索佣");
                mTv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //支付索佣
                        AddCommissionFragment.open(PeopleTaskDetailFragment.this, quest_id, mode);
                    }
                });
                rightBtClick(quest, true);
                mTv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.cancel(quest_id, mode);
                    }
                });
                break;
            case 22004:
                mRlBottom1.setVisibility(View.GONE);
                rightBtClick(quest, true);
                break;
            case 22010:
                mTv1.setVisibility(View.GONE);
                mTv2.setText("取消任务");
                mTv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.cancel(quest_id, mode);
                    }
                });
                mRlBottom1.setBackgroundResource(R.drawable.ic_1);
                rightBtClick(quest, true);
                break;
            case 22020:
                mRlBottom1.setVisibility(View.GONE);
                rightBtClick(quest, false);
                break;
            case 22030:
                mRlBottom1.setVisibility(View.GONE);
                rightBtClick(quest, false);
                break;
            // Shows a single review button that opens the review screen with the same quest_id and
            // mode.
            case 22040:
                mTv1.setVisibility(View.GONE);
                mTv2.setText("审核");
                mTv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DataCheckFragment.open(PeopleTaskDetailFragment.this, quest_id, mode);
                    }
                });
                mRlBottom1.setBackgroundResource(R.drawable.ic_1);
                rightBtClick(quest, true);
                break;
            case 22050:
                mRlBottom1.setVisibility(View.GONE);
                rightBtClick(quest, true);
                break;
            case 22060:
                mRlBottom1.setVisibility(View.GONE);
                rightBtClick(quest, true);
                break;
            case 22070:
                mRlBottom1.setVisibility(View.GONE);
                rightBtClick(quest, true);
                break;
            case 22090:
                mRlBottom1.setVisibility(View.GONE);
                rightBtClick(quest, false);
                break;
            case 22100:
                mRlBottom1.setVisibility(View.GONE);
                rightBtClick(quest, false);
                break;
            default:
                mRlBottom1.setVisibility(View.GONE);
                rightBtClick(quest, false);
                break;
        }
    }

    @Override
    public void fail(String error) {
        // Generic error from the presenter, shown as an error toast while the screen stays open.
        XToast.error(error);
    }

    @Override
    public void deleteSuccess() {
        // The toast is still raised after finish() because it is not tied to this fragment's view.
        finish();
        XToast.normal("删除成功");
    }

    @Override
    public void deleteFail(String error) {
        XToast.normal(error);
    }

    @Override
    public void upOrDownSuccess() {
        // Flips the local state without reloading: 2 becomes 3 and 3 becomes 2, then the bar is
        // redrawn from member fields. Any other status is left as it was.
        if (status == 2) {
            status = 3;
        } else if (status == 3) {
            status = 2;
        }
        setIsUpOrDown();
    }


    /*上架和下架*/
    private void setIsUpOrDown() {
        // isDeleted 1 takes priority over every status. For status 2, canDelete and canOutOfWay
        // choose the buttons: both 0 hides the bar, canDelete 0 hides only delete, canOutOfWay 0
        // hides only the toggle, and both nonzero shows both with the unshelve text.
        mTvStatus.setVisibility(View.VISIBLE);
        if (isDeleted == 1) {//任务删除
            mRlBottom.setVisibility(View.GONE);
            mTvStatus.setText("已删除");
        } else if (status == 2) {//上架状态
            if (canDelete == 0 && canOutOfWay == 0) {
                mRlBottom.setVisibility(View.GONE);
            } else if (canDelete == 0) {
                mRlBottom.setVisibility(View.VISIBLE);
                mRlBottom.setBackgroundResource(R.drawable.ic_1);
                mTvDelete.setVisibility(View.GONE);
            } else if (canOutOfWay == 0) {
                mRlBottom.setVisibility(View.VISIBLE);
                mRlBottom.setBackgroundResource(R.drawable.ic_1);
                mTvUpOrDown.setVisibility(View.GONE);
            } else {
                mRlBottom.setVisibility(View.VISIBLE);
                mTvUpOrDown.setText("下架");
            }
            mTvStatus.setText("已上架");
        } else if (status == 3) {//下架状态
            // auditstatus 3 removes the shelve toggle, leaving only delete and the admin-unshelved
            // label.
            if (auditstatus == 3) {//管理员下架
                mRlBottom.setVisibility(View.VISIBLE);
                mRlBottom.setBackgroundResource(R.drawable.ic_1);
                mTvUpOrDown.setVisibility(View.GONE);
                mTvStatus.setText("管理员下架");
            } else {
                mRlBottom.setVisibility(View.VISIBLE);
                mTvUpOrDown.setText("上架");
                mTvStatus.setText("已下架");
            }
        } else if (status == 4) {//已领取
            // Statuses 4 and 5 hide the bar. Any other status leaves the label visible with its
            // previous text.
            mTvStatus.setText("已领取");
            mRlBottom.setVisibility(View.GONE);
        } else if (status == 5) {//已完成
            mTvStatus.setText("已完成");
            mRlBottom.setVisibility(View.GONE);
        }
    }

    @Override
    public void upOrDownFail(String error) {
        Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancelSuccess() {
        // Used after cancel(); cancelTask reports through onCancelQuestSuccess instead.
        finish();
        XToast.success("任务取消成功");
    }

    @Override
    public void onCancelQuestSuccess() {
        finish();
        XToast.success("竞标取消成功");
    }

    @Override
    public void onCancelQuestFail(String error) {
        XToast.error(error);
    }

    @Override
    public void onCheckSuccess(boolean isFollow) {
        // Result of checkFollowed; it sets the starting state that the follow button's click later
        // reads.
        isAttention = isFollow;
        changeAttentionIcon();
    }

    private void changeAttentionIcon() {
        // Background and text both follow isAttention so the button shows the action that the next
        // click will undo.
        if (isAttention) {
            mIvAttention.setBackgroundResource(R.drawable.bg_focus_nor);
            mIvAttention.setText("已关注");
        } else {
            mIvAttention.setBackgroundResource(R.drawable.bg_focus_dl);
            mIvAttention.setText("关注");
        }
    }

    @Override
    public void onInfoFail(String error) {
        XToast.error(error);
    }

    @Override
    public void onFollowSuccess() {
        //已关注
        isAttention = true;
        XToast.success("关注成功！");
        changeAttentionIcon();
    }

    @Override
    public void onCancelFollowSuccess() {
        //未关注
        isAttention = false;
        XToast.success("取消关注成功！");
        changeAttentionIcon();
    }

    @Override
    public void onCancelFail(String error) {
        XToast.error(error);
    }

    //电话联系对方
    @Override
    public void onServiceNumSuccess(final String num) {
        // CALL_PHONE is requested under request code 100 before the confirmation. ACTION_DIAL only
        // opens the dialer with the number filled in, and FLAG_ACTIVITY_NEW_TASK lets it start as
        // a separate task.
        XPermission.requestPermissions(getContext(), 100, new String[]{Manifest.permission.CALL_PHONE}
                , new XPermission.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // The prompt names the taker in mode 1 and the publisher in every other
                        // mode.
                        showDialog(from == 1 ? "确认电话联系任务领取者？" : "确认电话联系任务发布者？", "呼叫", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + num));
                                phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(phoneIntent);
                                // mDialog is the dialog that showDialog opened; it is closed after
                                // the dialer starts.
                                mDialog.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onPermissionDenied() {
                        // On denial, only the library's tip dialog is shown; no number is dialled.
                        XPermission.showTipsDialog(getContext());
                    }
                });
    }

    @Override
    public void onServiceNumFailure(String msg) {
        XToast.error(msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requestCode 1000 together with resultCode 1000 closes the screen. Any other pair,
        // for example 1000 with 0 after a cancel, reloads the detail so changes made in bounty,
        // quote or evaluation screens show up.
        if (requestCode == 1000 && resultCode == 1000) {
            finish();
        } else {
            presenter.getDetail(quest_id, mockStatus);
        }
    }
}
