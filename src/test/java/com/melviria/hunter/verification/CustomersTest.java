/*
 * Exercises the consultant's customer to-do list through the app's own screens, backed by the stub
 * backend. Each test first creates accounts with joined, which also adds them to an activity's
 * joined users. It then seeds customer orders, and where needed rewrites their verification
 * records inside inState, either directly or through cover. After that it starts the app, logs in,
 * opens the to-do tab and finds rows by the customer's name. Assertions read row labels, toasts
 * and the backend state that results from taps in the interface.
 */
package com.melviria.hunter.verification;

import static com.melviria.hunter.verification.Steps.row;
import static com.melviria.hunter.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melviria.hunter.Host;
import com.melviria.hunter.R;
import com.melviria.hunter.ui.activity.MainActivity;
import com.melviria.hunter.ui.fragment.AddClientFragment;
import com.melviria.hunter.ui.fragment.ChooseActivitiesFragment;
import com.melviria.hunter.ui.fragment.ClientSearchFragment;
import com.melviria.hunter.ui.fragment.MyTaskFragment;
import com.melviria.hunter.ui.fragment.SelectActivitySerialFragment;
import com.melviria.hunter.widget.XActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import backend.State;

/** The to-do list of activity customers by status, search by phone, withdraw, add a customer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class CustomersTest {

    @Test
    public void addsFindsAndWithdrawsCustomers() {
        // This phone number and the password "pw" that joined sets are the credentials the login
        // below uses.
        State.Account me = joined("13800001411", "孔顾问", 1);
        State.CustomerOrder sent = Host.backend().addCustomerOrder(me.userId, 1, "秦女士", "13900001412");
        // Marks the seeded order as already submitted and in review, so its row reads 等待审核 and its
        // button withdraws; byOrderId set to the order's own id means the verification is its own.
        Host.backend().inState(s -> {
            State.SaleVerification v = s.verificationOf(sent.id);
            v.status = State.SaleVerification.IN_REVIEW;
            v.hxType = 1;
            // inState hands back whatever the lambda returns, and this result is not used.
            return v.byOrderId = sent.id;
        });
        MainActivity main = Host.start();
        Host.login(main, "13800001411", "pw");
        MyTaskFragment tasks = Steps.todo(main, R.id.fl_3);
        Steps.addCustomer(tasks, "许先生", "13900001411");
        RecyclerView rows = Steps.page(tasks);
        Host.waitUntil(() -> row(rows, "许先生") != null && row(rows, "秦女士") != null);
        assertEquals("已留资", text(row(rows, "许先生"), R.id.tv_reason));
        assertEquals("核销", text(row(rows, "许先生"), R.id.tv_button));
        assertEquals("风驰X7 春季直供", text(row(rows, "许先生"), R.id.tv_title));
        assertEquals("3000元", text(row(rows, "许先生"), R.id.tv_price));
        assertEquals("等待审核", text(row(rows, "秦女士"), R.id.tv_reason));
        // The order added through the form is the last one in customerOrders; the test checks that
        // its verification is for serial 102 and that a voucher carries its id. If no voucher
        // matches, the AssertionError thrown inside inState fails the test.
        Host.backend().inState(s -> {
            State.CustomerOrder added = s.customerOrders.get(s.customerOrders.size() - 1);
            assertEquals(102, s.verificationOf(added.id).serialId);
            for (State.Voucher c : s.vouchers.values()) {
                if (c.orderId == added.id) {
                    return c;
                }
            }
            throw new AssertionError("no voucher for the new customer");
        });

        // Searching for 许先生's full number must show his row and leave out 秦女士, whose number
        // differs only in its last digit.
        Host.click(tasks.getView().findViewById(R.id.rl_search));
        ClientSearchFragment search = Steps.next(tasks.getActivity(), ClientSearchFragment.class);
        RecyclerView found = search.getView().findViewById(R.id.recyclerView);
        Steps.search(search.getView(), R.id.et, "13900001411");
        Host.waitUntil(() -> row(found, "许先生") != null && row(found, "秦女士") == null);
        // Cancel closes the search screen, and the test returns to the activity that holds the
        // list before it reuses rows.
        Host.click(search.getView().findViewById(R.id.tv_cancel));
        Steps.back(search.getActivity(), tasks.getActivity());

        Host.waitUntil(() -> row(rows, "秦女士") != null);
        // On the in-review row the button withdraws: a toast confirms it, the row flips back to
        // 核销, and the backend status becomes WITHDRAWN.
        Host.click(row(rows, "秦女士").findViewById(R.id.tv_button));
        Host.waitUntil(() -> "撤销成功".equals(ShadowToast.getTextOfLatestToast()));
        Host.waitUntil(() -> row(rows, "秦女士") != null && "核销".equals(text(row(rows, "秦女士"), R.id.tv_button)));
        assertEquals(State.SaleVerification.WITHDRAWN, (int) Host.backend().inState(s -> s.verificationOf(sent.id).status));
        // Resuming the main activity makes it refresh; the tv_tip1 badge, reached through
        // rl_five's root view, must read 2 once both customers are back to 核销.
        Host.resume(main);
        Host.waitUntil(() -> text(main.findViewById(R.id.rl_five).getRootView(), R.id.tv_tip1).equals("2"));
    }

    /** 新建's checks (activity before car, Chinese name, a customer added twice) and a search by a wrong number. */
    @Test
    public void addAndSearchChecks() {
        State.Account me = joined("13800001413", "曹顾问", 1);
        // Seeds an order for 严先生's number, so that submitting the same number through the form
        // later triggers the duplicate check.
        Host.backend().addCustomerOrder(me.userId, 1, "严先生", "13900001413");
        MainActivity main = Host.start();
        Host.login(main, "13800001413", "pw");
        MyTaskFragment tasks = Steps.todo(main, R.id.fl_3);
        // The second right button on the action bar opens the add-customer form.
        Host.click(((XActionBar) tasks.getView().findViewById(R.id.xab)).getRightTwo());
        AddClientFragment add = Steps.next(tasks.getActivity(), AddClientFragment.class);
        View form = add.getView();
        // Choosing a car before an activity only raises a toast. The activity has to be picked
        // first, then the car, and each pick takes the first row of its list.
        Host.click(form.findViewById(R.id.tv_choose_car));
        assertEquals("请先选择活动", ShadowToast.getTextOfLatestToast());
        Host.click(form.findViewById(R.id.tv_choose_activity));
        Steps.choose(Steps.next(add.getActivity(), ChooseActivitiesFragment.class), R.id.rv, 0);
        Host.click(form.findViewById(R.id.tv_choose_car));
        Steps.choose(Steps.next(add.getActivity(), SelectActivitySerialFragment.class), R.id.rv, 0);
        Host.type(form, R.id.et_phone, "13900001413");
        // With a phone number but no name, submit stays disabled. A Latin name raises 请输入中文名字 and
        // keeps it disabled.
        assertFalse(form.findViewById(R.id.btn_submit).isEnabled());
        Host.type(form, R.id.et_name, "Yan");
        assertEquals("请输入中文名字", ShadowToast.getTextOfLatestToast());
        assertFalse(form.findViewById(R.id.btn_submit).isEnabled());
        Host.type(form, R.id.et_name, "严先生");
        // Submitting the number seeded above is refused with 该客户已添加, and the left action-bar
        // button then leaves the form.
        Host.click(form.findViewById(R.id.btn_submit));
        Host.waitUntil(() -> "该客户已添加".equals(ShadowToast.getTextOfLatestToast()));
        Host.click(((XActionBar) form.findViewById(R.id.xab)).getLeftOne());

        Host.click(tasks.getView().findViewById(R.id.rl_search));
        ClientSearchFragment search = Steps.next(tasks.getActivity(), ClientSearchFragment.class);
        // A seven-digit prefix is rejected at once with a toast, whereas a full number that
        // matches nobody shows the empty-list text.
        Steps.search(search.getView(), R.id.et, "1390000");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        RecyclerView found = search.getView().findViewById(R.id.recyclerView);
        Steps.search(search.getView(), R.id.et, "13900009999");
        Host.waitUntil(() -> Host.withText(found, "暂无待办任务") != null);
    }

    /** What each status shows: covered by the partner, taken by another consultant, over, paid. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rowsShowEachStatus() {
        // All three consultants join activity 1. The partner and the other consultant hold orders
        // for the same two phone numbers as me's covered and taken orders, so those orders can
        // point at theirs.
        State.Account me = joined("13800001414", "华顾问", 1);
        State.Account partner = joined("13800001415", "金顾问", 1);
        State.Account other = joined("13800001416", "魏顾问", 1);
        State.CustomerOrder covered = Host.backend().addCustomerOrder(me.userId, 1, "陶先生", "13900001414");
        State.CustomerOrder taken = Host.backend().addCustomerOrder(me.userId, 1, "姜先生", "13900001415");
        State.CustomerOrder paid = Host.backend().addCustomerOrder(me.userId, 1, "戚先生", "13900001416");
        // This order uses activity 3 rather than 1, and its row must read 活动已结束无法核销.
        Host.backend().addCustomerOrder(me.userId, 3, "谢先生", "13900001417");
        State.CustomerOrder partners = Host.backend().addCustomerOrder(partner.userId, 1, "陶先生", "13900001414");
        State.CustomerOrder others = Host.backend().addCustomerOrder(other.userId, 1, "姜先生", "13900001415");
        // Each cover call sets the status, hxType and the order that acted: covered is in review
        // through the partner's order with hxType 2, taken is TAKEN by the other consultant's
        // order, and paid is APPROVED by itself.
        Host.backend().inState(s -> {
            cover(s, covered, partners, State.SaleVerification.IN_REVIEW, 2);
            cover(s, taken, others, State.SaleVerification.TAKEN, 0);
            return cover(s, paid, paid, State.SaleVerification.APPROVED, 1);
        });
        MainActivity main = Host.start();
        Host.login(main, "13800001414", "pw");
        RecyclerView rows = Steps.page(Steps.todo(main, R.id.fl_3));
        Host.waitUntil(() -> row(rows, "谢先生") != null);
        assertEquals("已由合作车顾问提交审核，通过将给您银行打款", text(row(rows, "陶先生"), R.id.tv_worning));
        // Native graphics mode lets Host.contrast measure the rendered notice against its
        // background, and 3 is the lowest ratio the test accepts.
        assertTrue("the notice reads on its box", Host.contrast(row(rows, "陶先生").findViewById(R.id.tv_worning)) >= 3);
        // A row covered by the partner offers no action button at all.
        assertEquals(View.GONE, row(rows, "陶先生").findViewById(R.id.tv_button).getVisibility());
        assertEquals("已被其他车顾问核销", text(row(rows, "姜先生"), R.id.tv_reason));
        assertEquals("审核已通过，已打款", text(row(rows, "戚先生"), R.id.tv_reason));
        assertEquals("活动已结束无法核销", text(row(rows, "谢先生"), R.id.tv_reason));
    }

    /**
     * Creates an account with the password "pw" and adds its user id to the joined users of the
     * activity keyed by activityId.
     */
    private static State.Account joined(String phone, String name, int activityId) {
        State.Account a = Host.backend().addAccount(phone, "pw", name);
        Host.backend().inState(s -> s.activities.get(activityId).joinedUserIds.add(a.userId));
        return a;
    }

    /** {@code order} stands as {@code by}'s verification left it. */
    private static State.SaleVerification cover(State s, State.CustomerOrder order, State.CustomerOrder by, int status, int hxType) {
        // Returns v so that the last call can serve as the inState lambda's result.
        State.SaleVerification v = s.verificationOf(order.id);
        v.status = status;
        v.hxType = hxType;
        v.byOrderId = by.id;
        return v;
    }
}
