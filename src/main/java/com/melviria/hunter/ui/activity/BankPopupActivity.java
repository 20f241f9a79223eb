/*
 * Shows a popup about a changed bank account and tells the caller whether the user confirmed it.
 * openForResult puts a numeric type and an optional SubmitBean, as JSON text, into the intent.
 * onPre reads both back into fields, and initView uses them to choose one of two cards. Types 0 to
 * 3 show the first card with a header naming whose account changed; any other type shows the
 * second card filled with account details. The confirm button returns result code 1004, and the
 * other two controls only finish.
 */
package com.melviria.hunter.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.melviria.hunter.R;
import com.melviria.hunter.bean.SubmitBean;
import com.melviria.hunter.ui.base.BaseActivity;
import com.melviria.hunter.utils.Judge;

public class BankPopupActivity extends BaseActivity {
    @BindView(R.id.cv1)
    CardView mCv1;
    @BindView(R.id.tv_head)
    TextView mTvHead;
    @BindView(R.id.bt)
    Button mBt;
    @BindView(R.id.cv2)
    CardView mCv2;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.tv_name1)
    TextView mTvName1;
    @BindView(R.id.tv_id1)
    TextView mTvId1;
    @BindView(R.id.tv_mobile1)
    TextView mTvMobile1;
    @BindView(R.id.tv_bank1)
    TextView mTvBank1;
    @BindView(R.id.tv_bankcard1)
    TextView mTvBankcard1;
    @BindView(R.id.tv_name2)
    TextView mTvName2;
    @BindView(R.id.tv_id2)
    TextView mTvId2;
    @BindView(R.id.tv_mobile2)
    TextView mTvMobile2;
    @BindView(R.id.tv_bank2)
    TextView mTvBank2;
    @BindView(R.id.tv_bankcard2)
    TextView mTvBankcard2;
    @BindView(R.id.tv_name3)
    TextView mTvName3;
    @BindView(R.id.tv_id3)
    TextView mTvId3;
    @BindView(R.id.tv_mobile3)
    TextView mTvMobile3;
    @BindView(R.id.tv_bank3)
    TextView mTvBank3;
    @BindView(R.id.tv_bankcard3)
    TextView mTvBankcard3;
    @BindView(R.id.tv_mid_section)
    TextView mTvSection;
    @BindView(R.id.bt_confirm)
    Button mBtConfirm;
    @BindView(R.id.ll)
    LinearLayout mLl;
    /**
     * Type selector read from the "type" extra; it defaults to 0 when the extra is missing, which
     * selects the first header.
     */
    private int mType;
    /**
     * Stays null when no "sb" extra arrived; initView then leaves the detail card's texts as the
     * layout defines them.
     */
    private SubmitBean mSubmit;

    /**
     * The caller should check request code 1000 and result code 1004 in onActivityResult. The bean
     * travels through fastjson as JSON text, so only the properties fastjson serializes survive
     * the trip.
     */
    public static void openForResult(Activity activity, int type, SubmitBean sb) {
        Intent intent = new Intent(activity, BankPopupActivity.class);
        intent.putExtra("type", type);
        if (!Judge.isEmpty(sb)) {
            intent.putExtra("sb", JSONObject.toJSONString(sb));
        }
        activity.startActivityForResult(intent, 1000);
    }

    @Override
    protected void onPre() {
        mType = getIntent().getIntExtra("type", 0);
        // The bean is parsed only when the extra is present and non-empty, which matches
        // openForResult leaving the extra out for an empty bean.
        if (!Judge.isEmpty(getIntent().getStringExtra("sb"))) {
            mSubmit = JSONObject.parseObject(getIntent().getStringExtra("sb"), SubmitBean.class);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bank_popup;
    }

    @Override
    public void initView() {
        // Both cards are reset here, so only the fallback branch has to swap their visibility.
        mCv1.setVisibility(View.VISIBLE);
        mCv2.setVisibility(View.GONE);
        if (mType == 0) {
            mTvHead.setText("我的银行账号发生变更");
        } else if (mType == 1) {
            mTvHead.setText("4S店顾问银行账号发生变更");
        } else if (mType == 2) {
            mTvHead.setText("购车人银行账号发生变更");
        } else if (mType == 3) {
            mTvHead.setText("合作顾问银行账号发生变更");
        } else {
            // Any type outside 0..3, for example 4 or 5, reaches this branch.
            mCv1.setVisibility(View.GONE);
            mCv2.setVisibility(View.VISIBLE);
            if (!Judge.isEmpty(mSubmit)) {
                mTvName3.setText(mSubmit.getName());
                mTvId3.setText(mSubmit.getIdCardNo());
                mTvMobile3.setText(mSubmit.getMobile());
                mTvBank3.setText(mSubmit.getBankName());
                mTvBankcard3.setText(mSubmit.getBankCard());
                // The middle block appears only when all five cooperation fields are non-empty; a
                // single blank field hides the whole block.
                if (!Judge.isEmpty(mSubmit.getCooperationName()) &&
                        !Judge.isEmpty(mSubmit.getCooperationIdCardNo()) &&
                        !Judge.isEmpty(mSubmit.getCooperationMobile()) &&
                        !Judge.isEmpty(mSubmit.getCooperationBankName()) &&
                        !Judge.isEmpty(mSubmit.getCooperationBankCard())) {
                    mLl.setVisibility(View.VISIBLE);
                    // Type 4 gets the first label, and every other type reaching this branch, such
                    // as 5, gets the second.
                    mTvSection.setText(mType == 4 ? "合作车顾问银行账户" : "4S店车顾问银行账户");
                    mTvName2.setText(mSubmit.getCooperationName());
                    mTvId2.setText(mSubmit.getCooperationIdCardNo());
                    mTvMobile2.setText(mSubmit.getCooperationMobile());
                    mTvBank2.setText(mSubmit.getCooperationBankName());
                    mTvBankcard2.setText(mSubmit.getCooperationBankCard());
                } else {
                    mLl.setVisibility(View.GONE);
                }
                // The broker fields fill the first row set whether or not the middle block is
                // shown.
                mTvName1.setText(mSubmit.getBrokerName());
                mTvId1.setText(mSubmit.getBrokerIdCardNo());
                mTvMobile1.setText(mSubmit.getBrokerMobile());
                mTvBank1.setText(mSubmit.getBrokerBankName());
                mTvBankcard1.setText(mSubmit.getBrokerBankCard());
            }
        }
        // Closing without confirming sets no result, so the caller receives
        // Activity.RESULT_CANCELED.
        mBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result code 1004 is the only signal that the user accepted the change.
                setResult(1004);
                finish();
            }
        });
    }
}
