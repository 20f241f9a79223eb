/*
 * Seeds two consultants with one post each, logs in as the first, and opens 顾问圈. Only the
 * logged-in user's own post offers 删除. Deleting it with confirmation removes it from the feed,
 * keeps the other post, and marks the backend record as deleted.
 */
package com.melviria.hunter.content;

import static com.melviria.hunter.Host.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melviria.hunter.Host;
import com.melviria.hunter.R;
import com.melviria.hunter.ui.activity.MainActivity;
import com.melviria.hunter.ui.fragment.TabThreeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.State;

/** The 顾问圈 tab lists the posts; I delete my own. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CircleTest {

    @Test
    public void feedDeletesMyOwnPost() {
        Backend b = Host.backend();
        State.Account me = b.addAccount("13800001521", "pw1521", "孙顾问");
        State.Account other = b.addAccount("13800001522", "pw1522", "李顾问");
        b.addMoment(other.userId, "周末到店试驾有礼");
        State.Moment mine = b.addMoment(me.userId, "本周新到三台风驰X7");
        MainActivity main = Host.start();
        Host.login(main, "13800001521", "pw1521");
        Host.click(main.findViewById(R.id.rl_four));
        TabThreeFragment circle = Host.fragment(main.getSupportFragmentManager(), TabThreeFragment.class);
        RecyclerView feed = circle.getView().findViewById(R.id.recyclerView);
        Host.waitUntil(() -> shows(feed, "周末到店试驾有礼") && shows(feed, "本周新到三台风驰X7"));

        // only my own post offers 删除
        assertEquals(View.GONE, Host.row(feed, "周末到店试驾有礼").findViewById(R.id.tv_delete).getVisibility());
        // Deleting asks first; the request is sent only after "确认" in the dialog.
        Host.click(Host.row(feed, "本周新到三台风驰X7").findViewById(R.id.tv_delete));
        Host.clickInDialog("确认");
        Host.waitUntil(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The row goes once the delete request returns, so the feed is polled after the toast.
        Host.waitUntil(() -> !shows(feed, "本周新到三台风驰X7"));
        assertTrue(shows(feed, "周末到店试驾有礼"));
        // The moment stays in the backend's map with its deleted flag set.
        assertTrue(b.inState(s -> s.moments.get(mine.id).deleted));
    }
}
