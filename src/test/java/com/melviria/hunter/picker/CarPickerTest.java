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

import com.youth.xframe.adapter.XRecyclerViewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J20: the 客源 tab's brand filter opens the car picker (brand → series → model); the choice comes back. */
@RunWith(RobolectricTestRunner.class)
public class CarPickerTest {

    private static SelectAllCarActivity open(MainActivity main) {
        Host.click(main.findViewById(R.id.rl_brand));
        SelectAllCarActivity picker = (SelectAllCarActivity) Host.next(main);
        RecyclerView brands = picker.findViewById(R.id.rv);
        Host.waitUntil(() -> brands.getAdapter().getItemCount() > 4);
        return picker;
    }

    /** Taps the brand, and waits for its series in the side layer. */
    private static View series(SelectAllCarActivity picker, String brand) {
        Host.click(rowOf(withText(picker.findViewById(R.id.rv), brand)));
        View layer = picker.findViewById(R.id.framelayout);
        Host.waitUntil(() -> ((XRecyclerViewAdapter) ((RecyclerView) layer.findViewById(R.id.rv)).getAdapter()).getDataCount() > 0);
        return layer;
    }

    private static Activity models(SelectAllCarActivity picker, String brand, String series) {
        Host.click(rowOf(withText(series(picker, brand), series)));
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
        Host.returnResult(picker, models);
        Host.returnResult(main, picker);

        assertEquals("云岚S51.8T 精英版", ((TextView) main.findViewById(R.id.tv_brand)).getText().toString());
    }

    @Test
    public void allBrandsAWholeBrandOrAWholeSeries() {
        MainActivity main = Host.start();
        Host.click(main.findViewById(R.id.rl_two));
        TextView filter = main.findViewById(R.id.tv_brand);

        SelectAllCarActivity picker = open(main);
        Host.click(withText(series(picker, "星河"), "全部车系"));
        Host.returnResult(main, picker);
        assertEquals("星河", filter.getText().toString());

        picker = open(main);
        Activity models = models(picker, "风驰", "风驰X7");
        Host.click(withText(models.findViewById(R.id.xab), "不限车款"));
        Host.returnResult(picker, models);
        Host.returnResult(main, picker);
        assertEquals("风驰X7", filter.getText().toString());

        picker = open(main);
        Host.click((View) withText(picker.findViewById(R.id.rv), "全部品牌").getParent());
        Host.returnResult(main, picker);
        assertEquals("全部品牌", filter.getText().toString());
    }
}
