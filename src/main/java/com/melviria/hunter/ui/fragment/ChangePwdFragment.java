/*
 * Lets the user change their password. It checks three text fields and, once they pass, hands the
 * old and new passwords to ChangePwdPresenter, which reports back through onChangeSuccess or
 * onChangeFailed. A progress dialog is shown before the request and hidden in either callback, and
 * success also closes the screen.
 */
package com.melviria.hunter.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.melviria.hunter.R;
import com.melviria.hunter.presenter.ChangePwdPresenter;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.widget.XActionBar;
import com.youth.xframe.widget.XToast;

public class ChangePwdFragment extends BaseFragment<ChangePwdPresenter> implements ChangePwdPresenter.Inter {
    private static final String TAG = ChangePwdFragment.class.getSimpleName().toString();
    @BindView(R.id.xab_change_pwd)
    XActionBar mXab;
    @BindView(R.id.et_original)
    EditText mEtOriginal;
    @BindView(R.id.et_new)
    EditText mEtNew;
    @BindView(R.id.et_ensure)
    EditText mEtEnsure;
    @BindView(R.id.btn_ensure)
    Button mBtnEnsure;

    /**
     * Hold the trimmed values from the latest tap; a field is read only once the fields before it
     * are non-empty, so later ones can keep older values after a failed check.
     */
    private String oldPwd = "";
    private String newPwd = "";
    private String ensurePwd = "";

    /**
     * Opens this fragment inside XFragmentContainerActivity by class name, with no arguments.
     */
    public static void open(ActivityHelper helper) {
        XFragmentContainerActivity.open(helper, ChangePwdFragment.class.getName(), null, 0);
    }

    @Override
    protected void onPre() {
    }

    @Override
    public ChangePwdPresenter getPresenter() {
        // The fragment passes itself as the Inter callback, which is how the presenter's results
        // reach the two callback methods below.
        return new ChangePwdPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_change_pwd;
    }

    @Override
    public void initView(View view) {
        mXab.setTitle("修改密码");
        mXab.hasFinishBtn(getActivity());
    }


    /**
     * Checks run in order and stop at the first failure with one toast: empty old password, empty
     * new, empty confirmation, then mismatch. Input is trimmed first, so a field of only spaces
     * counts as empty and surrounding spaces never reach the presenter.
     */
    @OnClick(R.id.btn_ensure)
    public void onClick() {
        oldPwd = mEtOriginal.getText().toString().trim();

        if (Judge.isEmpty(oldPwd)) {
            XToast.error("请输入原密码!");
        } else {
            newPwd = mEtNew.getText().toString().trim();
            if (Judge.isEmpty(newPwd)) {
                XToast.error("请输入新密码!");
            } else {
                ensurePwd = mEtEnsure.getText().toString().trim();
                if (Judge.isEmpty(ensurePwd)) {
                    XToast.error("请再次输入新密码!");
                } else {
                    if (!newPwd.equals(ensurePwd)) {
                        XToast.error("两次输入的新密码不一致!");
                    } else {
                        // The dialog goes up before the request so either callback has one to
                        // hide.
                        showProgressDialog();
                        presenter.changePwd(oldPwd, newPwd, ensurePwd);
                    }
                }
            }
        }
    }

    @Override
    public void onChangeSuccess() {
        hideProgressDialog();
        XToast.success("密码修改成功！");
        // finish() runs only on success; on failure the screen stays open with the entered text so
        // the user can retry.
        finish();
    }

    @Override
    public void onChangeFailed() {
        hideProgressDialog();
        XToast.error("密码修改失败!请重试!");
    }
}
