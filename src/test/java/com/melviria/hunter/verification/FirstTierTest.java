/*
 * Walks a consultant who is linked to a dealer in dealerOfBroker through the four-part
 * verification form opened from the to-do list. The first test fills in the car and the partner,
 * picks a listed voucher, lets OCR read the invoice, and adds three bank accounts before
 * confirming. It checks both consultants' stored verifications, has the backend reject the
 * submission, and then resubmits from the form, which comes back already filled in. The second
 * test runs into the form's checks in turn (unknown voucher code, missing accounts, an invoice
 * typed in without its photo) before it submits.
 */
package com.melviria.hunter.verification;

import static com.melviria.hunter.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.view.View;

import com.melviria.hunter.Host;
import com.melviria.hunter.R;
import com.melviria.hunter.ui.activity.MainActivity;
import com.melviria.hunter.ui.fragment.ApprovedSuccessFragment;
import com.melviria.hunter.ui.fragment.FirstChooseSecondFragment;
import com.melviria.hunter.ui.fragment.FirstNetApprovedFragment;
import com.melviria.hunter.ui.fragment.MyTaskFragment;
import com.melviria.hunter.ui.fragment.TicketsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import backend.State;
import backend.VerificationEndpoints;

/** A 4S-store (first-tier) consultant verifies the sale to a customer they added. */
@RunWith(RobolectricTestRunner.class)
public class FirstTierTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void verifiesASaleInFourSteps() {
        // Here me is the consultant listed in dealerOfBroker, and the to-do button opens
        // FirstNetApprovedFragment. In SecondTierTest only the other account is listed, and the
        // form opens as SecondNetApprovedFragment.
        State.Account me = Host.backend().addAccount("13800001421", "pw1421", "褚顾问");
        State.Account partner = Host.backend().addAccount("13800001422", "pw1422", "卫顾问");
        Host.backend().inState(s -> {
            s.dealerOfBroker.put(me.userId, 61);
            s.activities.get(1).joinedUserIds.add(me.userId);
            return s.activities.get(1).joinedUserIds.add(partner.userId);
        });
        // The partner already holds an order for the customer phone that me adds next; after
        // submission the partner's verification is checked as well.
        State.CustomerOrder partners = Host.backend().addCustomerOrder(partner.userId, 1, "蒋女士", "13900001421");
        MainActivity main = Host.start();
        Host.login(main, "13800001421", "pw1421");
        MyTaskFragment tasks = Steps.todo(main, R.id.fl_1);
        Steps.addCustomer(tasks, "蒋女士", "13900001421");
        RecyclerView rows = Steps.page(tasks);
        Host.waitUntil(() -> Steps.row(rows, "蒋女士") != null);
        assertEquals("已留资", text(Steps.row(rows, "蒋女士"), R.id.tv_reason));
        Host.click(Steps.row(rows, "蒋女士").findViewById(R.id.tv_button));
        FirstNetApprovedFragment form = Steps.next(tasks.getActivity(), FirstNetApprovedFragment.class);
        View v = form.getView();
        Activity screen = form.getActivity();

        // Part one takes the car from Steps.pickCar and then finds the partner by phone; tapping
        // the result returns to the form, which shows the partner's nickname.
        Steps.pickCar(form);
        assertEquals("风驰X7 2024款 2.0T 两驱尊享型", text(v, R.id.et_buy_car));
        Host.click(v.findViewById(R.id.et_sell_agent));
        FirstChooseSecondFragment agent = Steps.next(screen, FirstChooseSecondFragment.class);
        Steps.search(agent.getView(), R.id.et, "13800001422");
        Host.waitUntil(() -> text(agent.getView(), R.id.tv_result).equals("卫顾问/13800001422"));
        Host.click(agent.getView().findViewById(R.id.tv_result));
        Steps.back(agent.getActivity(), screen);
        assertEquals("卫顾问", text(v, R.id.et_sell_agent));
        Host.click(v.findViewById(R.id.bt_next1));

        // Part two takes the first listed voucher, which fills in the car it applies to and its
        // amount.
        Host.click(v.findViewById(R.id.tv_more_code));
        TicketsFragment tickets = Steps.next(screen, TicketsFragment.class);
        Steps.choose(tickets, R.id.rv, 0);
        assertEquals("适用风驰X7", text(v, R.id.tv_code_car));
        assertEquals("2000", text(v, R.id.tv_code_money));
        Host.click(v.findViewById(R.id.bt_next2));

        // Part three reads its fields from the invoice text: the machine number after "No." gives
        // 01234567, the VIN is copied, and the price after ￥ gives 189800.00. The invoice-code
        // line is not what fills et_invoice_code.
        Steps.photographInvoice(form, "发票代码 111001800111", "机打号码 No.01234567",
                "车辆识别代号/车架号码 LFV3A23C0J3012345", "价税合计 小写￥189800.00");
        Host.waitUntil(() -> text(v, R.id.et_invoice_price).equals("189800.00"));
        assertEquals("01234567", text(v, R.id.et_invoice_code));
        assertEquals("LFV3A23C0J3012345", text(v, R.id.et_invoice_car_code));
        Host.click(v.findViewById(R.id.bt_next3));

        // Each Steps.addBank result is compared with that section's 发生变更 label. With two of the
        // three accounts added, bt_next4 stays disabled; the buyer's account, whose card number
        // ends in 2223, enables it.
        assertEquals("我的银行账号发生变更", Steps.addBank(form, R.id.rl_bank1,
                "褚明", "110101198001010011", "13800001421", "6222020200001234567", "工商银行", "朝阳支行"));
        assertEquals("合作顾问银行账号发生变更", Steps.addBank(form, R.id.rl_bank2,
                "卫东", "110101198502020022", "13800001422", "6222020200007654321", "建设银行", "海淀支行"));
        assertFalse(v.findViewById(R.id.bt_next4).isEnabled());
        assertEquals("购车人银行账号发生变更", Steps.addBank(form, R.id.rl_bank3,
                "蒋丽", "110101199003030033", "13900001421", "6217000000001112223", "招商银行", "西城支行"));
        assertEquals("尾号2223", text(v, R.id.tv_bank_num3));
        Host.click(v.findViewById(R.id.bt_next4));
        // Next opens a confirmation activity; confirming and returning to the form finishes the
        // form screen, and ApprovedSuccessFragment follows.
        Activity confirm = Steps.open(screen);
        assertEquals("合作车顾问银行账户", text(confirm.getWindow().getDecorView(), R.id.tv_mid_section));
        Host.click(confirm.findViewById(R.id.bt_confirm));
        Steps.back(confirm, screen);
        Host.waitUntil(screen::isFinishing);
        Steps.next(screen, ApprovedSuccessFragment.class);

        // Both consultants end up with verifications in review: mine stores the price text from
        // OCR as dealPrize, and the partner's has hxType 2.
        State.SaleVerification mine = Steps.verification(me);
        assertEquals(State.SaleVerification.IN_REVIEW, mine.status);
        assertEquals("189800.00", mine.form.get("dealPrize"));
        State.SaleVerification theirs = Steps.verification(partner);
        assertEquals(State.SaleVerification.IN_REVIEW, theirs.status);
        assertEquals(2, theirs.hxType);

        // The review sends it back; the list offers 修改信息, and the form comes back filled in.
        VerificationEndpoints.review(Host.backend(), mine.orderId, false, "发票照片不清晰");
        // Resuming the tasks activity reloads the list, so the rejected row shows 核销被驳回 with the
        // review's reason and offers 修改信息.
        Host.resume(tasks.getActivity());
        Host.waitUntil(() -> Steps.row(rows, "蒋女士") != null);
        View row = Steps.row(rows, "蒋女士");
        assertEquals("核销被驳回", text(row, R.id.tv_reason));
        assertEquals("发票照片不清晰", text(row, R.id.tv_worning));
        assertEquals("修改信息", text(row, R.id.tv_button));
        assertTrue("the reason reads on its box", Host.contrast(row.findViewById(R.id.tv_worning)) >= 3);
        assertTrue("修改信息 reads on its button", Host.contrast(row.findViewById(R.id.tv_button)) >= 3);
        Host.click(row.findViewById(R.id.tv_button));
        FirstNetApprovedFragment edit = Steps.next(tasks.getActivity(), FirstNetApprovedFragment.class);
        View e = edit.getView();
        // The edit form is filled from the stored submission, so the test waits for the car text
        // before it reads the rest; 尾号4567 is the last four digits of me's card
        // 6222020200001234567.
        Host.waitUntil(() -> text(e, R.id.et_buy_car).equals("风驰X7 2024款 2.0T 两驱尊享型"));
        assertEquals("卫顾问", text(e, R.id.et_sell_agent));
        assertEquals(mine.form.get("code"), text(e, R.id.tv_code_num));
        assertEquals("189800.00", text(e, R.id.et_invoice_price));
        assertEquals("尾号4567", text(e, R.id.tv_bank_num1));
        // iv_edit4 reopens part four so that bt_next4 can resubmit without changes. Both
        // verifications stay in review, and the partner's hxType is still 2.
        Host.click(e.findViewById(R.id.iv_edit4));
        Host.click(e.findViewById(R.id.bt_next4));
        Activity again = Steps.open(edit.getActivity());
        Host.click(again.findViewById(R.id.bt_confirm));
        Steps.back(again, edit.getActivity());
        Host.waitUntil(edit.getActivity()::isFinishing);
        assertEquals(State.SaleVerification.IN_REVIEW, Steps.verification(me).status);
        assertEquals(2, Steps.verification(partner).hxType);
    }

    /**
     * The checks on the way: a voucher code the server doesn't know, the accounts still missing,
     * an invoice typed in without its photo; a typed code that passes is what is submitted.
     */
    @Test
    public void checksVoucherAccountsAndInvoicePhoto() {
        // This consultant is linked to a dealer but has no partner, so no partner account is ever
        // added.
        State.Account me = Host.backend().addAccount("13800001423", "pw1423", "吕顾问");
        Host.backend().inState(s -> {
            s.dealerOfBroker.put(me.userId, 62);
            return s.activities.get(1).joinedUserIds.add(me.userId);
        });
        MainActivity main = Host.start();
        Host.login(main, "13800001423", "pw1423");
        MyTaskFragment tasks = Steps.todo(main, R.id.fl_1);
        Steps.addCustomer(tasks, "施先生", "13900001423");
        // Reads back the code of the voucher that was issued to me when the customer was added;
        // the loop keeps the last match it meets.
        String code = Host.backend().inState(s -> {
            State.Voucher last = null;
            for (State.Voucher c : s.vouchers.values()) {
                last = c.userId == me.userId ? c : last;
            }
            return last.code;
        });
        RecyclerView rows = Steps.page(tasks);
        Host.waitUntil(() -> Steps.row(rows, "施先生") != null);
        Host.click(Steps.row(rows, "施先生").findViewById(R.id.tv_button));
        FirstNetApprovedFragment form = Steps.next(tasks.getActivity(), FirstNetApprovedFragment.class);
        View v = form.getView();
        Steps.pickCar(form);
        Host.click(v.findViewById(R.id.bt_next1));

        ((CheckBox) v.findViewById(R.id.cb_check2)).setChecked(true);
        Host.type(v, R.id.et_code, "00000000");
        Host.click(v.findViewById(R.id.bt_next2));
        Host.waitUntil(() -> "返现券不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, v.findViewById(R.id.view2).getVisibility());
        Host.type(v, R.id.et_code, code);
        Host.click(v.findViewById(R.id.bt_next2));
        Host.waitUntil(() -> v.findViewById(R.id.view3).getVisibility() == View.VISIBLE);

        // Typing the invoice by hand, with no photo, passes part three; that missing photo is what
        // makes the later submit fail.
        Host.type(v, R.id.et_invoice_code, "02345678");
        Host.type(v, R.id.et_invoice_car_code, "LFV3A23C0J3023456");
        Host.type(v, R.id.et_invoice_price, "176800");
        Host.click(v.findViewById(R.id.bt_next3));
        Steps.addBank(form, R.id.rl_bank1, "吕洋", "440101198001010077", "13800001423", "6222020200002223334", "工商银行", "天河支行");
        // With only my own account added, bt_next4 stays disabled, and editing part one is refused
        // until part four is complete.
        assertFalse(v.findViewById(R.id.bt_next4).isEnabled());
        Host.click(v.findViewById(R.id.iv_edit1));
        assertEquals("请先填写完第四部分", ShadowToast.getTextOfLatestToast());
        Steps.addBank(form, R.id.rl_bank3, "施南", "440101199001010088", "13900001423", "6217000000004445556", "招商银行", "越秀支行");
        assertTrue(v.findViewById(R.id.bt_next4).isEnabled());
        Activity screen = form.getActivity();
        Host.click(v.findViewById(R.id.bt_next4));
        Activity confirm = Steps.open(screen);
        // Without a partner on this form, the confirmation screen keeps ll hidden.
        assertEquals(View.GONE, confirm.findViewById(R.id.ll).getVisibility());
        Host.click(confirm.findViewById(R.id.bt_confirm));
        Steps.back(confirm, screen);
        // Confirming without the invoice photo is refused with a toast once the test is back on
        // the form, and the form screen stays open.
        Host.waitUntil(() -> "请上传发票照片".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());

        // Photographing the invoice shows rl_upload; after that the same submit goes through, and
        // the stored code is the one typed in part two.
        Steps.photographInvoice(form, "机打号码 02345678", "车辆识别代号 LFV3A23C0J3023456", "小写￥176800");
        Host.waitUntil(() -> v.findViewById(R.id.rl_upload).getVisibility() == View.VISIBLE);
        Host.click(v.findViewById(R.id.bt_next4));
        confirm = Steps.open(screen);
        Host.click(confirm.findViewById(R.id.bt_confirm));
        Steps.back(confirm, screen);
        Host.waitUntil(screen::isFinishing);
        assertEquals(code, Steps.verification(me).form.get("code"));
    }
}
