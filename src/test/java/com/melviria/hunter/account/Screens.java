package com.melviria.hunter.account;

import android.support.v4.app.Fragment;

import com.melviria.hunter.Host;
import com.melviria.hunter.R;
import com.melviria.hunter.ui.activity.MainActivity;
import com.melviria.hunter.ui.fragment.PersonalFragment;
import com.melviria.hunter.widget.XActionBar;

/** What these tests do on screens: the 我的 tab and a screen's action bar. */
final class Screens {

    private Screens() {
    }

    /** Shows the 我的 tab of {@code main} and returns its fragment. */
    static PersonalFragment mine(MainActivity main) {
        Host.click(main.findViewById(R.id.rl_five));
        return Host.fragment(main, PersonalFragment.class);
    }

    /** The action bar of a fragment's screen. */
    static XActionBar bar(Fragment f, int id) {
        return f.getView().findViewById(id);
    }
}
