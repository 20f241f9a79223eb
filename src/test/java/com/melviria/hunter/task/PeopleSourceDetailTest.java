/*
 * Exercises a customer-source task's detail from the bidder's side, on a tall screen. The bidder
 * finds the task through the 客源 tab's search and opens it via open. They offer a price in the
 * bottom panel, whose input is checked before the confirm button enables, and later change the
 * price on the quote screen reached through 我的任务. A second test checks that a bidder without
 * company verification is refused and sent to CompanyAuthenticationActivity, and that the
 * publisher's own task shows no bottom bar. Bids are read back from the backend state through bid.
 */
package com.melviria.hunter.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.melviria.hunter.Host;
import com.melviria.hunter.R;
import com.melviria.hunter.ui.activity.CompanyAuthenticationActivity;
import com.melviria.hunter.ui.activity.MainActivity;
import com.melviria.hunter.ui.adapter.TabTwoAdapter;
import com.melviria.hunter.ui.fragment.ResourceFragment;
import com.melviria.hunter.ui.fragment.TabTwoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.State;

/** A customer-source quest's detail: offer a price, then change it (QuoteActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")  // a tall phone: the list gets room below the tab's filter bar
public class PeopleSourceDetailTest {

    @Test
    public void offerAPriceThenChangeItInQuote() {
        State.Account pub = Tasks.account("买家戊", true);
        State.Account me = Tasks.account("顾问戊", true);
        State.Task quest = Tasks.task(2, pub, Tasks.MODEL, Tasks.GUANGZHOU, 2000, "批次甲");
        MainActivity main = Host.start();
        Host.login(main, me.mobile, "pw123456");
        Activity detail = open(main, quest);
        Host.waitUntil(() -> Host.text(detail, R.id.tv_accept).equals("我要出价"));

        Host.click(detail.findViewById(R.id.tv_accept));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_price).getVisibility());
        assertEquals("确认出价", Host.text(detail, R.id.bt_price));
        EditText price = detail.findViewById(R.id.et_price);
        // A lone dot and 0.5 both show the warning and keep the button disabled. An empty field
        // also disables it, and 125000 enables it.
        price.setText(".");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_waring).getVisibility());
        assertFalse(detail.findViewById(R.id.bt_price).isEnabled());
        price.setText("0.5");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_waring).getVisibility());
        assertFalse(detail.findViewById(R.id.bt_price).isEnabled());
        price.setText("");
        assertFalse(detail.findViewById(R.id.bt_price).isEnabled());
        price.setText("125000");
        assertTrue(detail.findViewById(R.id.bt_price).isEnabled());
        Host.click(detail.findViewById(R.id.bt_price));
        Host.waitUntil(() -> Host.dialogShows("已成功出价"));
        // The stored carPrice is the typed 125000. The detail shows it in units of ten thousand,
        // as 12.5 万.
        assertEquals(125000, bid(quest, me).carPrice, 0);
        Host.waitUntil(() -> Host.text(detail, R.id.tv_accept).equals("修改出价"));
        assertEquals("您的出价：12.5 万", Host.text(detail, R.id.tv_myprice));
        // The success dialog is closed with 取消 before moving on to 我的任务.
        Host.clickInDialog("取消");

        // my bid in 我的任务: 修改出价 opens the quote screen
        Activity mine = Tasks.myTaskDetail(main, quest);
        Host.click(Tasks.shown(mine, "修改出价"));
        Activity quote = Host.next(mine);
        Host.waitUntil(() -> Host.text(quote, R.id.bt_price).equals("修改出价"));
        // The quote screen shows the current bid unformatted, as 125000.0. After the change, bidOf
        // reads 130000 for the same user and quest.
        assertEquals("125000.0", Host.text(quote, R.id.tv_price_pop));
        ((EditText) quote.findViewById(R.id.et_price)).setText("130000");
        Host.click(quote.findViewById(R.id.bt_price));
        Host.waitUntil(() -> Host.dialogShows("请耐心等待发布任务方的回复"));
        assertEquals(130000, bid(quest, me).carPrice, 0);
    }

    @Test
    public void biddingNeedsCompanyVerificationAndOwnQuestHasNoBar() {
        State.Account pub = Tasks.account("买家己", true);
        State.Account me = Tasks.account("顾问己", false);
        // Only personal verification is marked on this account in the state, so the company check
        // is what refuses the bid.
        Host.backend().inState(s -> me.personalAuthenticationShwo = "已认证");
        State.Task quest = Tasks.task(2, pub, Tasks.OTHER_MODEL, Tasks.GUANGZHOU, 900, "批次乙");
        State.Task own = Tasks.task(2, me, Tasks.OTHER_MODEL, Tasks.GUANGZHOU, 900, "批次丙");
        MainActivity main = Host.start();
        Host.login(main, me.mobile, "pw123456");
        Activity detail = open(main, quest);
        Host.waitUntil(() -> Host.text(detail, R.id.tv_accept).equals("我要出价"));

        Host.click(detail.findViewById(R.id.tv_accept));
        // The refusal shows a toast and starts CompanyAuthenticationActivity. The price panel
        // stays hidden and no bid is stored.
        assertEquals("领取客源任务需要通过企业认证，请提交认证信息！", ShadowToast.getTextOfLatestToast());
        assertEquals(CompanyAuthenticationActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, detail.findViewById(R.id.rl_price).getVisibility());
        assertNull(bid(quest, me));

        // The first detail is finished before the account's own task is opened through the same
        // tab.
        detail.finish();
        Activity mineDetail = open(main, own);
        assertEquals(View.GONE, mineDetail.findViewById(R.id.rl_bottom).getVisibility());
    }

    private static State.Bid bid(State.Task quest, State.Account a) {
        // bidOf gives null when the account holds no bid on the quest, which the refusal test
        // asserts.
        return Host.backend().inState(s -> s.bidOf(quest.id, a.userId));
    }

    /** Searches the 客源 list for the quest's word and opens its row. */
    private static Activity open(MainActivity main, State.Task quest) {
        Host.click(main.findViewById(R.id.rl_two));
        Host.click((View) Host.withText(Host.fragment(main, ResourceFragment.class).getView(), "客源").getParent());
        TabTwoFragment tab = Host.fragment(main, TabTwoFragment.class);
        RecyclerView list = (RecyclerView) Tasks.view(tab, R.id.recyclerView);
        TabTwoAdapter rows = (TabTwoAdapter) list.getAdapter();
        // Searching by the quest's remark narrows the list. The wait requires exactly one row, and
        // that row must be this quest, before row 0 is clicked.
        Tasks.search(tab, quest.remark);
        Host.waitUntil(() -> rows.getDataCount() == 1 && rows.getItem(0).getQuestId() == quest.id);
        Tasks.clickRow(list, 0);
        return Tasks.openedDetail(main);
    }
}
