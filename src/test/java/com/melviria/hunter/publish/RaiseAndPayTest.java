/*
 * Covers three money actions on existing tasks. Raising a car source's bounty charges only the
 * raise to the wallet. Changing a customer source's commission is seen by its bidder. Paying a won
 * commission applies a coupon. Tasks, bids, deals and coupons are written straight into the
 * backend before the app starts, so each test opens its sheet directly. Assertions read the
 * backend afterwards. wonCustomerTask, commissionSheet and payFromWallet hold the setup and wallet
 * payment the two commission-paying tests share.
 */
package com.melviria.hunter.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.melviria.hunter.Host;
import com.melviria.hunter.R;
import com.melviria.hunter.ui.activity.AddBountyActivity;
import com.melviria.hunter.ui.activity.MainActivity;
import com.melviria.hunter.ui.fragment.AddCommissionFragment;
import com.melviria.hunter.ui.fragment.PayFragment;
import com.melviria.hunter.ui.fragment.PeopleSourcePayActivity;
import com.melviria.hunter.ui.fragment.PersonalFragment;
import com.melviria.hunter.ui.fragment.SettingFragment;
import com.melviria.hunter.ui.fragment.TaskFragment;
import com.melviria.hunter.widget.XActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.State;

/**
 * Raise a car source's bounty, change a customer source's commission, pay a won commission.
 * The screens open through their own openers (the task detail and my-task screens that call them
 * are covered by MyTaskListTest).
 */
@RunWith(RobolectricTestRunner.class)
public class RaiseAndPayTest {

    @Test
    public void raisesTheBountyOfMyCarSourceFromTheWallet() {
        State.Account me = Publishing.verifiedUser("13800003001", 300);
        // A mode 1 task with a 500 bounty, owned by this user who holds 300 in the wallet.
        State.Task t = Host.backend().addTask(1, me.userId, Publishing.CAR, Publishing.CITY, 500, 8.5);
        MainActivity main = Publishing.startLoggedIn(me);
        AddBountyActivity.openForResult(main, t.id, 1);
        Activity sheet = Host.next(main);
        TextView type = sheet.findViewById(R.id.tv_type);
        Host.waitUntil(() -> "增加赏金金额".equals(type.getText().toString()));
        // The sheet shows the current bounty before any raise.
        assertEquals("500", ((TextView) sheet.findViewById(R.id.tv_price)).getText().toString());

        EditText price = sheet.findViewById(R.id.et_price);
        price.setText("1000");
        // Raising to 1000 costs 500 more than the wallet's 300, so the wallet is refused and
        // Alipay stays ticked.
        Host.click(sheet.findViewById(R.id.cb_wallet));
        Host.waitUntil(() -> "钱包可用余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(((CheckBox) sheet.findViewById(R.id.cb_ali)).isChecked());

        // At 700 the raise costs 700 − 500 = 200, within the 300, so the wallet is accepted.
        price.setText("700");
        Host.click(sheet.findViewById(R.id.cb_wallet));
        Host.waitUntil(() -> !((CheckBox) sheet.findViewById(R.id.cb_ali)).isChecked());
        Host.click(sheet.findViewById(R.id.bt_price));
        Host.waitUntil(sheet::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The task now carries 700, and the wallet dropped from 300 to 100, charged only the 200
        // difference.
        assertEquals(700, Publishing.task(t.id).bountyPrice);
        assertEquals(100.0, Host.backend().inState(s -> me.balance), 0.001);
    }

    @Test
    public void changesTheCommissionOfMyCustomerSource() {
        State.Account me = Publishing.verifiedUser("13800003002", 0);
        State.Account bidder = Publishing.verifiedUser("13800003005", 0);
        State.Task t = Host.backend().addTask(2, me.userId, Publishing.CAR, Publishing.CITY, 800, 0);
        // A bid from a second account, which is what lets that account see the change under 已接处理
        // later.
        Host.backend().inState(s -> s.addBid(t.id, bidder.userId, 91000));
        MainActivity main = Publishing.startLoggedIn(me);
        AddBountyActivity.openForResult(main, t.id, 2);
        Activity sheet = Host.next(main);
        Host.waitUntil(() -> "修改索佣金额".equals(((TextView) sheet.findViewById(R.id.tv_type)).getText().toString()));
        // The submit button stays disabled until a new amount is typed.
        assertFalse(sheet.findViewById(R.id.bt_price).isEnabled());
        ((EditText) sheet.findViewById(R.id.et_price)).setText("900");
        assertTrue(sheet.findViewById(R.id.bt_price).isEnabled());
        ((EditText) sheet.findViewById(R.id.et_reason)).setText("车况更好");
        Host.click(sheet.findViewById(R.id.bt_price));
        Host.waitUntil(sheet::isFinishing);
        assertEquals("修改索佣成功", ShadowToast.getTextOfLatestToast());
        assertEquals(900, Publishing.task(t.id).bountyPrice);

        // the bidder, logged in after me, sees the new commission and its reason in 已接处理
        Host.click(main.findViewById(R.id.rl_five));
        PersonalFragment mine = Host.fragment(main, PersonalFragment.class);
        Host.click(((XActionBar) mine.getView().findViewById(R.id.xab)).getRightOne());
        SettingFragment settings = Host.nextFragment(main, SettingFragment.class);
        Host.click(settings.getView().findViewById(R.id.ll_exit));
        Host.clickInDialog("确定");
        Host.login(main, bidder.mobile, "pw123456");
        GridView grid = main.findViewById(R.id.gv_menu2);
        // The grid's second item opens the task screen. Its second page holds the tasks the bidder
        // has taken, where the new commission and reason must show.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Host.idle();
        TaskFragment taken = Host.fragment(Host.next(main), TaskFragment.class);
        taken.mVp.setCurrentItem(1);
        Host.waitUntil(() -> Host.shows(taken.getView(), "索佣:900元"));
        assertTrue(Host.shows(taken.getView(), "原因：车况更好"));
    }

    @Test
    public void paysTheCommissionOfACustomerSourceIWon() {
        // The wallet holds 1000 and the coupon takes 100 off orders of at least 500.
        State.Account me = Publishing.verifiedUser("13800003004", 1000);
        State.Task t = wonCustomerTask("13800003003", me);
        Host.backend().addCoupon(me.userId, "满500减100", 100, 500, System.currentTimeMillis() + 86400000L);
        MainActivity main = Publishing.startLoggedIn(me);
        Activity sheet = commissionSheet(main, t);
        // The sheet shows 800 − 100 = 700.
        Host.waitUntil(() -> "700".equals(((TextView) sheet.findViewById(R.id.tv_price)).getText().toString()));
        payFromWallet(sheet);
        // The wallet was charged 700, leaving 300, and the coupon is marked used.
        assertEquals(300.0, Host.backend().inState(s -> me.balance), 0.001);
        assertTrue(Host.backend().inState(s -> s.coupons.get(0).used));
    }

    /** Paying a won commission with a coupon worth more than it shows the full commission and charges the wallet that much. */
    @Test
    public void aCouponWorthTheWholeCommissionLeavesTheFullPrice() {
        State.Account me = Publishing.verifiedUser("13800003007", 1000);
        State.Task t = wonCustomerTask("13800003006", me);
        // The coupon's 1000 off is more than the 800 commission it needs to be at least 500 for.
        Host.backend().addCoupon(me.userId, "满500减1000", 1000, 500, System.currentTimeMillis() + 86400000L);
        MainActivity main = Publishing.startLoggedIn(me);
        Activity sheet = commissionSheet(main, t);
        TextView price = sheet.findViewById(R.id.tv_price);
        // The price is read only once the sheet's panel is visible, meaning its amounts have
        // loaded.
        Host.waitUntil(() -> sheet.findViewById(R.id.ll).getVisibility() == View.VISIBLE);
        assertEquals("800", price.getText().toString());
        payFromWallet(sheet);
        // The charge is whatever the sheet showed, 800 here, so the wallet ends at 1000 − 800.
        assertEquals(1000.0 - Integer.parseInt(price.getText().toString()), Host.backend().inState(s -> me.balance), 0.001);
    }

    /** A customer source with an 800 commission, published by a new user and won by me. */
    private static State.Task wonCustomerTask(String publisherPhone, State.Account me) {
        State.Account publisher = Publishing.verifiedUser(publisherPhone, 0);
        // Mode 2 with an 800 commission, published by another account.
        State.Task t = Host.backend().addTask(2, publisher.userId, Publishing.CAR, Publishing.CITY, 800, 0);
        Host.backend().inState(s -> {
            State.Deal won = new State.Deal();
            won.takerId = me.userId;
            // A deal keyed by the task id with this user as taker is what makes the task won by
            // this user.
            return s.deals.put(t.id, won);
        });
        return t;
    }

    /** Opens task t's won commission from its detail and submits it; the pay sheet it opens. */
    private static Activity commissionSheet(MainActivity main, State.Task t) {
        // Opens the task's detail directly. The wait below uses the car name to tell that the
        // detail has loaded before submitting.
        AddCommissionFragment.open(main, t.id, 2);
        Activity detail = Host.next(main);
        Host.waitUntil(() -> ((TextView) detail.findViewById(R.id.tv_car)).getText().toString().contains("风驰F3"));
        Host.click(detail.findViewById(R.id.btn_submit));
        Activity sheet = Host.next(detail);
        assertTrue(sheet instanceof PeopleSourcePayActivity);
        return sheet;
    }

    /** Pays the sheet's price from the wallet and waits for the payment screen to report success. */
    private static void payFromWallet(Activity sheet) {
        Host.click(sheet.findViewById(R.id.cb_wallet));
        Host.waitUntil(() -> !((CheckBox) sheet.findViewById(R.id.cb_ali)).isChecked());
        Host.click(sheet.findViewById(R.id.bt_price));
        // The sheet finishes as soon as the pay button is tapped, before the payment screen
        // reports.
        assertTrue(sheet.isFinishing());
        Activity pay = Host.next(sheet);
        Host.fragment(pay, PayFragment.class);
        // The pay screen finishes by itself once the wallet payment succeeds.
        Host.waitUntil(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }
}
