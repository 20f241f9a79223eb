/*
 * Screen for editing the user's nickname. The field starts with the nickname held by LoginUtil,
 * and a clean icon shows only while the field has text. The save button in the action bar checks
 * the text before handing it to ChangeNickNamePresenter, which answers through onNameChangeSuccess
 * or onNameChangeFailed. On success the field's text is written back to LoginUtil, a
 * NickNameChangedEvent is posted, and the screen closes. onPre() sets the flag that asks the base
 * class to register this activity on EventBus.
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
import com.melviria.hunter.event.NickNameChangedEvent;
import com.melviria.hunter.presenter.ChangeNickNamePresenter;
import com.melviria.hunter.ui.base.BaseActivity;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.LoginUtil;
import com.melviria.hunter.widget.XActionBar;
import com.youth.xframe.widget.XToast;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangeNickNameActivity extends BaseActivity<ChangeNickNamePresenter> implements ChangeNickNamePresenter.Inter {

    private static final String TAG = "ChangeNickNameActivity";
    @BindView(R.id.xab_change_name)
    XActionBar mXab;
    @BindView(R.id.et_change_name)
    EditText mEtChangeName;
    @BindView(R.id.iv_clean)
    ImageView mIvClean;

    public static void open(Context context) {
        Intent mIntent = new Intent(context, ChangeNickNameActivity.class);
        context.startActivity(mIntent);
    }

    @Override
    protected void onPre() {
        isRegisterEventBus = true;
    }

    @Override
    public ChangeNickNamePresenter getPresenter() {
        return new ChangeNickNamePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_name;
    }

    @Override
    public void initView() {
        mXab.setTitle("修改昵称");
        mXab.hasFinishBtn(this);
        mXab.setRightOne("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: empty text first, then more than 10 chars. For example,
                // an 11-character name is refused with a toast and never reaches the presenter.
                // Length counts UTF-16 chars, so ten Chinese characters still pass.
                if (Judge.isEmpty(mEtChangeName.getText().toString())) {
                    XToast.error("请输入昵称！");
                } else if (mEtChangeName.getText().toString().length() > 10) {
                    XToast.error("昵称过长！");
                } else {
                    presenter.changeNickName(mEtChangeName.getText().toString());
                }
            }
        });
        mEtChangeName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the setText prefill below and the clear in
                // onClick(), so the icon's visibility follows the text.
                if (!Judge.isEmpty(s.toString())) {
                    mIvClean.setVisibility(View.VISIBLE);
                } else {
                    mIvClean.setVisibility(View.GONE);
                }
            }
        });
        // The watcher is attached before this prefill, so a stored nickname also makes the clean
        // icon visible. The cursor is then placed after the last character.
        if (!Judge.isEmpty(LoginUtil.getInstance().getNickName())) {
            mEtChangeName.setText(LoginUtil.getInstance().getNickName());
            mEtChangeName.setSelection(LoginUtil.getInstance().getNickName().length());
        }
    }

    @Override
    public void onNameChangeSuccess(String success) {
        XToast.success("修改成功！");
        // The success string is not used; the nickname stored is read back from the field.
        LoginUtil.getInstance().setNickName(mEtChangeName.getText().toString());
        // Posted after LoginUtil is updated, so subscribers that read the nickname from it get the
        // new value.
        NickNameChangedEvent.post();
        finish();
    }

    @Override
    public void onNameChangeFailed(String error) {
        XToast.error(error);
    }

    @OnClick(R.id.iv_clean)
    public void onClick() {
        // Clearing the text fires afterTextChanged, which hides this icon again.
        mEtChangeName.setText("");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNickNameUpdate(NickNameChangedEvent nickNameChangedEvent) {

    }
}
