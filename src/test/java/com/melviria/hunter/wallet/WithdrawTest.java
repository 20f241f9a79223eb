/*
 * Runs the withdrawal flow of the wallet end to end under Robolectric against the in-process
 * backend. Each test logs in a verified consultant with Wallet.login, credits the account through
 * the backend, opens the wallet and waits for the credited balance to show. The helpers chain:
 * wallet() opens the screen, tapWithdraw() presses 提现, smsDialog() goes from the amount screen to
 * the code dialog, and confirm() submits a code. Each test checks the screen texts and also the
 * backend state, such as the account balance and withdrawApplies.
 */
package com.melviria.hunter.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.melviria.hunter.Host;
import com.melviria.hunter.R;
import com.melviria.hunter.ui.activity.DialogActivity;
import com.melviria.hunter.ui.fragment.AlipayBindFragment;
import com.melviria.hunter.ui.fragment.GetMoneyFragment;
import com.melviria.hunter.ui.fragment.GetMoneyScheduleFragment;
import com.melviria.hunter.ui.fragment.GetMoneyScheduleListFragment;
import com.melviria.hunter.widget.XActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import backend.State;

/** Withdrawing to the bound Alipay account with an SMS code, and following the withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    private static Activity wallet(Wallet w, String balance) {
        Activity wallet = w.openGrid(R.id.gv_menu2, Wallet.WALLET);
        // The balance text fills in after the screen opens, so the test waits for exactly the
        // credited amount before acting on it.
        Host.waitUntil(() -> Host.text(wallet, R.id.tv_can_get_money).equals(balance));
        return wallet;
    }

    private static void tapWithdraw(Activity wallet) {
        // 提现 is the right-hand button of the wallet's XActionBar, not a view with its own id.
        Host.click(((XActionBar) wallet.findViewById(R.id.xab)).getRightOne());
    }

    /** From 提现 on the wallet to the SMS dialog, whose first code the backend has sent. */
    private static Activity smsDialog(Wallet w, Activity wallet) {
        tapWithdraw(wallet);
        Activity getMoney = Host.next(wallet);
        Host.fragment(getMoney, GetMoneyFragment.class);
        Host.click(getMoney.findViewById(R.id.btn_confirm));
        Activity dialog = Host.next(getMoney);
        assertTrue(dialog instanceof DialogActivity);
        // Returning only once issuedSmsCode is non-null lets callers read the valid code straight
        // from the backend.
        Host.waitUntil(() -> Host.backend().issuedSmsCode(w.account.mobile) != null);
        return dialog;
    }

    /**
     * Fills in the code field and taps the submit view; the result arrives later, so callers wait
     * or settle afterwards.
     */
    private static void confirm(Activity dialog, String code) {
        ((EditText) dialog.findViewById(R.id.et_code)).setText(code);
        Host.click(dialog.findViewById(R.id.tv_get_money));
    }

    @Test
    public void withdrawsTheBalanceWithTheSmsCodeAndFollowsIt() {
        Wallet w = Wallet.login("13800001202", "alipay1202@example.com", "张三");
        Host.backend().credit(w.account, 88, "悬赏任务奖励");
        Activity wallet = wallet(w, "88");

        Activity dialog = smsDialog(w, wallet);
        confirm(dialog, Host.backend().issuedSmsCode(w.account.mobile));
        // The dialog finishes itself only when the withdrawal is accepted, and the activity
        // started after it is the progress screen.
        Host.waitUntil(dialog::isFinishing);
        Activity schedule = Host.next(dialog);
        Host.fragment(schedule, GetMoneyScheduleFragment.class);
        Host.waitUntil(() -> Host.text(schedule, R.id.tv_money).equals("+88"));
        assertEquals("a****@example.com", Host.text(schedule, R.id.ali_name));
        // The whole 88 was withdrawn, so the backend balance is 0 while the wallet moves the 88 to
        // the in-progress amount.
        assertEquals(0.0, w.account.balance, 0);

        // back from 提现进度 (提现 has closed itself): the wallet loads again
        schedule.finish();
        // Resuming the wallet makes it load again, which is how the frozen amount and the ledger
        // pick up the withdrawal.
        Host.resume(wallet);
        Host.waitUntil(() -> Host.text(wallet, R.id.tv_frozen_money).equals("提现中金额：88"));
        assertEquals("0", Host.text(wallet, R.id.tv_can_get_money));
        RecyclerView ledger = wallet.findViewById(R.id.recyclerView);
        // The ledger lists the newest entry first: the 提现 entry sits above the earlier 悬赏任务奖励
        // credit.
        Host.waitUntil(() -> Host.texts(ledger, R.id.tv_bizCodeName).equals(Arrays.asList("提现", "悬赏任务奖励")));
        Host.click(ledger.getChildAt(0));
        Activity detail = Host.next(wallet);
        // The order number is read from the backend's first withdraw application so that the
        // detail screen can be compared to it.
        String order = Host.backend().inState(s -> s.withdrawApplies.get(0).applyOrder);
        Host.waitUntil(() -> Host.text(detail, R.id.tv_desc_content).equals(order));
        assertEquals("提现单号", Host.text(detail, R.id.tv_desc_name));
        Host.click(wallet.findViewById(R.id.tv_frozen_money));
        Activity list = Host.next(wallet);
        Host.fragment(list, GetMoneyScheduleListFragment.class);
        Host.waitUntil(() -> Host.texts(list.findViewById(R.id.recyclerView), R.id.tv_money).equals(Collections.singletonList("+88")));
        Host.click(((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(0));
        Activity followed = Host.next(list);
        Host.waitUntil(() -> Host.text(followed, R.id.tv_money).equals("+88"));
    }

    @Test
    public void refusesAWrongCodeAndMoreThanTheBalance() {
        Wallet w = Wallet.login("13800001203", "13800001203", "李四");
        Host.backend().credit(w.account, 50, "活动奖励");
        Activity wallet = wallet(w, "50");
        Activity dialog = smsDialog(w, wallet);

        // This picks a code that cannot match the issued one: 111111 if the issued code is 000000,
        // otherwise 000000.
        confirm(dialog, "000000".equals(Host.backend().issuedSmsCode(w.account.mobile)) ? "111111" : "000000");
        Host.settle();
        // A refused code leaves the dialog open, so the same dialog can be used to try again.
        assertFalse(dialog.isFinishing());
        Host.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(50.0, w.account.balance, 0);

        // the balance shrank after the screen showed 50: the whole 50 is now more than there is
        Host.backend().inState(s -> s.book(w.account, State.LedgerEntry.EXPENSE, 30, "悬赏任务支付", "钱包余额"));
        // The correct code is sent here, so only the amount can cause the refusal.
        confirm(dialog, Host.backend().issuedSmsCode(w.account.mobile));
        Host.settle();
        assertFalse(dialog.isFinishing());
        Host.waitUntil(() -> "可提现金额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(20.0, w.account.balance, 0);
        // The refused request must leave no withdraw application behind.
        assertTrue(Host.backend().inState(s -> s.withdrawApplies.isEmpty()));

        // with the 50 there again, the same dialog goes through
        Host.backend().credit(w.account, 30, "活动奖励");
        confirm(dialog, Host.backend().issuedSmsCode(w.account.mobile));
        Host.waitUntil(dialog::isFinishing);
        assertEquals(0.0, w.account.balance, 0);
    }

    @Test
    public void withNoAlipayBoundWithdrawAsksForOneFirst() {
        Wallet w = Wallet.login("13800001204");
        Host.backend().credit(w.account, 10, "活动奖励");
        Activity wallet = wallet(w, "10");
        tapWithdraw(wallet);
        Activity bind = Host.next(wallet);
        Host.fragment(bind, AlipayBindFragment.class);
        // With no Alipay account bound, 提现 opens the binding screen and no SMS code is sent.
        assertNull(Host.backend().issuedSmsCode(w.account.mobile));

        ((EditText) bind.findViewById(R.id.et_alipay_account)).setText("13800001204");
        ((EditText) bind.findViewById(R.id.et_alipay_name)).setText("孙七");
        Host.click(bind.findViewById(R.id.btn_submit));
        Host.waitUntil(bind::isFinishing);
        // Once the backend has accepted the binding, the same button leads to the amount screen
        // instead.
        tapWithdraw(wallet);
        Activity getMoney = Host.next(wallet);
        Host.fragment(getMoney, GetMoneyFragment.class);
        // The Alipay account 13800001204 shows its first three and last four digits.
        assertEquals("138****1204", Host.text(getMoney, R.id.tv_alipay));
        assertEquals("10元", Host.text(getMoney, R.id.tv_money));
    }
}
