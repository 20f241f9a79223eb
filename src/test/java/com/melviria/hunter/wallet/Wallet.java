package com.melviria.hunter.wallet;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.melviria.hunter.Host;
import com.melviria.hunter.ui.activity.MainActivity;


import java.util.ArrayList;
import java.util.List;

import backend.State;

/** What the wallet tests share: a verified, logged-in user on the 我的 tab and its grid entries. */
final class Wallet {
    /** 我的 tab grid 2: 我的钱包 and 我的优惠券; grid 1: 我的返现券. */
    static final int WALLET = 3;
    static final int COUPON = 4;
    static final int VOUCHER = 2;

    final MainActivity main;
    final State.Account account;

    private Wallet(MainActivity main, State.Account account) {
        this.main = main;
        this.account = account;
    }

    /** A new consultant with personal verification passed, logged in through the 我的 tab. */
    static Wallet login(String phone) {
        return login(phone, null, null);
    }

    /** The same with an Alipay account bound before the login. */
    static Wallet login(String phone, String alipay, String alipayName) {
        State.Account a = Host.backend().addAccount(phone, "pw123456", "顾问" + phone.substring(7));
        a.personalAuthenticationShwo = "已认证";
        if (alipay != null) {
            a.alipay = alipay;
            a.alipayName = alipayName;
        }
        MainActivity main = Host.start();
        Host.login(main, phone, "pw123456");
        return new Wallet(main, a);
    }

    /** Taps an entry of a grid of the 我的 tab and brings up the screen it opens. */
    Activity openGrid(int gridId, int position) {
        AdapterView<?> grid = main.findViewById(gridId);
        grid.performItemClick(null, position, position);
        Host.idle();
        return Host.next(main);
    }

    /** Lets an answer that changes nothing on screen arrive (half a second of real time). */
    static void settle() {
        for (int i = 0; i < 10; i++) {
            Host.idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        Host.idle();
    }

    static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + activity.getClass().getSimpleName());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the list's empty or error view, or null while it shows rows. */
    static String stateText(Activity activity, int listId) {
        rows(activity, listId, 0);
        RecyclerView rv = activity.findViewById(listId);
        View first = rv.getChildAt(0);
        return first instanceof TextView ? ((TextView) first).getText().toString() : null;
    }

    /** The texts of view {@code id} in each row the list shows. */
    static List<String> rows(Activity activity, int listId, int id) {
        RecyclerView rv = activity.findViewById(listId);
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView tv = rv.getChildAt(i).findViewById(id);
            if (tv != null) {
                texts.add(tv.getText().toString());
            }
        }
        return texts;
    }
}
