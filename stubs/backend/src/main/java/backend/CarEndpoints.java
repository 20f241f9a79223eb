/* Stand-in for the app's backend server: the car catalogue (brands and their series) from the reference data. */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static backend.Backend.NOT_FOUND;
import static backend.Backend.Reply;

/**
 * Endpoints of API.java under URL_DAQUAN: car/carmaster/masterlist (ALL_MASTER) and
 * car/carmaster/seriallist/{masterId} (ALL_MASTER_SERIAL). The reference data has one maker
 * level: each brand answers as its own single sub-brand.
 */
class CarEndpoints {

    static void register(final Backend b) {
        final Reference ref = b.reference();

        // ALL_MASTER {method, nostopsale} → [Master{id, name, initial, img100, carserialcount}] by initial
        b.route("/car/carmaster/masterlist", r -> {
            List<JSONObject> brands = new ArrayList<>(ref.brands.values());
            brands.sort(Comparator.comparing((JSONObject o) -> o.getString("initial"))
                    .thenComparing(o -> o.getString("name")));
            JSONArray list = new JSONArray();
            for (JSONObject brand : brands) {
                JSONObject m = new JSONObject(true);
                m.put("id", brand.getIntValue("id"));
                m.put("name", brand.getString("name"));
                m.put("initial", brand.getString("initial"));
                m.put("img100", brand.getString("logo"));
                m.put("carserialcount", brand.getJSONArray("series").size());
                list.add(m);
            }
            return Reply.ok(list);
        });

        // ALL_MASTER_SERIAL/{masterId} {method, nostopsale, isListed} → {masterid, mastername, brandList[{id, name, carSerialList}]}
        b.route("/car/carmaster/seriallist/", r -> {
            int id;
            try {
                id = Integer.parseInt(r.path.substring(r.path.lastIndexOf('/') + 1));
            } catch (NumberFormatException e) {
                id = 0;
            }
            JSONObject brand = ref.brands.get(id);
            if (brand == null) {
                return Reply.fail(NOT_FOUND, "品牌不存在");
            }
            JSONArray serials = new JSONArray();
            for (Object o : brand.getJSONArray("series")) {
                JSONObject series = (JSONObject) o;
                JSONObject s = new JSONObject(true);
                s.put("id", series.getIntValue("id"));
                s.put("name", series.getString("name"));
                s.put("showname", series.getString("name"));
                s.put("levelname", series.getString("level"));
                serials.add(s);
            }
            JSONObject sub = new JSONObject(true);
            sub.put("id", id);
            sub.put("name", brand.getString("name"));
            sub.put("carSerialList", serials);
            JSONObject o = new JSONObject(true);
            o.put("masterid", id);
            o.put("mastername", brand.getString("name"));
            o.put("brandList", new JSONArray(java.util.Collections.<Object>singletonList(sub)));
            return Reply.ok(o);
        });
    }
}
