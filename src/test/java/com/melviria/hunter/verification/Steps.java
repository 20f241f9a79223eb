package com.melviria.hunter.verification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.melviria.hunter.Host;
import com.melviria.hunter.R;
import com.melviria.hunter.ui.activity.MainActivity;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.ui.fragment.AddBankAccountFragment;
import com.melviria.hunter.ui.fragment.AddClientFragment;
import com.melviria.hunter.ui.fragment.ChooseActivitiesFragment;
import com.melviria.hunter.ui.fragment.MyTaskFragment;
import com.melviria.hunter.ui.fragment.SelectActivitySerialFragment;
import com.melviria.hunter.widget.XActionBar;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.shadows.ShadowActivity;

import backend.State;

import java.util.WeakHashMap;
import java.util.Map;

/** What these tests do on the screens: the fragment a container shows, results handed back, rows. */
final class Steps {

    /** Each screen brought up → the screen it was started from, and the request code it was started with. */
    private static final Map<Activity, Activity> sOpeners = new WeakHashMap<>();
    private static final Map<Activity, Integer> sRequestCodes = new WeakHashMap<>();

    /** Brings up the activity {@code from} started last, as {@link Host#next} does, minding its request code. */
    static Activity open(Activity from) {
        Intent started = shadowOf(from).peekNextStartedActivity();
        ShadowActivity.IntentForResult forResult = shadowOf(from).peekNextStartedActivityForResult();
        Activity child = Host.next(from);
        sOpeners.put(child, from);
        if (forResult != null && forResult.intent.filterEquals(started)
                && String.valueOf(forResult.intent.getExtras()).equals(String.valueOf(started.getExtras()))) {
            sRequestCodes.put(child, shadowOf(from).getNextStartedActivityForResult().requestCode);
        }
        return child;
    }

    private Steps() {
    }

    /** Brings up the container activity {@code from} started and returns the fragment it holds. */
    @SuppressWarnings("unchecked")
    static <F extends Fragment> F next(Activity from, Class<F> type) {
        XFragmentContainerActivity container = (XFragmentContainerActivity) open(from);
        Fragment f = container.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(type, f.getClass());
        return (F) f;
    }

    /**
     * {@code child} has finished: the system hands its result to {@code parent} (when it was
     * started for one), which comes back to the front.
     */
    static void back(Activity child, Activity parent) {
        assertTrue(child.isFinishing());
        assertEquals(parent, sOpeners.get(child));
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(parent);
        Integer requestCode = sRequestCodes.get(child);
        if (requestCode != null) {
            shadowOf(parent).callOnActivityResult(requestCode, shadowOf(child).getResultCode(),
                    shadowOf(child).getResultIntent());
        }
        instrumentation.callActivityOnResume(parent);
        Host.idle();
    }

    /** Types {@code text} and presses the keyboard's search key. */
    static void search(View root, int id, String text) {
        EditText et = root.findViewById(id);
        et.setText(text);
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Host.idle();
    }

    /** The row at {@code position}, bound and laid out. */
    static View row(RecyclerView rv, int position) {
        Host.idle();
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row " + position + " of " + rv.getAdapter().getItemCount());
        }
        return holder.itemView;
    }

    /** Opens the to-do list from the 我的 tab entry {@code entry} (fl_3 全部, fl_1 待核销, fl_2 审核中). */
    static MyTaskFragment todo(MainActivity main, int entry) {
        Host.click(main.findViewById(R.id.rl_five));
        Host.click(main.findViewById(entry));
        return next(main, MyTaskFragment.class);
    }

    /** The rows of the to-do page shown now. */
    static RecyclerView page(MyTaskFragment tasks) {
        ViewPager pager = tasks.getView().findViewById(R.id.xvp);
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        return page.getView().findViewById(R.id.rv);
    }

    /** Adds a customer through 新建: the first activity offered and its first series. */
    static void addCustomer(MyTaskFragment tasks, String name, String phone) {
        Host.click(((XActionBar) tasks.getView().findViewById(R.id.xab)).getRightTwo());
        AddClientFragment add = next(tasks.getActivity(), AddClientFragment.class);
        View form = add.getView();
        Host.click(form.findViewById(R.id.tv_choose_activity));
        ChooseActivitiesFragment acts = next(add.getActivity(), ChooseActivitiesFragment.class);
        choose(acts, R.id.rv, 0);
        Host.click(form.findViewById(R.id.tv_choose_car));
        choose(next(add.getActivity(), SelectActivitySerialFragment.class), R.id.rv, 0);
        Host.type(form, R.id.et_name, name);
        Host.type(form, R.id.et_phone, phone);
        Host.click(form.findViewById(R.id.btn_submit));
        Host.waitUntil(() -> add.getActivity().isFinishing());
        back(add.getActivity(), tasks.getActivity());
    }

    /** Taps row {@code position} of a picker's list once it has loaded; its answer goes back to the opener. */
    static void choose(Fragment picker, int listId, int position) {
        RecyclerView rv = picker.getView().findViewById(listId);
        Host.waitUntil(() -> rv.getChildCount() > position);
        Host.click(row(rv, position));
        back(picker.getActivity(), opener(picker));
    }

    private static Activity opener(Fragment picker) {
        return sOpeners.get(picker.getActivity());
    }

    /** Picks the activity's first series and its first car in the 选择车款 picker. */
    static void pickCar(Fragment form) {
        Host.click(form.getView().findViewById(R.id.et_buy_car));
        SelectActivitySerialFragment series = next(form.getActivity(), SelectActivitySerialFragment.class);
        RecyclerView rv = series.getView().findViewById(R.id.rv);
        Host.waitUntil(() -> rv.getChildCount() > 0);
        Host.click(row(rv, 0));
        Fragment cars = series.getActivity().getSupportFragmentManager().findFragmentById(R.id.framelayout);
        choose(cars, R.id.rv, 0);
    }

    /** Photographs an invoice that reads {@code lines}: the camera writes the picture, OCR reads it. */
    static void photographInvoice(Fragment form, String... lines) {
        Activity screen = form.getActivity();
        Host.click(form.getView().findViewById(R.id.iv_upload_invoice));
        String picture = shadowOf(screen).peekNextStartedActivity().getStringExtra("outputFilePath");
        Host.writeOcrSidecar(picture, String.join("\n", lines));
        back(open(screen), screen);
    }

    /**
     * Fills in the bank account of row {@code rowId} (six fields: name, ID, phone, card, bank,
     * branch) and reads the notice that follows; returns the notice's heading.
     */
    static String addBank(Fragment form, int rowId, String... fields) {
        Host.click(form.getView().findViewById(rowId));
        AddBankAccountFragment bank = next(form.getActivity(), AddBankAccountFragment.class);
        int[] ids = {R.id.et_name, R.id.et_id, R.id.et_phone, R.id.et_bank_num, R.id.et_bank, R.id.et_bank_name};
        for (int i = 0; i < ids.length; i++) {
            if (fields[i] != null) {
                Host.type(bank.getView(), ids[i], fields[i]);
            }
        }
        Host.click(bank.getView().findViewById(R.id.bt));
        back(bank.getActivity(), form.getActivity());
        Activity notice = open(form.getActivity());
        String heading = Host.text(notice.getWindow().getDecorView(), R.id.tv_head);
        Host.click(notice.findViewById(R.id.bt));
        back(notice, form.getActivity());
        return heading;
    }

    /** The verification record of the consultant's latest customer. */
    static State.SaleVerification verification(State.Account consultant) {
        return Host.backend().inState(s -> {
            State.CustomerOrder latest = null;
            for (State.CustomerOrder o : s.customerOrders) {
                if (o.userId == consultant.userId) {
                    latest = o;
                }
            }
            return s.verificationOf(latest.id);
        });
    }

    /** The list's row of the customer {@code name}, or null. */
    static View row(RecyclerView rv, String name) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            View tv = row.findViewById(R.id.tv_name);
            if (tv != null && name.equals(Host.text(row, R.id.tv_name))) {
                return row;
            }
        }
        return null;
    }
}
