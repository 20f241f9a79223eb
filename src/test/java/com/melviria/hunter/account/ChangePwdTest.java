/*
 * Drives the change-password screen as a user would: each test adds an account to the backend,
 * starts the app, logs in, goes from 我的 to the personal center and its change-password entry, then
 * fills the three fields and taps confirm. openChangePwd holds that navigation order and returns
 * the open fragment. fill sets all three fields on every attempt, so each try starts from known
 * values. Results are checked through the latest toast and by reading the account's password back
 * from the backend.
 */
package com.melviria.hunter.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.melviria.hunter.Host;
import com.melviria.hunter.R;
import com.melviria.hunter.ui.activity.MainActivity;
import com.melviria.hunter.ui.fragment.ChangePwdFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.State;

/** 我的 → personal center → 修改密码; the old password must match and the new one be typed twice. */
@RunWith(RobolectricTestRunner.class)
public class ChangePwdTest {

    @Test
    public void changesThePassword() {
        // The account is added before the app starts, so the password login inside openChangePwd
        // can succeed; the returned record is read again at the end.
        State.Account me = Host.backend().addAccount("13800000131", "old131", "钱顾问");
        View screen = openChangePwd("13800000131", "old131").getView();
        fill(screen, "old131", "new131", "new131");
        Host.click(screen.findViewById(R.id.btn_ensure));
        // The backend's answer is awaited with waitUntil rather than asserted right after the
        // click, because the toast only appears once the reply arrives.
        Host.waitUntil(() -> "密码修改成功！".equals(ShadowToast.getTextOfLatestToast()));
        // Reads the password from the backend's own record, proving the change reached the server
        // and not just the screen.
        assertEquals("new131", Host.backend().inState(s -> me.password));
    }

    @Test
    public void checksTheFieldsAndTheOldPassword() {
        State.Account me = Host.backend().addAccount("13800000132", "old132", "孙顾问");
        ChangePwdFragment f = openChangePwd("13800000132", "old132");
        View screen = f.getView();
        View ensure = screen.findViewById(R.id.btn_ensure);
        // These three refusals are asserted right after each click with no wait: empty old
        // password, then empty repeat, then a repeat that differs from the new password.
        Host.click(ensure);
        assertEquals("请输入原密码!", ShadowToast.getTextOfLatestToast());
        fill(screen, "old132", "new132", "");
        Host.click(ensure);
        assertEquals("请再次输入新密码!", ShadowToast.getTextOfLatestToast());
        fill(screen, "old132", "new132", "other");
        Host.click(ensure);
        assertEquals("两次输入的新密码不一致!", ShadowToast.getTextOfLatestToast());

        // Only the old password is wrong here, so the fields pass the screen's checks and the
        // backend refuses; the stored password stays old132 and the screen stays open for another
        // try.
        fill(screen, "wrong", "new132", "new132");
        Host.click(ensure);
        Host.waitUntil(() -> "密码修改失败!请重试!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("old132", Host.backend().inState(s -> me.password));
        assertTrue(!f.getActivity().isFinishing());
    }

    /**
     * The app must be logged in before 我的's user-info row leads to the personal center; Host.next
     * and Host.nextFragment return the activity and fragment that each tap opened.
     */
    private static ChangePwdFragment openChangePwd(String phone, String password) {
        MainActivity main = Host.start();
        Host.login(main, phone, password);
        Host.click(Screens.mine(main).getView().findViewById(R.id.ll_userinfo));
        Activity center = Host.next(main);
        Host.click(center.findViewById(R.id.ll_change_pwd));
        return Host.nextFragment(center, ChangePwdFragment.class);
    }

    /**
     * An empty string clears a field left over from the previous attempt.
     */
    private static void fill(View screen, String original, String fresh, String again) {
        ((EditText) screen.findViewById(R.id.et_original)).setText(original);
        ((EditText) screen.findViewById(R.id.et_new)).setText(fresh);
        ((EditText) screen.findViewById(R.id.et_ensure)).setText(again);
    }
}
