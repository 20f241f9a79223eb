/*
 * Shows one quest for review and lets the reviewer pass or reject it. open packs a quest id and a
 * mode into the fragment arguments, and onPre reads them back. initView then uses the mode to pick
 * which detail request to send and which layout sections to show, and it requests the pictures in
 * every case. Results arrive through the Inter callbacks: the detail callbacks fill the text and
 * image views, onPictureSuccess fills the VIN and the invoice and contract images, and
 * onPassSuccess toasts and closes the screen. The contact button set up in onCarSourceSuccess
 * fetches a phone number, which leads through a permission request and a confirm dialog to the
 * dialer.
 */
package com.melviria.hunter.ui.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.melviria.hunter.R;
import com.melviria.hunter.bean.InvoiceBean;
import com.melviria.hunter.bean.OtherBean;
import com.melviria.hunter.bean.Quest;
import com.melviria.hunter.presenter.DataCheckPresenter;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.widget.ImagePagerActivity;
import com.melviria.hunter.widget.MyOprationDialog;
import com.melviria.hunter.widget.XActionBar;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.XToast;

public class DataCheckFragment extends BaseFragment<DataCheckPresenter> implements DataCheckPresenter.Inter {
    @BindView(R.id.xab)
    XActionBar xab;
    @BindView(R.id.tv_car_no)
    TextView tv_car_no;
    @BindView(R.id.iv_car_invoice)
    ImageView mIvCarInvoice;
    @BindView(R.id.iv_car_logo)
    ImageView mIvCarImg;
    @BindView(R.id.iv_car_compact)
    ImageView mIvCarCompact;
    @BindView(R.id.tv_color)
    TextView mTvColor;
    @BindView(R.id.tv_color2)
    TextView mTvColor2;
    @BindView(R.id.tv_limit)
    TextView mTvLimit;
    @BindView(R.id.tv_car_address)
    TextView mTvCarAddress;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_remark)
    TextView mTvRemark;
    @BindView(R.id.tv_car_brand)
    TextView mTvCarBrand;
    @BindView(R.id.tv_pass)
    TextView mTvPass;
    @BindView(R.id.tv_reject)
    TextView mTvReject;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_sale_place)
    TextView mTvSalePlace;
    @BindView(R.id.tv_card)
    TextView mTvCard;
    @BindView(R.id.tv_insurance)
    TextView mTvInsurance;
    @BindView(R.id.tv_standard)
    TextView mTvStandard;
    @BindView(R.id.tv_other)
    TextView mTvOther;
    @BindView(R.id.ll_car_source)
    LinearLayout mLlCarSource;
    @BindView(R.id.ll_find_car)
    LinearLayout mLlFindCar;
    @BindView(R.id.tv_invoice_type)
    TextView mTvInvoiceType;
    @BindView(R.id.ll_car_time)
    LinearLayout mLlCarTime;
    /**
     * Holds the most recent reject dialog. A new one is built on each tap of the reject button,
     * and the field stays null until the first tap.
     */
    private MyOprationDialog mDialog;
    /**
     * Both fields are filled from the fragment arguments in onPre, and initView branches on mode.
     */
    private int quest_id;
    private int mode;

    /**
     * The two ints travel as the quest_id and mode arguments that onPre reads back when the
     * container activity shows this fragment.
     */
    public static void open(ActivityHelper helper, int quest, int mode) {
        Bundle b = new Bundle();
        b.putInt("quest_id", quest);
        b.putInt("mode", mode);
        XFragmentContainerActivity.open(helper, DataCheckFragment.class.getName(), b, 0);
    }

    @Override
    public DataCheckPresenter getPresenter() {
        return new DataCheckPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_data_check;
    }

    @Override
    public void initView(View save) {
        xab.setTitle("资料审核");
        xab.hasFinishBtn(getActivity());

        // Mode 1 requests car-source details, which come back in onCarSourceSuccess. Mode 2
        // requests task details, which come back in onGetTaskSuccess. Any other mode sends no
        // detail request and leaves the sections as laid out.
        if (mode == 1) {
            //车源
            presenter.getCarSourceDetail(quest_id);
            mTvTime.setVisibility(View.VISIBLE);
            mLlCarSource.setVisibility(View.VISIBLE);
            mLlFindCar.setVisibility(View.GONE);
            mLlCarTime.setVisibility(View.VISIBLE);
        } else if (mode == 2) {
            //找车
            mTvTime.setVisibility(View.GONE);
            presenter.getDetail(quest_id);
            mLlCarTime.setVisibility(View.GONE);
            mLlFindCar.setVisibility(View.VISIBLE);
            mLlCarSource.setVisibility(View.GONE);
        }
        // Pictures are requested in every mode, separately from the detail request.
        presenter.getPicture(quest_id);

        mTvPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pass sends status 2 with an empty reason. The reject flow below sends 3 with the
                // typed reason.
                presenter.pass(quest_id, 2, "");
            }
        });

        mTvReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh dialog replaces mDialog on every tap, so the field always refers to the
                // latest one.
                mDialog = new MyOprationDialog(getContext());
                mDialog.setContent("驳回原因");
                mDialog.setOnLeftListener(new MyOprationDialog.OnLeftListener() {
                    @Override
                    public void onLeftClick(String content) {
                        // An empty reason only shows a warning and leaves the dialog open. The
                        // request is sent and the dialog closed only when text was entered.
                        if (!Judge.isEmpty(content)) {
                            presenter.pass(quest_id, 3, content);
                            mDialog.dismiss();
                        } else {
                            XToast.warning("驳回原因不能为空");
                        }
                    }
                });
                mDialog.setOnRightListener(new MyOprationDialog.OnRightListener() {
                    @Override
                    public void onRightClick(String content) {
                        mDialog.dismiss();
                    }
                });
                mDialog.show();
            }
        });

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onPre() {
        // initView reads quest_id and mode, so these must be set before it runs. A missing key
        // makes getInt return 0, which matches neither mode branch.
        quest_id = getArguments().getInt("quest_id");
        mode = getArguments().getInt("mode");
    }

    @Override
    public void onCarSourceSuccess(final Quest bean) {
        // Quest mode 2 shows the bottom image and contacts the taker id. Any other mode shows the
        // first quest picture, if there is one, and contacts the user id.
        if (bean.getQuestMode() == 2) {
            XImage.getInstance().load(mIvCarImg, bean.getBottomurl(), R.drawable.zhanwei_full);
            xab.setRightOne("联系领取人", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The bean is final so the click handler can still read its ids after this
                    // callback returns. The number arrives in onServiceNumSuccess.
                    presenter.getServceNum(quest_id, bean.getTakerId());
                }
            });
        } else {
            if (!Judge.isEmpty(bean.getQuestPicture()))
                XImage.getInstance().load(mIvCarImg, bean.getQuestPicture().get(0).getUrl(), R.drawable.zhanwei_full);
            xab.setRightOne("联系发布人", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.getServceNum(quest_id, bean.getUserId());
                }
            });
        }

        // Only non-empty parts are appended, and a year of 0 is skipped. For example, master "A",
        // serial "B", year 2018 and an empty param give "A B 2018款 ".
        StringBuffer t = new StringBuffer();
        if (!Judge.isEmpty(bean.getMasterName()))
            t.append(bean.getMasterName() + " ");
        if (!Judge.isEmpty(bean.getSerialName()))
            t.append(bean.getSerialName() + " ");
        if (bean.getCarYear() != 0)
            t.append(bean.getCarYear() + "款 ");
        if (!Judge.isEmpty(bean.getCarparamName()))
            t.append(bean.getCarparamName());
        mTvCarBrand.setText(t.toString());

        mTvColor.setText(bean.getAppearanceColor() + "/" + bean.getInnerColor());
        mTvRemark.setText("其他信息：" + bean.getRemark());
        mTvCarAddress.setText(bean.getProvinceName() + " " + bean.getCityName());
        // The production-time row is shown only when the bean has a value, which overrides the
        // visibility initView set for mode 1.
        if (!Judge.isEmpty(bean.getProductedTime())) {
            mTvTime.setVisibility(View.VISIBLE);
            mTvTime.setText(bean.getProductedTime());
        } else {
            mTvTime.setVisibility(View.GONE);
        }

        // Sale area 1 maps to this province, 2 to this city and 3 to nationwide. Any other value,
        // such as 0, clears the text.
        if (bean.getSaleArea() == 1) {
            mTvSalePlace.setText("本省");
        } else if (bean.getSaleArea() == 2) {
            mTvSalePlace.setText("本市");
        } else if (bean.getSaleArea() == 3) {
            mTvSalePlace.setText("全国");
        } else {
            mTvSalePlace.setText("");
        }

        // The others field is a JSON string parsed into an OtherBean. Each of its three flags
        // shows 否 when 0 and 是 for any other value. When Judge.isEmpty reports the parsed bean as
        // empty, all three rows are hidden instead.
        OtherBean otherBean = JSONObject.parseObject(bean.getOthers(), OtherBean.class);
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

        mTvCard.setText(bean.getInvoiceTypeName());
    }

    @Override
    public void onCarSourceFail(String data) {
        XToast.normal(data);
    }

    @Override
    public void onGetTaskSuccess(Quest bean) {
        mTvColor2.setText(bean.getAppearanceColor() + "/" + bean.getInnerColor());
        mTvRemark.setText("其他信息：" + bean.getRemark());
        // Unlike onCarSourceSuccess, every part is joined unconditionally here, so a year of 0
        // shows as "0款".
        mTvCarBrand.setText(bean.getMasterName() + " " + bean.getSerialName() + " " + bean.getCarYear() + "款 " + bean.getCarparamName());
        mTvLimit.setText(bean.getCityName());
        mTvInvoiceType.setText(bean.getInvoiceTypeName());

        if (bean.getQuestMode() == 2) {
            XImage.getInstance().load(mIvCarImg, bean.getBottomurl(), R.drawable.zhanwei_full);
        } else {
            if (!Judge.isEmpty(bean.getQuestPicture()))
                XImage.getInstance().load(mIvCarImg, bean.getQuestPicture().get(0).getUrl(), R.drawable.zhanwei_full);
        }
    }

    @Override
    public void onGetTaskfail(String data) {
        XToast.normal(data);
    }

    @Override
    public void onPictureFail(String data) {
        XToast.normal(data);
    }

    @Override
    public void onPictureSuccess(final InvoiceBean bean) {
        // Each image is loaded and given a tap-to-enlarge listener only when its URL is non-empty.
        // Otherwise that view is left untouched.
        tv_car_no.setText(bean.getVin());
        if (!Judge.isEmpty(bean.getInvoice())) {
            XImage.getInstance().load(mIvCarInvoice, bean.getInvoice());
            mIvCarInvoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImagePagerActivity.startActivityForOne(getContext(), bean.getInvoice());
                }
            });
        }
        if (!Judge.isEmpty(bean.getContract())) {
            XImage.getInstance().load(mIvCarCompact, bean.getContract());
            mIvCarCompact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImagePagerActivity.startActivityForOne(getContext(), bean.getContract());
                }
            });
        }
    }

    @Override
    public void onPassFail(String data) {
        XToast.normal(data);
    }

    @Override
    public void onPassSuccess(String data) {
        XToast.success("操作成功");
        // Both pass and reject go through presenter.pass, so either outcome ends here and closes
        // the screen.
        finish();
    }

    @Override
    public void onServiceNumSuccess(final String num) {
        // CALL_PHONE is requested with request code 100 before the confirm dialog. On denial only
        // the tips dialog appears, and nothing is dialled.
        XPermission.requestPermissions(getContext(), 100, new String[]{Manifest.permission.CALL_PHONE}, new XPermission.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                showDialog("确认电话联系对方？", "呼叫", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // ACTION_DIAL opens the dialer with the number filled in rather than
                        // placing the call. FLAG_ACTIVITY_NEW_TASK starts it in its own task.
                        Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + num));
                        phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(phoneIntent);
                        // mDialog is only created once the reject button has been used
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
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
    public void onServiceNumFailure(String data) {
        XToast.error(data);
    }
}
