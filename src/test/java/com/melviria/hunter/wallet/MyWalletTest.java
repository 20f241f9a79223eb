/*
 * Books credits and an expense for a new user directly in the backend, opens the wallet from the
 * main screen's grid, and checks the balance, the newest-first list of transactions and one
 * transaction's detail screen. The second test seeds more entries than the first page holds. It
 * checks that scrolling to the end loads the rest and that the empty view never replaces the rows.
 */
package com.melviria.hunter.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.melviria.hunter.Host;
import com.melviria.hunter.R;
import com.melviria.hunter.ui.adapter.MyWalletAdapter;
import com.melviria.hunter.ui.fragment.IncomeDetailFragment;
import com.melviria.hunter.ui.fragment.MyWalletFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import backend.State;

/** The wallet's balance and transactions from the 我的 tab, and one transaction's detail. */
@RunWith(RobolectricTestRunner.class)
public class MyWalletTest {

    @Test
    public void showsBalanceAndLedgerAndOpensATransaction() {
        Wallet w = Wallet.login("13800001201");
        Host.backend().credit(w.account, 120.5, "活动奖励");
        Host.backend().inState(s -> s.book(w.account, State.LedgerEntry.EXPENSE, 20, "悬赏任务支付", "钱包余额"));

        Activity wallet = w.openGrid(R.id.gv_menu2, Wallet.WALLET);
        Host.fragment(wallet, MyWalletFragment.class);
        // The balance is the credit less the expense: 120.5 − 20 = 100.5. Nothing is being
        // withdrawn, so the withdrawal-in-progress amount reads 0.
        Host.waitUntil(() -> Host.text(wallet, R.id.tv_can_get_money).equals("100.5"));
        assertEquals("提现中金额：0", Host.text(wallet, R.id.tv_frozen_money));
        Host.waitUntil(() -> Host.texts(wallet.findViewById(R.id.recyclerView), R.id.tv_money).size() == 2);
        // The expense was booked after the credit, so it comes first; amounts carry a sign, -20
        // for spending and +120.5 for income.
        assertEquals(Arrays.asList("悬赏任务支付", "活动奖励"), Host.texts(wallet.findViewById(R.id.recyclerView), R.id.tv_bizCodeName));
        assertEquals(Arrays.asList("-20", "+120.5"), Host.texts(wallet.findViewById(R.id.recyclerView), R.id.tv_money));

        // Row 1 is the credit, so its detail screen shows income, the signed amount, the
        // wallet-balance account name and the description.
        Host.click(((android.support.v7.widget.RecyclerView) wallet.findViewById(R.id.recyclerView)).getChildAt(1));
        Activity detail = Host.next(wallet);
        Host.fragment(detail, IncomeDetailFragment.class);
        Host.waitUntil(() -> Host.text(detail, R.id.tv_type).equals("收入"));
        assertEquals("+120.5", Host.text(detail, R.id.tv_money));
        assertEquals("钱包余额", Host.text(detail, R.id.tv_name));
        assertEquals("活动奖励", Host.text(detail, R.id.tv_desc_content));
    }

    /** A user with 25 transactions scrolls the 钱包 list to its end and sees all 25 rows, not the empty view. */
    @Test
    public void scrollingToTheEndShowsEveryTransaction() {
        Wallet w = Wallet.login("13800001202");
        // Twenty-five credits of 1 to 25, each with its own name, are more than one page of 20 can
        // hold.
        for (int i = 1; i <= 25; i++) {
            Host.backend().credit(w.account, i, "奖励" + i);
        }

        Activity wallet = w.openGrid(R.id.gv_menu2, Wallet.WALLET);
        RecyclerView list = wallet.findViewById(R.id.recyclerView);
        MyWalletAdapter rows = (MyWalletAdapter) list.getAdapter();
        Host.waitUntil(() -> rows.getDataCount() == 20);  // the first page
        // Scrolling to the last row asks for the next page, which holds the remaining 5.
        list.scrollToPosition(rows.getItemCount() - 1);
        Host.waitUntil(() -> rows.getDataCount() == 25);
        Host.settle();
        // After the second page settles the list has grown, so it is scrolled again to the new
        // last row before the empty view is checked.
        list.scrollToPosition(rows.getItemCount() - 1);
        Host.idle();
        // Null means the list's first child is a row and not the empty view.
        assertNull(Wallet.stateText(wallet, R.id.recyclerView));
        assertEquals(25, rows.getDataCount());
        assertEquals("奖励1", rows.getItem(24).getBizCodeName());  // newest first: the oldest last
        // The oldest row is also bound on screen after the final scroll, not only held in the
        // adapter.
        assertTrue(Host.texts(list, R.id.tv_bizCodeName).contains("奖励1"));
    }
}
