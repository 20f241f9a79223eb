/*
 * Seeds a consultant in the backend with follows, scores and customer orders, logs in, and checks
 * the 我的 tab's counters and the screen each entry opens. The data is seeded before Host.start so
 * the tab's first fetch sees it. Counters filled by later requests are polled with Host.waitUntil,
 * while the name is asserted directly. Each click's target is read back by opened(), which takes
 * the activity's next started intent, so every click is checked before the next one is made.
 */
package com.melviria.hunter.account;

import static com.melviria.hunter.Host.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.melviria.hunter.Host;
import com.melviria.hunter.R;
import com.melviria.hunter.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.State;

/** The 我的 tab shows the user's name, counts and badges, and each entry opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTabTest {

    @Test
    public void showsTheUsersCountsAndOpensEachEntry() {
        State.Account me = Host.backend().addAccount("13800000161", "pw161", "周顾问");
        State.Account other = Host.backend().addAccount("13800000162", "pw162", "吴顾问");
        State.Account third = Host.backend().addAccount("13800000163", "pw163", "郑顾问");
        // The account follows one user and is followed by two, which gives "关注:1   被关注:2" below.
        Host.backend().follow(me.userId, other.userId);
        Host.backend().follow(other.userId, me.userId);
        Host.backend().follow(third.userId, me.userId);
        // The two scores of 4 and 5 average to the "4.5" expected on tv_star_count.
        Host.backend().addScore(other.userId, me.userId, 1, 4);
        Host.backend().addScore(third.userId, me.userId, 2, 5);
        Host.backend().addCustomerOrder(me.userId, 1, "客户甲", "13900000001");
        Host.backend().addCustomerOrder(me.userId, 1, "客户乙", "13900000002");
        // Two orders keep their default verification and one is moved to IN_REVIEW, matching the
        // badges "2" and "1" checked below.
        State.CustomerOrder sent = Host.backend().addCustomerOrder(me.userId, 1, "客户丙", "13900000003");
        Host.backend().inState(s -> s.verificationOf(sent.id).status = State.SaleVerification.IN_REVIEW);
        MainActivity main = Host.start();
        Host.login(main, "13800000161", "pw161");
        Host.resume(main);
        View mine = Screens.mine(main).getView();

        assertEquals("周顾问", text(mine, R.id.tv_name));
        // The counts arrive after the view is built, so they are polled rather than asserted at
        // once.
        Host.waitUntil(() -> text(mine, R.id.tv_attention).equals("关注:1   被关注:2"));
        Host.waitUntil(() -> text(mine, R.id.tv_star_count).equals("4.5"));
        Host.waitUntil(() -> text(mine, R.id.tv_tip1).equals("2"));
        assertEquals("1", text(mine, R.id.tv_tip2));

        // Each pair is a view id and the simple name of the screen it should start; container
        // screens report their fragment's name.
        Object[][] entries = {
                {R.id.fl_1, "MyTaskFragment"}, {R.id.fl_2, "MyTaskFragment"}, {R.id.fl_3, "MyTaskFragment"},
                {R.id.fl_customer, "CustomerFootprintFragment"}, {R.id.fl_share, "CustomerFootprintFragment"},
                {R.id.rl_my_moment, "PersonalMomentFragment"}, {R.id.rl_invite, "InviteFragment"},
                {R.id.tv_attention, "AddressBookFragment"}, {R.id.ll_userinfo, "PersonalCenterActivity"},
                {R.id.fl_card, "WebActivity"}};
        for (Object[] e : entries) {
            // getNextStartedActivity consumes the intent, so each click is matched with the one
            // activity it started.
            Host.click(mine.findViewById((int) e[0]));
            assertEquals(e[1], opened(main));
        }
        String[] grid1 = {"MyActivitiesFragment", "MyRewardFragment", "TicketsFragment"};
        String[] grid2 = {"TaskFragment", "TaskFragment", "TaskFragment", "MyWalletFragment", "CouponFragment"};
        // The eight items are the 3 of gv_menu and the 5 of gv_menu2; for example i = 6 gives pos
        // 3 in gv_menu2, expected to open MyWalletFragment.
        for (int i = 0; i < 8; i++) {
            GridView grid = mine.findViewById(i < 3 ? R.id.gv_menu : R.id.gv_menu2);
            int pos = i < 3 ? i : i - 3;
            grid.performItemClick(grid.getAdapter().getView(pos, null, grid), pos, pos);
            // Runs the pending main-looper work so the item click's start has happened before
            // opened() reads it.
            Host.idle();
            assertEquals(i < 3 ? grid1[i] : grid2[pos], opened(main));
        }
    }

    /** The simple name of the screen {@code main} started last (the fragment of a container). */
    private static String opened(MainActivity main) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        // A container's fragment is named in the "class_name" extra; a plain activity falls back
        // to the component's class.
        String name = intent.getStringExtra("class_name");
        if (name == null) {
            name = intent.getComponent().getClassName();
        }
        // Keeps the part after the last dot, so "…fragment.InviteFragment" becomes
        // "InviteFragment".
        return name.substring(name.lastIndexOf('.') + 1);
    }
}
