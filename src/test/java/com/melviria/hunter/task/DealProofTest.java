package com.melviria.hunter.task;

import static com.melviria.hunter.task.MyTasks.row;
import static com.melviria.hunter.task.MyTasks.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.melviria.hunter.Host;
import com.melviria.hunter.R;
import com.melviria.hunter.bean.param.WebBean;
import com.melviria.hunter.ui.activity.MainActivity;
import com.melviria.hunter.ui.fragment.DataUploadFragment;
import com.melviria.hunter.ui.fragment.TaskFragment;
import com.melviria.hunter.ui.fragment.TaskListFragment;
import com.melviria.hunter.utils.manager.RouteManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;

import backend.State;

/** The winner of a car source uploads the deal proof: invoice photo (VIN by OCR or typed), VIN. */
@RunWith(RobolectricTestRunner.class)
public class DealProofTest {

    /** 已接处理 → 上传资料 under native graphics: the invoice photo through the picker, its VIN read by the OCR, submitted. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void takerUploadsInvoiceAndTheVinIsRead() throws Exception {
        State.Account a = MyTasks.account("13800130001", "蒋发布");
        State.Account b = MyTasks.account("13800130002", "沈车商");
        State.Task task = Host.backend().addTask(1, a.userId, 10101, 101, 500, 9.5);
        // The deal starts with no proof, so the screen opens as 未完成.
        MyTasks.deal(task, MyTasks.bid(task, b, 0), State.Deal.PROOF_NONE);

        // The winner's task screen is opened on its second section, where the car-source list is
        // page 1.
        TaskFragment tasks = MyTasks.openTasks(Host.startAs(b), 1);
        TaskListFragment cars = MyTasks.page(tasks, 1);
        Host.click(row(cars, task).findViewById(R.id.tv_button2));
        Activity screen = Host.next(tasks.getActivity());
        Host.fragment(screen, DataUploadFragment.class);
        assertEquals("未完成", text(screen.getWindow().getDecorView(), R.id.tv_status));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_car_source).getVisibility());

        Host.click(screen.findViewById(R.id.rl_add_car_invoice));
        // The photo carries the invoice text that the OCR must read the VIN from.
        Host.pickPicture(screen, Host.photo("invoice.png", "机动车销售统一发票\n车辆识别代号/车架号码 LFV3A23C8J3000777\n价税合计 小写￥95000.00"));
        EditText vin = screen.findViewById(R.id.et_car_no);
        Host.waitUntil(() -> vin.getText().length() > 0);
        assertEquals("LFV3A23C8J3000777", vin.getText().toString());
        // The submit waits until the upload has reached the backend and the picture is on screen.
        Host.waitUntil(() -> MyTasks.inState(s -> s.uploads.size()) > 0 && !isEmpty(screen));

        Host.click(screen.findViewById(R.id.tv_submit));
        Host.waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
        State.Deal deal = MyTasks.inState(s -> s.deals.get(task.id));
        assertEquals(State.Deal.PROOF_PENDING, deal.proofStatus);
        assertEquals("LFV3A23C8J3000777", deal.vin);
        // The stored invoice must decode as an image of the asserted width.
        assertEquals(40, ImageIO.read(new ByteArrayInputStream(Host.backend().uploadAt(deal.invoice).bytes)).getWidth());
        // The list is reloaded so the row shows the deal's new status.
        MyTasks.reload(cars);
        assertEquals("状态：待审核", text(row(cars, task), R.id.tv_status));
    }

    /**
     * bh://dealTask?entertype=1: no VIN, then no invoice, are refused on the screen; an invoice the
     * OCR can't read leaves the VIN to be typed, which is sent upper-cased.
     */
    @Test
    public void proofNeedsVinAndInvoiceAndTakesATypedVin() {
        State.Account a = MyTasks.account("13800130011", "韩发布");
        State.Account b = MyTasks.account("13800130012", "杨车商");
        State.Task task = Host.backend().addTask(1, a.userId, 10101, 101, 500, 9.5);
        MyTasks.deal(task, MyTasks.bid(task, b, 0), State.Deal.PROOF_NONE);

        MainActivity main = Host.startAs(b);
        // Routing the link opens the same upload screen without going through the task list.
        RouteManager.getInstance(main).route(new WebBean("bh://dealTask?entertype=1&taskid=" + task.id));
        Activity screen = Host.next(main);
        Host.fragment(screen, DataUploadFragment.class);
        EditText vin = screen.findViewById(R.id.et_car_no);
        // With nothing filled in, the VIN is the first thing refused; once it is typed, the
        // missing invoice is.
        Host.click(screen.findViewById(R.id.tv_submit));
        assertEquals("请输入车架号", ShadowToast.getTextOfLatestToast());
        vin.setText("lfv3a23c8j3000888");
        Host.click(screen.findViewById(R.id.tv_submit));
        assertEquals("请上传购车发票", ShadowToast.getTextOfLatestToast());

        Host.click(screen.findViewById(R.id.rl_add_car_invoice));
        // A photo with no text gives the OCR nothing to read, so the VIN field keeps its hint and
        // the typed VIN stays.
        Host.pickPicture(screen, Host.photo("blurred.png", null));
        Host.waitUntil(() -> "请输入车架号".contentEquals(vin.getHint()) && !isEmpty(screen));
        Host.click(screen.findViewById(R.id.tv_submit));
        Host.waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // The typed lower-case VIN reaches the backend upper-cased.
        assertEquals("LFV3A23C8J3000888", MyTasks.inState(s -> s.deals.get(task.id).vin));
    }

    /** 已接处理 → 重新提交 after the publisher rejected the proof: the screen says 已驳回 and why. */
    @Test
    public void takerReopensTheProofThePublisherRejected() {
        State.Account a = MyTasks.account("13800130021", "魏发布");
        State.Account b = MyTasks.account("13800130022", "冯车商");
        State.Task task = Host.backend().addTask(1, a.userId, 10101, 101, 500, 9.5);
        State.Deal deal = MyTasks.deal(task, MyTasks.bid(task, b, 0), State.Deal.PROOF_REJECTED);
        // The reason is set inside inState, so it changes the deal the backend holds.
        MyTasks.inState(s -> deal.rejectReason = "发票模糊");

        TaskFragment tasks = MyTasks.openTasks(Host.startAs(b), 1);
        TaskListFragment cars = MyTasks.page(tasks, 1);
        // The list row shows the rejected status together with its reason.
        assertEquals("状态：已驳回 发票模糊", text(row(cars, task), R.id.tv_status));
        Host.click(row(cars, task).findViewById(R.id.tv_button2));
        Activity screen = Host.next(tasks.getActivity());
        Host.fragment(screen, DataUploadFragment.class);
        View decor = screen.getWindow().getDecorView();
        assertEquals("已驳回", text(decor, R.id.tv_status));
        // The reason arrives with the screen's data, so the test waits for it.
        Host.waitUntil(() -> "发票模糊".equals(text(decor, R.id.tv_refuse_hint)));
    }

    /** The invoice picture shows what was uploaded (its placeholder hidden). */
    private static boolean isEmpty(Activity screen) {
        // True once iv_1 is visible; the callers wait for this after a picture is picked.
        return screen.findViewById(R.id.iv_1).getVisibility() == View.VISIBLE;
    }
}
