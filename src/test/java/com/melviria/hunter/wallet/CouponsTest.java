/*
 * Seeds coupons and vouchers for a new user directly in the backend, opens their lists from the
 * main screen's grids or by in-app links, and checks row order, labels, seals and row actions.
 * Coupons come out usable first, expired next, used last, whatever order they were seeded in. The
 * expired and used voucher seals must differ in colour. The link helper sends a web bean through
 * RouteManager and brings up the screen it starts. The empty-list test uses both ways in: coupons
 * by link, vouchers by grid.
 */
package com.melviria.hunter.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.melviria.hunter.Host;
import com.melviria.hunter.R;
import com.melviria.hunter.bean.param.WebBean;
import com.melviria.hunter.ui.activity.WebActivity;
import com.melviria.hunter.ui.base.ActivityHelper;
import com.melviria.hunter.ui.fragment.CouponFragment;
import com.melviria.hunter.ui.fragment.TicketsFragment;
import com.melviria.hunter.utils.manager.RouteManager;
import com.melviria.hunter.widget.XActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** My coupons with their rules, my vouchers and copying a voucher's code. */
@RunWith(RobolectricTestRunner.class)
public class CouponsTest {
    /**
     * One day in milliseconds; expiry times are set relative to now, so results do not depend on
     * the date the tests run.
     */
    private static final long DAY = 24L * 3600 * 1000;

    private static Activity link(Wallet w, String url) {
        RouteManager.getInstance((ActivityHelper) w.main).route(WebBean.getWebPage(url));
        return Host.next(w.main);
    }

    @Test
    public void showsMyCouponsUsableFirstAndTheirRules() {
        Wallet w = Wallet.login("13800001209");
        long now = System.currentTimeMillis();
        // Seeded as expired since yesterday, valid for thirty days, and valid but marked used; the
        // fourth argument appears as the minimum-spend label, for example 200 becomes 满200元可用.
        Host.backend().addCoupon(w.account.userId, "发布立减券", 20, 200, now - DAY);
        Host.backend().addCoupon(w.account.userId, "悬赏抵扣券", 10, 100, now + 30 * DAY);
        Host.backend().addCoupon(w.account.userId, "新人券", 5, 50, now + 30 * DAY).used = true;

        Activity coupons = w.openGrid(R.id.gv_menu2, Wallet.COUPON);
        Host.fragment(coupons, CouponFragment.class);
        Host.waitUntil(() -> Host.texts(coupons.findViewById(R.id.rv), R.id.tv_title).size() == 3);
        // Seeded order was expired, valid, used; shown order is valid, expired, used, and the
        // labels follow the same rows.
        assertEquals(Arrays.asList("悬赏抵扣券", "发布立减券", "新人券"), Host.texts(coupons.findViewById(R.id.rv), R.id.tv_title));
        assertEquals(Arrays.asList("满100元可用", "满200元可用", "满50元可用"), Host.texts(coupons.findViewById(R.id.rv), R.id.tv_coupon_code));
        RecyclerView rv = coupons.findViewById(R.id.rv);
        // A group header sits above the first coupon, so that row's top is pushed below the list's
        // top edge.
        assertTrue("group header above the first coupon", rv.getChildAt(0).getTop() > 0);
        // Row 0, the valid coupon, has no seal; row 1, the expired one, shows it.
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.iv_outdata).getVisibility());
        assertEquals(View.VISIBLE, rv.getChildAt(1).findViewById(R.id.iv_outdata).getVisibility());

        // The action bar's second right button opens a WebActivity whose bean carries the rules
        // page address.
        Host.click(((XActionBar) coupons.findViewById(R.id.xab)).getRightTwo());
        Intent rules = shadowOf(coupons).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals("http://hd.example/chedouNewB/activityRulesGuwen.html", ((WebBean) rules.getSerializableExtra("bean")).getUrl());
    }

    /**
     * Native graphics mode renders the seal drawables for real, so their colours can be compared.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void showsMyVouchersAndCopiesACode() {
        Wallet w = Wallet.login("13800001210");
        long now = System.currentTimeMillis();
        Host.backend().addTicket(w.account.userId, "FX1210A", "购车返现券", 500, now + 10 * DAY);
        Host.backend().addTicket(w.account.userId, "FX1210B", "保养返现券", 100, now - DAY);
        Host.backend().addTicket(w.account.userId, "FX1210C", "洗车返现券", 50, now + 10 * DAY).used = true;

        Activity vouchers = link(w, "bh://voucher");
        Host.fragment(vouchers, TicketsFragment.class);
        Host.waitUntil(() -> Host.texts(vouchers.findViewById(R.id.rv), R.id.tv_coupon_code).size() == 3);
        assertEquals(Arrays.asList("FX1210A", "FX1210B", "FX1210C"), Host.texts(vouchers.findViewById(R.id.rv), R.id.tv_coupon_code));
        assertEquals(Arrays.asList("500", "100", "50"), Host.texts(vouchers.findViewById(R.id.rv), R.id.tv_coupon_money));
        RecyclerView rv = vouchers.findViewById(R.id.rv);
        ImageView expired = rv.getChildAt(1).findViewById(R.id.iv_outdata);
        ImageView used = rv.getChildAt(2).findViewById(R.id.iv_outdata);
        // The seal images are set asynchronously; both must be present before their colours are
        // compared.
        Host.waitUntil(() -> expired.getDrawable() != null && used.getDrawable() != null);
        assertNotEquals("an expired voucher's seal tells it from a used one", Host.colour(expired), Host.colour(used));

        // A long press on the first row copies its voucher code to the system clipboard and
        // confirms this with a toast.
        rv.getChildAt(0).performLongClick();
        Host.idle();
        assertEquals("返现券码已经成功复制到粘贴板", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("FX1210A", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void withNoneTheListsSaySo() {
        Wallet w = Wallet.login("13800001211");
        Activity coupons = link(w, "bh://coupon");
        // An empty list shows a single text view instead of rows, which stateText reads; coupons
        // and vouchers each have their own empty wording.
        Host.waitUntil(() -> "暂无数据".equals(Wallet.stateText(coupons, R.id.rv)));
        Activity vouchers = w.openGrid(R.id.gv_menu, Wallet.VOUCHER);
        Host.waitUntil(() -> "暂无返现券".equals(Wallet.stateText(vouchers, R.id.rv)));
    }
}
