/*
 * Shows one car-finding task: car details, pictures, the publisher's card with a follow toggle, an
 * optional rating row, and bottom action buttons. open() packs quest_id, from and optionally
 * mockStatus into a Bundle, and onPre reads them back. initView wires the delete and shelf-toggle
 * buttons, then asks the presenter for the detail. The presenter answers through the Inter
 * callbacks. onSuccess copies the status fields into this fragment, then lets from pick which
 * bottom bar appears and how setIsUpOrDown or setTaskTwo fills it.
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

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.melviria.hunter.R;
import com.melviria.hunter.bean.OtherBean;
import com.melviria.hunter.bean.Quest;
import com.melviria.hunter.glide.GlideCircleTransform;
import com.melviria.hunter.presenter.FindPeopleTaskDetailPresenter;
import com.melviria.hunter.ui.activity.AddBountyActivity;
import com.melviria.hunter.ui.activity.EvaluateActivity;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.utils.FormatUtils;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.LoginUtil;
import com.melviria.hunter.widget.XActionBar;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;

/**
 * 功能：找车任务-获取详细信息
 */
public class CarTaskDetailFragment extends BaseFragment<FindPeopleTaskDetailPresenter> implements FindPeopleTaskDetailPresenter.Inter {
    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.iv_pic1)
    ImageView mIvPic1;
    @BindView(R.id.iv_pic2)
    ImageView mIvPic2;
    @BindView(R.id.iv_pic3)
    ImageView mIvPic3;
    @BindView(R.id.iv_pic4)
    ImageView mIvPic4;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.ll_pic)
    LinearLayout mLlPic;
    @BindView(R.id.tv_card)
    TextView mTvCard;
    @BindView(R.id.tv_car_address)
    TextView tv_car_address;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_insurance)
    TextView mTvInsurance;
    @BindView(R.id.tv_standard)
    TextView mTvStandard;
    @BindView(R.id.tv_other)
    TextView mTvOther;
    @BindView(R.id.tv_remark)
    TextView mTvRemark;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;

    @BindView(R.id.tv_up_or_down)
    TextView mTvUpOrDown;

    /**
     * mTv1 to mTv3 are the three buttons inside mRlBottom1. setTaskTwo reassigns their text,
     * visibility and click listener for each business status.
     */
    @BindView(R.id.tv1)
    TextView mTv1;
    @BindView(R.id.tv2)
    TextView mTv2;
    @BindView(R.id.tv3)
    TextView mTv3;
    @BindView(R.id.tv_car_brand)
    TextView mTvCarBrand;

    @BindView(R.id.tv_sale_place)
    TextView mTvSalePlace;

    @BindView(R.id.tv_color)
    TextView mTvColor;

    /**
     * mRlBottom holds the delete and shelf-toggle buttons, which setIsUpOrDown uses in the from ==
     * 3 mode. mRlBottom1 holds the mTv1 to mTv3 task buttons.
     */
    @BindView(R.id.rl_bottom)
    LinearLayout mRlBottom;
    @BindView(R.id.rl_bottom1)
    LinearLayout mRlBottom1;

    @BindView(R.id.ll_publish)
    View mLlPublish;

    @BindView(R.id.iv_top)
    ImageView mIvTop;

    @BindView(R.id.iv_publish_head)
    ImageView mIvPublishHead;

    @BindView(R.id.tv_name)
    TextView mName;

    @BindView(R.id.tv_star_count_publish)
    TextView mTvStarCount;

    @BindView(R.id.iv_v)
    ImageView mIvV;

    /**
     * Although typed as a TextView, this is the follow button; changeAttentionIcon sets its
     * background and text from isAttention.
     */
    @BindView(R.id.iv_attention)
    TextView mIvAttention;

    @BindView(R.id.iv_authentication)
    ImageView mIvAuthentication;

    @BindView(R.id.tv_authentication)
    TextView mTvAuthentication;

    @BindView(R.id.ll_star)
    View mLlStar;
    @BindView(R.id.rb_star)
    RatingBar mRbStar;
    @BindView(R.id.tv_star_count)
    TextView mTvStar;

    /**
     * Follow state of the publisher, set by onCheckSuccess, onFollowSuccess and
     * onCancelFollowSuccess. The follow click listener reads it to choose between cancelFollowed
     * and doFollowed.
     */
    private boolean isAttention = false;

    /**
     * Shelf status from quest.getStatus(). Only the values 2 and 3 make the toggle button send a
     * request, and upOrDownSuccess flips between them locally without fetching again.
     */
    private int status = 0;
    /**
     * Compared with 3 in setIsUpOrDown; that value hides the button that would put the task back
     * on the shelf.
     */
    private int auditstatus;
    /**
     * Caller mode read from the arguments. In onSuccess, 3 selects the shelf bar, 4 hides the bars
     * and every other value uses setTaskTwo. 1 and 2 also decide whose phone number the contact
     * button fetches and which wording the call dialog uses.
     */
    private int from = 0;
    private int quest_id;
    /**
     * Business status code copied from quest.getBusinessStatus(); it selects the case in
     * setTaskTwo.
     */
    private int status_12 = 0;
    /**
     * canDelete, isDeleted and canOutOfWay are copied from the quest in onSuccess. setIsUpOrDown
     * treats 0 as not allowed and checks isDeleted == 1 before anything else.
     */
    private int canDelete;
    private int isDeleted;
    private int canOutOfWay;

    /**
     * Taken from quest.getMode() at the start of onSuccess and passed to the bounty, cancel,
     * upload and check screens. The click listeners read the field when clicked, so they get the
     * value of the latest detail.
     */
    private int mode;
    /**
     * Forwarded to every getDetail call. The first open overload never stores it, so Bundle.getInt
     * returns 0 for it in onPre.
     */
    private int mockStatus;

    /**
     * Opens this fragment in XFragmentContainerActivity without a mockStatus key, so mockStatus
     * ends up 0.
     */
    public static void open(ActivityHelper helper, int quest_id, int from) {
        Bundle bundle = new Bundle();
        bundle.putInt("quest_id", quest_id);
        bundle.putInt("from", from);
        XFragmentContainerActivity.open(helper, CarTaskDetailFragment.class.getName(), bundle, 0);
    }

    /**
     * Same as the other open overload, but also stores mockStatus, which is then sent with each
     * detail request.
     */
    public static void open(ActivityHelper helper, int quest_id, int from, int mockStatus) {
        Bundle bundle = new Bundle();
        bundle.putInt("quest_id", quest_id);
        bundle.putInt("from", from);
        bundle.putInt("mockStatus", mockStatus);
        XFragmentContainerActivity.open(helper, CarTaskDetailFragment.class.getName(), bundle, 0);
    }

    /**
     * Builds the presenter with this fragment as its Inter callback, so every result arrives in
     * the methods further down.
     */
    @Override
    public FindPeopleTaskDetailPresenter getPresenter() {
        return new FindPeopleTaskDetailPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_find_people_task;
    }

    /**
     * Stays true until initView runs. setUserVisibleHint checks it so that a visibility change
     * before the views are set up does not start a second detail request.
     */
    private boolean isFirst = true;

    /**
     * Uses quest_id and mockStatus, which onPre fills from the arguments. The first getDetail
     * below is the only request made at setup; later refreshes come from setUserVisibleHint.
     */
    @Override
    public void initView(View view) {
        isFirst = false;
        mXab.setTitle("任务详情");
        mXab.hasFinishBtn(getActivity());
        // Sends the delete request only; deleteSuccess shows a toast and leaves the screen as it
        // is.
        mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.delete(quest_id);
            }
        });

        // Maps the shelf state to the request code: status 2 sends 2 and status 3 sends 1. With
        // any other status the click does nothing.
        mTvUpOrDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status == 2) {
                    presenter.upOrDown(quest_id, 2);
                } else if (status == 3) {
                    presenter.upOrDown(quest_id, 1);
                }
            }
        });

        // The result comes back in onSuccess, or in onFail with a message for a toast.
        presenter.getDetail(quest_id, mockStatus);
    }

    /**
     * Fetches the detail again each time the fragment becomes visible after setup, so changes made
     * on other screens, such as a bounty or evaluation, show up here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (!isFirst) {
                presenter.getDetail(quest_id, mockStatus);
            }
        }
    }

    /**
     * Fills the task bar mRlBottom1 for modes other than 3 and 4. Each business status code either
     * hides both bars or shows one to three buttons with its own background. The case also
     * decides, through rightBtClick, whether the action bar gets a contact button.
     */
    private void setTaskTwo(Quest quest) {
        if (!Judge.isEmpty(quest.getBusinessStatusName())) {
            mTvStatus.setVisibility(View.VISIBLE);
            mTvStatus.setText(quest.getBusinessStatusName());
        } else {
            mTvStatus.setVisibility(View.GONE);
        }
        // mTv1 and mTv3 are made visible first because an earlier run of this method may have
        // hidden them. Cases that need only mTv2 hide them again.
        mTv1.setVisibility(View.VISIBLE);
        mTv3.setVisibility(View.VISIBLE);
        // Example: status_12 = 11020 for a viewer whose uid matches the quest owner, with
        // getBountyAjustId() = 5. mTv1 becomes the pay button, mTv2 the cancel button, mTv3 is
        // hidden and the contact button is added.
        switch (status_12) {
            case 10999://未发布
                mRlBottom1.setVisibility(View.GONE);
                mRlBottom.setVisibility(View.GONE);
                rightBtClick(quest, false);
                break;
            // Two buttons, add bounty and deliver, on the ic_1 background; mTv3 is hidden.
            case 11010://进行中--发布中
                mTv1.setText("增加赏金");
                mTv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AddBountyActivity.openForResult(getActivity(), quest_id, mode);

                    }
                });
                mTv2.setText("任务交付");
                mTv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TaskDeliveryFragment.open(CarTaskDetailFragment.this, quest_id);
                    }
                });
                mRlBottom1.setVisibility(View.VISIBLE);
                mRlBottom.setVisibility(View.GONE);
                mTv3.setVisibility(View.GONE);
                mRlBottom1.setBackgroundResource(R.drawable.ic_1);
                rightBtClick(quest, false);
                break;
            case 11020://进行中--待确认
                // The pay button appears only for the quest's owner (getUid() equals getUserId())
                // and only when a bounty adjustment id above 0 exists. Anyone else, or an owner
                // with no adjustment, gets the add-bounty button instead.
                if (quest.getUserId() == getUid() && quest.getBountyAjustId() > 0) {
                    mTv1.setText("立即支付");
                    mTv1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AddCommissionFragment.open(CarTaskDetailFragment.this, quest_id, mode);
                        }
                    });
                } else {
                    mTv1.setText("增加悬赏金额");
                    mTv1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AddBountyActivity.openForResult(getActivity(), quest_id, mode);

                        }
                    });
                }
                mTv2.setText("取消任务");
                mTv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.cancel(quest_id, mode);
                    }
                });
                mRlBottom1.setVisibility(View.VISIBLE);
                mRlBottom.setVisibility(View.GONE);
                mTv3.setVisibility(View.GONE);
                mRlBottom1.setBackgroundResource(R.drawable.ic_1);
                rightBtClick(quest, true);
                break;
            case 11030://已领取
                mRlBottom1.setVisibility(View.GONE);
                mRlBottom.setVisibility(View.GONE);
                rightBtClick(quest, false);
                break;
            case 11040://未完成--违约
                mRlBottom1.setVisibility(View.GONE);
                mRlBottom.setVisibility(View.GONE);
                rightBtClick(quest, false);
                break;
            // Only mTv2 stays, and it opens DataCheckFragment with the current mode.
            case 11050://未完成--待审核
                mTv1.setVisibility(View.GONE);
                mTv3.setVisibility(View.GONE);
                mTv2.setText("审核");
                mTv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DataCheckFragment.open(CarTaskDetailFragment.this, quest_id, mode);
                    }
                });
                mRlBottom1.setVisibility(View.VISIBLE);
                mRlBottom.setVisibility(View.GONE);
                mRlBottom1.setBackgroundResource(R.drawable.ic_1);
                rightBtClick(quest, true);
                break;
            case 11060://未完成--撤回
                mRlBottom1.setVisibility(View.GONE);
                mRlBottom.setVisibility(View.GONE);
                rightBtClick(quest, true);
                break;
            case 11070://未完成--过期
                mRlBottom1.setVisibility(View.GONE);
                mRlBottom.setVisibility(View.GONE);
                rightBtClick(quest, true);
                break;
            case 11080://未完成--被驳回
                mRlBottom1.setVisibility(View.GONE);
                mRlBottom.setVisibility(View.GONE);
                rightBtClick(quest, true);
                break;
            // 11090 and 12090 share this case: a single button opens EvaluateActivity for a
            // result.
            case 11090://审核通过
            case 12090:
                mTv1.setVisibility(View.GONE);
                mTv3.setVisibility(View.GONE);
                mTv2.setText("评价");
                mTv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EvaluateActivity.openForResult(getActivity(), quest_id);
                    }
                });
                mRlBottom1.setVisibility(View.VISIBLE);
                mRlBottom.setVisibility(View.GONE);
                mRlBottom1.setBackgroundResource(R.drawable.ic_1);
                rightBtClick(quest, true);
                break;
            case 11100://已评价
                mRlBottom1.setVisibility(View.GONE);
                mRlBottom.setVisibility(View.GONE);
                rightBtClick(quest, false);
                break;
            case 11110://过期任务
                mRlBottom1.setVisibility(View.GONE);
                mRlBottom.setVisibility(View.GONE);
                rightBtClick(quest, false);
                break;

            case 12000://已发布
                mRlBottom1.setVisibility(View.GONE);
                mRlBottom.setVisibility(View.GONE);
                rightBtClick(quest, false);
                break;
            // A single button sends cancelTask. On success onCancelQuestSuccess closes the screen.
            case 12010://进行中竞标中
                mTv1.setVisibility(View.GONE);
                mTv3.setVisibility(View.GONE);
                mTv2.setText("取消竞标");
                mTv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.cancelTask(quest_id);
                    }
                });
                mRlBottom1.setVisibility(View.VISIBLE);
                mRlBottom.setVisibility(View.GONE);
                mRlBottom1.setBackgroundResource(R.drawable.ic_1);
                rightBtClick(quest, true);
                break;
            case 12011://过期任务，流拍
                mRlBottom1.setVisibility(View.GONE);
                mRlBottom.setVisibility(View.GONE);
                rightBtClick(quest, false);
                break;
            // The only case that uses all three buttons, with the ic_3 background. It also hides
            // mTvDelete, which belongs to the other bar.
            case 12020://进行中已挂标
                mTv1.setText("取消任务");
                mTv2.setText("上传资料");
                mTv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.cancel(quest_id, mode);
                    }
                });
                mTv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DataUploadFragment.open(CarTaskDetailFragment.this, quest_id, mode);
                    }
                });
                mTv3.setText("申请增加佣金");
                mTv3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AddBountyActivity.openForResult(getActivity(), quest_id, mode);
                    }
                });
                mTvDelete.setVisibility(View.GONE);
                mRlBottom1.setVisibility(View.VISIBLE);
                mRlBottom.setVisibility(View.GONE);
                mRlBottom1.setBackgroundResource(R.drawable.ic_3);
                rightBtClick(quest, true);
                break;
            case 12030://进行中已被抢标
                mRlBottom1.setVisibility(View.GONE);
                mRlBottom.setVisibility(View.GONE);
                rightBtClick(quest, false);
                break;
            case 12040://任务未完成
                mRlBottom1.setVisibility(View.GONE);
                mRlBottom.setVisibility(View.GONE);
                rightBtClick(quest, false);
                break;
            case 12050://进行中--待审核
                mRlBottom1.setVisibility(View.GONE);
                mRlBottom.setVisibility(View.GONE);
                rightBtClick(quest, true);
                break;
            // 12060 and 12080 both open the upload screen through openForRefuse, not the plain
            // open used in 12020.
            case 12060://进行中--被打回
                mTv1.setVisibility(View.GONE);
                mTv3.setVisibility(View.GONE);
                mTv2.setText("重新提交");
                mTv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DataUploadFragment.openForRefuse(CarTaskDetailFragment.this, quest_id, mode);
                    }
                });
                mRlBottom1.setVisibility(View.VISIBLE);
                mRlBottom.setVisibility(View.GONE);
                mRlBottom1.setBackgroundResource(R.drawable.ic_1);
                rightBtClick(quest, true);
                break;
            case 12070://进行中--已撤回
                mRlBottom1.setVisibility(View.GONE);
                mRlBottom.setVisibility(View.GONE);
                rightBtClick(quest, true);
                break;
            case 12080://撤销申请
                mTv1.setVisibility(View.GONE);
                mTv3.setVisibility(View.GONE);
                mTv2.setText("重新提交");
                mTv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DataUploadFragment.openForRefuse(CarTaskDetailFragment.this, quest_id, mode);
                    }
                });
                mRlBottom1.setVisibility(View.VISIBLE);
                mRlBottom.setVisibility(View.GONE);
                mRlBottom1.setBackgroundResource(R.drawable.ic_1);
                rightBtClick(quest, true);
                break;
            case 12100://中标放弃
                mRlBottom1.setVisibility(View.GONE);
                mRlBottom.setVisibility(View.GONE);
                rightBtClick(quest, false);
                break;
            case 12110://过期流拍
                mRlBottom1.setVisibility(View.GONE);
                mRlBottom.setVisibility(View.GONE);
                rightBtClick(quest, false);
                break;
            // Codes not listed above hide both bars and add no contact button.
            default:
                mRlBottom1.setVisibility(View.GONE);
                mRlBottom.setVisibility(View.GONE);
                rightBtClick(quest, false);
                break;
        }

    }

    /**
     * Adds the contact button to the action bar only when isShow is true and from is 1 or 2. Mode
     * 2 fetches the publisher's number (getUserId), and mode 1 fetches the taker's number
     * (getTakerId). The number arrives in onServiceNumSuccess. When isShow is false the action bar
     * is not touched at all.
     */
    private void rightBtClick(final Quest quest, boolean isShow) {
        if (isShow) {
            if (from == 2) {
                mXab.setRightOne("联系发布人", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        presenter.getServceNum(quest_id, quest.getUserId());
                    }
                });
            } else if (from == 1) {
                mXab.setRightOne("联系领取人", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        presenter.getServceNum(quest_id, quest.getTakerId());
                    }
                });
            }
        }
    }

    /**
     * Renders the shelf bar for mode 3, and again after each successful toggle. Example: status 2,
     * canDelete 1, canOutOfWay 0 shows the bar with only the delete button on the ic_1 background,
     * with label 已上架. A status outside 2 to 5 with isDeleted 0 keeps mTvStatus visible with
     * whatever text it already had.
     */
    private void setIsUpOrDown() {
        mTvStatus.setVisibility(View.VISIBLE);
        if (isDeleted == 1) {
            mRlBottom.setVisibility(View.GONE);
            mTvStatus.setText("已删除");
        } else if (status == 2) {//已上架
            // The four branches cover the two flags: neither allowed hides the bar, one allowed
            // shows only that button, and both allowed show both buttons with the toggle labelled
            // 下架.
            if (canDelete == 0 && canOutOfWay == 0) {
                //不可删除也不可下架，隐藏操作栏
                mRlBottom.setVisibility(View.GONE);
            } else if (canDelete == 0) {
                //只显示下架按钮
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
        } else if (status == 3) {//已下架
            // When auditstatus is 3 the toggle is hidden and only the delete button stays. Any
            // other audit value lets the user put the task back on the shelf.
            if (auditstatus == 3) {//管理员下架，不显示上架按钮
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
            mTvStatus.setText("已领取");
            mRlBottom.setVisibility(View.GONE);
        } else if (status == 5) {//已完成
            mTvStatus.setText("已完成");
            mRlBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the values that open() stored. It expects getArguments() to be set, which both open
     * overloads always do.
     */
    @Override
    protected void onPre() {
        quest_id = getArguments().getInt("quest_id");
        from = getArguments().getInt("from");
        mockStatus = getArguments().getInt("mockStatus");
    }

    /**
     * Stores mode first and the status fields before the from switch, because setTaskTwo and
     * setIsUpOrDown read those fields and the button listeners read mode.
     */
    @Override
    public void onSuccess(final Quest quest) {
        mode = quest.getMode();
        // The publisher card is shown only in mode 2; every other mode hides it.
        if (from == 2) {//来自任务-发布
            // The follow button is hidden when the publisher is the logged-in user. Otherwise
            // checkFollowed asks for the current state, and onCheckSuccess sets the icon.
            if (!Judge.isEmpty(quest.getUserInfo()) && quest.getUserInfo().getUserId() == LoginUtil.getInstance().getUserId()) {
                mIvAttention.setVisibility(View.GONE);
            } else if (!Judge.isEmpty(quest.getUserInfo())) {
                mIvAttention.setVisibility(View.VISIBLE);
                presenter.checkFollowed(quest.getUserInfo().getUserId());
                mIvAttention.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isAttention) {
                            presenter.cancelFollowed(quest.getUserInfo().getUserId());
                        } else {
                            presenter.doFollowed(quest.getUserInfo().getUserId());
                        }
                    }
                });
            }

            mLlPublish.setVisibility(View.VISIBLE);
            if (!Judge.isEmpty(quest.getUserInfo())) {
                XImage.getInstance().load(mIvPublishHead, quest.getUserInfo().getUserAvatar(), R.drawable.img_default_dl, new GlideCircleTransform(getContext()));
                mIvV.setVisibility(quest.getUserInfo().getIsDaV() == 1 ? View.VISIBLE : View.GONE);
            }
            // Business authentication takes priority: a non-zero business status shows the orange
            // business badge, even if personal authentication is also set. When both are 0, or
            // there is no user info, the badge text is hidden.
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
                // Prefixing "" turns the formatted average rating into a String for setText.
                mTvStarCount.setText("" + FormatUtils.formatDouble(quest.getUserInfo().getUserAvgEvaluation()));
                mName.setText(quest.getUserInfo().getUserName());
            }

        } else {
            mLlPublish.setVisibility(View.GONE);
        }
        mTvCarBrand.setText(quest.getFullName());
        // The top banner always uses the first picture of the list.
        if (!Judge.isEmpty(quest.getQuestPicture())) {
            XImage.getInstance().load(mIvTop, quest.getQuestPicture().get(0).getUrl());
        }
        // These fields must be set here, before the from switch below, because the methods it
        // calls branch on them.
        status = quest.getStatus();
        auditstatus = quest.getAuditStatus();
        status_12 = quest.getBusinessStatus();
        canDelete = quest.getCanDelete();
        isDeleted = quest.getIsDeleted();
        canOutOfWay = quest.getCanOutAway();

        //显示任务评价
        if (!Judge.isEmpty(quest.getBusinessStatusName()) && quest.getBusinessStatusName().trim().equals("已完成") && !Judge.isEmpty(quest.getEvaluation()) && !Judge.isEmpty(quest.getEvaluation().getUserName())) {
            // The rating row appears only when the trimmed status name equals 已完成 and the
            // evaluation has a user name. Otherwise the row is hidden.
            mLlStar.setVisibility(View.VISIBLE);
            // The RatingBar height is set to the height of the star drawable. If decoding fails,
            // the exception is caught and the height stays 0. The layout-params cast assumes the
            // RatingBar sits in a RelativeLayout.
            int starsImgHeight = 0;
            try {
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.evaluate_star_press);
                starsImgHeight = bmp.getHeight();
            } catch (Exception e) {
                e.printStackTrace();
            }
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mRbStar
                    .getLayoutParams();
            lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            lp.height = starsImgHeight;
            mRbStar.setLayoutParams(lp);
            mRbStar.setRating(quest.getEvaluation().getScore());
            mTvStar.setText(quest.getEvaluation().getEvaluationDesc());
        } else {
            mLlStar.setVisibility(View.GONE);
        }
        // Mode 4 hides the status text and the shelf bar and leaves mRlBottom1 as it was. Mode 3
        // uses the shelf bar. Modes 1, 2 and any other value show mRlBottom1 and let setTaskTwo
        // decide, which can hide it again.
        switch (from) {
            case 4:
                mTvStatus.setVisibility(View.GONE);
                mRlBottom.setVisibility(View.GONE);
                break;
            case 3://管理员模式
                mRlBottom.setVisibility(View.VISIBLE);
                mRlBottom1.setVisibility(View.GONE);
                setIsUpOrDown();
                break;
            case 2://来自任务-发布
                mRlBottom.setVisibility(View.GONE);
                mRlBottom1.setVisibility(View.VISIBLE);
                setTaskTwo(quest);
                break;
            case 1://来自任务-领取
                mRlBottom.setVisibility(View.GONE);
                mRlBottom1.setVisibility(View.VISIBLE);
                setTaskTwo(quest);
                break;
            default:
                mRlBottom.setVisibility(View.GONE);
                mRlBottom1.setVisibility(View.VISIBLE);
                setTaskTwo(quest);
                break;
        }

        // Picture i goes to slot i of these four views. The strip is shown only when the first
        // picture has a URL. Slots with no matching picture keep the visibility they already had.
        final ArrayList<ImageView> ivs = new ArrayList<>();
        ivs.add(mIvPic1);
        ivs.add(mIvPic2);
        ivs.add(mIvPic3);
        ivs.add(mIvPic4);
        if (!Judge.isEmpty(quest.getQuestPicture()) && !Judge.isEmpty(quest.getQuestPicture().get(0).getUrl())) {
            mLlPic.setVisibility(View.VISIBLE);
            for (int i = 0; i < quest.getQuestPicture().size(); i++) {
                ivs.get(i).setVisibility(View.VISIBLE);
                XImage.getInstance().load(ivs.get(i), quest.getQuestPicture().get(i).getUrl());
            }
        } else {
            mLlPic.setVisibility(View.GONE);
        }

        // Displayed as exterior color, a slash, then interior color.
        mTvColor.setText(quest.getAppearanceColor() + "/" + quest.getInnerColor());
        // Sale area 1, 2 and 3 map to province, city and nationwide labels; any other value shows
        // an empty text.
        if (quest.getSaleArea() == 1) {
            mTvSalePlace.setText("本省");
        } else if (quest.getSaleArea() == 2) {
            mTvSalePlace.setText("本市");
        } else if (quest.getSaleArea() == 3) {
            mTvSalePlace.setText("全国");
        } else {
            mTvSalePlace.setText("");
        }

        mTvCard.setText(quest.getInvoiceTypeName());
        tv_car_address.setText(quest.getCityName());

        // getOthers() holds a JSON string that is parsed into OtherBean. When it parses to
        // nothing, the three yes/no rows are hidden. Otherwise each flag shows 否 for 0 and 是 for
        // any other value.
        OtherBean otherBean = JSONObject.parseObject(quest.getOthers(), OtherBean.class);
        if (!Judge.isEmpty(otherBean)) {
            mTvInsurance.setVisibility(View.VISIBLE);
            mTvStandard.setVisibility(View.VISIBLE);
            mTvOther.setVisibility(View.VISIBLE);

            if (otherBean.getInsurance() == 0) {
                mTvInsurance.setText("否");
            } else {
                mTvInsurance.setText("是");
            }

            if (otherBean.getCertificate() == 0) {
                mTvStandard.setText("否");
            } else {
                mTvStandard.setText("是");
            }

            if (otherBean.getOrnament() == 0) {
                mTvOther.setText("否");
            } else {
                mTvOther.setText("是");
            }
        } else {
            mTvInsurance.setVisibility(View.GONE);
            mTvStandard.setVisibility(View.GONE);
            mTvOther.setVisibility(View.GONE);
        }

        // The production time row is hidden when the value is empty, so no blank row appears.
        if (!Judge.isEmpty(quest.getProductedTime())) {
            mTvTime.setVisibility(View.VISIBLE);
            mTvTime.setText(quest.getProductedTime());
        } else {
            mTvTime.setVisibility(View.GONE);
        }
        mTvRemark.setText(quest.getRemark());
    }

    @Override
    public void onFail(String error) {
        XToast.normal(error);
    }

    /**
     * Only shows a toast; the screen stays open and is not refreshed.
     */
    @Override
    public void deleteSuccess() {
        XToast.normal("ok");
    }

    @Override
    public void deleteFail(String error) {
        XToast.normal(error);
    }

    /**
     * Flips the local status between 2 and 3 instead of fetching again, then redraws the shelf
     * bar. Example: status 2 becomes 3, so the toggle shows 上架, unless auditstatus is 3, which
     * hides it.
     */
    @Override
    public void upOrDownSuccess() {
        if (status == 2) {
            status = 3;
        } else if (status == 3) {
            status = 2;
        }
        setIsUpOrDown();
    }

    @Override
    public void upOrDownFail(String error) {
        XToast.normal(error);
    }

    /**
     * Reply to checkFollowed in onSuccess; it sets the starting state of the follow button.
     */
    @Override
    public void onCheckSuccess(boolean isFollow) {
        this.isAttention = isFollow;
        changeAttentionIcon();
    }

    /**
     * The background and label always follow isAttention, so the state must be updated before this
     * is called, as every caller does.
     */
    private void changeAttentionIcon() {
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

    /**
     * Sets the state before redrawing so that the next click sends cancelFollowed.
     */
    @Override
    public void onFollowSuccess() {
        isAttention = true;
        XToast.success("关注成功！");
        changeAttentionIcon();
    }

    @Override
    public void onCancelFollowSuccess() {
        isAttention = false;
        XToast.success("取消关注成功！");
        changeAttentionIcon();
    }

    /**
     * Closes the screen after a task cancel, whether it started from the mTv1 or the mTv2 button.
     */
    @Override
    public void onCancelSuccess() {
        finish();
        XToast.success("任务取消成功");
    }

    @Override
    public void onCancelFail(String error) {
        XToast.error(error);
    }

    /**
     * Closes the screen after a bid cancel from status 12010.
     */
    @Override
    public void onCancelQuestSuccess() {
        finish();
        XToast.success("竞标取消成功");
    }

    @Override
    public void onCancelQuestFail(String error) {
        XToast.error(error);
    }

    /**
     * Asks for CALL_PHONE with request code 100. Once it is granted, a dialog whose wording
     * depends on from asks for confirmation. ACTION_DIAL opens the dialer with the number filled
     * in, and the base class's mDialog is dismissed afterwards. If the permission is denied,
     * XPermission shows its tips dialog and nothing is dialed.
     */
    @Override
    public void onServiceNumSuccess(final String num) {
        XPermission.requestPermissions(getContext(), 100, new String[]{Manifest.permission.CALL_PHONE},
                new XPermission.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        showDialog(from == 1 ? "确认电话联系任务领取者？" : "确认电话联系任务发布者？", "呼叫", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + num));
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
        XToast.error(msg);
    }
}
