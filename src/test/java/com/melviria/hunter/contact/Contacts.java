package com.melviria.hunter.contact;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melviria.hunter.Host;
import com.melviria.hunter.R;
import com.melviria.hunter.ui.activity.MainActivity;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;

import java.util.ArrayList;
import java.util.List;

import backend.State;

/** What the contact and chat tests share: the logged-in start, the 通讯录 screen, list rows. */
final class Contacts {
    static final String PASSWORD = "pw160000";

    private Contacts() {
    }

    static State.Account account(String phone, String nickName, String cityName, String brandsName) {
        State.Account a = Host.backend().addAccount(phone, PASSWORD, nickName);
        a.cityName = cityName;
        a.brandsName = brandsName;
        return a;
    }

    /** Starts the app and logs the account in. */
    static MainActivity startAs(State.Account account) {
        MainActivity main = Host.start();
        Host.login(main, account.mobile, PASSWORD);
        return main;
    }

    /** 我的 → 关注 (tv_attention) opens the 通讯录 screen. */
    static XFragmentContainerActivity openContacts(MainActivity main) {
        Host.click(main.findViewById(R.id.rl_five));
        Host.click(main.findViewById(R.id.tv_attention));
        return (XFragmentContainerActivity) Host.next(main);
    }

    static <F extends Fragment> F fragment(Activity container, Class<F> type) {
        Fragment f = ((XFragmentContainerActivity) container).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        assertEquals(type, f.getClass());
        return type.cast(f);
    }

    /** The texts of view {@code id} in the list's shown rows, top to bottom. */
    static List<String> texts(RecyclerView rv, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i).findViewById(id);
            if (v instanceof TextView) {
                texts.add(((TextView) v).getText().toString());
            }
        }
        return texts;
    }
}
