/*
 * Checks that the personal moments list holds only the logged-in user's own posts, and that
 * deleting posts from it works down to the empty view. The test seeds two posts for the user and
 * one for a second account in the in-process backend. It logs in, opens the list from the 我的 tab,
 * then deletes one post at a time through each row's delete button and the confirmation dialog.
 * The empty view is only checked after the second deletion, and its publish button must lead to
 * the compose screen.
 */
package com.melviria.hunter.content;

import static com.melviria.hunter.Host.shows;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melviria.hunter.Host;
import com.melviria.hunter.R;
import com.melviria.hunter.ui.activity.MainActivity;
import com.melviria.hunter.ui.fragment.PersonalMomentFragment;
import com.melviria.hunter.ui.fragment.PublishMomentFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.State;

/** 我的顾问圈 lists my own posts; deleting the last leaves the empty view, whose button publishes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MyMomentsTest {

    @Test
    public void myPostsAndDeletingThem() {
        Backend b = Host.backend();
        State.Account me = b.addAccount("13800001551", "pw1551", "陈顾问");
        // Set so the publish path at the end is open to this account; PublishMomentTest shows an
        // unverified account is refused publishing.
        me.personalAuthenticationShwo = "已认证";
        State.Account other = b.addAccount("13800001552", "pw1552", "褚顾问");
        // A post by someone else, so the assertion below can prove the list filters by owner
        // rather than showing the whole feed.
        b.addMoment(other.userId, "别人的动态");
        State.Moment first = b.addMoment(me.userId, "我的第一条动态");
        b.addMoment(me.userId, "我的第二条动态");
        MainActivity main = Host.start();
        Host.login(main, "13800001551", "pw1551");
        // Goes first to the 我的 tab, then to its my-moments entry.
        Host.click(main.findViewById(R.id.rl_five));
        Host.click(main.findViewById(R.id.rl_my_moment));
        PersonalMomentFragment mine = Host.nextFragment(main, PersonalMomentFragment.class);
        RecyclerView list = mine.getView().findViewById(R.id.recyclerView);
        // The list fills asynchronously, so this waits for both own posts before the negative
        // check on the other account's post.
        Host.waitUntil(() -> shows(list, "我的第一条动态") && shows(list, "我的第二条动态"));
        assertFalse(shows(list, "别人的动态"));

        Host.click(Host.row(list, "我的第一条动态").findViewById(R.id.tv_delete));
        Host.clickInDialog("确认");
        Host.waitUntil(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
        Host.waitUntil(() -> !shows(list, "我的第一条动态"));
        // The backend keeps the deleted moment in its map with a flag set, so the record can still
        // be read by id here.
        assertTrue(b.inState(s -> s.moments.get(first.id).deleted));

        // with none left, the empty view offers to publish
        Host.click(Host.row(list, "我的第二条动态").findViewById(R.id.tv_delete));
        Host.clickInDialog("确认");
        View empty = mine.getView().findViewById(R.id.ll_empty);
        // After the last deletion the list has no rows, and the empty view becomes visible in
        // their place.
        Host.waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        Host.click(mine.getView().findViewById(R.id.bt_publish));
        Host.nextFragment(mine.getActivity(), PublishMomentFragment.class);
    }
}
