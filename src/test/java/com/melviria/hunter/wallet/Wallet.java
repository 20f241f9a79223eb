package com.melviria.hunter.wallet;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.melviria.hunter.Host;
import com.melviria.hunter.ui.activity.MainActivity;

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

    /** The text of the list's empty or error view, or null while it shows rows. */
    static String stateText(Activity activity, int listId) {
        RecyclerView rv = activity.findViewById(listId);
        Host.texts(rv, 0);  // lays the list out
        View first = rv.getChildAt(0);
        return first instanceof TextView ? ((TextView) first).getText().toString() : null;
    }
}
