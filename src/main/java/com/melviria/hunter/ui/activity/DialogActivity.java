/*
 * Hosts a SendDialog that confirms a withdrawal by SMS code. open() passes the phone number and
 * amount as extras, onPre() reads them back, and initView() sends the first code immediately and
 * wires resend, cancel and confirm. Confirm hands the amount and the typed code to
 * DialogPresenter.commitWithDrawApply. On success the withdrawal progress screen opens with the
 * returned apply id, a CommitSuccessEvent is posted, and this activity closes.
 */
package com.melviria.hunter.ui.activity;

import android.content.Context;
import android.content.Intent;

import butterknife.BindView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.CommitSuccessBean;
import com.melviria.hunter.event.CommitSuccessEvent;
import com.melviria.hunter.presenter.DialogPresenter;
import com.melviria.hunter.ui.base.BaseActivity;
import com.melviria.hunter.ui.fragment.GetMoneyScheduleFragment;
import com.melviria.hunter.widget.SendDialog;
import com.youth.xframe.widget.XToast;

public class DialogActivity extends BaseActivity<DialogPresenter> implements DialogPresenter.DialogInter {

    @BindView(R.id.dialog)
    SendDialog dialog;

    private String phone;
    private double money;

    public static void open(Context context, String phone, double money) {
        Intent intent = new Intent(context, DialogActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("money", money);
        context.startActivity(intent);
    }

    @Override
    public DialogPresenter getPresenter() {
        return new DialogPresenter(this);
    }

    @Override
    protected void onPre() {
        // A missing phone extra leaves phone null, and that null is then passed on to setPhone and
        // sendSMS.
        phone = getIntent().getStringExtra("phone");
        // Defaults to 0 when the money extra is missing.
        money = getIntent().getDoubleExtra("money", 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dialog;
    }

    @Override
    public void initView() {
        dialog.setPhone(phone);
        //首次发送
        presenter.sendSMS(phone);
        // Resend uses the same phone and the same presenter call as the first send.
        dialog.setOnSendClickListener(new SendDialog.onSendClickListener() {
            @Override
            public void send() {
                presenter.sendSMS(phone);
            }
        });
        dialog.setOnCancelListener(new SendDialog.onCancelListener() {
            @Override
            public void cancel() {
                finish();
            }
        });
        dialog.setOnConfirmListener(new SendDialog.onConfirmListener() {
            @Override
            public void confirm(String text) {
                //确定提现
                presenter.commitWithDrawApply(money, text);
            }
        });
    }

    @Override
    public void onSendSMSSuccess(String s) {
        // Reports the SMS result back to the dialog; on failure the presenter's message is passed
        // along.
        dialog.sendSuccess();
    }

    @Override
    public void onSendSMSFail(String s) {
        dialog.sendFail(s);
    }

    @Override
    public void onCommitSuccess(CommitSuccessBean commitSuccessBean) {
        //跳转到提现进度界面
        GetMoneyScheduleFragment.open(DialogActivity.this, commitSuccessBean.getWithdrawApplyId());
        CommitSuccessEvent.post();
        //关闭当前页面
        finish();
    }

    @Override
    public void onCommitFail(String s) {
        // A failed commit only shows a toast and keeps the dialog open, so the code can be retyped
        // or resent.
        XToast.error(s);
    }
}
