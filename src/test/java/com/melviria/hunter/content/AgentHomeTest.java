/*
 * Runs on a tall 360 × 2000 dp screen so more list rows are laid out and findable. Seeds a
 * consultant with a city, a summary, a score, a task and a post, logs in as another consultant,
 * and reaches the first one's home page by tapping the avatar on their post in 顾问圈. The profile,
 * the tasks tab and the posts tab are checked. The 咨询 call must dial a number the backend maps to
 * that consultant.
 */
package com.melviria.hunter.content;

import static com.melviria.hunter.Host.shows;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melviria.hunter.Host;
import com.melviria.hunter.R;
import com.melviria.hunter.ui.activity.MainActivity;
import com.melviria.hunter.ui.fragment.HomepageMissionFragment;
import com.melviria.hunter.ui.fragment.HomepageQuanFragment;
import com.melviria.hunter.ui.fragment.TAHomeFragment;
import com.melviria.hunter.ui.fragment.TabThreeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Backend;
import backend.State;

/** Another consultant's home page, reached from their post: profile, tasks, posts, and a call. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class AgentHomeTest {

    @Test
    public void homePageShowsTasksPostsAndCalls() {
        Backend b = Host.backend();
        b.addAccount("13800001541", "pw1541", "郑顾问");
        State.Account agent = b.addAccount("13800001542", "pw1542", "冯顾问");
        agent.cityName = "广州";
        agent.summary = "专注风驰十年";
        // A single score of 5 makes tv_score read "5".
        b.addScore(1, agent.userId, 1, 5);
        b.addTask(1, agent.userId, 10201, 301, 800, 17.5);
        b.addMoment(agent.userId, "风驰X7现车充足");
        MainActivity main = Host.start();
        Host.login(main, "13800001541", "pw1541");
        Host.click(main.findViewById(R.id.rl_four));
        TabThreeFragment circle = Host.fragment(main.getSupportFragmentManager(), TabThreeFragment.class);
        RecyclerView feed = circle.getView().findViewById(R.id.recyclerView);
        Host.waitUntil(() -> shows(feed, "风驰X7现车充足"));
        // The avatar in the post's row opens the poster's TAHomeFragment.
        Host.click(Host.row(feed, "风驰X7现车充足").findViewById(R.id.iv_avatar));
        TAHomeFragment home = Host.nextFragment(main, TAHomeFragment.class);
        View page = home.getView();

        Host.waitUntil(() -> shows(page, "冯顾问") && shows(page, "广州") && shows(page, "专注风驰十年"));
        assertEquals("5", Host.text(page, R.id.tv_score));
        View tasks = Host.fragment(home.getChildFragmentManager(), HomepageMissionFragment.class).getView();
        Host.waitUntil(() -> shows(tasks, "风驰X7 2024款 2.0T 两驱尊享型") && shows(tasks, "800"));
        // Lets a second of scheduled work run, so a late or repeated load would show up in the
        // count below.
        Host.idleFor(1000);
        // Exactly one task item means the list holds the seeded task once.
        assertEquals(1, ((com.youth.xframe.adapter.XRecyclerViewAdapter<?>) ((RecyclerView) tasks.findViewById(R.id.rv)).getAdapter()).getDataCount());
        // Tab 1 of the home page's tab strip shows the posts.
        home.mStl.setCurrentTab(1);
        View posts = Host.fragment(home.getChildFragmentManager(), HomepageQuanFragment.class).getView();
        Host.waitUntil(() -> shows(posts, "风驰X7现车充足"));

        // 咨询 asks for a call number that rings them, and dials it
        Host.click(page.findViewById(R.id.iv2));
        Host.waitUntil(() -> Host.dialogShows("确认电话联系该顾问吗？"));
        Host.clickInDialog("呼叫");
        Intent dial = Social.started(home.getActivity());
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dialled number is the tel: URI's scheme-specific part, looked up in the backend's
        // call-number table to find whose phone it rings.
        String number = dial.getData().getSchemeSpecificPart();
        assertEquals(agent.userId, (int) b.inState(s -> s.callNumbers.get(number)));
    }
}
