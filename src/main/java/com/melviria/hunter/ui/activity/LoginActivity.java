/*
 * Drives sign-in by SMS code or by account and password, followed on a first login by an
 * invitation-code step. isAccountLogin picks the login form and isLogin picks the login or
 * invitation panel; updateLoginState applies both to the views. Requests go to LoginPresenter and
 * return through the Inter callbacks. onLoginSuccess either switches to the invitation step or
 * calls doLoginSuccess, which posts events, then opens the splash screen unless MainActivity
 * already has a task, and finishes. The SMS send button is gated by phone length, the isSendSMS
 * request flag and the isSending countdown flag.
 */
package com.melviria.hunter.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.UserInfo;
import com.melviria.hunter.bean.param.WebBean;
import com.melviria.hunter.common.APPConstants;
import com.melviria.hunter.event.JpushEvent;
import com.melviria.hunter.event.LoginEvent;
import com.melviria.hunter.presenter.LoginPresenter;
import com.melviria.hunter.ui.base.BaseActivity;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.SPUtils;
import com.melviria.hunter.widget.VerifyCodeCountDown;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.XToast;

import java.util.List;

/**
 * 登录界面
 * Activity: 验证码登录 -> 输入邀请码 ->
 * Activity: 账号密码登录 ->
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginPresenter.Inter {

    /**
     * false 是验证码登录，true 是账号密码登录
     */
    private boolean isAccountLogin = false;

    /**
     * Whether the password shows as plain text; the eye icon toggles it.
     */
    private boolean isShowPwd = false;

    /**
     * Set to 1 while a code request is in flight, so repeated taps on send fire no duplicate
     * requests; either SMS callback resets it to 0.
     */
    private int isSendSMS = 0;

    private boolean isCodeHas = false;
    private boolean isPhoneHas = false;

    /**
     * True while the resend countdown runs; it stops the account watcher from re-enabling send
     * until the countdown's finish callback clears it.
     */
    private boolean isSending = false;
    /**
     * True shows the login panel. It becomes false after a first login to show the invitation-code
     * panel, where close and back complete login instead of just finishing.
     */
    private boolean isLogin = true;

    private static final String TAG = LoginActivity.class.getSimpleName().toString();

    @BindView(R.id.et_account)
    EditText mEtAccount;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.iv_clean_account)
    ImageView mIvCleanAccount;
    @BindView(R.id.iv_clean_pwd)
    ImageView mIvCleanPwd;
    @BindView(R.id.iv_show_pwd)
    ImageView mIvShowPwd;
    @BindView(R.id.ll_pwd)
    View mVpwd;

    @BindView(R.id.ll_code)
    View mVcode;

    @BindView(R.id.ll_invitation)
    View mVInvite;

    @BindView(R.id.ll_main)
    View mVLogin;
    @BindView(R.id.btn_login)
    Button mBtnLogin;

    @BindView(R.id.tv_service)
    TextView mTvService;
    @BindView(R.id.tv_changeLogin)
    TextView mTvChange;
    @BindView(R.id.iv_clean_code)
    ImageView mIvClearCode;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_send)
    TextView mTvSend;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.et_invitecode)
    EditText mEtInviteCode;
    @BindView(R.id.iv_clean_invitecode)
    ImageView mIvCleanInviteCode;
    @BindView(R.id.ll_protocol)
    View mProtocol;
    @BindView(R.id.tv_subtitle)
    TextView mTvSubTitle;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    private VerifyCodeCountDown countDown;

    /**
     * Event handed over by open; doLoginSuccess posts it only when it is not null.
     */
    private LoginEvent mLoginEvent;

    @Override
    protected void onPre() {
        mLoginEvent = (LoginEvent) getIntent().getSerializableExtra("login");
    }

    @Override
    public LoginPresenter getPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        // Applies the starting state: code login on the login panel.
        updateLoginState();
        countDown = new VerifyCodeCountDown(mTvSend, new VerifyCodeCountDown.OnCountFinish() {
            @Override
            public void onFinish() {
                isSending = false;
            }
        });
        // Prefills the last saved phone only when the isKick preference is 1; otherwise the field
        // starts empty.
        if((int) SPUtils.get("isKick",0) == 1){
            mEtAccount.setText(SPUtils.get("rememberphone", ""));
        }else {
            mEtAccount.setText("");
        }
    }

    public static void open(Context context, LoginEvent event) {
        Intent mIntent = new Intent(context, LoginActivity.class);
        mIntent.putExtra("login", event);
        context.startActivity(mIntent);
    }

    @OnClick({R.id.et_account, R.id.et_password, R.id.iv_close, R.id.btn_submit, R.id.tv_send, R.id.iv_clean_account,
            R.id.iv_clean_pwd, R.id.iv_show_pwd, R.id.iv_clean_code,
            R.id.btn_login, R.id.tv_service, R.id.tv_changeLogin, R.id.tv_protocol, R.id.tv_jump})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // On the invitation step, close skips the code and completes login.
                if(isLogin){
                    finish();
                }else{
                    doLoginSuccess();
                }
                break;
            case R.id.btn_submit:
                if (Judge.isEmpty(mEtInviteCode.getText().toString())) {
                    XToast.warning("邀请码不能为空");
                    return;
                }
                // The progress dialog is hidden again by onbindSuccess or onbindFail.
                presenter.bindInvitationCode(mEtInviteCode.getText().toString());
                showProgressDialog();
                break;
            case R.id.tv_send:
                // The number is checked before the isSendSMS guard, so an invalid number never
                // sets the flag.
                if (!Judge.isMobile(mEtAccount.getText().toString())) {
                    XToast.error("请输入正确的手机号");
                    return;
                }
                if (isSendSMS == 0) {
                    isSendSMS = 1;
                    presenter.getMSCode(mEtAccount.getText().toString());
                    showProgressDialog();
                }
                break;
            case R.id.iv_clean_account:
                mEtAccount.setText("");
                break;
            case R.id.iv_clean_pwd:
                mEtPassword.setText("");
                break;
            case R.id.iv_show_pwd:
                // isShowPwd holds the state before this tap: true switches back to masked text,
                // false reveals it.
                if (isShowPwd) {
                    mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mIvShowPwd.setImageResource(R.drawable.ic_password_off);
                } else {
                    mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mIvShowPwd.setImageResource(R.drawable.ic_password_on);
                }
                isShowPwd = !isShowPwd;
                // Puts the cursor back at the end of the text after the display change.
                mEtPassword.setSelection(mEtPassword.getText().length());
                break;
            case R.id.iv_clean_code:
                mEtCode.setText("");
                break;
            case R.id.btn_login:
                doLogin();
                break;
            case R.id.tv_service:
                // The dial dialog is shown only after the call permission is granted; a denial
                // shows the permission tips dialog instead.
                XPermission.requestPermissions(getContext(), 100, new String[]{Manifest.permission.CALL_PHONE}, new XPermission.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        showDialog("4000000000", "呼叫", "取消", new DialogInterface.OnClickListener() {
                            @SuppressLint("MissingPermission")
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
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

                break;
            case R.id.tv_changeLogin:
                // Switching mode keeps the typed text; only visibility and titles change.
                isAccountLogin = !isAccountLogin;
                updateLoginState();
                break;
            case R.id.tv_jump:
                doLoginSuccess();
                break;
            case R.id.tv_protocol:
                WebActivity.open(LoginActivity.this, WebBean.getWebPage("http://static.example/special/add_10_31/register/instruction.html"), "服务协议");
                break;
        }

    }

    /**
     * The login panel shows either the password row or the code row, with matching titles. The
     * invitation panel hides the protocol row and the close icon, so the user leaves it through
     * submit, skip or back.
     */
    private void updateLoginState() {
        if (isLogin) {
            mVLogin.setVisibility(View.VISIBLE);
            mVInvite.setVisibility(View.GONE);
            mProtocol.setVisibility(View.VISIBLE);
            mIvClose.setVisibility(View.VISIBLE);
            if (isAccountLogin) {
                mVpwd.setVisibility(View.VISIBLE);
                mVcode.setVisibility(View.GONE);
                mTvService.setVisibility(View.VISIBLE);
                mTvChange.setText("验证码快捷登录");
                mTvTitle.setText("账号密码登录");
                mTvSubTitle.setText("慧商机用户可使用原账号密码登录");
            } else {
                mVpwd.setVisibility(View.GONE);
                mVcode.setVisibility(View.VISIBLE);
                mTvService.setVisibility(View.GONE);
                mTvChange.setText("账号密码登录");
                mTvTitle.setText("登录/注册");
                mTvSubTitle.setText("未注册的手机，验证后即完成注册");
            }
        } else {
            mVLogin.setVisibility(View.GONE);
            mVInvite.setVisibility(View.VISIBLE);
            mTvTitle.setText("输入邀请码");
            mTvSubTitle.setText("您的邀请人将有机会获得奖励");
            mProtocol.setVisibility(View.GONE);
            mIvClose.setVisibility(View.GONE);
        }

    }

    /**
     * Both modes trim input and reject empty fields with a toast before the progress dialog
     * appears, so the dialog shows only when a request is actually sent.
     */
    private void doLogin() {
        if (isAccountLogin) {
            // 账号密码登录
            String login_name = mEtAccount.getText().toString().trim();
            String pwd = mEtPassword.getText().toString().trim();
            if (Judge.isEmpty(login_name)) {
                XToast.error("账号不能为空！");
            } else if (Judge.isEmpty(pwd)) {
                XToast.error("密码不能为空！");
            } else {
                showProgressDialog();
                presenter.login(login_name, pwd, "", APPConstants.APP_VERSION, "");
            }
        } else {
            String login_name = mEtAccount.getText().toString().trim();
            String code = mEtCode.getText().toString().trim();
            if (Judge.isEmpty(login_name)) {
                XToast.error("账号不能为空！");
            } else if (Judge.isEmpty(code)) {
                XToast.error("验证码不能为空！");
            } else {
                showProgressDialog();
                presenter.verifyCodeLogin(login_name, code);
            }
        }
    }

    @OnTextChanged(R.id.et_account)
    public void onEtTextChange(CharSequence charSequence, int start, int before, int count) {
        // The clear icon shows only while the field has text.
        if (charSequence.toString().length() > 0) {
            mIvCleanAccount.setVisibility(View.VISIBLE);
        } else {
            mIvCleanAccount.setVisibility(View.GONE);
        }

        // Exactly 11 characters counts as a full phone number and enables a blue send button
        // unless a countdown is running; any other length greys it out and disables it.
        if (charSequence.toString().length() == 11) {
            if (!isSending) {
                mTvSend.setEnabled(true);
                mTvSend.setTextColor(Color.parseColor("#3B93FE"));
            }
            isPhoneHas = true;
        } else {
            mTvSend.setEnabled(false);
            mTvSend.setTextColor(Color.parseColor("#d9d9d9"));
            isPhoneHas = false;
        }
    }

    @OnTextChanged(R.id.et_password)
    public void onPwdEtTextChange(CharSequence charSequence, int start, int before, int count) {
    }

    @OnTextChanged(R.id.et_code)
    public void onCodeEtTextChange(CharSequence charSequence, int start, int before, int count) {
        if (charSequence.toString().length() > 0) {
            mIvClearCode.setVisibility(View.VISIBLE);
        } else {
            mIvClearCode.setVisibility(View.GONE);
        }

        if (charSequence.toString().length() == 4) {
            isCodeHas = true;
        } else {
            isCodeHas = false;
        }

    }

    @OnTextChanged(R.id.et_invitecode)
    public void onInviteEtTextChange(CharSequence charSequence, int start, int before, int count) {
        if (charSequence.toString().length() > 0) {
            mIvCleanInviteCode.setVisibility(View.VISIBLE);
        } else {
            mIvCleanInviteCode.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {
        hideProgressDialog();
        XToast.success("登录成功！");
        // Saves the entered phone so initView can prefill it after a kick.
        SPUtils.save("rememberphone",mEtAccount.getText().toString());
        // A getFirstLogin value of 1 keeps the activity open on the invitation step; any other
        // value completes login at once.
        if(userInfo.getFirstLogin() ==1){
            isLogin = false;
            updateLoginState();
        }else {
            doLoginSuccess();
        }
    }

    /**
     * Runs after a normal login, after an invitation code is bound, or when the invitation step is
     * skipped, closed or left with back.
     */
    public void doLoginSuccess() {

        if (mLoginEvent != null) {
            mLoginEvent.post();
        }
        JpushEvent.post();

        // When no task has MainActivity at its base, the splash screen is opened to start the app;
        // either way this activity finishes.
        if (!startAndExit()) {
            //跳转闪屏页
            SplashActivity.lauch(getContext());
        }
        finish();
    }

    /**
     * Looks through up to ten running tasks for one whose base activity is MainActivity. It
     * returns false when the intent resolves to no component or no such task is found.
     */
    protected boolean startAndExit() {
        Intent intent = new Intent(this, MainActivity.class);
        ComponentName cmpName = intent.resolveActivity(getPackageManager());
        boolean bIsExist = false;
        if (cmpName != null) {
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10);
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                if (taskInfo.baseActivity.equals(cmpName)) {
                    bIsExist = true;
                    break;
                }
            }
        }
        return bIsExist;
    }

    @Override
    public void onLoginFailed(String msg) {
        hideProgressDialog();
        XToast.error(msg);
    }

    @Override
    public void onSendSMSSuccess(String s) {
        // Clears the request flag and sets isSending, so typing cannot re-enable send until the
        // countdown ends.
        isSendSMS = 0;
        mTvSend.setTextColor(Color.parseColor("#d9d9d9"));
        mTvSend.setEnabled(false);
        countDown.start();
        XToast.success("验证码发送成功");
        hideProgressDialog();
        isSending = true;
    }

    @Override
    public void onSendSMSFail(String msg) {
        XToast.error(msg);
        // Only the request flag is reset, so the user can tap send again straight away.
        isSendSMS = 0;
        hideProgressDialog();
    }

    @Override
    public void onbindSuccess(String s) {
        hideProgressDialog();
        // A bound invitation code ends the flow the same way as skipping.
        doLoginSuccess();
    }

    @Override
    public void onbindFail(String msg) {
        hideProgressDialog();
        XToast.error(msg);
    }

    @Override
    public void onBackPressed() {
        // On the login step, back finishes; on the invitation step, it completes login just as
        // close does.
        super.onBackPressed();
        if(isLogin){
            finish();
        }else{
            doLoginSuccess();
        }
    }
}
