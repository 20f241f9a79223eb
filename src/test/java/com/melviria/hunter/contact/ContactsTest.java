/*
 * Seeds thirteen consultants, follows twelve of them from the logged-in one, and opens 通讯录 from
 * 我的. The full list is checked for newest-first order. The relation filter activity then narrows
 * it to followed accounts, and a scroll to the end loads the second page. 最近联系 with no
 * conversations shows a single placeholder row.
 */
package com.melviria.hunter.contact;

import static com.melviria.hunter.Host.texts;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.melviria.hunter.Host;
import com.melviria.hunter.R;
import com.melviria.hunter.ui.activity.AddressFilterActivity;
import com.melviria.hunter.ui.activity.MainActivity;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.ui.fragment.AddressBookFragment;
import com.melviria.hunter.ui.fragment.ChatFragment;
import com.melviria.hunter.widget.XActionBar;

import com.youth.xframe.adapter.XRecyclerViewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.State;

/**
 * The 通讯录 lists every consultant (newest first), the relation filter only those followed,
 * page after page;
 * 最近联系 shows no chats yet.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    @Test
    public void listsAllThenFollowedAndRecentChats() {
        State.Account me = Contacts.account("13800001601", "周顾问", "", "");
        List<State.Account> more = new ArrayList<>();
        // i from 10 to 20 adds 11 accounts with phones 13800001610 to 13800001620.
        for (int i = 10; i <= 20; i++) {
            more.add(Contacts.account("138000016" + i, "顾问" + i, "", ""));
        }
        State.Account followed = Contacts.account("13800001602", "吴顾问", "北京", "宝马");
        // Created last and never followed, this account heads the newest-first list and must
        // vanish under the follow filter.
        Contacts.account("13800001603", "郑顾问", "", "");
        // 12 followed: more than the relation list's page of 10
        Host.backend().follow(me.userId, followed.userId);
        for (State.Account a : more) {
            Host.backend().follow(me.userId, a.userId);
        }
        MainActivity main = Host.startAs(me);

        XFragmentContainerActivity screen = Contacts.openContacts(main);
        AddressBookFragment book = Host.fragment(screen, AddressBookFragment.class);
        RecyclerView rv = book.getView().findViewById(R.id.recyclerView);
        Host.waitUntil(() -> texts(rv, R.id.tv_name).contains("郑顾问"));
        // Newest first: the unfollowed account created last, then the followed one created just
        // before it.
        assertEquals("郑顾问", texts(rv, R.id.tv_name).get(0));
        assertEquals("吴顾问（北京）", texts(rv, R.id.tv_name).get(1));
        assertEquals("宝马", texts(rv, R.id.tv_serial).get(1));

        Host.click(screen.findViewById(R.id.rl_relation));
        Activity filter = Host.next(screen);
        assertEquals(AddressFilterActivity.class, filter.getClass());
        Host.click(filter.findViewById(R.id.tv_follow));
        // Hands the filter's result back to the contacts screen, which reloads with the chosen
        // relation.
        Host.returnResult(screen, filter);
        // A non-empty list without the unfollowed account shows the filtered reload has arrived.
        Host.waitUntil(() -> !texts(rv, R.id.tv_name).isEmpty() && !texts(rv, R.id.tv_name).contains("郑顾问"));
        assertEquals("吴顾问（北京）", texts(rv, R.id.tv_name).get(0));
        XRecyclerViewAdapter<?> rows = (XRecyclerViewAdapter<?>) rv.getAdapter();
        // Scrolling to the last row asks for the next page; the 12 followed need two pages of 10.
        rv.scrollToPosition(rows.getItemCount() - 1);
        Host.waitUntil(() -> rows.getDataCount() == 12);

        TextView recent = ((XActionBar) screen.findViewById(R.id.xab)).getRightOne();
        assertEquals("最近联系", recent.getText().toString());
        Host.click(recent);
        ChatFragment chats = Host.fragment(Host.next(screen), ChatFragment.class);
        RecyclerView chatList = chats.getView().findViewById(R.id.rv);
        // With no chats the list holds one row carrying the "暂无消息" placeholder.
        Host.waitUntil(() -> chatList.getChildCount() == 1 && Host.withText(chatList.getChildAt(0), "暂无消息") != null);
    }
}
