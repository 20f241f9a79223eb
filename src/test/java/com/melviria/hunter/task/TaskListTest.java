/*
 * Checks the 客源 tab's two public lists against tasks seeded in the backend: the car-source list on
 * TabOneFragment and the customer-source list on TabTwoFragment. Each test marks its tasks with a
 * shared search word so that only they show. It then drives paging, the sort menu, the city filter
 * or the brand filter, and waits on the adapter's rows. Pickers are answered through pick, which
 * hands a result intent to the activity the tab last started.
 */
package com.melviria.hunter.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melviria.hunter.Host;
import com.melviria.hunter.R;
import com.melviria.hunter.bean.car.Master;
import com.melviria.hunter.bean.city.CityEntity;
import com.melviria.hunter.ui.activity.MainActivity;
import com.melviria.hunter.ui.adapter.TabOneAdapter;
import com.melviria.hunter.ui.adapter.TabTwoAdapter;
import com.melviria.hunter.ui.fragment.ResourceFragment;
import com.melviria.hunter.ui.fragment.TabOneFragment;
import com.melviria.hunter.ui.fragment.TabTwoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.State;

/** The 客源 tab's car-source and customer-source lists over what the backend holds. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")  // a tall phone: the list gets room below the tab's filter bar
public class TaskListTest {

    @Test
    public void carSourcesSearchLoadMoreSortAndCityFilter() {
        State.Account pub = Tasks.account("车商甲", true);
        // the search word marks this test's tasks: 32 of them, more than one page of 30
        State.Task shanghai = Tasks.task(1, pub, Tasks.OTHER_MODEL, Tasks.SHANGHAI, 9000, "批次一");
        // The 31 Guangzhou tasks, with values 101 to 131, are created after the Shanghai one, so
        // in newest-first order the Shanghai task sorts last.
        for (int i = 1; i <= 31; i++) {
            Tasks.task(1, pub, Tasks.MODEL, Tasks.GUANGZHOU, 100 + i, "批次一");
        }
        // This type 2 task shares the search word but must be left out of the car list. The 32 car
        // tasks plus the top row make the 33 counted below.
        Tasks.task(2, pub, Tasks.MODEL, Tasks.SHANGHAI, 500, "批次一");
        MainActivity main = Host.start();
        Host.click(main.findViewById(R.id.rl_two));
        TabOneFragment tab = Host.fragment(main, TabOneFragment.class);
        RecyclerView list = (RecyclerView) Tasks.view(tab, R.id.recyclerView);
        TabOneAdapter rows = (TabOneAdapter) list.getAdapter();

        Tasks.search(tab, "批次一");
        // Thirty-one is the top row plus a first page of 30. Scrolling to the last item loads the
        // remaining 2.
        Host.waitUntil(() -> rows.getDataCount() == 31);  // the top row and the first page
        list.scrollToPosition(rows.getItemCount() - 1);
        Host.waitUntil(() -> rows.getDataCount() == 33);
        assertEquals(shanghai.id, rows.getItem(32).getId());  // newest first: the oldest last

        Host.click(Tasks.view(tab, R.id.ll_order));
        // The sort menu is a popup window, and its list is taken from the latest popup Robolectric
        // recorded.
        RecyclerView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.xrv);
        Host.idle();
        // Sorted by 赏金 descending, the 9000 task comes right after the top row, at index 1.
        Tasks.clickRow(menu, 1);  // 赏金降序
        Host.waitUntil(() -> rows.getDataCount() > 1 && rows.getItem(1).getId() == shanghai.id);
        assertEquals("赏金降序", Host.text(main, R.id.tv_order));
        // The top row stays at index 0 whatever the order, and its first activity name is checked.
        assertEquals("风驰X7 春季直供", rows.getItem(0).getActivityBeans().get(0).getName());  // the top row

        Host.click(Tasks.view(tab, R.id.tv_city_name));
        // The city picker is answered with result code 9999 and a Shanghai CityEntity. Only the
        // top row and the one Shanghai car task remain, so the count is 2.
        pick(main, 9999, new Intent().putExtra("type", "city").putExtra("city_name", new CityEntity("上海", Tasks.SHANGHAI, "shanghai", 2)));
        Host.waitUntil(() -> rows.getDataCount() == 2);
        assertEquals(shanghai.id, rows.getItem(1).getId());
        assertEquals("上海", Host.text(main, R.id.tv_city_name));
    }

    @Test
    public void customerSourcesBrandFilter() {
        State.Account pub = Tasks.account("买家乙", true);
        State.Task fengchi = Tasks.task(2, pub, Tasks.MODEL, Tasks.GUANGZHOU, 300, "批次二");
        State.Task yunlan = Tasks.task(2, pub, Tasks.OTHER_MODEL, Tasks.GUANGZHOU, 400, "批次二");
        MainActivity main = Host.start();
        Host.click(main.findViewById(R.id.rl_two));
        Host.click((View) Host.withText(Host.fragment(main, ResourceFragment.class).getView(), "客源").getParent());
        TabTwoFragment tab = Host.fragment(main, TabTwoFragment.class);
        RecyclerView list = (RecyclerView) Tasks.view(tab, R.id.recyclerView);
        TabTwoAdapter rows = (TabTwoAdapter) list.getAdapter();

        Tasks.search(tab, "批次二");
        // The newer task comes first, so the second task created is expected ahead of the first.
        Host.waitUntil(() -> ids(rows).equals(Arrays.asList(yunlan.id, fengchi.id)));

        Host.click(Tasks.view(tab, R.id.tv_brand));
        Master brand = new Master();
        brand.setId(2);
        brand.setName("云岚");
        // The brand picker answers with result code 2468 and a Master with id 2, after which only
        // the second task remains.
        pick(main, 2468, new Intent().putExtra("type", "Master").putExtra("data", brand));
        Host.waitUntil(() -> ids(rows).equals(Arrays.asList(yunlan.id)));
        assertEquals("云岚", ((TextView) Tasks.view(tab, R.id.tv_brand)).getText().toString());
    }

    /** The picker the tab started answers with the user's pick. */
    private static void pick(Activity main, int resultCode, Intent data) {
        // getNextStartedActivity takes the intent the tab started. receiveResult delivers the code
        // and data to the activity as its activity result, and idle lets the list react before the
        // caller waits.
        Intent started = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(started, resultCode, data);
        Host.idle();
    }

    private static List<Integer> ids(TabTwoAdapter rows) {
        // Collects the quest ids of the data rows in adapter order, so whole lists can be compared
        // in one assertion.
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < rows.getDataCount(); i++) {
            ids.add(rows.getItem(i).getQuestId());
        }
        return ids;
    }
}
