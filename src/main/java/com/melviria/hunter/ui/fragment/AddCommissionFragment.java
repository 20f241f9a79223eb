/*
 * Shows the details of a task and lets the user either raise its commission (mode 1) or pay its
 * bounty (mode 2). onPre reads quest_id and mode from the arguments; initView then sets the title
 * and asks the presenter for the matching detail. The presenter's onSuccess fills the views, works
 * out the amount due and adds a cancel-task action. The submit button opens a payment activity;
 * the outcome comes back as a PayEvent or an activity result. The call button fetches a service
 * number, then asks for the CALL_PHONE permission before offering to dial.
 */
package com.melviria.hunter.ui.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.CarPeopleDetailBean;
import com.melviria.hunter.event.PayEvent;
import com.melviria.hunter.glide.GlideCircleTransform;
import com.melviria.hunter.presenter.AddCommissionPresenter;
import com.melviria.hunter.ui.activity.AddBountyActivity;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.utils.FormatUtils;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.widget.XActionBar;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.XToast;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddCommissionFragment extends BaseFragment<AddCommissionPresenter> implements AddCommissionPresenter.Inter {
    /**
     * Both are read from the arguments in onPre, before initView uses them.
     */
    private int quest_id;
    private int mode;
    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.iv)
    ImageView mIv;
    @BindView(R.id.tv_car)
    TextView mTvCarName;
    @BindView(R.id.tv_price1)
    TextView mTvPriceOrigin;
    @BindView(R.id.tv_notice)
    TextView mTvNotice;
    @BindView(R.id.tv_reason)
    TextView mTvReason;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_color)
    TextView mTvColor;
    @BindView(R.id.tv_sale_place)
    TextView mTvSalePlace;
    @BindView(R.id.tv_card)
    TextView mTvCard;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.ll_detail)
    LinearLayout mLlDetail;

    public static void open(ActivityHelper helper, int quest_id, int mode) {
        Bundle bundle = new Bundle();
        bundle.putInt("quest_id", quest_id);
        bundle.putInt("mode", mode);
        // The keys written here are the ones onPre reads back.
        XFragmentContainerActivity.open(helper, AddCommissionFragment.class.getName(), bundle, 0);
    }

    /**
     * This is only set when the detail includes bounty adjustment info, and it is shown as the
     * amount to pay.
     */
    private String needMoney;

    @Override
    public AddCommissionPresenter getPresenter() {
        return new AddCommissionPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_addcommission;
    }

    @Override
    public void initView(View view) {
        mXab.hasFinishBtn(getActivity());
        // Mode 1 loads the car detail; any other value loads the people detail with the
        // bounty-payment title.
        if (mode == 1) {
            mXab.setTitle("增加佣金");
            presenter.getDetailCar(quest_id);
        } else {
            mXab.setTitle("支付赏金");
            presenter.getDetailPeople(quest_id);
        }
    }

    @Override
    protected void onPre() {
        // This marks the fragment for EventBus registration, which onEvent needs to receive
        // PayEvent.
        isRegisterEventBus = true;
        // The fragment must be started through open, or these keys are missing.
        quest_id = getArguments().getInt("quest_id");
        mode = getArguments().getInt("mode");
    }

    @Override
    public void onSuccess(final CarPeopleDetailBean carPeopleDetailBean) {
        // An empty bean goes to onFail, which shows a toast and finishes; the extra finish call
        // follows it.
        if (!Judge.isEmpty(carPeopleDetailBean)) {
            if (mode == 1) {
                // In mode 1 the colour, sale-area and invoice block is hidden.
                mLlDetail.setVisibility(View.GONE);
            } else {
                mLlDetail.setVisibility(View.VISIBLE);
                mTvColor.setText(carPeopleDetailBean.getAppearanceColor() + "/" + carPeopleDetailBean.getInnerColor());
                // Sale area codes 1, 2 and 3 map to fixed labels. Any other code, such as 0, shows
                // getCityName instead.
                if (carPeopleDetailBean.getSaleArea() == 1) {
                    mTvSalePlace.setText("本省");
                } else if (carPeopleDetailBean.getSaleArea() == 2) {
                    mTvSalePlace.setText("本市");
                } else if (carPeopleDetailBean.getSaleArea() == 3) {
                    mTvSalePlace.setText("全国");
                } else {
                    mTvSalePlace.setText(carPeopleDetailBean.getCityName());
                }
                mTvCard.setText(carPeopleDetailBean.getInvoiceTypeName());
            }
            mTvCarName.setText(carPeopleDetailBean.getFullName());
            // The reference price is formatted and followed by the 万 suffix.
            mTvPriceOrigin.setText(FormatUtils.formatDouble(carPeopleDetailBean.getReferPrice()) + "万");
            if (!Judge.isEmpty(carPeopleDetailBean.getUserInfo())) {
                XImage.getInstance().load(mIvAvatar,
                        carPeopleDetailBean.getUserInfo().getUserAvatar(),
                        R.drawable.img_default_dl, new GlideCircleTransform(getContext()));
                mTvName.setText(carPeopleDetailBean.getUserInfo().getUserName());
            }
            if (!Judge.isEmpty(carPeopleDetailBean.getBottomurl())) {
                XImage.getInstance().load(mIv, carPeopleDetailBean.getBottomurl(), R.drawable.zhanwei_full);
            }
            // The bid line is only shown for a positive price.
            if (carPeopleDetailBean.getMyPrice() > 0) {
                String str = "<b>出价：<font color='#FF0000' >" + FormatUtils.formatDouble(carPeopleDetailBean.getMyPrice()) + "</font>元<b>";
                mTvPrice.setText(Html.fromHtml(str));
                mTvPrice.setVisibility(View.VISIBLE);
            } else {
                mTvPrice.setVisibility(View.GONE);
            }
            if (!Judge.isEmpty(carPeopleDetailBean.getBountyAjustInfo())) {
                final CarPeopleDetailBean.BountyAjustInfo bountyAjustInfo = carPeopleDetailBean.getBountyAjustInfo();
                // The notice only appears when the adjustment id and both prices are all greater
                // than 0.
                if (bountyAjustInfo.getBountyAjustId() > 0 && bountyAjustInfo.getBeforeTargetBountyPrice() > 0 && bountyAjustInfo.getTargetBountyPrice() > 0) {
                    mTvNotice.setVisibility(View.VISIBLE);
                    // Mode 2 uses the bounty wording; any other mode uses the commission wording.
                    if (mode == 2)
                        mTvNotice.setText("悬赏" + bountyAjustInfo.getBeforeTargetBountyPrice() + "元 → " + bountyAjustInfo.getTargetBountyPrice() + "元");
                    else
                        mTvNotice.setText("索佣" + bountyAjustInfo.getBeforeTargetBountyPrice() + "元 → " + bountyAjustInfo.getTargetBountyPrice() + "元");
                } else {
                    mTvNotice.setVisibility(View.GONE);
                }
                if (!Judge.isEmpty(bountyAjustInfo.getAjustReasons())) {
                    mTvReason.setText(" 原因：\n" + bountyAjustInfo.getAjustReasons());
                    mTvReason.setVisibility(View.VISIBLE);
                } else {
                    mTvReason.setVisibility(View.GONE);
                }
                // Mode 2 charges the full bounty price. Otherwise only the difference is charged:
                // for example, a before price of 200 and a target of 500 give a formatted 300.
                if (mode == 2)
                    needMoney = FormatUtils.formatDouble(carPeopleDetailBean.getBountyPrice());
                else
                    needMoney = FormatUtils.formatDouble(bountyAjustInfo.getTargetBountyPrice() - bountyAjustInfo.getBeforeTargetBountyPrice());
                String strMoney = "<b>需付款：<font color='#FF0000' >" + needMoney + "</font>元<b>";
                mTvMoney.setText(Html.fromHtml(strMoney));

                // The cancel-task action is only added when adjustment info is present.
                mXab.setRightOne("取消任务", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showWorning("提示", "取消任务后不可撤回，确认要取消吗？", "确认取消", "再想想",
                                true, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Cancel passes the bean's own mode, not this fragment's
                                        // mode field.
                                        presenter.cancel(quest_id, carPeopleDetailBean.getMode());
                                        dialog.dismiss();
                                    }
                                });
                    }
                });
            }
        } else {
            onFail("获取数据失败");
            finish();
        }
    }

    @OnClick({R.id.btn_submit, R.id.iv_call})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // Mode 2 goes to the people-source payment screen; any other mode goes to
                // AddBountyActivity with the mode.
                if (mode == 2)
                    PeopleSourcePayActivity.openForResult(getActivity(), quest_id);
                else
                    AddBountyActivity.openForResult(getActivity(), quest_id, mode);
                break;
            case R.id.iv_call:
                // The number comes back through onServiceNumSuccess or onServiceNumFailure.
                presenter.getServceNum(quest_id);
                break;
        }
    }

    @Override
    public void onFail(String error) {
        XToast.error(error);
        // Any failure reported here also closes the screen.
        finish();
    }

    @Override
    public void onSuccessFindPeople() {

    }

    @Override
    public void onFailFindPeople(String error) {
    }

    @Override
    public void onServiceNumSuccess(final String num) {
        // The call dialog is only shown once permission is granted; a denial shows the permission
        // tips dialog instead.
        XPermission.requestPermissions(getContext(), 100, new String[]{Manifest.permission.CALL_PHONE}, new XPermission.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                showDialog(num, "呼叫", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + num));
                        // The dial intent is started with FLAG_ACTIVITY_NEW_TASK.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        // This dismisses the fragment's mDialog field, not the dialog passed to
                        // the callback.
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

    @Override
    public void onInfoFail(String msg) {

    }

    @Override
    public void onCheckFollow(boolean isFollow) {

    }

    @Override
    public void onDoSuccess() {

    }

    @Override
    public void onCancelSuccess() {
        XToast.success("取消任务成功");
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayEvent event) {
        // Code 2 means the payment was cancelled and code 0 means success; any other code is a
        // failure. Only success closes the screen.
        if (event.getCode() == 2) {
            XToast.info("已取消支付");
        } else if (event.getCode() == 0) {
            XToast.success("支付成功");
            finish();
        } else {
            XToast.error("支付失败");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result, whatever its codes or data, closes this screen.
        finish();
    }
}
