package com.melviria.hunter.task;

import static com.melviria.hunter.task.MyTasks.row;
import static com.melviria.hunter.task.MyTasks.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.melviria.hunter.Host;
import com.melviria.hunter.R;
import com.melviria.hunter.bean.param.WebBean;
import com.melviria.hunter.ui.activity.MainActivity;
import com.melviria.hunter.ui.fragment.DataCheckFragment;
import com.melviria.hunter.ui.fragment.TaskFragment;
import com.melviria.hunter.ui.fragment.TaskListFragment;
import com.melviria.hunter.utils.manager.RouteManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.State;

/** The publisher reviews the uploaded proof: pass, or reject with a reason. */
@RunWith(RobolectricTestRunner.class)
public class ProofReviewTest {

    /** 已发处理 → 审核: the VIN and invoice uploaded; 通过 finishes the task. */
    @Test
    public void publisherPassesTheProof() {
        State.Account a = MyTasks.account("13800140001", "朱发布");
        State.Account b = MyTasks.account("13800140002", "秦车商");
        State.Task task = Host.backend().addTask(1, a.userId, 10101, 101, 500, 9.5);
        MyTasks.deal(task, MyTasks.bid(task, b, 0), State.Deal.PROOF_PENDING);

        TaskFragment tasks = MyTasks.openTasks(Host.startAs(a), 0);
        TaskListFragment cars = MyTasks.page(tasks, 1);
        Host.click(row(cars, task).findViewById(R.id.tv_button2));
        Activity screen = Host.next(tasks.getActivity());
        Host.fragment(screen, DataCheckFragment.class);
        // MyTasks.deal stores this VIN for any proof status other than NONE, so the wait shows the
        // deal's data has reached the screen.
        Host.waitUntil(() -> "LFV3A23C8J3000001".equals(text(screen.getWindow().getDecorView(), R.id.tv_car_no)));

        Host.click(screen.findViewById(R.id.tv_pass));
        Host.waitUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
        assertEquals(State.Deal.PROOF_PASSED, (int) MyTasks.inState(s -> s.deals.get(task.id).proofStatus));
        assertEquals(5, (int) MyTasks.inState(s -> task.status));
        MyTasks.reload(cars);
        assertEquals("状态：审核通过", text(row(cars, task), R.id.tv_status));
        // After a pass, the row's second button offers 评价, which leads into the rating flow.
        assertEquals("评价", text(row(cars, task), R.id.tv_button2));
    }

    /** bh://dealTask?entertype=3: a rejection needs a reason; with one, the list shows it. */
    @Test
    public void rejectionNeedsAReason() {
        State.Account a = MyTasks.account("13800140011", "尤发布");
        State.Account b = MyTasks.account("13800140012", "许车商");
        State.Task task = Host.backend().addTask(1, a.userId, 10101, 101, 500, 9.5);
        MyTasks.deal(task, MyTasks.bid(task, b, 0), State.Deal.PROOF_PENDING);

        MainActivity main = Host.startAs(a);
        // entertype=3 together with the task id opens the review screen straight from a link,
        // without going through the list.
        RouteManager.getInstance(main).route(new WebBean("bh://dealTask?entertype=3&taskid=" + task.id));
        Activity screen = Host.next(main);
        Host.fragment(screen, DataCheckFragment.class);
        Host.click(screen.findViewById(R.id.tv_reject));
        // Confirming with an empty reason only shows a toast, and the deal stays PROOF_PENDING.
        Host.clickInDialog("确定");
        assertEquals("驳回原因不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(State.Deal.PROOF_PENDING, (int) MyTasks.inState(s -> s.deals.get(task.id).proofStatus));

        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_account)).setText("发票车架号与车辆不符");
        // The reason is typed into the rejection dialog, which is still showing. It is then kept
        // on the deal and appended to the row's status.
        Host.clickInDialog("确定");
        Host.waitUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        State.Deal deal = MyTasks.inState(s -> s.deals.get(task.id));
        assertEquals(State.Deal.PROOF_REJECTED, deal.proofStatus);
        assertEquals("发票车架号与车辆不符", deal.rejectReason);
        // The list is opened fresh from the same main screen, so the row is built after the
        // rejection.
        TaskListFragment cars = MyTasks.page(MyTasks.openTasks(main, 0), 1);
        assertEquals("状态：已驳回 发票车架号与车辆不符", text(row(cars, task), R.id.tv_status));
    }
}
