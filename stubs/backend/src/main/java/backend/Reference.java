/* Stand-in for the app's backend server: its reference data (reference.json beside it). */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Brands → series → models, colours and provinces with cities, read once from
 * {@code /backend/reference.json}; its activities, articles and morning reports seed the state.
 */
public class Reference {
    public final JSONObject json;
    public final Map<Integer, JSONObject> brands = new LinkedHashMap<>();
    public final Map<Integer, JSONObject> series = new LinkedHashMap<>();
    public final Map<Integer, JSONObject> models = new LinkedHashMap<>();
    /** series id → brand id, model id → series id. */
    public final Map<Integer, Integer> brandOfSeries = new LinkedHashMap<>();
    public final Map<Integer, Integer> seriesOfModel = new LinkedHashMap<>();
    public final Map<Integer, JSONObject> provinces = new LinkedHashMap<>();
    public final Map<Integer, JSONObject> cities = new LinkedHashMap<>();
    public final Map<Integer, Integer> provinceOfCity = new LinkedHashMap<>();

    public Reference() {
        json = JSON.parseObject(read("/backend/reference.json"));
        for (Object b : json.getJSONArray("brands")) {
            JSONObject brand = (JSONObject) b;
            brands.put(brand.getIntValue("id"), brand);
            for (Object s : brand.getJSONArray("series")) {
                JSONObject ser = (JSONObject) s;
                series.put(ser.getIntValue("id"), ser);
                brandOfSeries.put(ser.getIntValue("id"), brand.getIntValue("id"));
                for (Object m : ser.getJSONArray("models")) {
                    JSONObject model = (JSONObject) m;
                    models.put(model.getIntValue("id"), model);
                    seriesOfModel.put(model.getIntValue("id"), ser.getIntValue("id"));
                }
            }
        }
        for (Object p : json.getJSONArray("provinces")) {
            JSONObject province = (JSONObject) p;
            provinces.put(province.getIntValue("id"), province);
            for (Object c : province.getJSONArray("cities")) {
                JSONObject city = (JSONObject) c;
                cities.put(city.getIntValue("id"), city);
                provinceOfCity.put(city.getIntValue("id"), province.getIntValue("id"));
            }
        }
    }

    /** Puts the reference activities, articles and morning reports into the state. */
    public void seed(State state, long now) {
        long day = 24L * 3600 * 1000;
        long hour = 3600L * 1000;
        for (Object o : json.getJSONArray("activities")) {
            JSONObject a = (JSONObject) o;
            State.Activity act = new State.Activity();
            act.id = a.getIntValue("id");
            act.name = a.getString("name");
            act.title = a.getString("title");
            act.subject = a.getString("subject");
            act.banner = a.getString("banner");
            act.logo = a.getString("logo");
            act.amount = a.getIntValue("amount");
            act.cAmount = a.getIntValue("cAmount");
            act.beginTime = now + a.getLongValue("beginDays") * day;
            act.endTime = now + a.getLongValue("endDays") * day;
            act.cityIds.addAll(a.getJSONArray("cityIds").toJavaList(Integer.class));
            act.top = a.getBooleanValue("top");
            act.h5Url = Backend.BASE + "h5/activity/" + act.id;
            act.overUrl = act.h5Url + "?over=1";
            act.yrUrl = act.h5Url + "?rule=1";
            state.activities.put(act.id, act);
        }
        for (Object o : json.getJSONArray("articles")) {
            JSONObject a = (JSONObject) o;
            State.Article art = new State.Article();
            art.newsId = a.getIntValue("newsId");
            art.title = a.getString("title");
            art.categoryName = a.getString("categoryName");
            art.piccover = a.getString("piccover");
            art.publishTime = now - a.getLongValue("hoursAgo") * hour;
            art.recommend = a.getBooleanValue("recommend");
            state.articles.add(art);
        }
        for (Object o : json.getJSONArray("quickReports")) {
            JSONObject q = (JSONObject) o;
            State.QuickReport r = new State.QuickReport();
            r.id = q.getIntValue("id");
            r.title = q.getString("title");
            r.publishTime = now - q.getLongValue("hoursAgo") * hour;
            r.showPv = q.getIntValue("showPv");
            state.quickReports.add(r);
        }
    }

    public String brandName(int id) {
        JSONObject b = brands.get(id);
        return b == null ? "" : b.getString("name");
    }

    public String seriesName(int id) {
        JSONObject s = series.get(id);
        return s == null ? "" : s.getString("name");
    }

    public String cityName(int id) {
        JSONObject c = cities.get(id);
        return c == null ? "" : c.getString("name");
    }

    public String provinceName(int id) {
        JSONObject p = provinces.get(id);
        return p == null ? "" : p.getString("name");
    }

    public JSONArray colors() {
        return json.getJSONArray("colors");
    }

    /** The text of a resource beside this class. */
    static String read(String resource) {
        try (InputStream in = Reference.class.getResourceAsStream(resource)) {
            if (in == null) {
                throw new IllegalStateException("missing " + resource);
            }
            return new String(Req.readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
