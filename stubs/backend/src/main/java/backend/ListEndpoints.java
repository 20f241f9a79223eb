/* Stand-in for the app's backend server: the lists the tabs show (tasks, news, activities, moments). */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static backend.Backend.DYNAMIC;
import static backend.Backend.HUNTER;
import static backend.Backend.Reply;

/**
 * Endpoints of API.java: quest/cars (TAB_ONE_LIST), findCarQuestListByUser (TAB_TWO_LIST),
 * news/getRecommendList, news/list, news/getQuickReport, coin/topnActivities,
 * coin/getActivitiesList, moment/getMomentList and newsshare/getUserUnReadShareCount.
 */
class ListEndpoints {
    private static final int TOP_N = 5;

    static void register(final Backend b) {
        final State s = b.state();
        final Reference ref = b.reference();
        final Views views = new Views(s, ref);

        // TAB_ONE_LIST POST {mode, masterBrandId, serialId, carId, provinceId, cityId,
        // bountyPriceSort, keyWord, pageNum, pageSize} → page of Quest
        b.route(HUNTER + "quest/cars", r -> Reply.ok(questPage(s, ref, views, r, r.integer("mode", 1))));

        // TAB_TWO_LIST GET, the same filters for customer sources (mode 2)
        b.route(HUNTER + "findCarQuestListByUser", r -> Reply.ok(questPage(s, ref, views, r, 2)));

        // GET_RECOMMEND_NEWS {pageNo, pageSize, userId[, token]} → {newsList, total, pageNo, pageSize,
        // hasNextPage}; the links handed to a logged-in consultant name him, so a share of one tells
        // whose it is (the app makes no call of its own when it shares)
        b.route(HUNTER + "news/getRecommendList", r -> Reply.ok(news(s, views, r, true)));

        // GET_COMMON_NEWS {pageNo, pageSize[, token]} → the same shape, every article
        b.route(HUNTER + "news/list", r -> Reply.ok(news(s, views, r, false)));

        // GET_QUICKREPORT {} → [QuickReport], newest first
        b.route(HUNTER + "news/getQuickReport", r -> {
            List<State.QuickReport> reports = new ArrayList<>(s.quickReports);
            reports.sort(Comparator.comparingLong((State.QuickReport q) -> q.publishTime).reversed());
            JSONArray list = new JSONArray();
            for (State.QuickReport q : reports) {
                list.add(views.quickReport(q));
            }
            return Reply.ok(list);
        });

        // GET_TOP_N_ACTIVITIES {token, cityId} → [ActivityBean]: promoted, not over, in the city
        b.route(HUNTER + "coin/topnActivities", r -> {
            long now = System.currentTimeMillis();
            State.Account viewer = s.accountByToken(r.str("token"));
            int cityId = r.integer("cityId", 0);
            List<State.Activity> acts = new ArrayList<>();
            for (State.Activity a : s.activities.values()) {
                if (a.top && a.endTime >= now && inCity(a, cityId)) {
                    acts.add(a);
                }
            }
            acts.sort(Comparator.comparingLong(a -> a.beginTime));
            JSONArray list = new JSONArray();
            for (State.Activity a : acts.subList(0, Math.min(TOP_N, acts.size()))) {
                list.add(views.activity(a, viewer, now));
            }
            return Reply.ok(list);
        });

        // GET_ACTIVITIES {token, skip, take, cityId} → {ing, will, ed} of ActivityBean
        b.route(HUNTER + "coin/getActivitiesList", r -> {
            long now = System.currentTimeMillis();
            State.Account viewer = s.accountByToken(r.str("token"));
            int cityId = r.integer("cityId", 0);
            List<State.Activity> ing = new ArrayList<>();
            List<State.Activity> will = new ArrayList<>();
            List<State.Activity> ed = new ArrayList<>();
            for (State.Activity a : s.activities.values()) {
                if (!inCity(a, cityId)) {
                    continue;
                }
                int status = Views.activityStatus(a, now);
                (status == 1 ? ing : status == 2 ? will : ed).add(a);
            }
            ing.sort(Comparator.comparingLong(a -> a.endTime));
            will.sort(Comparator.comparingLong(a -> a.beginTime));
            ed.sort(Comparator.comparingLong((State.Activity a) -> a.endTime).reversed());
            List<State.Activity> all = new ArrayList<>(ing);
            all.addAll(will);
            all.addAll(ed);
            List<State.Activity> window = Views.window(all, r);
            JSONObject direct = new JSONObject(true);
            direct.put("ing", activities(window, ing, viewer, now, views));
            direct.put("will", activities(window, will, viewer, now, views));
            direct.put("ed", activities(window, ed, viewer, now, views));
            return Reply.ok(direct);
        });

        // GET_MOMENT_LIST {minId, token, pageSize} → [Moment], newest first, ids below minId (0: from the top)
        b.route(DYNAMIC + "moment/getMomentList", r -> {
            State.Account viewer = s.accountByToken(r.str("token"));
            int minId = r.integer("minId", 0);
            int pageSize = r.integer("pageSize", 30);
            List<State.Moment> moments = new ArrayList<>();
            for (State.Moment m : s.moments.values()) {
                boolean visible = m.status == 1 || (viewer != null && viewer.userId == m.userId);
                if (!m.deleted && visible && (minId <= 0 || m.id < minId)) {
                    moments.add(m);
                }
            }
            moments.sort(Comparator.comparingInt((State.Moment m) -> m.id).reversed());
            JSONArray list = new JSONArray();
            for (State.Moment m : moments.subList(0, Math.min(pageSize, moments.size()))) {
                list.add(views.moment(m));
            }
            return Reply.ok(list);
        });

        // GET_UNREAD_COUNT {allTime, viewTime, reShareTime, myShareTime, orderTime} (needs a token)
        // → {allCount, viewCount, reShareCount, orderCount, myShareCount}: traces since each time
        b.authed(HUNTER + "newsshare/getUserUnReadShareCount", (r, a) -> {
            long allTime = r.number("allTime", 0);
            int all = 0;
            int[] counts = new int[5];
            long[] since = {0, r.number("viewTime", 0), r.number("reShareTime", 0),
                    r.number("orderTime", 0), r.number("myShareTime", 0)};
            for (State.ShareEvent e : s.shareEvents) {
                if (e.userId != a.userId) {
                    continue;
                }
                if (e.time > allTime) {
                    all++;
                }
                if (e.type >= 1 && e.type <= 4 && e.time > since[e.type]) {
                    counts[e.type]++;
                }
            }
            JSONObject o = new JSONObject(true);
            o.put("allCount", all);
            o.put("viewCount", counts[State.ShareEvent.VIEW]);
            o.put("reShareCount", counts[State.ShareEvent.RESHARE]);
            o.put("orderCount", counts[State.ShareEvent.ORDER]);
            o.put("myShareCount", counts[State.ShareEvent.MY_SHARE]);
            return Reply.ok(o);
        });
    }

    private static boolean inCity(State.Activity a, int cityId) {
        return cityId <= 0 || a.cityIds.isEmpty() || a.cityIds.contains(cityId);
    }

    private static JSONArray activities(List<State.Activity> window, List<State.Activity> group,
                                        State.Account viewer, long now, Views views) {
        JSONArray list = new JSONArray();
        for (State.Activity a : group) {
            if (window.contains(a)) {
                list.add(views.activity(a, viewer, now));
            }
        }
        return list;
    }

    private static JSONObject questPage(State s, Reference ref, Views views, Req r, int mode) {
        int brandId = r.integer("masterBrandId", 0);
        int serialId = r.integer("serialId", 0);
        int carId = r.integer("carId", 0);
        int provinceId = r.integer("provinceId", 0);
        int cityId = r.integer("cityId", 0);
        String keyword = r.str("keyWord").trim();
        List<State.Task> tasks = new ArrayList<>();
        for (State.Task t : s.tasks.values()) {
            if (t.status != 2 || t.mode != mode
                    || (brandId != 0 && t.masterBrandId != brandId)
                    || (serialId != 0 && t.serialId != serialId)
                    || (carId != 0 && t.carId != carId)
                    || (provinceId != 0 && t.provinceId != provinceId)
                    || (cityId != 0 && t.cityId != cityId)) {
                continue;
            }
            if (!keyword.isEmpty()) {
                JSONObject model = ref.models.get(t.carId);
                String text = ref.brandName(t.masterBrandId) + ref.seriesName(t.serialId)
                        + (model == null ? "" : model.getString("name")) + ref.cityName(t.cityId) + t.remark;
                if (!text.contains(keyword)) {
                    continue;
                }
            }
            tasks.add(t);
        }
        switch (r.integer("bountyPriceSort", -1)) {
            case 0: // 赏金降序
                tasks.sort(Comparator.comparingInt((State.Task t) -> t.bountyPrice).reversed().thenComparing(Views.NEWEST));
                break;
            case 1: // 赏金升序
                tasks.sort(Comparator.comparingInt((State.Task t) -> t.bountyPrice).thenComparing(Views.NEWEST));
                break;
            case 2: // 热度排序
                tasks.sort(Comparator.comparingInt((State.Task t) -> t.heat).reversed().thenComparing(Views.NEWEST));
                break;
            default:
                tasks.sort(Views.NEWEST);
        }
        List<JSONObject> quests = new ArrayList<>();
        for (State.Task t : tasks) {
            quests.add(views.quest(t));
        }
        return Views.page(quests, r, 30);
    }

    private static JSONObject news(State s, Views views, Req r, boolean recommendedOnly) {
        List<State.Article> articles = new ArrayList<>();
        for (State.Article a : s.articles) {
            if (!recommendedOnly || a.recommend) {
                articles.add(a);
            }
        }
        articles.sort(Comparator.comparingLong((State.Article a) -> a.publishTime).reversed());
        State.Account viewer = s.accountByToken(r.str("token"));
        List<JSONObject> items = new ArrayList<>();
        for (State.Article a : articles) {
            items.add(views.article(a, viewer));
        }
        int pageNo = Math.max(1, r.integer("pageNo", 1));
        JSONObject page = Views.page(items, pageNo, Math.max(1, r.integer("pageSize", 20)));
        JSONObject o = new JSONObject(true);
        o.put("newsList", page.get("list"));
        o.put("total", page.get("total"));
        o.put("pageNo", pageNo);
        o.put("pageSize", page.get("pageSize"));
        o.put("hasNextPage", page.get("hasNextPage"));
        return o;
    }
}
