/*
 * Walks the task lists under 我的 as MyTasks.openTasks opens them: 已发处理 at index 0, 已接处理 at 1 and
 * 已发任务 at 2. Each test seeds tasks, bids and deals into the backend state. It then checks each
 * row's status text and buttons, acts from a row or from a task's detail, and reads the outcome
 * from the toast, the state and a reloaded list. MyTasks.text returns null for a view that is not
 * visible, so each assertNull here means the label or button is hidden.
 */
package com.melviria.hunter.task;

import static com.melviria.hunter.task.MyTasks.row;
import static com.melviria.hunter.task.MyTasks.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.melviria.hunter.Host;
import com.melviria.hunter.R;
import com.melviria.hunter.ui.fragment.CarTaskDetailFragment;
import com.melviria.hunter.ui.fragment.PeopleTaskDetailFragment;
import com.melviria.hunter.ui.fragment.TaskFragment;
import com.melviria.hunter.ui.fragment.TaskListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.State;

/** My published, accepted and listed tasks by status; cancel, take down, put up, delete. */
@RunWith(RobolectricTestRunner.class)
public class MyTaskListTest {

    /** 已发处理: each task at its step with its buttons; rows open the details; cancel; the status filter. */
    @Test
    public void publishedTasksShowTheirStepAndCanBeCancelled() {
        State.Account a = MyTasks.account("13800110001", "张发布");
        State.Account b = MyTasks.account("13800110002", "李竞标");
        // The first argument of addTask is the task type. Type 1 tasks are looked up on list page
        // 1 (车源) and type 2 tasks on page 2 (客源).
        State.Task bidding = Host.backend().addTask(1, a.userId, 10101, 101, 500, 9.5);
        MyTasks.bid(bidding, b, 0);
        State.Task reviewing = Host.backend().addTask(1, a.userId, 10101, 101, 800, 9.9);
        // The publisher has three tasks at three stages. One is still in bidding, one has proof
        // waiting for review (MyTasks.deal leaves it at status 4), and a customer-source one has
        // been handed over.
        MyTasks.deal(reviewing, MyTasks.bid(reviewing, b, 0), State.Deal.PROOF_PENDING);
        State.Task sold = Host.backend().addTask(2, a.userId, 10101, 101, 300, 9.0);
        State.Deal unpaid = MyTasks.deal(sold, MyTasks.bid(sold, b, 91000), State.Deal.PROOF_NONE);
        // deal() set commissionPaid to true. Turning it off afterwards is what makes the sold row
        // read 待支付索佣.
        MyTasks.inState(s -> unpaid.commissionPaid = false);

        TaskFragment tasks = MyTasks.openTasks(Host.startAs(a), 0);
        TaskListFragment cars = MyTasks.page(tasks, 1);
        View row = row(cars, bidding);
        assertEquals("状态：竞标中", text(row, R.id.tv_status));
        assertEquals("当前竞标人数：1人", text(row, R.id.tv_status1));
        // The same second button reads 交付 on the bidding row and 审核 on the reviewing row.
        assertEquals("交付", text(row, R.id.tv_button2));
        assertEquals("审核", text(row(cars, reviewing), R.id.tv_button2));

        Host.click(row);
        Activity detail = Host.next(tasks.getActivity());
        Host.fragment(detail, CarTaskDetailFragment.class);
        // Waiting for tv2 to read 任务交付 makes sure the detail's buttons are filled before the
        // status and tv1 are compared.
        Host.waitUntil(() -> "任务交付".equals(text(detail.getWindow().getDecorView(), R.id.tv2)));
        assertEquals("竞标中", text(detail.getWindow().getDecorView(), R.id.tv_status));
        assertEquals("增加赏金", text(detail.getWindow().getDecorView(), R.id.tv1));

        TaskListFragment people = MyTasks.page(tasks, 2);
        assertEquals("状态：待支付索佣", text(row(people, sold), R.id.tv_status));
        Host.click(row(people, sold));
        Activity soldDetail = Host.next(tasks.getActivity());
        Host.fragment(soldDetail, PeopleTaskDetailFragment.class);
        Host.waitUntil(() -> "取消任务".equals(text(soldDetail.getWindow().getDecorView(), R.id.tv1)));
        assertEquals("修改索佣", text(soldDetail.getWindow().getDecorView(), R.id.tv2));
        // Here tv1 is 取消任务. Pressing it, with no dialog in between, finishes the detail and
        // records the task id in cancelledTaskIds.
        Host.click(soldDetail.findViewById(R.id.tv1));
        Host.waitUntil(() -> "任务取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(soldDetail.isFinishing());
        assertTrue(MyTasks.inState(s -> s.cancelledTaskIds.contains(sold.id)));
        MyTasks.reload(people);
        assertEquals("状态：已取消", text(row(people, sold), R.id.tv_status));
        // A cancelled row hides tv_status1, where the bidding row showed its bidder count.
        assertNull(text(row(people, sold), R.id.tv_status1));

        // The title bar's right button opens the status filter. Choosing 交易关闭 leaves a single row,
        // the task cancelled above.
        Host.click(tasks.mXab.getmRightOne());
        Host.clickInDialog("交易关闭");
        Host.waitUntil(() -> !people.mRefreshView.isRefreshing);
        assertEquals(1, people.mAdapter.getDataCount());
        assertEquals(sold.id, people.mAdapter.getItem(0).getQuestId());
    }

    /** 已发任务: take a listed task down, put it up, delete it; a refused take-down shows the server's word. */
    @Test
    public void listedTaskGoesDownUpAndIsDeleted() {
        State.Account a = MyTasks.account("13800110011", "王上架");
        State.Account b = MyTasks.account("13800110012", "赵竞标");
        State.Task task = Host.backend().addTask(1, a.userId, 10101, 101, 500, 9.5);
        State.Task handed = Host.backend().addTask(1, a.userId, 10101, 101, 600, 9.6);

        // Opens entry 2, 已发任务, and goes straight to its car page.
        TaskListFragment cars = MyTasks.page(MyTasks.openTasks(Host.startAs(a), 2), 1);
        assertEquals("状态：已上架", text(row(cars, task), R.id.tv_status));
        // A listed row offers 删除 on tv_status1 and the take-down on tv_button2. Taking down moves
        // the task's status to 3, and putting it up moves it back to 2.
        assertEquals("删除", text(row(cars, task), R.id.tv_status1));
        Host.click(row(cars, task).findViewById(R.id.tv_button2));
        Host.waitUntil(() -> "成功".equals(ShadowToast.getTextOfLatestToast()) && !cars.mRefreshView.isRefreshing);
        assertEquals(3, (int) MyTasks.inState(s -> task.status));
        assertEquals("状态：已下架", text(row(cars, task), R.id.tv_status));
        assertEquals("上架", text(row(cars, task), R.id.tv_button2));

        Host.click(row(cars, task).findViewById(R.id.tv_button2));
        // The put-up's toast is not checked. The wait joins the state and the row text so that the
        // list has reloaded before the delete.
        Host.waitUntil(() -> MyTasks.inState(s -> task.status) == 2 && !cars.mRefreshView.isRefreshing
                && "状态：已上架".equals(text(row(cars, task), R.id.tv_status)));
        Host.click(row(cars, task).findViewById(R.id.tv_status1));
        Host.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && !cars.mRefreshView.isRefreshing);
        // A deleted task stays in the list, marked 已删除, with its second button hidden.
        assertEquals(true, MyTasks.inState(s -> s.deletedTaskIds.contains(task.id)));
        assertEquals("状态：已删除", text(row(cars, task), R.id.tv_status));
        assertNull(text(row(cars, task), R.id.tv_button2));

        // handed to a bidder after the list was loaded: the take-down is refused
        MyTasks.deal(handed, MyTasks.bid(handed, b, 0), State.Deal.PROOF_NONE);
        // deal() set the status to 4. Forcing it back to 2 lets the list's button still offer a
        // take-down, and the assertion below shows the refusal leaves 2 unchanged.
        MyTasks.inState(s -> handed.status = 2);
        Host.click(row(cars, handed).findViewById(R.id.tv_button2));
        Host.waitUntil(() -> "当前状态不能下架".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, (int) MyTasks.inState(s -> handed.status));
    }

    /** 已接处理: withdraw a bid from its row; give up a won task from its detail. */
    @Test
    public void bidderWithdrawsBidAndGivesUpWonTask() {
        State.Account a = MyTasks.account("13800110021", "孙发布");
        State.Account b = MyTasks.account("13800110022", "周竞标");
        // The bidder signs in here. They only bid on one task, and on the other their bid won a
        // deal with no proof yet.
        State.Task bidOn = Host.backend().addTask(1, a.userId, 10101, 101, 500, 9.5);
        State.Bid bid = MyTasks.bid(bidOn, b, 0);
        State.Task won = Host.backend().addTask(1, a.userId, 10101, 101, 700, 9.7);
        State.Bid winning = MyTasks.bid(won, b, 0);
        MyTasks.deal(won, winning, State.Deal.PROOF_NONE);

        TaskFragment tasks = MyTasks.openTasks(Host.startAs(b), 1);
        TaskListFragment cars = MyTasks.page(tasks, 1);
        assertEquals("状态：已中标", text(row(cars, won), R.id.tv_status));
        assertEquals("上传资料", text(row(cars, won), R.id.tv_button2));
        // Withdrawing asks for 确认 first. It then sets the bid's state to WITHDRAWN and hides the
        // row's button.
        Host.click(row(cars, bidOn).findViewById(R.id.tv_button2));
        Host.clickInDialog("确认");
        Host.waitUntil(() -> "取消竞标成功".equals(ShadowToast.getTextOfLatestToast()) && !cars.mRefreshView.isRefreshing);
        assertEquals(State.Bid.WITHDRAWN, (int) MyTasks.inState(s -> bid.state));
        assertEquals("状态：已取消竞标", text(row(cars, bidOn), R.id.tv_status));
        assertNull(text(row(cars, bidOn), R.id.tv_button2));

        Host.click(row(cars, won));
        Activity detail = Host.next(tasks.getActivity());
        Host.fragment(detail, CarTaskDetailFragment.class);
        Host.waitUntil(() -> "取消任务".equals(text(detail.getWindow().getDecorView(), R.id.tv1)));
        assertEquals("上传资料", text(detail.getWindow().getDecorView(), R.id.tv2));
        // Giving up the won task from its detail removes the deal, marks the bid GIVEN_UP and
        // returns the task to status 2.
        Host.click(detail.findViewById(R.id.tv1));
        Host.waitUntil(() -> "任务取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(detail.isFinishing());
        assertNull(MyTasks.inState(s -> s.deals.get(won.id)));
        assertEquals(State.Bid.GIVEN_UP, (int) MyTasks.inState(s -> winning.state));
        assertEquals(2, (int) MyTasks.inState(s -> won.status));
    }
}
