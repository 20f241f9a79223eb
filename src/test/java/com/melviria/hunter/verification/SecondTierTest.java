/*
 * Walks a consultant who has no dealer link through SecondNetApprovedFragment, which asks for a 4S
 * shop and that shop's consultant instead of a partner. Setup links the first-tier account to
 * dealer 63 and stores a payout account for it under its mobile, so choosing that consultant fills
 * in the second bank account by itself. The device position is pinned near Shanghai so the shop
 * list can show distances, and tearDown clears it again. After submitting, the test follows the
 * verification through the list's pages and the 我的 badge, then through approval to the reward
 * screen.
 */
package com.melviria.hunter.verification;

import static com.melviria.hunter.Host.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import com.amap.api.location.AMapLocationClient;
import com.melviria.hunter.Host;
import com.melviria.hunter.R;
import com.melviria.hunter.ui.activity.MainActivity;
import com.melviria.hunter.ui.fragment.ApprovedSuccessFragment;
import com.melviria.hunter.ui.fragment.MyRewardFragment;
import com.melviria.hunter.ui.fragment.MyTaskFragment;
import com.melviria.hunter.ui.fragment.SecondChooseFirstFragment;
import com.melviria.hunter.ui.fragment.SecondNetApprovedFragment;
import com.melviria.hunter.ui.fragment.SelectActivityShopFragment;
import com.melviria.hunter.ui.fragment.ShopSearchFragment;
import com.melviria.hunter.ui.fragment.TicketsFragment;
import com.melviria.hunter.widget.XActionBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.State;
import backend.VerificationEndpoints;

/** A second-tier consultant verifies a sale made through a 4S dealer's consultant. */
@RunWith(RobolectricTestRunner.class)
public class SecondTierTest {

    @After
    public void tearDown() {
        // Clears the position the test set on AMapLocationClient, so the next test starts without
        // it.
        AMapLocationClient.clearDevicePosition();
    }

    @Test
    public void verifiesASaleThroughADealer() {
        State.Account me = Host.backend().addAccount("13800001431", "pw1431", "沈顾问");
        State.Account first = Host.backend().addAccount("13800001432", "pw1432", "韩顾问");
        Host.backend().inState(s -> {
            s.dealerOfBroker.put(first.userId, 63);
            s.activities.get(1).joinedUserIds.add(me.userId);
            // Stored under the first-tier consultant's mobile; choosing 韩顾问 later fills 尾号8887
            // from the card number, and the confirmation screen shows the name 韩冰.
            State.PayoutAccount bank = new State.PayoutAccount();
            bank.mobile = first.mobile;
            bank.bankUserName = "韩冰";
            bank.idCardNo = "310101198801010044";
            bank.bankAccount = "6222020200009998887";
            bank.bankName = "交通银行";
            bank.subBankName = "闵行支行";
            s.payoutAccounts.put(first.mobile, bank);
            return s.activities.get(1).joinedUserIds.add(first.userId);
        });
        // The shop list is expected to hold three rows, with the third at 3.3km from this
        // position.
        AMapLocationClient.setDevicePosition(31.20, 121.40, "上海", "上海", "310000");
        MainActivity main = Host.start();
        Host.login(main, "13800001431", "pw1431");
        MyTaskFragment tasks = Steps.todo(main, R.id.fl_1);
        Steps.addCustomer(tasks, "杨先生", "13900001431");
        RecyclerView rows = Steps.page(tasks);
        Host.waitUntil(() -> Steps.row(rows, "杨先生") != null);
        Host.click(Steps.row(rows, "杨先生").findViewById(R.id.tv_button));
        SecondNetApprovedFragment form = Steps.next(tasks.getActivity(), SecondNetApprovedFragment.class);
        View v = form.getView();
        Activity screen = form.getActivity();

        // Choosing the sales consultant before a shop only raises 请先选择4S店.
        Host.click(v.findViewById(R.id.et_sell_agent));
        assertEquals("请先选择4S店", ShadowToast.getTextOfLatestToast());
        Steps.pickCar(form);
        Host.click(v.findViewById(R.id.et_buy_4s));
        SelectActivityShopFragment shops = Steps.next(screen, SelectActivityShopFragment.class);
        RecyclerView shopRows = shops.getView().findViewById(R.id.rv);
        Host.waitUntil(() -> shopRows.getChildCount() == 3);
        assertEquals("上海风驰宝利4S店", text(shopRows.getChildAt(2), R.id.tv_name));
        assertEquals("3.3km", text(shopRows.getChildAt(2), R.id.tv_distance));
        // The right action-bar button opens shop search. Typing 闵行 and taking the first result
        // returns to the form with the same shop that the third list row shows.
        Host.click(((XActionBar) shops.getView().findViewById(R.id.xab)).getRightOne());
        ShopSearchFragment search = Steps.next(shops.getActivity(), ShopSearchFragment.class);
        Host.type(search.getView(), R.id.et, "闵行");
        Steps.choose(search, R.id.recyclerView, 0);
        Steps.back(shops.getActivity(), screen);
        assertEquals("上海风驰宝利4S店", text(v, R.id.et_buy_4s));
        Host.click(v.findViewById(R.id.et_sell_agent));
        Steps.choose(Steps.next(screen, SecondChooseFirstFragment.class), R.id.rv, 0);
        assertEquals("韩顾问", text(v, R.id.et_sell_agent));
        // The second account comes from the seeded payout account rather than from typing, and it
        // arrives after the consultant is chosen, hence the wait.
        Host.waitUntil(() -> text(v, R.id.tv_bank_num2).equals("尾号8887"));
        Host.click(v.findViewById(R.id.bt_next1));

        Host.click(v.findViewById(R.id.tv_more_code));
        Steps.choose(Steps.next(screen, TicketsFragment.class), R.id.rv, 0);
        Host.click(v.findViewById(R.id.bt_next2));
        Steps.photographInvoice(form, "机打号码 No.07654321", "车辆识别代号 LFV3A23C0J3054321", "小写￥201800.00");
        Host.waitUntil(() -> text(v, R.id.et_invoice_price).equals("201800.00"));
        Host.click(v.findViewById(R.id.bt_next3));
        // Only the first and third accounts are typed in, because the second was filled from the
        // payout account.
        Steps.addBank(form, R.id.rl_bank1, "沈阳", "310101199001010055", "13800001431", "6222020200005556667", "农业银行", "徐汇支行");
        Steps.addBank(form, R.id.rl_bank3, "杨帆", "310101199202020066", "13900001431", "6217000000003334445", "中国银行", "静安支行");
        Host.click(v.findViewById(R.id.bt_next4));
        Activity confirm = Steps.open(screen);
        assertEquals("4S店车顾问银行账户", text(confirm.getWindow().getDecorView(), R.id.tv_mid_section));
        assertEquals("韩冰", text(confirm.getWindow().getDecorView(), R.id.tv_name2));
        Host.click(confirm.findViewById(R.id.bt_confirm));
        Steps.back(confirm, screen);
        Host.waitUntil(screen::isFinishing);
        Steps.next(screen, ApprovedSuccessFragment.class);

        State.SaleVerification mine = Steps.verification(me);
        assertEquals(State.SaleVerification.IN_REVIEW, mine.status);
        // The stored form holds the dealer id as the text "63" and the first-tier consultant's
        // mobile.
        assertEquals("63", mine.form.get("cooperationDealerId"));
        assertEquals("13800001432", mine.form.get("cooperationBrokerMobile"));
        // After the resume the first page reads 暂无数据, and the page at index 2 lists the customer
        // in review with 撤回 as its button.
        Host.resume(tasks.getActivity());
        Host.waitUntil(() -> Host.withText(rows, "暂无数据") != null);
        ((ViewPager) tasks.getView().findViewById(R.id.xvp)).setCurrentItem(2);
        RecyclerView inReview = Steps.page(tasks);
        Host.waitUntil(() -> Steps.row(inReview, "杨先生") != null);
        assertEquals("撤回", text(Steps.row(inReview, "杨先生"), R.id.tv_button));

        // approved: 我的 no longer counts it in review, and 活动奖励 shows the X7's reward
        View mineTab = main.findViewById(R.id.rl_five).getRootView();
        // The tv_tip2 badge reads 1 while the verification is in review; after approval and
        // another resume it is hidden.
        Host.resume(main);
        Host.waitUntil(() -> text(mineTab, R.id.tv_tip2).equals("1"));
        VerificationEndpoints.review(Host.backend(), mine.orderId, true, "");
        Host.resume(main);
        Host.waitUntil(() -> mineTab.findViewById(R.id.tv_tip2).getVisibility() == View.GONE);
        AdapterView<?> grid = main.findViewById(R.id.gv_menu);
        // Item 1 of the menu grid opens the rewards screen. Host.idle lets the new activity start
        // before Host.next picks it up, and the rewards must show 风驰 with 3000元.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Host.idle();
        View rewards = Host.fragment(Host.next(main), MyRewardFragment.class).getView();
        Host.waitUntil(() -> Host.shows(rewards, "风驰") && Host.shows(rewards, "3000元"));
    }
}
