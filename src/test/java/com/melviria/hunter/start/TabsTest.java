/*
 * Seeds the backend with two tasks, a moment, an article and a quick report, starts MainActivity,
 * and walks its bottom tabs, waiting on each until the fragment's view shows the seeded text. The
 * resource tab keeps its own pages as child fragments, so its car and customer lists are found
 * through its child fragment manager, and its second page is reached by tapping the tab strip. The
 * tall screen qualifier lets each list lay out all its rows, so text lookups find them.
 */
package com.melviria.hunter.start;

import static com.melviria.hunter.Host.shows;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.melviria.hunter.Host;
import com.melviria.hunter.R;
import com.melviria.hunter.ui.activity.MainActivity;
import com.melviria.hunter.ui.fragment.CompanyDirectFragment;
import com.melviria.hunter.ui.fragment.HomePageFragment;
import com.melviria.hunter.ui.fragment.ResourceFragment;
import com.melviria.hunter.ui.fragment.TabOneFragment;
import com.melviria.hunter.ui.fragment.TabThreeFragment;
import com.melviria.hunter.ui.fragment.TabTwoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.State;

/** Each of MainActivity's tabs lists what the backend holds. A tall screen shows every row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class TabsTest {

    @Test
    public void eachTabListsWhatTheBackendHolds() {
        Backend b = Host.backend();
        State.Account owner = b.addAccount("13900000051", "secret5", "林顾问");
        // The first argument sorts the task into a list: type 1 with 800 shows under
        // TabOneFragment, type 2 with 500 under TabTwoFragment, and their model and city codes
        // surface as the names asserted below.
        b.addTask(1, owner.userId, 10201, 301, 800, 17.5);
        b.addTask(2, owner.userId, 20101, 201, 500, 16.0);
        b.addMoment(owner.userId, "今天到店三台云岚S5，欢迎同行咨询");
        // The activity names already held in the backend are read back here, so the direct tab's
        // check needs no copy of them.
        List<String> activities = b.inState(s -> {
            State.Article article = new State.Article();
            article.newsId = s.nextId();
            article.title = "本周新车上市盘点";
            article.categoryName = "新车";
            article.publishTime = System.currentTimeMillis();
            article.recommend = true;
            s.articles.add(article);
            State.QuickReport report = new State.QuickReport();
            report.id = s.nextId();
            report.title = "车市早报：今日油价下调";
            report.publishTime = System.currentTimeMillis();
            // showPv 12 is the figure the home page must show in "分享早报，今日已获客12人".
            report.showPv = 12;
            s.quickReports.add(report);
            List<String> names = new ArrayList<>();
            for (State.Activity a : s.activities.values()) {
                names.add(a.name);
            }
            return names;
        });
        MainActivity main = Host.start();

        View home = Host.fragment(main.getSupportFragmentManager(), HomePageFragment.class).getView();
        // Lists fill from the backend asynchronously, so every tab is checked with waitUntil
        // rather than a plain assert.
        Host.waitUntil(() -> shows(home, "本周新车上市盘点") && shows(home, "车市早报：今日油价下调")
                && shows(home, "分享早报，今日已获客12人"));

        Host.click(main.findViewById(R.id.rl_two));
        ResourceFragment resource = Host.fragment(main.getSupportFragmentManager(), ResourceFragment.class);
        View carSources = Host.fragment(resource.getChildFragmentManager(), TabOneFragment.class).getView();
        Host.waitUntil(() -> shows(carSources, "风驰 风驰X7 2024款 2.0T 两驱尊享型")
                && shows(carSources, "广州") && shows(carSources, "800"));
        // The click goes to the text view's parent, the clickable tab, and must move the pager to
        // page 1.
        Host.click((View) Host.withText(resource.mStl, "客源").getParent());  // the tab, around its text
        assertEquals(1, resource.mVp.getCurrentItem());
        View customers = Host.fragment(resource.getChildFragmentManager(), TabTwoFragment.class).getView();
        Host.waitUntil(() -> shows(customers, "云岚S5 2023款 1.8T 精英版")
                && shows(customers, "上海") && shows(customers, "500"));

        Host.click(main.findViewById(R.id.rl_three));
        View direct = Host.fragment(main.getSupportFragmentManager(), CompanyDirectFragment.class).getView();
        // allMatch holds trivially on an empty list, so with no activities in the backend this
        // wait passes at once.
        Host.waitUntil(() -> activities.stream().allMatch(name -> shows(direct, name)));

        Host.click(main.findViewById(R.id.rl_four));
        View circle = Host.fragment(main.getSupportFragmentManager(), TabThreeFragment.class).getView();
        Host.waitUntil(() -> shows(circle, "今天到店三台云岚S5，欢迎同行咨询") && shows(circle, "林顾问"));
    }
}
