package com.melviria.hunter.publish;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.melviria.hunter.Host;
import com.melviria.hunter.R;
import com.melviria.hunter.bean.Quest;
import com.melviria.hunter.bean.car.CarType;
import com.melviria.hunter.bean.car.ColorBean;
import com.melviria.hunter.bean.city.CityEntity;
import com.melviria.hunter.event.ChooseColorEvent;
import com.melviria.hunter.ui.activity.MainActivity;
import com.youth.xframe.adapter.XRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import backend.Reference;
import backend.State;

/** What the publishing tests share: a verified user, the pickers' answers, the lists. */
final class Publishing {
    static final int CAR = 10101;
    static final int CITY = 101;

    private Publishing() {
    }

    /** A consultant with personal and company verification passed and {@code balance} in the wallet. */
    static State.Account verifiedUser(String phone, double balance) {
        State.Account a = Host.backend().addAccount(phone, "pw123456", "顾问" + phone.substring(7));
        Host.backend().inState(s -> {
            a.personalAuthenticationShwo = "已认证";
            a.companyAuthenticationShwo = "已认证";
            a.authenticationStatus = 2;
            a.balance = balance;
            return a;
        });
        return a;
    }

    /** Starts the app, logs {@code a} in and opens the floating menu on the 客源 tab. */
    static MainActivity startLoggedIn(State.Account a) {
        MainActivity main = Host.startAs(a);
        Host.click(main.findViewById(R.id.rl_two));
        Host.click(main.findViewById(R.id.bt_send));
        Host.idleFor(600);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the launcher's and the login's starts, already brought up
        }
        return main;
    }

    /** Answers the car picker {@code opener} started with the model, as CarTypeListFragment does. */
    static void pickCar(Activity opener, int modelId) {
        Reference ref = Host.backend().reference();
        JSONObject model = ref.models.get(modelId);
        int serialId = ref.seriesOfModel.get(modelId);
        int brandId = ref.brandOfSeries.get(serialId);
        CarType car = new CarType();
        car.setMasterId(brandId);
        car.setBrandId(brandId);
        car.setMasterName(ref.brandName(brandId));
        car.setSerialId(serialId);
        car.setSerialName(ref.seriesName(serialId));
        car.setCarid(modelId);
        car.setName(model.getString("name"));
        car.setCarYear(model.getIntValue("year"));
        car.setReferPrice(model.getDoubleValue("referPrice"));
        Intent picker = picker(opener);
        shadowOf(opener).receiveResult(picker, 2468, new Intent().putExtra("type", "CarType").putExtra("data", car));
        Host.idle();
    }

    /** Answers the city picker {@code opener} started with the city, as CityFragment does. */
    static void pickCity(Activity opener, int cityId) {
        Reference ref = Host.backend().reference();
        int provinceId = ref.provinceOfCity.get(cityId);
        CityEntity city = new CityEntity();
        city.setCityId(cityId);
        city.setCityName(ref.cityName(cityId));
        city.setProvinceId(provinceId);
        city.setProvinceName(ref.provinceName(provinceId));
        Intent picker = picker(opener);
        shadowOf(opener).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("city_name", city));
        Host.idle();
    }

    /** A colour picked in ChooseColorActivity: type 1 exterior, 2 interior, from the reference colours. */
    static void pickColour(int type, int index) {
        JSONObject c = Host.backend().reference().colors().getJSONObject(index);
        ColorBean.NsColorsBean colour = new ColorBean.NsColorsBean();
        colour.setId(c.getIntValue("id"));
        colour.setName(c.getString("name"));
        colour.setType(c.getIntValue("type"));
        ChooseColorEvent.post(type, colour);
        Host.idle();
    }

    /** Answers the image selector {@code opener} started with a new picture file, as the gallery would. */
    static void pickPhoto(Activity opener) {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(Host.photo("car" + System.nanoTime() + ".png", null).getAbsolutePath());
        Intent selector = picker(opener);
        shadowOf(opener).receiveResult(selector, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        Host.idle();
    }

    /** The picker {@code opener} started last, taken off the started list as the user is in it. */
    private static Intent picker(Activity opener) {
        shadowOf(opener).getNextStartedActivity();
        return shadowOf(opener).getNextStartedActivityForResult().intent;
    }

    /** The quest ids the list of {@code tab} (a fragment somewhere under MainActivity) shows, once loaded. */
    static List<Integer> listed(MainActivity main, Class<? extends Fragment> tab) {
        Fragment f = Host.fragment(main, tab);
        RecyclerView list = f.getView().findViewById(R.id.recyclerView);
        List<Integer> ids = new ArrayList<>();
        for (Object q : ((XRecyclerViewAdapter<?>) list.getAdapter()).getDataLists()) {
            ids.add(((Quest) q).getId());
        }
        return ids;
    }

    static State.Task task(int id) {
        return Host.backend().inState(s -> s.tasks.get(id));
    }
}
