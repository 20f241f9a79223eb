/*
 * Drives SelectCityActivity from tv_city_name. open waits for the picker's mData to fill.
 * Provinces are then picked in rv, and cities in the framelayout of an XSlidingLayer.
 * Host.returnResult hands the picker's answer back to main. The located-city row reads a device
 * position set on AMapLocationClient, and the @After method clears that position after each test
 * so none carries over.
 */
package com.melviria.hunter.picker;

import static com.melviria.hunter.Host.rowOf;
import static com.melviria.hunter.Host.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.melviria.hunter.Host;
import com.melviria.hunter.R;
import com.melviria.hunter.common.SPConstants;
import com.melviria.hunter.ui.activity.MainActivity;
import com.melviria.hunter.ui.activity.SelectCityActivity;
import com.melviria.hunter.utils.SPUtils;
import com.melviria.hunter.widget.XSlidingLayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The 客源 tab's city filter opens the province/city picker; the choice comes back to it. */
@RunWith(RobolectricTestRunner.class)
public class CityPickerTest {

    @After
    public void noPosition() {
        AMapLocationClient.clearDevicePosition();
    }

    private static SelectCityActivity open(MainActivity main) {
        Host.click(main.findViewById(R.id.tv_city_name));
        SelectCityActivity picker = (SelectCityActivity) Host.next(main);
        // mData is read straight from the picker; a non-empty list means the provinces have
        // arrived.
        Host.waitUntil(() -> picker.mData.size() > 0);
        return picker;
    }

    @Test
    public void aProvinceThenOneOfItsCities() {
        MainActivity main = Host.start();
        Host.click(main.findViewById(R.id.rl_two));
        SelectCityActivity picker = open(main);

        Host.click(rowOf(withText(picker.findViewById(R.id.rv), "广东")));
        // A province tap opens the sliding layer with its cities instead of finishing the picker.
        assertTrue(((XSlidingLayer) picker.findViewById(R.id.layer)).isOpened());
        Host.click(rowOf(withText(picker.findViewById(R.id.framelayout), "深圳")));
        Host.returnResult(main, picker);

        assertEquals("深圳", ((TextView) main.findViewById(R.id.tv_city_name)).getText().toString());
    }

    @Test
    public void wholeProvinceMunicipalityAndWholeCountry() {
        MainActivity main = Host.start();
        Host.click(main.findViewById(R.id.rl_two));
        TextView filter = main.findViewById(R.id.tv_city_name);

        SelectCityActivity picker = open(main);
        Host.click(rowOf(withText(picker.findViewById(R.id.rv), "江苏")));
        // 全省 is clicked through its parent. It gives the province name itself, so the label reads
        // 江苏.
        Host.click((View) withText(picker.findViewById(R.id.framelayout), "全省").getParent());
        Host.returnResult(main, picker);
        assertEquals("江苏", filter.getText().toString());

        // the four municipalities sit in the header, not in the province list
        picker = open(main);
        // 北京 is clicked as the text itself rather than through a row. It comes back as the chosen
        // city.
        Host.click(withText(picker.findViewById(R.id.rv), "北京"));
        Host.returnResult(main, picker);
        assertEquals("北京", filter.getText().toString());

        picker = open(main);
        // rl_city_all picks the whole country, and the label reads 全国.
        Host.click(picker.findViewById(R.id.rl_city_all));
        Host.returnResult(main, picker);
        assertEquals("全国", filter.getText().toString());
    }

    /** 当前定位: the city the backend finds at the device's position, picked like any other. */
    @Test
    public void locatedCity() {
        // 拉萨 is a place the device knows but no city of the backend holds: the row offers the
        // city already chosen (none yet: 全国)
        AMapLocationClient.setDevicePosition(29.65, 91.13, "拉萨市", "西藏自治区", "540100");
        MainActivity main = Host.start();
        Host.click(main.findViewById(R.id.rl_two));
        TextView filter = main.findViewById(R.id.tv_city_name);
        SelectCityActivity picker = open(main);
        // The wait is on the row's text because locating the device and the backend lookup finish
        // after the picker opens.
        Host.waitUntil(() -> "全国".equals(Host.text(picker, R.id.locCity)));
        Host.click(picker.findViewById(R.id.locCity));
        Host.returnResult(main, picker);

        // Moving the device to 杭州, which the backend holds, makes the row show that city.
        AMapLocationClient.setDevicePosition(30.27, 120.15, "杭州市", "浙江省", "330100");
        SelectCityActivity again = open(main);
        Host.waitUntil(() -> "杭州".equals(Host.text(again, R.id.locCity)));
        // The latitude is also saved in preferences as the string 30.27.
        assertEquals("30.27", SPUtils.get(SPConstants.CommonCons.SP_LOC_LATITUDE, ""));
        Host.click(again.findViewById(R.id.locCity));
        Host.returnResult(main, again);
        assertEquals("杭州", filter.getText().toString());
    }
}
