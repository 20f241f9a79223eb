/*
 * Exercises the login screen reached from the fifth tab: SMS-code login for a new phone, which
 * ends on an invite-code panel, password login after switching modes, the password eye toggle, and
 * binding an invite code. Every test starts the app with Host.start and reaches LoginActivity
 * through openLogin. Checks the screen makes by itself are asserted right after a click, while
 * answers that need the backend are awaited with Host.waitUntil. Success is judged by LoginUtil's
 * logged-in state, the name shown on 我的 and the backend's records.
 */
package com.melviria.hunter.account;

import static com.melviria.hunter.Host.text;
import static com.melviria.hunter.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.melviria.hunter.Host;
import com.melviria.hunter.R;
import com.melviria.hunter.ui.activity.LoginActivity;
import com.melviria.hunter.ui.activity.MainActivity;
import com.melviria.hunter.utils.LoginUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.State;

/** Logging in from the 我的 tab: by SMS code (signing up a new phone), by password, with an invite code. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** A new phone gets a code, logs in with it, skips the invite code and sees its name on 我的. */
    @Test
    public void smsCodeSignsUpANewPhone() {
        MainActivity main = Host.start();
        Activity login = openLogin(main);
        assertEquals("登录/注册", text(login, R.id.tv_title));
        TextView send = login.findViewById(R.id.tv_send);
        // The send button stays disabled until a phone number is typed.
        assertFalse(send.isEnabled());

        type(login, R.id.et_account, "13800000051");
        assertTrue(send.isEnabled());
        Host.click(send);
        Host.waitUntil(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful send the button is disabled again and shows a countdown whose text
        // ends in s.
        assertFalse(send.isEnabled());
        assertTrue(send.getText().toString().endsWith("s"));

        // The code is the one the backend issued for this phone, so the test depends on no fixed
        // value.
        type(login, R.id.et_code, Host.backend().issuedSmsCode("13800000051"));
        Host.click(login.findViewById(R.id.btn_login));
        // A new phone is signed up and then shown the invite-code panel in the same activity,
        // recognised by its title; tv_jump skips that panel.
        Host.waitUntil(() -> "输入邀请码".equals(text(login, R.id.tv_title)));
        Host.click(login.findViewById(R.id.tv_jump));

        // Skipping finishes LoginActivity with the user logged in; the shown name 车顾问0051 ends
        // with the phone's last four digits.
        assertTrue(login.isFinishing());
        assertTrue(LoginUtil.getInstance().checkLogin());
        assertEquals("车顾问0051", text(main, R.id.tv_name));
    }

    /** The checks before and after a code is sent: empty phone, a wrong number, no code, a wrong code. */
    @Test
    public void smsLoginChecksPhoneAndCode() {
        Activity login = openLogin(Host.start());
        // With nothing typed, the first refusal is the empty account.
        Host.click(login.findViewById(R.id.btn_login));
        assertEquals("账号不能为空！", ShadowToast.getTextOfLatestToast());

        // This eleven-digit number is refused on the send tap itself, so no code is requested for
        // it.
        type(login, R.id.et_account, "12345678901");
        Host.click(login.findViewById(R.id.tv_send));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_account, "13800000052");
        Host.click(login.findViewById(R.id.btn_login));
        // A valid phone with no code typed stops at the code check.
        assertEquals("验证码不能为空！", ShadowToast.getTextOfLatestToast());

        Host.click(login.findViewById(R.id.tv_send));
        // Waits until the backend has issued a code rather than for the success toast.
        Host.waitUntil(() -> Host.backend().issuedSmsCode("13800000052") != null);
        // Appending a digit makes the typed code differ from the issued one, so the backend
        // answers 验证码错误 and the user stays logged out on the open screen.
        type(login, R.id.et_code, Host.backend().issuedSmsCode("13800000052") + "9");
        Host.click(login.findViewById(R.id.btn_login));
        Host.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(LoginUtil.getInstance().checkLogin());
        assertFalse(login.isFinishing());
    }

    /** An existing account logs in with its password; 我的 shows its name. */
    @Test
    public void passwordLogin() {
        Host.backend().addAccount("13800000061", "secret61", "王顾问");
        MainActivity main = Host.start();
        // Host.login runs the whole password login from MainActivity; afterwards 我的 must show the
        // account's name.
        Host.login(main, "13800000061", "secret61");
        assertEquals("王顾问", text(main, R.id.tv_name));
    }

    /** A wrong password is refused with the server's message; an empty one never leaves the screen. */
    @Test
    public void passwordLoginChecks() {
        Host.backend().addAccount("13800000062", "secret62", "李顾问");
        Activity login = openLogin(Host.start());
        // The screen opens in SMS mode; tv_changeLogin switches it to password mode, confirmed by
        // the title.
        Host.click(login.findViewById(R.id.tv_changeLogin));
        assertEquals("账号密码登录", text(login, R.id.tv_title));
        type(login, R.id.et_account, "13800000062");
        Host.click(login.findViewById(R.id.btn_login));
        // An empty password is refused on the click itself; the wrong one below needs the backend,
        // hence the wait.
        assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_password, "wrong");
        Host.click(login.findViewById(R.id.btn_login));
        Host.waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(LoginUtil.getInstance().checkLogin());
    }

    /** In password mode one tap on the eye shows the typed password, a second hides it again. */
    @Test
    public void eyeShowsThePasswordOnTheFirstTap() {
        Activity login = openLogin(Host.start());
        Host.click(login.findViewById(R.id.tv_changeLogin));
        type(login, R.id.et_password, "secret63");
        EditText password = login.findViewById(R.id.et_password);
        // The field starts masked; each tap on iv_show_pwd swaps the transformation, so the very
        // first tap must already reveal the text.
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        Host.click(login.findViewById(R.id.iv_show_pwd));
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        Host.click(login.findViewById(R.id.iv_show_pwd));
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    /** On a first login the invite panel binds an inviter's code; empty and unknown codes are refused. */
    @Test
    public void firstLoginBindsAnInviteCode() {
        // An existing account supplies a real invite code to bind later.
        State.Account inviter = Host.backend().addAccount("13800000071", "pw", "邀请人");
        Activity login = openLogin(Host.start());
        type(login, R.id.et_account, "13800000072");
        Host.click(login.findViewById(R.id.tv_send));
        Host.waitUntil(() -> Host.backend().issuedSmsCode("13800000072") != null);
        type(login, R.id.et_code, Host.backend().issuedSmsCode("13800000072"));
        Host.click(login.findViewById(R.id.btn_login));
        Host.waitUntil(() -> "输入邀请码".equals(text(login, R.id.tv_title)));

        // An empty code is refused on the screen, while HT1 matches no account and is refused by
        // the backend.
        Host.click(login.findViewById(R.id.btn_submit));
        assertEquals("邀请码不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_invitecode, "HT1");
        Host.click(login.findViewById(R.id.btn_submit));
        Host.waitUntil(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));

        // State.invitationCode gives the inviter's code from its record.
        type(login, R.id.et_invitecode, State.invitationCode(inviter));
        Host.click(login.findViewById(R.id.btn_submit));
        // After a valid code the activity finishes; the backend's inviterOf map, keyed by the new
        // user's id, must then hold the inviter's userId.
        Host.waitUntil(login::isFinishing);
        int me = LoginUtil.getInstance().getUserId();
        assertEquals(Integer.valueOf(inviter.userId), Host.backend().inState(s -> s.inviterOf.get(me)));
    }

    /**
     * Taps the fifth tab and then its user-info row; while logged out that row opens
     * LoginActivity, which is checked before the activity is returned.
     */
    static Activity openLogin(MainActivity main) {
        Host.click(main.findViewById(R.id.rl_five));
        Host.click(main.findViewById(R.id.ll_userinfo));
        Activity login = Host.next(main);
        assertEquals(LoginActivity.class, login.getClass());
        return login;
    }
}
