/*
 * Each test logs in a new user with Wallet.login, opens the personal-info screen from the user
 * header, then opens the Alipay binding screen from it. Submitting, confirming and invalid input
 * are checked against the screen's labels and toasts and against the backend account that Wallet
 * holds. The helpers run in order: personalCenter, bindScreen, submit. Each one works on the
 * activity the step before it started.
 */
package com.melviria.hunter.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.melviria.hunter.Host;
import com.melviria.hunter.R;
import com.melviria.hunter.ui.fragment.AlipayBindFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Binding and unbinding the Alipay account from 个人信息 (the 我的 tab's header). */
@RunWith(RobolectricTestRunner.class)
public class AlipayBindTest {

    /**
     * Taps the user header and brings up the screen it started.
     */
    private static Activity personalCenter(Wallet w) {
        Host.click(w.main.findViewById(R.id.ll_userinfo));
        Activity center = Host.next(w.main);
        // Settling lets that screen's own user-info reply arrive first, so a label asserted later
        // is not replaced behind the test.
        Host.settle(); // its user info from the server, which would overwrite a later label
        return center;
    }

    /**
     * Used for binding and unbinding alike: once an account is bound, the second call reaches the
     * same screen with its button turned into the unbind action.
     */
    private static Activity bindScreen(Activity center) {
        Host.click(center.findViewById(R.id.ll_alipay_account));
        Activity bind = Host.next(center);
        Host.fragment(bind, AlipayBindFragment.class);
        return bind;
    }

    /**
     * Sets both fields and taps submit without waiting, so each caller chooses to wait for a toast
     * or for the screen to finish; calling it again overwrites the earlier values.
     */
    private static void submit(Activity bind, String account, String name) {
        ((EditText) bind.findViewById(R.id.et_alipay_account)).setText(account);
        ((EditText) bind.findViewById(R.id.et_alipay_name)).setText(name);
        Host.click(bind.findViewById(R.id.btn_submit));
    }

    @Test
    public void bindsThenUnbinds() {
        Wallet w = Wallet.login("13800001205");
        Activity center = personalCenter(w);
        assertEquals("未绑定", Host.text(center, R.id.tv_alipay_account));

        Activity bind = bindScreen(center);
        submit(bind, "13800001205", "王五");
        // The save completes asynchronously, so the test waits for the screen to finish before it
        // reads the account fields.
        Host.waitUntil(bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13800001205", w.account.alipay);
        assertEquals("王五", w.account.alipayName);
        // The center screen stayed open underneath, and its label now reads as bound, so it
        // refreshes when the bind screen closes.
        assertEquals("已绑定", Host.text(center, R.id.tv_alipay_account));

        Activity unbind = bindScreen(center);
        assertEquals("解除绑定", Host.text(unbind, R.id.btn_submit));
        // The bound number is shown masked: its first three and last four digits are kept and the
        // middle four become asterisks.
        assertEquals("138****1205", Host.text(unbind, R.id.et_alipay_account));
        Host.click(unbind.findViewById(R.id.btn_submit));
        // Unbinding asks for confirmation first, and the dialog's right button confirms it.
        Dialog confirm = ShadowDialog.getLatestDialog();
        Host.click(confirm.findViewById(R.id.tv_right));
        Host.waitUntil(unbind::isFinishing);
        assertEquals("解除绑定成功！", ShadowToast.getTextOfLatestToast());
        // After unbinding, the account's alipay field is the empty string, not null.
        assertEquals("", w.account.alipay);
        assertEquals("未绑定", Host.text(center, R.id.tv_alipay_account));
    }

    @Test
    public void refusesAnEmptyOrMalformedAccount() {
        Wallet w = Wallet.login("13800001206");
        Activity bind = bindScreen(personalCenter(w));
        // An empty account and a blank name are refused at once, so their toasts are read without
        // waiting. A malformed account is refused only asynchronously, so its toast is awaited.
        submit(bind, "", "赵六");
        assertEquals("请输入支付宝账号!", ShadowToast.getTextOfLatestToast());
        submit(bind, "13800001206", " ");
        assertEquals("请输入支付宝名称!", ShadowToast.getTextOfLatestToast());
        submit(bind, "not-an-account", "赵六");
        Host.waitUntil(() -> "请输入正确的支付宝账号".equals(ShadowToast.getTextOfLatestToast()));
        // The refusals leave the screen open and bind nothing.
        assertFalse(bind.isFinishing());
        assertEquals("", w.account.alipay);
    }
}
