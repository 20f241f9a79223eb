package com.melviria.hunter.contact;

import com.melviria.hunter.Host;
import com.melviria.hunter.R;
import com.melviria.hunter.ui.activity.MainActivity;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;

import backend.State;

/** What the contact and chat tests share: a consultant's account and the 通讯录 screen. */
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

    /** 我的 → 关注 (tv_attention) opens the 通讯录 screen. */
    static XFragmentContainerActivity openContacts(MainActivity main) {
        Host.click(main.findViewById(R.id.rl_five));
        Host.click(main.findViewById(R.id.tv_attention));
        return (XFragmentContainerActivity) Host.next(main);
    }
}
