/*
 * Checks the unread-message dot on 我的 and the message list it opens. The test seeds two messages
 * for a new account, moving the first one minute into the past so the list order is known, logs
 * in, and watches the bar's second right icon switch between the dotted and plain drawables.
 * Reading one item, then marking all read, is confirmed both in the backend and in each row's dot.
 * Returning to MainActivity must clear the icon's dot.
 */
package com.melviria.hunter.account;

import static com.melviria.hunter.Host.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melviria.hunter.Host;
import com.melviria.hunter.R;
import com.melviria.hunter.ui.activity.MainActivity;
import com.melviria.hunter.ui.fragment.MessageListFragment;
import com.melviria.hunter.ui.fragment.PersonalFragment;
import com.melviria.hunter.widget.XActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.State;

/** 我的's message icon shows a dot while messages are unread; the list marks one or all read. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Test
    public void readsMessagesOneAndAll() {
        State.Account me = Host.backend().addAccount("13800000181", "pw181", "冯顾问");
        State.Message first = Host.backend().addMessage(me.userId, "审核通过", "您的认证已通过");
        Host.backend().addMessage(me.userId, "任务提醒", "您有新的报价");
        // Making 审核通过 sixty seconds older puts it second, since the list shows the newest message
        // first.
        first.createTime -= 60_000;
        MainActivity main = Host.start();
        Host.login(main, "13800000181", "pw181");
        PersonalFragment mine = Screens.mine(main);
        XActionBar bar = Screens.bar(mine, R.id.xab);
        Host.waitUntil(() -> iconOf(bar.getRightTwo()) == R.drawable.btn_global_message_nor_dot);

        Host.click(bar.getRightTwo());
        MessageListFragment list = Host.nextFragment(main, MessageListFragment.class);
        RecyclerView rv = list.getView().findViewById(R.id.rv);
        // Waits for both the adapter's items and the laid-out rows, because the rows are read
        // through getChildAt.
        Host.waitUntil(() -> rv.getAdapter().getItemCount() >= 2 && rv.getChildCount() >= 2);
        View newest = rv.getChildAt(0);
        assertEquals("任务提醒", text(newest, R.id.tv1));
        assertEquals("审核通过", text(rv.getChildAt(1), R.id.tv1));

        // Tapping the older row marks only that message read; the newer row keeps its dot.
        Host.click(rv.getChildAt(1));
        Host.waitUntil(() -> Host.backend().inState(s -> first.read));
        assertEquals(View.GONE, rv.getChildAt(1).findViewById(R.id.iv_dot).getVisibility());
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.iv_dot).getVisibility());

        TextView allRead = Screens.bar(list, R.id.xab).getRightOne();
        assertEquals("全部已读", allRead.getText().toString());
        Host.click(allRead);
        // Marking all read asks for confirmation in a dialog, answered with 是.
        Host.clickInDialog("是");
        // Waits until every message of this user is read in the backend; other users' messages are
        // ignored.
        Host.waitUntil(() -> Host.backend().inState(s -> s.messages.stream().allMatch(m -> m.userId != me.userId || m.read)));
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.iv_dot).getVisibility());

        // Closing the list and resuming MainActivity lets 我的 refresh, after which the icon must
        // lose its dot.
        list.getActivity().finish();
        Host.resume(main);
        Host.waitUntil(() -> iconOf(bar.getRightTwo()) == R.drawable.btn_global_message_nor);
    }

    /**
     * A background drawable carries no resource id of its own, so the id comes from what
     * Robolectric's shadow recorded when the drawable was created.
     */
    private static int iconOf(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }
}
