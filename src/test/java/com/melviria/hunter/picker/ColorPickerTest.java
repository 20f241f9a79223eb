/*
 * Fetches series 101's colours through Model.chooseColor, opens ChooseColorActivity with them for
 * a given type, and checks what a choice sends. Caller is registered on the default EventBus when
 * the picker is opened and unregistered after each test, so it collects the ChooseColorEvents
 * posted during that test. A choice finishes the picker and posts an event carrying the type, the
 * colour and isExt, which marks a typed-in name.
 */
package com.melviria.hunter.picker;

import static com.melviria.hunter.Host.rowOf;
import static com.melviria.hunter.Host.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.melviria.hunter.Host;
import com.melviria.hunter.R;
import com.melviria.hunter.bean.car.ColorBean;
import com.melviria.hunter.event.ChooseColorEvent;
import com.melviria.hunter.model.Model;
import com.melviria.hunter.ui.activity.MainActivity;
import com.melviria.hunter.ui.fragment.ChooseColorActivity;
import com.youth.xframe.utils.http.HttpCallBack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The colour picker, opened by its own opener with the colours CHOOSE_COLOR gives for the
 * chosen series (what the publish screens do); the choice goes back as a ChooseColorEvent.
 */
@RunWith(RobolectricTestRunner.class)
public class ColorPickerTest {

    /** Stands where the publish screen listens. */
    public static class Caller {
        /**
         * Events are kept in arrival order; the tests read index 0 as the one choice made.
         */
        final List<ChooseColorEvent> events = new ArrayList<>();

        @Subscribe
        public void onChooseColor(ChooseColorEvent event) {
            events.add(event);
        }
    }

    private final Caller mCaller = new Caller();

    @After
    public void stopListening() {
        // Unregistering keeps one test's Caller from collecting another test's events on the
        // shared default bus.
        EventBus.getDefault().unregister(mCaller);
    }

    /** The colours of series 101 (风驰F3) from CHOOSE_COLOR, then the picker opened with them. */
    private Activity open(MainActivity main, int type) {
        EventBus.getDefault().register(mCaller);
        List<ColorBean> colours = new ArrayList<>();
        // The callback fills colours asynchronously. The wait below holds the test until at least
        // one colour has arrived, so the picker is never opened with an empty list.
        new Model().chooseColor(101, new HttpCallBack<ColorBean>() {
            @Override
            public void onSuccess(List<ColorBean> result) {
                colours.addAll(result);
            }
        });
        Host.waitUntil(() -> !colours.isEmpty());
        ChooseColorActivity.open(main, colours, type);
        return Host.next(main);
    }

    @Test
    public void pickAnExteriorColour() {
        MainActivity main = Host.start();
        Activity picker = open(main, ChooseColorActivity.WG_TYPE);
        // The title follows the type passed in: WG_TYPE shows 外观颜色选择.
        assertEquals("外观颜色选择", ((com.melviria.hunter.widget.XActionBar) picker.findViewById(R.id.xab_choose_color))
                .getTitle().getText().toString());

        // A single tap on a colour row both finishes the picker and posts the event. isExt is
        // false because the colour came from the list.
        Host.click(rowOf(withText(picker.findViewById(R.id.vp_choose_color), "宝石蓝")));

        assertTrue(picker.isFinishing());
        assertEquals(1, mCaller.events.size());
        assertEquals(ChooseColorActivity.WG_TYPE, mCaller.events.get(0).getType());
        assertEquals("宝石蓝", mCaller.events.get(0).getNsColorsBean().getName());
        assertFalse(mCaller.events.get(0).isExt());
    }

    @Test
    public void typeAColourOnlyAChineseName() {
        MainActivity main = Host.start();
        Activity picker = open(main, ChooseColorActivity.NS_TYPE);
        // 其他颜色 in the action bar opens a dialog whose text field takes a custom name.
        Host.click(withText(picker.findViewById(R.id.xab_choose_color), "其他颜色"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.et_account);

        // An empty name is refused with 颜色不能为空, and beige with 请输入中文. Neither posts an event or
        // closes the picker.
        Host.click(dialog.findViewById(R.id.tv_right));
        assertEquals("颜色不能为空", ShadowToast.getTextOfLatestToast());
        name.setText("beige");
        Host.click(dialog.findViewById(R.id.tv_right));
        assertEquals("请输入中文", ShadowToast.getTextOfLatestToast());
        assertTrue(mCaller.events.isEmpty());
        assertFalse(picker.isFinishing());

        // A Chinese name is accepted: the picker finishes and the event has isExt true.
        name.setText("香槟金");
        Host.click(dialog.findViewById(R.id.tv_right));
        assertTrue(picker.isFinishing());
        assertEquals("香槟金", mCaller.events.get(0).getNsColorsBean().getName());
        assertTrue(mCaller.events.get(0).isExt());
    }
}
