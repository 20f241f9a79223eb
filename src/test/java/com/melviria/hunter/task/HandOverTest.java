/*
 * Covers the publisher handing a task to one of its bidders, for a car source and for a customer
 * source. Each test seeds accounts, a task and bids straight into the backend state through
 * MyTasks, then signs in as the publisher. It opens 已发处理 and presses the row's second button,
 * which leads to the delivery screen for that task type. The tests confirm in the dialog, read the
 * outcome from the toast and from the state's deals map keyed by task id, and reload the list to
 * read the row's new status.
 */
package com.melviria.hunter.task;

import static com.melviria.hunter.task.MyTasks.row;
import static com.melviria.hunter.task.MyTasks.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.melviria.hunter.Host;
import com.melviria.hunter.R;
import com.melviria.hunter.ui.fragment.PeopleDeliveryFragment;
import com.melviria.hunter.ui.fragment.TaskDeliveryFragment;
import com.melviria.hunter.ui.fragment.TaskFragment;
import com.melviria.hunter.ui.fragment.TaskListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.State;

/** Hand a task to a chosen taker (car source) or bidder (customer source). */
@RunWith(RobolectricTestRunner.class)
public class HandOverTest {

    /** 已发处理 → 交付 → TaskDeliveryFragment lists the takers; one gets the task; a withdrawn one is refused. */
    @Test
    public void carTaskIsHandedToATaker() {
        State.Account a = MyTasks.account("13800120001", "钱发布");
        State.Account b = MyTasks.account("13800120002", "吴车商");
        State.Account c = MyTasks.account("13800120003", "郑车商");
        State.Task task = Host.backend().addTask(1, a.userId, 10101, 101, 500, 9.5);
        // others is a JSON text of flags. Here insurance 1 and ornament 0 are shown on the
        // delivery screen as 是 and 否.
        MyTasks.inState(s -> task.others = "{\"certificate\":1,\"insurance\":1,\"ornament\":0}");
        State.Bid byB = MyTasks.bid(task, b, 0);
        // Two bids at price 0 give two takers. The wait below needs both rows and the info block
        // visible before reading them.
        MyTasks.bid(task, c, 0);

        TaskFragment tasks = MyTasks.openTasks(Host.startAs(a), 0);
        TaskListFragment cars = MyTasks.page(tasks, 1);
        Host.click(row(cars, task).findViewById(R.id.tv_button2));
        Activity screen = Host.next(tasks.getActivity());
        Host.fragment(screen, TaskDeliveryFragment.class);
        ListView takers = screen.findViewById(R.id.nslv);
        Host.waitUntil(() -> takers.getAdapter().getCount() == 2
                && screen.findViewById(R.id.ll_root_info).getVisibility() == View.VISIBLE);
        assertEquals("赏金 500元", text(screen.getWindow().getDecorView(), R.id.tv_reward_price));
        assertEquals("是", text(screen.getWindow().getDecorView(), R.id.tv_insurance));
        assertEquals("否", text(screen.getWindow().getDecorView(), R.id.tv_ornament));
        // getView with no convert view builds each row afresh from the adapter, so first belongs
        // to the earlier bid and second to the later one.
        View first = takers.getAdapter().getView(0, null, takers);
        View second = takers.getAdapter().getView(1, null, takers);
        assertEquals("吴车商", text(first, R.id.tv_name));

        // 吴车商 withdraws meanwhile: handing it to them is refused with the server's word
        MyTasks.inState(s -> byB.state = State.Bid.WITHDRAWN);
        Host.click(first.findViewById(R.id.tv_task_delivery));
        Host.clickInDialog("确认交付");
        Host.waitUntil(() -> "对方已取消竞标".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(MyTasks.inState(s -> s.deals.get(task.id)));

        Host.click(second.findViewById(R.id.tv_task_delivery));
        Host.clickInDialog("确认交付");
        Host.waitUntil(() -> "交付成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful hand-over finishes the delivery screen, and the stored deal names the
        // second bidder as taker.
        assertTrue(screen.isFinishing());
        assertEquals(c.userId, (int) MyTasks.inState(s -> s.deals.get(task.id).takerId));
        // The list is reloaded so the row is rebuilt from the new deal before its status is read.
        MyTasks.reload(cars);
        assertEquals("状态：已领取", text(row(cars, task), R.id.tv_status));
    }

    /** 客源任务 → 交付 → PeopleDeliveryFragment: the bidders with their prices; the cheaper one wins. */
    @Test
    public void customerTaskIsHandedToABidder() {
        State.Account a = MyTasks.account("13800120011", "冯发布");
        State.Account b = MyTasks.account("13800120012", "陈车商");
        State.Account c = MyTasks.account("13800120013", "褚车商");
        // Type 2 is a customer source. Its bids carry prices, and the row shows the lower of 92000
        // and 89000 as 最低出价.
        State.Task task = Host.backend().addTask(2, a.userId, 10101, 101, 300, 0);
        MyTasks.bid(task, b, 92000);
        MyTasks.bid(task, c, 89000);

        TaskFragment tasks = MyTasks.openTasks(Host.startAs(a), 0);
        TaskListFragment people = MyTasks.page(tasks, 2);
        assertEquals("最低出价:89000元", text(row(people, task), R.id.tv_price2));
        Host.click(row(people, task).findViewById(R.id.tv_button2));
        Activity screen = Host.next(tasks.getActivity());
        Host.fragment(screen, PeopleDeliveryFragment.class);
        RecyclerView bidders = screen.findViewById(R.id.rv);
        // At least two rows are required, not exactly two, because only the first two bidder rows
        // and the card are read below.
        Host.waitUntil(() -> bidders.getAdapter().getItemCount() >= 2
                && screen.findViewById(R.id.cv).getVisibility() == View.VISIBLE);
        assertEquals("当前竞标人数2人", text(screen.getWindow().getDecorView(), R.id.tv_people));
        assertEquals("300", text(screen.getWindow().getDecorView(), R.id.tv_price));
        // The RecyclerView is measured and laid out by hand at 720 by 2000 so that its view
        // holders exist. findViewHolderForAdapterPosition returns null for positions that were
        // never laid out.
        bidders.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        bidders.layout(0, 0, 720, 2000);
        // Position 1 holds the cheaper 89000 bidder, who then receives the task.
        View second = bidders.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("褚车商", text(second, R.id.tv_nikename));

        Host.click(second.findViewById(R.id.tv_task_delivery));
        Host.clickInDialog("确认交付");
        Host.waitUntil(() -> "交付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(c.userId, (int) MyTasks.inState(s -> s.deals.get(task.id).takerId));
        MyTasks.reload(people);
        // After the hand-over, a customer-source row reads 待支付索佣 and offers 取消任务, whereas the car
        // task reads 已领取.
        assertEquals("状态：待支付索佣", text(row(people, task), R.id.tv_status));
        assertEquals("取消任务", text(row(people, task), R.id.tv_status1));
    }
}
