/*
 * Walks the car picker one level at a time. open waits for the brand list. series taps a brand and
 * waits for its list in the side layer. models taps a series and waits for the separate model
 * activity. Answers travel back screen by screen with Host.returnResult, first from the model
 * screen to the picker and then from the picker to MainActivity, so those calls follow that order.
 * The tests check the label each choice leaves on the filter. In the customer-source tab they also
 * check which backend tasks the list keeps.
 */
package com.melviria.hunter.picker;

import static com.melviria.hunter.Host.rowOf;
import static com.melviria.hunter.Host.withText;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melviria.hunter.Host;
import com.melviria.hunter.R;
import com.melviria.hunter.ui.activity.MainActivity;
import com.melviria.hunter.ui.activity.SelectAllCarActivity;
import com.melviria.hunter.ui.adapter.TabTwoAdapter;
import com.melviria.hunter.ui.fragment.ResourceFragment;
import com.melviria.hunter.ui.fragment.TabTwoFragment;

import com.youth.xframe.adapter.XRecyclerViewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.State;

/** The 客源 tab's brand filter opens the car picker (brand → series → model); the choice comes back. */
@RunWith(RobolectricTestRunner.class)
public class CarPickerTest {

    /**
     * Uses the rl_brand filter found in main's view tree. The customer-source test passes its
     * tab's tv_brand instead.
     */
    private static SelectAllCarActivity open(MainActivity main) {
        return open(main, main.findViewById(R.id.rl_brand));
    }

    /** Taps the list tab's brand filter and waits for the brands. */
    private static SelectAllCarActivity open(MainActivity main, View filter) {
        Host.click(filter);
        SelectAllCarActivity picker = (SelectAllCarActivity) Host.next(main);
        RecyclerView brands = picker.findViewById(R.id.rv);
        // getItemCount, unlike the getDataCount used for series, also counts any fixed rows such
        // as 全部品牌. That is why the brands are only taken as loaded once the count passes four.
        Host.waitUntil(() -> brands.getAdapter().getItemCount() > 4);
        return picker;
    }

    /** Taps the brand, and waits for its series in the side layer. */
    private static View series(SelectAllCarActivity picker, String brand) {
        Host.click(rowOf(withText(picker.findViewById(R.id.rv), brand)));
        // The series list is a second rv inside the framelayout side layer, so the lookup is
        // scoped to the layer and never hits the brand list.
        View layer = picker.findViewById(R.id.framelayout);
        Host.waitUntil(() -> ((XRecyclerViewAdapter) ((RecyclerView) layer.findViewById(R.id.rv)).getAdapter()).getDataCount() > 0);
        return layer;
    }

    private static Activity models(SelectAllCarActivity picker, String brand, String series) {
        Host.click(rowOf(withText(series(picker, brand), series)));
        // A series tap starts its own activity for the models. The wait lasts until that
        // activity's list view exists.
        Activity models = Host.next(picker);
        Host.waitUntil(() -> models.findViewById(R.id.rv) != null);
        return models;
    }

    @Test
    public void aBrandThenASeriesThenAModel() {
        MainActivity main = Host.start();
        Host.click(main.findViewById(R.id.rl_two));
        SelectAllCarActivity picker = open(main);

        Activity models = models(picker, "云岚", "云岚S5");
        // one tab per model year, newest first
        Host.click(withText(models.findViewById(R.id.stl), "2023款"));
        Host.click(rowOf(withText(models.findViewById(R.id.vp), "1.8T 精英版")));
        // Results go back innermost first: the models screen to the picker, then the picker to
        // main.
        Host.returnResult(picker, models);
        Host.returnResult(main, picker);

        // The label joins series and model with nothing between them, for example 云岚S5 plus 1.8T
        // 精英版 gives 云岚S51.8T 精英版.
        assertEquals("云岚S51.8T 精英版", ((TextView) main.findViewById(R.id.tv_brand)).getText().toString());
    }

    @Test
    public void allBrandsAWholeBrandOrAWholeSeries() {
        MainActivity main = Host.start();
        Host.click(main.findViewById(R.id.rl_two));
        TextView filter = main.findViewById(R.id.tv_brand);

        SelectAllCarActivity picker = open(main);
        // 全部车系 is clicked as the text view itself. It yields the brand name alone, here 星河.
        Host.click(withText(series(picker, "星河"), "全部车系"));
        Host.returnResult(main, picker);
        assertEquals("星河", filter.getText().toString());

        picker = open(main);
        Activity models = models(picker, "风驰", "风驰X7");
        // 不限车款 in the models screen's action bar takes the whole series, so the label shows only
        // 风驰X7.
        Host.click(withText(models.findViewById(R.id.xab), "不限车款"));
        Host.returnResult(picker, models);
        Host.returnResult(main, picker);
        assertEquals("风驰X7", filter.getText().toString());

        picker = open(main);
        // 全部品牌 is clicked through its parent view, and the label returns to 全部品牌.
        Host.click((View) withText(picker.findViewById(R.id.rv), "全部品牌").getParent());
        Host.returnResult(main, picker);
        assertEquals("全部品牌", filter.getText().toString());
    }

    /** In the 客源 tab, a whole brand and then a series of another brand lists that series' customer sources. */
    @Test
    public void aSeriesAfterAWholeBrandInTheCustomerSourceTab() {
        State.Account buyer = Host.backend().addAccount("13990100001", "pw123456", "买家丙");
        // The two tasks sit in different brands' series, so after each filter choice the single
        // remaining task shows which filter applied. The trailing notes name the series behind the
        // numeric ids.
        State.Task xinghe = Host.backend().addTask(2, buyer.userId, 40101, 301, 300, 0);  // 星河L6
        State.Task fengchi = Host.backend().addTask(2, buyer.userId, 10201, 301, 400, 0);  // 风驰X7
        MainActivity main = Host.start();
        Host.click(main.findViewById(R.id.rl_two));
        // Switches ResourceFragment to its 客源 tab so that TabTwoFragment's list and filter are in
        // use. Both tasks are listed before any filter is set.
        Host.click((View) withText(Host.fragment(main, ResourceFragment.class).getView(), "客源").getParent());
        TabTwoFragment tab = Host.fragment(main, TabTwoFragment.class);
        TextView filter = tab.getView().findViewById(R.id.tv_brand);
        TabTwoAdapter rows = (TabTwoAdapter) ((RecyclerView) tab.getView().findViewById(R.id.recyclerView)).getAdapter();
        Host.waitUntil(() -> rows.getDataCount() == 2);

        SelectAllCarActivity picker = open(main, filter);
        Host.click(withText(series(picker, "星河"), "全部车系"));
        Host.returnResult(main, picker);
        assertEquals("星河", filter.getText().toString());
        // After the whole-brand choice only the 星河 task remains, matched by quest id.
        Host.waitUntil(() -> rows.getDataCount() == 1 && rows.getItem(0).getQuestId() == xinghe.id);

        picker = open(main, filter);
        Activity models = models(picker, "风驰", "风驰X7");
        Host.click(withText(models.findViewById(R.id.xab), "不限车款"));
        Host.returnResult(picker, models);
        Host.returnResult(main, picker);
        assertEquals("风驰X7", filter.getText().toString());
        // Choosing series 风驰X7 after the whole brand 星河 replaces the brand filter rather than
        // adding to it. Only the 风驰 task is listed.
        Host.waitUntil(() -> rows.getDataCount() == 1 && rows.getItem(0).getQuestId() == fengchi.id);
    }
}
