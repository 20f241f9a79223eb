/*
 * Publishes 车源 tasks through the two-step form, the order confirm screen and the pay screen, then
 * checks the task's status, bounty, pictures and the wallet balance in the backend. A task is
 * stored with status 1 as soon as step two is published. It moves to 2 only after payment, by
 * wallet or by a retried Alipay call. Publishing's helpers stand in for the car, city, colour and
 * photo pickers. Each test reaches the form through the floating menu left open by startLoggedIn.
 * publishStepTwo and fillStepOne hold the form steps the tests share.
 */
package com.melviria.hunter.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.melviria.hunter.Host;
import com.melviria.hunter.R;
import com.melviria.hunter.ui.activity.MainActivity;
import com.melviria.hunter.ui.activity.PublishCarSourceActivity;
import com.melviria.hunter.ui.fragment.CarSourceDetailFragment;
import com.melviria.hunter.ui.fragment.OrderConfirmFragment;
import com.melviria.hunter.ui.fragment.PayFragment;
import com.melviria.hunter.ui.fragment.PublishSaleCarFragment;
import com.melviria.hunter.ui.fragment.PublishSuccessFragment;
import com.melviria.hunter.ui.fragment.TabOneFragment;
import com.melviria.hunter.ui.fragment.TabThreeFragment;
import com.youth.xframe.adapter.XRecyclerViewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import backend.State;

/** 发布车源 from the floating menu, its bounty paid from the wallet, then listed. */
@RunWith(RobolectricTestRunner.class)
public class PublishCarSourceTest {

    @Test
    public void publishesACarSourceAndPaysItsBountyFromTheWallet() {
        // Gives the account a coupon of 50 off an order of at least 300, valid for one more day,
        // so the 500 bounty qualifies.
        State.Account me = Publishing.verifiedUser("13800001001", 1000);
        Host.backend().inState(s -> {
            State.Coupon c = new State.Coupon();
            c.id = s.nextId();
            c.userId = me.userId;
            c.name = "满300减50";
            c.amount = 50;
            c.limitAmount = 300;
            c.endTime = System.currentTimeMillis() + 86400000L;
            return s.coupons.add(c);
        });
        MainActivity main = Publishing.startLoggedIn(me);
        // bt_send2 is the 发布车源 entry of the floating menu that startLoggedIn opened.
        Host.click(main.findViewById(R.id.bt_send2));
        Activity form = Host.next(main);
        assertTrue(form instanceof PublishCarSourceActivity);

        fillStepOne(form);
        Host.click(form.findViewById(R.id.btn_next_step));
        Activity step2 = Host.next(form);
        Host.fragment(step2, PublishSaleCarFragment.class);
        int questId = publishStepTwo(step2, me);
        // Right after step two the task already exists, unpaid, with status 1.
        assertEquals(1, Publishing.task(questId).status);

        Activity confirm = Host.next(step2);
        Host.fragment(confirm, OrderConfirmFragment.class);
        // The confirm screen shows 500 − 50 = 450 once the coupon is applied.
        Host.waitUntil(() -> "+450".equals(((TextView) confirm.findViewById(R.id.tv_price)).getText().toString()));
        // Ticking the wallet unticks Alipay; the wait lets that switch happen before paying.
        Host.click(confirm.findViewById(R.id.cb_wallet));
        Host.waitUntil(() -> !((CheckBox) confirm.findViewById(R.id.cb_ali)).isChecked());
        Host.click(confirm.findViewById(R.id.btn));
        Activity pay = Host.next(confirm);
        Host.fragment(pay, PayFragment.class);
        Host.waitUntil(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

        // Handing the pay result back makes confirm report 发布成功 and finish both itself and step
        // two, then open the success screen.
        Host.returnResult(confirm, pay);
        assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(confirm.isFinishing());
        assertTrue(step2.isFinishing());
        Host.fragment(Host.next(confirm), PublishSuccessFragment.class);
        // Paid, the task reaches status 2. The wallet went from 1000 to 550, having been charged
        // 450, while the task keeps its full 500 bounty.
        assertEquals(2, Publishing.task(questId).status);
        assertEquals(550.0, Host.backend().inState(s -> me.balance), 0.001);
        assertEquals(500, Publishing.task(questId).bountyPrice);

        // The 客源 tab's 车源 list, refreshed by the publish, shows it.
        Host.click(main.findViewById(R.id.rl_two));
        // The list refreshes asynchronously, so its ids are polled until the new task appears.
        Host.waitUntil(() -> Publishing.listed(main, TabOneFragment.class).contains(questId));

        // 同步发布到顾问圈 was ticked: 顾问圈 shows the task's card, which opens the task
        Host.click(main.findViewById(R.id.rl_four));
        View circle = Host.fragment(main, TabThreeFragment.class).getView();
        Host.waitUntil(() -> Host.shows(circle, "点击查看车源详情"));
        // Finds the row holding the card's car name and taps that row's detail link, which must
        // open CarSourceDetailFragment.
        Host.click(Host.rowOf(Host.withText(circle, "风驰F3 2023款 1.5L 手动舒适型")).findViewById(R.id.rl_to_detail));
        Host.fragment(Host.next(main), CarSourceDetailFragment.class);
    }

    @Test
    public void alipayUnpaidKeepsItADraftUntilPaid() {
        State.Account me = Publishing.verifiedUser("13800001002", 100);
        MainActivity main = Publishing.startLoggedIn(me);
        Host.click(main.findViewById(R.id.bt_send2));
        Activity form = Host.next(main);
        // Going on with an empty form is refused with the first missing field, the car model.
        Host.click(form.findViewById(R.id.btn_next_step));
        assertEquals("请选择车款！", ShadowToast.getTextOfLatestToast());
        fillStepOne(form);
        Host.click(form.findViewById(R.id.btn_next_step));
        Activity step2 = Host.next(form);
        Host.click(step2.findViewById(R.id.cb_province));
        ((EditText) step2.findViewById(R.id.et_task_num)).setText("7");
        ((EditText) step2.findViewById(R.id.et_car_price)).setText("85000");
        Host.click(step2.findViewById(R.id.cb_car_bill));
        Host.click(step2.findViewById(R.id.tv_public_task));
        // Everything but the bounty is filled, so publishing stops at the bounty.
        assertEquals("请输入赏金！", ShadowToast.getTextOfLatestToast());
        ((EditText) step2.findViewById(R.id.et_award_price)).setText("300");
        Host.click(step2.findViewById(R.id.tv_public_task));
        // A started activity means publishing went through and confirm was launched.
        Host.waitUntil(() -> shadowOf(step2).peekNextStartedActivity() != null);
        Activity confirm = Host.next(step2);

        // 100 in the wallet does not cover 300: the wallet is refused and Alipay stays chosen.
        Host.click(confirm.findViewById(R.id.cb_wallet));
        // The wallet's 100 is less than the 300 bounty, so the tick is refused and Alipay stays
        // chosen.
        Host.waitUntil(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(((CheckBox) confirm.findViewById(R.id.cb_ali)).isChecked());
        Host.click(confirm.findViewById(R.id.btn));
        Activity pay = Host.next(confirm);
        // The first Alipay attempt ends in 已取消支付. The pay screen stays open with its failure
        // panel, which is what makes the retry below possible.
        Host.waitUntil(() -> "已取消支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.rl_fail).getVisibility());
        assertFalse(pay.isFinishing());
        int questId = Host.backend().inState(s -> s.tasks.values().stream()
                .filter(t -> t.userId == me.userId).findFirst().get().id);
        // Unpaid, the task stays at status 1 and no 顾问圈 moment exists yet.
        assertEquals(1, Publishing.task(questId).status);
        assertTrue(Host.backend().inState(s -> s.moments.isEmpty()));

        // Unpaid, it is the draft the publish form opens with.
        Host.click(main.findViewById(R.id.bt_send));
        Host.idleFor(600);
        Host.click(main.findViewById(R.id.bt_send2));
        Activity again = Host.next(main);
        // The reopened form restores the unpaid draft: its car type and its one picture.
        Host.waitUntil(() -> "1.5L 手动舒适型".equals(((TextView) again.findViewById(R.id.tv_car_type)).getText().toString()));
        assertEquals(1, ((RecyclerView) again.findViewById(R.id.rv_img)).getAdapter().getItemCount());

        // Sets the result the next PayTask call returns, then retries on the pay screen that was
        // left open.
        PayTask.setNextResultForTest("9000");
        Host.click(pay.findViewById(R.id.tv_retry));
        Host.waitUntil(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        Host.waitUntil(() -> Publishing.task(questId).status == 2);
        // Alipay paid the bounty, so the wallet still holds its 100.
        assertEquals(100.0, Host.backend().inState(s -> me.balance), 0.001);
    }

    @Test
    public void refusesAnUnverifiedConsultant() {
        State.Account me = Host.backend().addAccount("13800001003", "pw123456", "新顾问");
        // Only the personal verification is set to 未提交. The floating menu entry must refuse with a
        // toast instead of opening the form.
        Host.backend().inState(s -> me.personalAuthenticationShwo = "未提交");
        MainActivity main = Publishing.startLoggedIn(me);
        Host.click(main.findViewById(R.id.bt_send2));
        assertEquals("发布车源任务需要完成个人认证及企业认证，请提交认证信息！", ShadowToast.getTextOfLatestToast());
        // Either nothing was started or what was started is not the publish form.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertTrue(next == null || !next.getComponent().getClassName().endsWith("PublishCarSourceActivity"));
    }

    /** Two pictures uploaded, the first shown deleted: the published task carries only the other one. */
    @Test
    public void deletedPictureIsLeftOutOfThePublishedTask() {
        State.Account me = Publishing.verifiedUser("13800001004", 1000);
        MainActivity main = Publishing.startLoggedIn(me);
        Host.click(main.findViewById(R.id.bt_send2));
        Activity form = Host.next(main);
        fillStepOne(form);
        Host.click(form.findViewById(R.id.iv_add));
        Publishing.pickPhoto(form);
        RecyclerView pictures = form.findViewById(R.id.rv_img);
        Host.waitUntil(() -> pictures.getAdapter().getItemCount() == 2);
        // A measure and layout pass gives the RecyclerView its child views. Without it,
        // getChildAt(0) has nothing to click.
        pictures.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        pictures.layout(0, 0, 720, 1280);
        // Before deleting, this reads the path of the second picture, the one that should survive.
        String kept = (String) ((XRecyclerViewAdapter<?>) pictures.getAdapter()).getDataLists().get(1);
        Host.click(pictures.getChildAt(0).findViewById(R.id.iv_delete));
        assertEquals(1, pictures.getAdapter().getItemCount());

        Host.click(form.findViewById(R.id.btn_next_step));
        Activity step2 = Host.next(form);
        int questId = publishStepTwo(step2, me);
        // The task carries exactly the kept path, so the deleted first picture was not uploaded
        // with it.
        assertEquals(Collections.singletonList(kept), Publishing.task(questId).pictures);
    }

    /** Fills step two (85000 yuan, a bounty of 500) and publishes; the new quest's id. */
    private static int publishStepTwo(Activity step2, State.Account me) {
        Host.click(step2.findViewById(R.id.cb_city));
        ((EditText) step2.findViewById(R.id.et_task_num)).setText("15");
        ((EditText) step2.findViewById(R.id.et_car_price)).setText("85000");
        ((EditText) step2.findViewById(R.id.et_award_price)).setText("500");
        Host.click(step2.findViewById(R.id.cb_add_bill));
        Host.click(step2.findViewById(R.id.tv_public_task));
        // Waits until confirm is launched, which happens only after the task was stored. The
        // lookup takes the first task of this user, so each test's account must have only this one
        // task.
        Host.waitUntil(() -> shadowOf(step2).peekNextStartedActivity() != null);
        return Host.backend().inState(s -> s.tasks.values().stream()
                .filter(t -> t.userId == me.userId).findFirst().get().id);
    }

    /** Car, colours, date, city and a photo, each as its picker answers. */
    private static void fillStepOne(Activity form) {
        // Lets the form finish loading before its rows are tapped.
        Host.settle();
        Host.click(form.findViewById(R.id.ll_choose_car_type));
        Publishing.pickCar(form, Publishing.CAR);
        // Exterior colour from the first reference colour, interior from the second.
        Publishing.pickColour(1, 0);
        Publishing.pickColour(2, 1);
        Host.click(form.findViewById(R.id.ll_car_time));
        // Accepts the date dialog's preset date.
        Host.clickInDialog("确定");
        Host.click(form.findViewById(R.id.ll_choose_city));
        Publishing.pickCity(form, Publishing.CITY);
        Host.click(form.findViewById(R.id.iv_add));
        Publishing.pickPhoto(form);
        // One picture in the list shows the selector's answer was taken.
        Host.waitUntil(() -> ((RecyclerView) form.findViewById(R.id.rv_img))
                .getAdapter().getItemCount() == 1);
    }
}
