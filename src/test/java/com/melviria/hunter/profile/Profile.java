package com.melviria.hunter.profile;

import android.app.Activity;
import android.widget.TextView;

import com.melviria.hunter.Host;
import com.melviria.hunter.R;
import com.melviria.hunter.ui.activity.MainActivity;
import com.melviria.hunter.ui.activity.SelectCityActivity;

import backend.State;

/** What the profile tests share: a logged-in user on the 我的 tab, 个人信息, a picked picture or city. */
final class Profile {

    private Profile() {
    }

    /** Logs a new account in through the 我的 tab, which is left showing. */
    static State.Account loggedIn(MainActivity main, String phone, String nickName) {
        State.Account account = Host.backend().addAccount(phone, "pass1234", nickName);
        Host.login(main, phone, "pass1234");
        return account;
    }

    /** Opens 个人信息 from the 我的 tab's user row and lets its profile arrive. */
    static Activity openCenter(MainActivity main) {
        Host.click(main.findViewById(R.id.ll_userinfo));
        Activity center = Host.next(main);
        Host.waitUntil(() -> !((TextView) center.findViewById(R.id.tv_authentication)).getText().toString().isEmpty());
        return center;
    }

    /** Answers the image picker {@code opener} just started with a new picture named {@code name}. */
    static void pickPicture(Activity opener, String name) {
        Host.pickPicture(opener, Host.photo(name + ".png", null));
    }

    /** Picks the city in the city picker {@code opener} just started, as a user taps it, and hands the answer back. */
    static void pickCity(Activity opener, String province, String city) {
        SelectCityActivity picker = (SelectCityActivity) Host.next(opener);
        Host.waitUntil(() -> picker.mData.size() > 0);
        Host.tapRow(picker.findViewById(R.id.rv), province);
        Host.tapRow(picker.findViewById(R.id.framelayout), city);
        Host.waitUntil(picker::isFinishing);
        Host.returnResult(opener, picker);
    }
}
