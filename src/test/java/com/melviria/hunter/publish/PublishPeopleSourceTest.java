/*
 * Publishes a 客源 task from the floating menu's bt_send1 entry, or saves it as a draft and reopens
 * the form to see it restored. fill supplies the car, city and colours through Publishing's picker
 * helpers and types the cycle and commission. Publishing needs no payment: the form itself
 * finishes and the task is stored with status 2. Cancelling and choosing 是 stores it with status 1
 * instead, and the next form opened from the menu loads it.
 */
package com.melviria.hunter.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melviria.hunter.Host;
import com.melviria.hunter.R;
import com.melviria.hunter.ui.activity.MainActivity;
import com.melviria.hunter.ui.activity.PublishPeopleSourceActivity;
import com.melviria.hunter.ui.fragment.PublishSuccessFragment;
import com.melviria.hunter.ui.fragment.TabThreeFragment;
import com.melviria.hunter.ui.fragment.TabTwoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.State;

/** 发布客源 from the floating menu, or its draft saved and restored. */
@RunWith(RobolectricTestRunner.class)
public class PublishPeopleSourceTest {

    @Test
    public void publishesACustomerSourceThatTheListShows() {
        State.Account me = Publishing.verifiedUser("13800002001", 0);
        MainActivity main = Publishing.startLoggedIn(me);
        // bt_send1 is the 发布客源 entry of the floating menu left open by startLoggedIn.
        Host.click(main.findViewById(R.id.bt_send1));
        Activity form = Host.next(main);
        assertTrue(form instanceof PublishPeopleSourceActivity);
        Host.settle();
        // Publishing an empty form is refused with the first missing field, the brand.
        Host.click(form.findViewById(R.id.tv_public_task));
        assertEquals("请选择品牌！", ShadowToast.getTextOfLatestToast());

        fill(form, "800");
        Host.click(form.findViewById(R.id.tv_public_task));
        // No pay step here: the form finishes itself once the task is stored.
        Host.waitUntil(form::isFinishing);
        assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());
        Host.fragment(Host.next(form), PublishSuccessFragment.class);
        State.Task t = Host.backend().inState(s -> s.tasks.values().stream()
                .filter(x -> x.userId == me.userId).findFirst().get());
        // A customer source is stored with mode 2 and is live at once with status 2. It carries
        // the 800 commission and the exterior colour picked by pickColour(1, 0).
        assertEquals(2, t.mode);
        assertEquals(2, t.status);
        assertEquals(800, t.bountyPrice);
        assertEquals("珍珠白", t.appearanceColor);

        Host.click(main.findViewById(R.id.rl_two));
        // The 客源 list refreshes asynchronously, so its ids are polled until the task is listed.
        Host.waitUntil(() -> Publishing.listed(main, TabTwoFragment.class).contains(t.id));

        // 同步发布到顾问圈 was ticked: 顾问圈 shows the task's card
        Host.click(main.findViewById(R.id.rl_four));
        View circle = Host.fragment(main, TabThreeFragment.class).getView();
        // The card's link text shows it is a 客源 card, and it carries the car's full name.
        Host.waitUntil(() -> Host.shows(circle, "点击查看客源详情"));
        assertTrue(Host.shows(circle, "风驰F3 2023款 1.5L 手动舒适型"));
    }

    @Test
    public void savesADraftThatTheFormRestores() {
        State.Account me = Publishing.verifiedUser("13800002002", 0);
        MainActivity main = Publishing.startLoggedIn(me);
        Host.click(main.findViewById(R.id.bt_send1));
        Activity form = Host.next(main);
        Host.settle();
        fill(form, "600");
        // Cancelling asks whether to save, and 是 stores the form as a draft.
        Host.click(form.findViewById(R.id.tv_cancel));
        Host.clickInDialog("是");
        Host.waitUntil(form::isFinishing);
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        State.Task t = Host.backend().inState(s -> s.tasks.values().stream()
                .filter(x -> x.userId == me.userId).findFirst().get());
        // The draft is stored with status 1.
        assertEquals(1, t.status);

        // The same bt_send tap and 600 ms idle that startLoggedIn uses bring the menu up before
        // the form is opened again.
        Host.click(main.findViewById(R.id.bt_send));
        Host.idleFor(600);
        Host.click(main.findViewById(R.id.bt_send1));
        Activity again = Host.next(main);
        // The saved commission of 600 is restored as 600.0. Waiting on it shows the draft has
        // loaded before the other fields are checked.
        Host.waitUntil(() -> "600.0".equals(((EditText) again.findViewById(R.id.et_hire_price)).getText().toString()));
        assertEquals("1.5L 手动舒适型", ((TextView) again.findViewById(R.id.tv_car_type)).getText().toString());
        assertEquals("10", ((EditText) again.findViewById(R.id.et_task_num)).getText().toString());
    }

    /** Car, city and colours as the pickers answer, then cycle, commission and an invoice type. */
    private static void fill(Activity form, String commission) {
        Host.click(form.findViewById(R.id.ll_choose_car_model));
        Publishing.pickCar(form, Publishing.CAR);
        Host.click(form.findViewById(R.id.ll_choose_city));
        Publishing.pickCity(form, Publishing.CITY);
        Publishing.pickColour(1, 0);
        Publishing.pickColour(2, 1);
        ((EditText) form.findViewById(R.id.et_task_num)).setText("10");
        ((EditText) form.findViewById(R.id.et_hire_price)).setText(commission);
        // cb_add_bill is the invoice type ticked for every fill.
        Host.click(form.findViewById(R.id.cb_add_bill));
    }
}
