/*
 * Screen for editing the user's profile summary. It fills the field from LoginUtil, checks the
 * text when the action bar's save button is pressed and passes it to ChangeDescPresenter. The
 * presenter answers through onDescChangeSuccess or onDescChangeFailed. On success the new text is
 * written to LoginUtil and a SummaryChangedEvent is posted before the screen closes.
 */
package com.melviria.hunter.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melviria.hunter.R;
import com.melviria.hunter.event.SummaryChangedEvent;
import com.melviria.hunter.presenter.ChangeDescPresenter;
import com.melviria.hunter.ui.base.BaseActivity;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.LoginUtil;
import com.melviria.hunter.widget.XActionBar;
import com.youth.xframe.widget.XToast;

public class ChangeDescActivity extends BaseActivity<ChangeDescPresenter> implements
        ChangeDescPresenter.Inter {

    private static final String TAG = "ChangeNickNameActivity";
    @BindView(R.id.et_change_name)
    EditText mEtChangeName;
    @BindView(R.id.iv_clean)
    ImageView mIvClean;
    @BindView(R.id.xab_change_name)
    XActionBar mXab;

    public static void open(Context context) {
        Intent mIntent = new Intent(context, ChangeDescActivity.class);
        context.startActivity(mIntent);
    }

    @Override
    protected void onPre() {
    }

    @Override
    public ChangeDescPresenter getPresenter() {
        return new ChangeDescPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_desc;
    }

    @Override
    public void initView() {
        mXab.setTitle("个人简介");
        mXab.hasFinishBtn(this);

        mXab.setRightOne("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text, as judged by Judge.isEmpty, is rejected first and then anything over
                // 25 characters: 25 characters are sent, while 26 show an error and nothing is
                // sent.
                if (Judge.isEmpty(mEtChangeName.getText().toString())) {
                    XToast.error("请输入个人简介！");
                } else if (mEtChangeName.getText().toString().length() > 25) {
                    XToast.error("个人简介过长！");
                } else
                    presenter.changeDesc(mEtChangeName.getText().toString());
            }
        });
        mEtChangeName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The clear icon shows only while the field has text, so it hides again once the field
            // is emptied.
            @Override
            public void afterTextChanged(Editable s) {
                if (!Judge.isEmpty(s.toString())) {
                    mIvClean.setVisibility(View.VISIBLE);
                } else {
                    mIvClean.setVisibility(View.GONE);
                }
            }
        });
        // The prefilled summary leaves the cursor after its last character.
        if (!Judge.isEmpty(LoginUtil.getInstance().getSummary())) {
            mEtChangeName.setText(LoginUtil.getInstance().getSummary());
            mEtChangeName.setSelection(LoginUtil.getInstance().getSummary().length());
        }
    }

    /**
     * Stores the field's current text rather than the presenter's argument, which is unused, then
     * posts the change event and closes.
     */
    @Override
    public void onDescChangeSuccess(String success) {
        XToast.success("修改成功！");
        LoginUtil.getInstance().setSummary(mEtChangeName.getText().toString());
        SummaryChangedEvent.post();
        finish();
    }

    @Override
    public void onDescChangeFailed(String error) {
        XToast.error(error);

    }

    @OnClick(R.id.iv_clean)
    public void onClick() {
        // Emptying the field also triggers afterTextChanged, which hides this icon.
        mEtChangeName.setText("");
    }
}
