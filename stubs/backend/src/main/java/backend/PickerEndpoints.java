/* Stand-in for the app's backend server: the pickers' reference lists (provinces and cities,
   brands → series → models, colours) and the city of a position. */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backend.Backend.NOT_FOUND;
import static backend.Backend.Reply;

/**
 * Endpoints of API.java on the car-data host: GET_PROVINCE_LIST (news/city/queryCityList),
 * ALL_MASTER (car/carmaster/masterlist), ALL_MASTER_SERIAL (car/carmaster/seriallist/{masterId}),
 * ALL_MASTER_SERIAL_CARS (app/carserial/querySumUpCars) and CHOOSE_COLOR
 * (car/serial/queryCarAllColorsBySerialId/{serialId}), and Model.getCityInfoByLatLng's reverse
 * lookup (location/ on an https host). All read the reference data.
 */
class PickerEndpoints {
    static final String PROVINCES = "/news/city/queryCityList";
    static final String MASTERS = "/car/carmaster/masterlist";
    static final String SERIALS = "/car/carmaster/seriallist/";
    static final String CARS = "/app/carserial/querySumUpCars";
    static final String COLORS = "/car/serial/queryCarAllColorsBySerialId/";
    static final String LOCATION = "/location/";
    /** A city holds the positions within this distance of its centre. */
    private static final double CITY_RADIUS_KM = 50;

    /** "1.5L …", "2.0T …": the displacement a model's name starts with. */
    private static final Pattern EXHAUST = Pattern.compile("^(\\d+\\.\\d+)([LT])");

    static void register(final Backend b) {
        final Reference ref = b.reference();

        // {method=car.getcity} → [Province{provinceID, provincename, englishname, initial,
        // cityList[City{cityid, cityname, englishname, initial}]}], grouped by initial
        b.route(PROVINCES, r -> Reply.ok(provinces(ref)));

        // {lng, lat} → LocationID{id, name, first_letter, province{id, name}} of the nearest city
        // that holds the position, or null when none does
        b.route(LOCATION, r -> {
            double lat = Double.parseDouble(r.str("lat"));
            double lng = Double.parseDouble(r.str("lng"));
            JSONObject nearest = null;
            double nearestKm = CITY_RADIUS_KM;
            for (JSONObject c : ref.cities.values()) {
                double km = km(lat, lng, c.getDoubleValue("lat"), c.getDoubleValue("lng"));
                if (km <= nearestKm) {
                    nearest = c;
                    nearestKm = km;
                }
            }
            if (nearest == null) {
                return Reply.ok(null);
            }
            int provinceId = ref.provinceOfCity.get(nearest.getIntValue("id"));
            JSONObject province = new JSONObject(true);
            province.put("id", provinceId);
            province.put("name", ref.provinceName(provinceId));
            JSONObject city = new JSONObject(true);
            city.put("id", nearest.getIntValue("id"));
            city.put("name", nearest.getString("name"));
            city.put("first_letter", nearest.getString("englishName"));
            city.put("province", province);
            return Reply.ok(city);
        });

        // {method=car.getallmaster, nostopsale} → [Master{id, name, initial, img100, carserialcount}]
        b.route(MASTERS, r -> {
            List<JSONObject> masters = new ArrayList<>();
            for (JSONObject brand : ref.brands.values()) {
                JSONObject m = new JSONObject(true);
                m.put("id", brand.getIntValue("id"));
                m.put("name", brand.getString("name"));
                m.put("initial", brand.getString("initial"));
                m.put("img100", brand.getString("logo"));
                m.put("carserialcount", brand.getJSONArray("series").size());
                masters.add(m);
            }
            masters.sort(Comparator.comparing((JSONObject m) -> m.getString("initial")));
            return Reply.ok(new JSONArray(new ArrayList<Object>(masters)));
        });

        // {method=car.getmasterserial, nostopsale, isListed} → {masterid, mastername,
        // brandList[Brand{id, name, carSerialList[Serial]}]}; a master is its own single brand here
        for (final JSONObject brand : ref.brands.values()) {
            b.route(SERIALS + brand.getIntValue("id"), r -> {
                JSONArray serials = new JSONArray();
                for (Object o : brand.getJSONArray("series")) {
                    serials.add(serial((JSONObject) o, brand));
                }
                JSONObject sub = new JSONObject(true);
                sub.put("id", brand.getIntValue("id"));
                sub.put("name", brand.getString("name"));
                sub.put("carSerialList", serials);
                JSONObject o = new JSONObject(true);
                o.put("masterid", brand.getIntValue("id"));
                o.put("mastername", brand.getString("name"));
                JSONArray brandList = new JSONArray();
                brandList.add(sub);
                o.put("brandList", brandList);
                return Reply.ok(o);
            });
        }

        // {method=car.querySumUpCars, serialId, involveHaltSales} → [CarType] of the series
        b.route(CARS, r -> {
            int serialId = r.integer("serialId", 0);
            JSONObject series = ref.series.get(serialId);
            if (series == null) {
                return Reply.fail(NOT_FOUND, "车系不存在");
            }
            JSONObject brand = ref.brands.get(ref.brandOfSeries.get(serialId));
            JSONArray cars = new JSONArray();
            for (Object o : series.getJSONArray("models")) {
                cars.add(carType((JSONObject) o, series, brand));
            }
            return Reply.ok(cars);
        });

        // {method=car.queryCarAllColorsBySerialId, version} → [ColorBean{carYear, wgColors, nsColors}],
        // one per model year of the series, the reference colours split by type (1 outside, 2 inside)
        for (final JSONObject series : ref.series.values()) {
            b.route(COLORS + series.getIntValue("id"), r -> {
                Map<Integer, Integer> firstModelOfYear = new LinkedHashMap<>();
                for (Object o : series.getJSONArray("models")) {
                    JSONObject model = (JSONObject) o;
                    firstModelOfYear.putIfAbsent(model.getIntValue("year"), model.getIntValue("id"));
                }
                JSONArray years = new JSONArray();
                for (Map.Entry<Integer, Integer> e : firstModelOfYear.entrySet()) {
                    JSONArray wg = new JSONArray();
                    JSONArray ns = new JSONArray();
                    for (Object o : ref.colors()) {
                        JSONObject c = (JSONObject) o;
                        JSONObject colour = new JSONObject(true);
                        colour.put("id", c.getIntValue("id"));
                        colour.put("carId", e.getValue());
                        colour.put("name", c.getString("name"));
                        colour.put("colorRgb", c.getString("rgb"));
                        colour.put("picCount", 0);
                        colour.put("type", c.getIntValue("type"));
                        (c.getIntValue("type") == 1 ? wg : ns).add(colour);
                    }
                    JSONObject year = new JSONObject(true);
                    year.put("carYear", e.getKey());
                    year.put("wgColors", wg);
                    year.put("nsColors", ns);
                    years.add(year);
                }
                return Reply.ok(years);
            });
        }
    }

    /** The province list as GET_PROVINCE_LIST answers it (also the shape of the app's selectCity.json). */
    static JSONArray provinces(Reference ref) {
        List<JSONObject> provinces = new ArrayList<>();
        for (JSONObject p : ref.provinces.values()) {
            JSONArray cities = new JSONArray();
            for (Object o : p.getJSONArray("cities")) {
                JSONObject c = (JSONObject) o;
                JSONObject city = new JSONObject(true);
                city.put("cityid", c.getIntValue("id"));
                city.put("cityname", c.getString("name"));
                city.put("englishname", c.getString("englishName"));
                city.put("initial", initial(c.getString("englishName")));
                cities.add(city);
            }
            JSONObject province = new JSONObject(true);
            province.put("provinceID", p.getIntValue("id"));
            province.put("provincename", p.getString("name"));
            province.put("englishname", p.getString("englishName"));
            province.put("initial", initial(p.getString("englishName")));
            province.put("cityList", cities);
            provinces.add(province);
        }
        provinces.sort(Comparator.comparing((JSONObject p) -> p.getString("initial")));
        return new JSONArray(new ArrayList<Object>(provinces));
    }

    /** The great-circle distance between two positions, in km. */
    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a));
    }

    private static String initial(String englishName) {
        return englishName == null || englishName.isEmpty() ? "#" : englishName.substring(0, 1).toUpperCase();
    }

    private static JSONObject serial(JSONObject series, JSONObject brand) {
        double min = Double.MAX_VALUE;
        double max = 0;
        for (Object o : series.getJSONArray("models")) {
            double price = ((JSONObject) o).getDoubleValue("referPrice");
            min = Math.min(min, price);
            max = Math.max(max, price);
        }
        JSONObject s = new JSONObject(true);
        s.put("id", series.getIntValue("id"));
        s.put("name", series.getString("name"));
        s.put("showname", series.getString("name"));
        s.put("levelname", series.getString("level"));
        s.put("logo", brand.getString("logo"));
        s.put("minprice", max == 0 ? 0 : min);
        s.put("maxprice", max);
        // no dealer quotes in the reference data
        s.put("dealerPriceDesc", "暂无");
        return s;
    }

    private static JSONObject carType(JSONObject model, JSONObject series, JSONObject brand) {
        String name = model.getString("name");
        JSONObject c = new JSONObject(true);
        c.put("carid", model.getIntValue("id"));
        c.put("name", name);
        c.put("carYear", model.getIntValue("year"));
        c.put("referPrice", model.getDoubleValue("referPrice"));
        c.put("dealerMinPrice", 0);
        c.put("serialId", series.getIntValue("id"));
        c.put("serialName", series.getString("name"));
        c.put("masterId", brand.getIntValue("id"));
        c.put("masterName", brand.getString("name"));
        c.put("brandId", brand.getIntValue("id"));
        c.put("brandName", brand.getString("name"));
        Matcher m = EXHAUST.matcher(name);
        if (m.find()) {
            // a combustion engine: its displacement and aspiration from the name
            c.put("fuelType", 0);
            c.put("engineExhaustForFloat", m.group(1) + m.group(2));
            c.put("engineAddPressType", m.group(2).equals("T") ? "涡轮增压" : "自然吸气");
        } else {
            c.put("fuelType", 4);
        }
        if (name.contains("手动")) {
            c.put("underPanTransMissionType", "手动");
        } else if (name.contains("自动")) {
            c.put("underPanTransMissionType", "自动");
        }
        return c;
    }
}
