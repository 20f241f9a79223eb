/*
 * Lets the user bind an Alipay account by entering an account and a name, or unbind the current
 * one after a confirmation dialog. onPre reads the isBind argument, along with optional account
 * and name values, and this picks the mode. initView then labels the button and, in unbind mode,
 * fills read-only fields from the arguments or from the logged-in user. The submit click checks
 * the values and calls the presenter. The presenter's callbacks hide the progress dialog; on
 * success they also update the cached user, post an AlipayBindEvent with the new state and close
 * the screen.
 */
package com.melviria.hunter.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melviria.hunter.R;
import com.melviria.hunter.event.AlipayBindEvent;
import com.melviria.hunter.presenter.AlipayBindPresenter;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.utils.FormatUtils;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.LoginUtil;
import com.melviria.hunter.widget.MyDialog;
import com.melviria.hunter.widget.XActionBar;
import com.youth.xframe.widget.XToast;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * “支付宝绑定” 页面
 */

public class AlipayBindFragment extends BaseFragment<AlipayBindPresenter> implements AlipayBindPresenter.Inter {
    @BindView(R.id.xab_alipay_bind)
    XActionBar mXab;
    @BindView(R.id.et_alipay_account)
    EditText mEtAlipayAccount;
    @BindView(R.id.et_alipay_name)
    EditText mEtAlipayName;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.tv_hind)
    TextView mTvHind;
    /**
     * Mode flag: true binds and false unbinds. onPre overwrites it from the arguments, and a
     * missing key also gives true.
     */
    private boolean isBind = true;

    private String alipayAccount;//用来判断是否绑定
    private String alipayName;//用来判断是否绑定
    private MyDialog mMyDialog;

    /**
     * Opens the screen in bind mode with empty, editable fields.
     */
    public static void openForBind(ActivityHelper activityHelper) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isBind", true);
        XFragmentContainerActivity.open(activityHelper, AlipayBindFragment.class.getName(), bundle, 0);
    }

    /**
     * 解绑
     */
    public static void openForUnBind(ActivityHelper activityHelper) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isBind", false);
        XFragmentContainerActivity.open(activityHelper, AlipayBindFragment.class.getName(), bundle, 0);
    }

    /**
     * 解绑
     */
    public static void openForUnBind(ActivityHelper activityHelper, String Alipay_account, String Alipay_name) {
        // Only this variant passes an account and a name. Without them, initView falls back to the
        // values stored for the logged-in user.
        Bundle bundle = new Bundle();
        bundle.putString("alipayAccount", Alipay_account);
        bundle.putString("alipayName", Alipay_name);
        bundle.putBoolean("isBind", false);
        XFragmentContainerActivity.open(activityHelper, AlipayBindFragment.class.getName(), bundle, 0);
    }

    @Override
    public AlipayBindPresenter getPresenter() {
        return new AlipayBindPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_alipay_bind;
    }

    @Override
    public void initView(View view) {
        mXab.setTitle("支付宝绑定");
        mXab.hasFinishBtn(getActivity());
        if (isBind) {
            mBtnSubmit.setText("提交");
        } else {
            mBtnSubmit.setText("解除绑定");
            mTvHind.setVisibility(View.GONE);
            // Not focusable, so the shown values cannot be edited while unbinding.
            mEtAlipayAccount.setFocusable(false);
            mEtAlipayName.setFocusable(false);
            // Empty passed values are replaced by the logged-in user's stored name and account.
            // The account is displayed through FormatUtils.getHiddenName, while the unchanged
            // value stays in alipayAccount for the check in onClick.
            if (Judge.isEmpty(alipayName)) {
                alipayName = LoginUtil.getInstance().getAlipayName();
            }
            mEtAlipayName.setText(alipayName);
            if (Judge.isEmpty(alipayAccount)) {
                alipayAccount = LoginUtil.getInstance().getAlipay();
            }
            mEtAlipayAccount.setText(FormatUtils.getHiddenName(alipayAccount));
        }
        // The confirm dialog is built up front in unbind mode; onClick builds it only if it is
        // still null.
        if (!isBind) {
            createUnbindDialog();
        }
    }

    private void createUnbindDialog() {
        // The dialog and its texts are created once, but both listeners are set again on every
        // call.
        if (mMyDialog == null) {
            mMyDialog = new MyDialog(getContext());
            mMyDialog.setContent("确认解绑支付宝账号？");
            mMyDialog.setLeft("取消", 0xff888888, false);
            mMyDialog.setRight("确定", 0xffffffff, true);
        }
        mMyDialog.setOnLeftListener(new MyDialog.OnLeftListener() {
            @Override
            public void onLeftClick() {
                mMyDialog.dismiss();
            }
        });
        mMyDialog.setOnRightListener(new MyDialog.OnRightListener() {
            @Override
            public void onRightClick() {
                // Confirming dismisses the dialog and shows the progress dialog before the unbind
                // request. Either unbind callback hides it again.
                mMyDialog.dismiss();
                showProgressDialog();
                presenter.unBindAlipayAccount();
            }
        });
    }

    @Override
    protected void onPre() {
        // Copies the arguments into the mode and value fields. Missing keys give bind mode and
        // empty strings.
        Bundle bundle = getArguments();
        isBind = bundle.getBoolean("isBind", true);
        alipayAccount = getArguments().getString("alipayAccount", "");
        alipayName = getArguments().getString("alipayName", "");

        isRegisterEventBus = true;
    }

    @OnClick(R.id.btn_submit)
    public void onClick() {
        if (isBind) {
            // In bind mode, the trimmed text of both fields is checked, account first. The bind
            // request is sent only when both are non-empty, and the progress dialog stays up until
            // a callback hides it.
            alipayAccount = mEtAlipayAccount.getText().toString().trim();
            alipayName = mEtAlipayName.getText().toString().trim();
            if (Judge.isEmpty(alipayAccount)) {
                if (isBind) {
                    XToast.error("请输入支付宝账号!");
                } else {
                    XToast.error("请重试");
                }
            } else if (Judge.isEmpty(alipayName)) {
                if (isBind) {
                    XToast.error("请输入支付宝名称!");
                } else {
                    XToast.error("请重试");
                }
            } else {
                showProgressDialog();
                presenter.bindAlipayAccount(alipayAccount, alipayName);
            }
        } else {
            // Unbind mode needs both stored values. If either is empty, the user is asked to retry
            // and no dialog appears.
            if (Judge.isEmpty(alipayAccount)) {
                XToast.error("请重试");
            } else if (Judge.isEmpty(alipayName)) {
                XToast.error("请重试");
            } else {
                if (Judge.isEmpty(mMyDialog)) {
                    createUnbindDialog();
                }
                mMyDialog.show();
            }
        }
    }

    @Override
    public void onAlipaySuccess(String msg) {
        XToast.success("绑定成功");
        hideProgressDialog();
        // The cached user receives the trimmed values that were submitted.
        LoginUtil.getInstance().getUser().setAlipay(alipayAccount);
        LoginUtil.getInstance().getUser().setAlipayName(alipayName);
        // Posts true so subscribers can tell a bind from an unbind, which posts false.
        AlipayBindEvent.post(true);
        finish();
    }

    @Override
    public void onAlipayFailed(String error) {
        hideProgressDialog();
        XToast.error(error);
    }

    @Override
    public void onAlipayUnbindSuccess(String msg) {
        hideProgressDialog();
        XToast.success("解除绑定成功！");
        // Clears the cached account to an empty string, then posts false and closes the screen.
        LoginUtil.getInstance().getUser().setAlipay("");
        AlipayBindEvent.post(false);
        finish();
    }

    @Override
    public void onAlipayUnbindFailed(String error) {
        hideProgressDialog();
        XToast.error(error);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlipayBindOrUnBindSuccess(AlipayBindEvent alipayBindEvent) {
        if (alipayBindEvent.isBind()) {

        }
    }
}
