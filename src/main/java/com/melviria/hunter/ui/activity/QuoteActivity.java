/*
 * Shows a full-width screen where the user enters or changes a price offer for one task,
 * identified by the questId that openForResult passes in. initView attaches price validation and
 * asks QuotePresenter for the task detail. onSuccess then labels the price button, and onClick
 * uses that label to decide whether the price goes out as a new offer or as a change. After a
 * successful offer, a dialog can fetch a service number through the presenter, and
 * onServiceNumSuccess turns it into a dialer intent once CALL_PHONE is granted. The presenter
 * reports back through the Inter callbacks implemented here.
 */
package com.melviria.hunter.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.CarPeopleDetailBean;
import com.melviria.hunter.presenter.QuotePresenter;
import com.melviria.hunter.ui.base.BaseActivity;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.NumberUtils;
import com.melviria.hunter.utils.TextWatcherUtil;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.XToast;

public class QuoteActivity extends BaseActivity<QuotePresenter> implements QuotePresenter.Inter {

    @BindView(R.id.bt_price)
    Button mBtPrice;
    @BindView(R.id.rl_price)
    RelativeLayout mRlPrice;

    @BindView(R.id.et_price)
    EditText mEtPrice;

    @BindView(R.id.ll_price)
    LinearLayout mLlPrice;
    @BindView(R.id.tv_waring)
    TextView mTvWaring;
    @BindView(R.id.tv_price_pop)
    TextView mTvPricePop;
    /**
     * Task id read from the launching intent; it is 0 when the extra is absent and is passed
     * unchecked to every presenter call.
     */
    private int questId;

    /**
     * Starts this screen with request code 1000, which is the code the caller's onActivityResult
     * will receive.
     */
    public static void openForResult(Activity activity, int questId) {
        Intent intent = new Intent(activity, QuoteActivity.class);
        intent.putExtra("questId", questId);
        activity.startActivityForResult(intent, 1000);
    }

    @Override
    public QuotePresenter getPresenter() {
        // Creates a new presenter bound to this activity as its Inter callback target.
        return new QuotePresenter(this);
    }

    @Override
    protected void onPre() {
        questId = getIntent().getIntExtra("questId", 0);
        Window window = this.getWindow();
        // Clearing the decor padding and setting MATCH_PARENT width with no horizontal margin
        // makes the window span the full screen width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0;
        window.setAttributes(lp);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_quote;
    }

    @Override
    public void initView() {
        mEtPrice.addTextChangedListener(new TextWatcherUtil() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters just inserted; a positive count means text was
                // added, so the whole text is parsed again and checked.
                if (count > 0) {
                    double price = NumberUtils.extractDigitsFromString(s.toString());
                    // Values below 1 are rejected. For example, an extracted 0.5 shows the warning
                    // and disables the button, while an extracted 12 hides the warning and enables
                    // it.
                    if (price < 1) {
                        mTvWaring.setVisibility(View.VISIBLE);
                        mBtPrice.setEnabled(false);
                    } else {
                        mTvWaring.setVisibility(View.GONE);
                        mBtPrice.setEnabled(true);
                    }
                } else if (Judge.isEmpty(mEtPrice.getText().toString())) {
                    mTvWaring.setVisibility(View.VISIBLE);
                    mBtPrice.setEnabled(false);
                }
            }
        });
        // The reply arrives in onSuccess, which sets the button label that onClick depends on.
        presenter.getDetail(questId);
    }

    @OnClick({R.id.tv_cancel, R.id.bt_price, R.id.rl_price})
    public void onClick(View view) {
        switch (view.getId()) {
            // rl_price falls through to the cancel case, so tapping that layout also closes the
            // screen.
            case R.id.rl_price:
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.bt_price:
                // The button's current label, set in onSuccess, selects the call: 确认出价 submits a
                // new offer, 修改出价 submits a change, and any other label does nothing. The raw
                // field text is sent, not the number extracted during validation.
                if (mBtPrice.getText().toString().equals("确认出价")) {
                    presenter.offerPrice(questId, mEtPrice.getText().toString());
                } else if (mBtPrice.getText().toString().equals("修改出价")) {
                    presenter.modifyPrice(questId, mEtPrice.getText().toString());
                }
                break;
        }
    }

    @Override
    public void onSuccess(CarPeopleDetailBean carPeopleDetailBean) {
        // With no detail, neither button state can be chosen, so the screen closes after the error
        // toast.
        if (Judge.isEmpty(carPeopleDetailBean)) {
            XToast.error("获取详情失败！");
            finish();
        } else {
            // takeStatus -1 selects the new-offer state and hides the previous-price row; any
            // other status shows getMyPrice in that row and selects the change state.
            if (carPeopleDetailBean.getTakeStatus() == -1) {
                mBtPrice.setText("确认出价");
                mLlPrice.setVisibility(View.GONE);
            } else {
                mLlPrice.setVisibility(View.VISIBLE);
                mTvPricePop.setText("" + carPeopleDetailBean.getMyPrice());
                mBtPrice.setText("修改出价");
            }
        }
    }

    @Override
    public void fail(String error) {
        XToast.error(error);
    }

    @Override
    public void onOfferSuccess() {
        // Hides the price form before the success dialog appears.
        mRlPrice.setVisibility(View.GONE);

        showDialog("已成功出价", "请耐心等待发布任务方的回复", "电话咨询", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The negative button closes the screen. Any other button requests the service
                // number, whose reply arrives in onServiceNumSuccess or onServiceNumFailure.
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    finish();
                } else {
                    presenter.getServceNum(questId);
                    dialog.dismiss();
                }
            }
        });
    }


    @Override
    public void onOfferFail(String s) {
        XToast.error(s);
    }

    @Override
    public void onServiceNumSuccess(final String num) {
        // The call dialog appears only after CALL_PHONE is granted; request code 100 identifies
        // this request, and a denial shows XPermission's tips dialog instead.
        XPermission.requestPermissions(getContext(), 100, new String[]{Manifest.permission.CALL_PHONE}, new XPermission.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                showDialog("确认电话联系任务发布者？", "呼叫", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_DIAL opens the dialer with the number prefilled; afterwards the
                        // base class's mDialog is dismissed and this screen closes.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + num));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        mDialog.dismiss();
                        finish();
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
