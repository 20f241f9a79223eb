/* Stand-in for the app's backend server: the footprints left on what consultants share (leads). */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backend.Backend.HUNTER;
import static backend.Backend.NOT_FOUND;
import static backend.Backend.Reply;

/**
 * Endpoints of API.java: newsshare/getUserShareList (GET_FOOTPRINT_LIST),
 * newsshare/getUserShareStatistics (GET_NEW_SHARE_INFO), newsshare/getCustomerDetail,
 * wx/getUserLogByUserId (GET_CUSTOMER_DETAIL_LIST) and newsshare/getReShareDetail
 * (GET_SHARE_DETAIL), over the user's {@link State.ShareEvent}s and their {@link State.ShareTrace}s.
 *
 * <p>The traces come from outside the app (WeChat users opening an article a consultant shared),
 * so tests leave them through {@link #view}, {@link #reshare} and {@link #leaveContact}, with the
 * link the reader opened. The app makes no call when it shares: the article links the news lists
 * hand a logged-in consultant name him, and the share behind such a link is recorded when a reader
 * first comes through it.
 */
public class FootprintEndpoints {
    private static final int MAX_TAGS = 6;
    private static final Pattern SHARED_LINK = Pattern.compile(Pattern.quote(Backend.BASE) + "h5/news/(\\d+)\\?uid=(\\d+)");

    static void register(final Backend b) {
        final State s = b.state();
        final Reference ref = b.reference();

        // GET_FOOTPRINT_LIST {pageNum, pageSize, type: 0 all, 1 visits, 2 reshares, 3 leads, 4 my shares}
        // → {list: [FootprintBean], total, …}, newest first
        b.authed(HUNTER + "newsshare/getUserShareList", (r, a) -> {
            int type = r.integer("type", 0);
            List<JSONObject> list = new ArrayList<>();
            for (State.ShareEvent e : newestFirst(eventsOf(s, a.userId))) {
                if (type == 0 || e.type == type) {
                    list.add(footprint(s, a, e));
                }
            }
            return Reply.ok(Views.page(list, r, 10));
        });

        // GET_NEW_SHARE_INFO {type} → the user's counts this week (from Monday) and in all
        b.authed(HUNTER + "newsshare/getUserShareStatistics", (r, a) -> {
            long week = startOfWeek();
            int[] all = new int[5];
            int[] ofWeek = new int[5];
            Set<Integer> customers = new HashSet<>();
            Set<Integer> customersOfWeek = new HashSet<>();
            for (State.ShareEvent e : eventsOf(s, a.userId)) {
                all[e.type]++;
                State.ShareTrace t = s.shareTraces.get(e.id);
                if (e.type != State.ShareEvent.MY_SHARE && t != null && t.wxUid != 0) {
                    customers.add(t.wxUid);
                }
                if (e.time >= week) {
                    ofWeek[e.type]++;
                    if (e.type != State.ShareEvent.MY_SHARE && t != null && t.wxUid != 0) {
                        customersOfWeek.add(t.wxUid);
                    }
                }
            }
            JSONObject o = new JSONObject(true);
            o.put("customerCountOfWeek", customersOfWeek.size());
            o.put("customerCountOfAll", customers.size());
            o.put("readCountOfWeek", ofWeek[State.ShareEvent.VIEW]);
            o.put("readCountOfAll", all[State.ShareEvent.VIEW]);
            o.put("shareCountOfWeek", ofWeek[State.ShareEvent.RESHARE]);
            o.put("shareCountOfAll", all[State.ShareEvent.RESHARE]);
            o.put("customerOrderCountOfWeek", ofWeek[State.ShareEvent.ORDER]);
            o.put("customerOrderCountOfAll", all[State.ShareEvent.ORDER]);
            o.put("createShareCountOfWeek", ofWeek[State.ShareEvent.MY_SHARE]);
            o.put("createShareCountOfAll", all[State.ShareEvent.MY_SHARE]);
            return Reply.ok(o);
        });

        // GET_CUSTOMER_DETAIL {wxUid, logId} → {headImgUrl, nickName, source, lastAccessTime, orderInfo, tags}
        b.authed(HUNTER + "newsshare/getCustomerDetail", (r, a) -> {
            State.WxUser w = s.wxUsers.get(r.integer("wxUid", 0));
            if (w == null) {
                return Reply.fail(NOT_FOUND, "潜客不存在");
            }
            State.ShareTrace first = s.shareTraces.get(r.integer("logId", 0));
            String source = first == null ? "" : first.source;
            long last = 0;
            JSONObject order = null;
            Map<String, Integer> series = new LinkedHashMap<>();
            Map<String, Integer> prices = new LinkedHashMap<>();
            Map<String, Integer> brands = new LinkedHashMap<>();
            for (State.ShareEvent e : newestFirst(eventsOf(s, a.userId))) {
                State.ShareTrace t = s.shareTraces.get(e.id);
                if (t == null || t.wxUid != w.wxUid) {
                    continue;
                }
                if (source.isEmpty()) {
                    source = t.source;
                }
                if (e.type == State.ShareEvent.ORDER && order == null) {
                    order = new JSONObject(true);
                    order.put("customerName", t.customerName);
                    order.put("mobile", t.mobile);
                }
                if (e.type == State.ShareEvent.VIEW) {
                    last = Math.max(last, e.time);
                    JSONObject model = ref.models.get(t.carId);
                    if (model != null) {
                        int serialId = ref.seriesOfModel.get(t.carId);
                        count(series, ref.seriesName(serialId));
                        count(brands, ref.brandName(ref.brandOfSeries.get(serialId)));
                        count(prices, priceBand(model.getDoubleValue("referPrice")));
                    }
                }
            }
            JSONObject o = new JSONObject(true);
            o.put("headImgUrl", "");
            o.put("nickName", w.nickName);
            o.put("source", source);
            o.put("lastAccessTime", last);
            o.put("orderInfo", order);
            JSONObject tags = new JSONObject(true);
            tags.put("serialTag", tags(series));
            tags.put("priceTag", tags(prices));
            tags.put("brandTag", tags(brands));
            o.put("tags", tags);
            return Reply.ok(o);
        });

        // GET_CUSTOMER_DETAIL_LIST {uId: wxUid} → {list: [{actionType, userName, newsTitle, createTime}]}: their visits
        b.authed(HUNTER + "wx/getUserLogByUserId", (r, a) -> {
            int wxUid = r.integer("uId", 0);
            JSONArray list = new JSONArray();
            for (State.ShareEvent e : newestFirst(eventsOf(s, a.userId))) {
                State.ShareTrace t = s.shareTraces.get(e.id);
                if (e.type == State.ShareEvent.VIEW && t != null && t.wxUid == wxUid) {
                    JSONObject o = new JSONObject(true);
                    o.put("actionType", 1);
                    o.put("userName", a.nickName);
                    o.put("newsTitle", title(s, t.newsId));
                    o.put("createTime", e.time);
                    list.add(o);
                }
            }
            JSONObject page = new JSONObject(true);
            page.put("list", list);
            return Reply.ok(page);
        });

        // GET_SHARE_DETAIL {logId: a share or reshare} → the share, its counts and who viewed it
        b.authed(HUNTER + "newsshare/getReShareDetail", (r, a) -> {
            State.ShareEvent share = null;
            for (State.ShareEvent e : eventsOf(s, a.userId)) {
                if (e.id == r.integer("logId", 0)
                        && (e.type == State.ShareEvent.MY_SHARE || e.type == State.ShareEvent.RESHARE)) {
                    share = e;
                }
            }
            if (share == null) {
                return Reply.fail(NOT_FOUND, "分享不存在");
            }
            State.ShareTrace st = trace(s, share);
            State.WxUser sharer = s.wxUsers.get(st.wxUid);
            JSONObject o = new JSONObject(true);
            o.put("newsId", st.newsId);
            o.put("newsTitle", title(s, st.newsId));
            o.put("headImgUrl", sharer == null ? a.avatar : "");
            o.put("nickName", sharer == null ? a.nickName : sharer.nickName);
            o.put("createTime", share.time);
            int reads = 0;
            int reshares = 0;
            Set<Integer> readers = new HashSet<>();
            JSONArray viewList = new JSONArray();
            SimpleDateFormat hm = new SimpleDateFormat("HH:mm");
            SimpleDateFormat day = new SimpleDateFormat("MM月dd日");
            for (State.ShareEvent e : newestFirst(eventsOf(s, a.userId))) {
                State.ShareTrace t = s.shareTraces.get(e.id);
                if (t == null || t.viaEventId != share.id) {
                    continue;
                }
                if (e.type == State.ShareEvent.RESHARE) {
                    reshares++;
                } else if (e.type == State.ShareEvent.VIEW) {
                    reads++;
                    readers.add(t.wxUid);
                    State.WxUser w = s.wxUsers.get(t.wxUid);
                    JSONObject v = new JSONObject(true);
                    v.put("headImgUrl", "");
                    v.put("nickName", w == null ? "匿名" : w.nickName);
                    v.put("source", t.source);
                    v.put("createTime", e.time);
                    v.put("viewTime", hm.format(new Date(e.time)));
                    v.put("dayStat", day.format(new Date(e.time)));
                    v.put("createUserId", t.wxUid);
                    v.put("logId", e.id);
                    viewList.add(v);
                }
            }
            o.put("readCount", reads);
            o.put("readUserCount", readers.size());
            o.put("reShareCount", reshares);
            o.put("viewList", viewList);
            return Reply.ok(o);
        });
    }

    // ---- traces left from outside the app (for tests) ----

    /** A WeChat user who may open what consultants share. */
    public static State.WxUser wxUser(Backend b, String nickName) {
        synchronized (b.state()) {
            State.WxUser w = new State.WxUser();
            w.wxUid = b.state().nextId();
            w.nickName = nickName;
            b.state().wxUsers.put(w.wxUid, w);
            return w;
        }
    }

    /** {@code who} opened the shared {@code link} (from {@code source}); {@code carId} is the car the page is about, or 0. */
    public static State.ShareEvent view(Backend b, String link, State.WxUser who, String source, int carId) {
        synchronized (b.state()) {
            State.ShareEvent e = left(b, sharedThrough(b, link), who, source, State.ShareEvent.VIEW);
            b.state().shareTraces.get(e.id).carId = carId;
            return e;
        }
    }

    /** {@code who} passed the shared {@code link} on. */
    public static State.ShareEvent reshare(Backend b, String link, State.WxUser who, String source) {
        synchronized (b.state()) {
            return left(b, sharedThrough(b, link), who, source, State.ShareEvent.RESHARE);
        }
    }

    /** {@code who} left a name and phone number on the page of the shared {@code link}, having come as before. */
    public static State.ShareEvent leaveContact(Backend b, String link, State.WxUser who, String name, String mobile) {
        synchronized (b.state()) {
            State.ShareEvent via = sharedThrough(b, link);
            String source = "";
            for (State.ShareTrace t : b.state().shareTraces.values()) {
                if (t.wxUid == who.wxUid && t.viaEventId == via.id && !t.source.isEmpty()) {
                    source = t.source;
                }
            }
            State.ShareEvent e = left(b, via, who, source, State.ShareEvent.ORDER);
            b.state().shareTraces.get(e.id).customerName = name;
            b.state().shareTraces.get(e.id).mobile = mobile;
            return e;
        }
    }

    /**
     * The share of the article by the consultant that {@code link} (an article link handed to him,
     * h5/news/{newsId}?uid={userId}) names, recorded the first time a reader comes through it
     * (call holding the lock).
     */
    private static State.ShareEvent sharedThrough(Backend b, String link) {
        Matcher m = SHARED_LINK.matcher(link);
        if (!m.matches()) {
            throw new IllegalArgumentException("no consultant's article link: " + link);
        }
        int newsId = Integer.parseInt(m.group(1));
        int userId = Integer.parseInt(m.group(2));
        for (State.ShareEvent e : b.state().shareEvents) {
            if (e.userId == userId && e.type == State.ShareEvent.MY_SHARE && trace(b.state(), e).newsId == newsId) {
                return e;
            }
        }
        State.ShareEvent e = b.addShareEvent(userId, State.ShareEvent.MY_SHARE);
        State.ShareTrace t = new State.ShareTrace();
        t.newsId = newsId;
        b.state().shareTraces.put(e.id, t);
        return e;
    }

    /** A trace on the owner of {@code via}, about the same article, left by {@code who} (call holding the lock). */
    private static State.ShareEvent left(Backend b, State.ShareEvent via, State.WxUser who, String source, int type) {
        State.ShareEvent e = b.addShareEvent(via.userId, type);
        State.ShareTrace t = new State.ShareTrace();
        t.newsId = trace(b.state(), via).newsId;
        t.wxUid = who.wxUid;
        t.viaEventId = via.id;
        t.source = source;
        b.state().shareTraces.put(e.id, t);
        return e;
    }

    // ---- answers ----

    /** FootprintBean: a view (1), a lead (3), or a share (0: mine with createUserType 0, a reshare with 1). */
    private static JSONObject footprint(State s, State.Account me, State.ShareEvent e) {
        State.ShareTrace t = trace(s, e);
        State.WxUser w = s.wxUsers.get(t.wxUid);
        boolean mine = e.type == State.ShareEvent.MY_SHARE;
        JSONObject o = new JSONObject(true);
        o.put("logId", e.id);
        o.put("actionType", e.type == State.ShareEvent.VIEW ? 1 : e.type == State.ShareEvent.ORDER ? 3 : 0);
        o.put("createUserType", mine ? 0 : 1);
        o.put("createUserId", mine ? me.userId : t.wxUid);
        o.put("createTime", e.time);
        o.put("userName", mine ? me.nickName : w == null ? "匿名" : w.nickName);
        o.put("userAvatar", mine ? me.avatar : "");
        o.put("newsTitle", title(s, t.newsId));
        o.put("source", t.source);
        int reads = 0;
        int reshares = 0;
        for (Map.Entry<Integer, State.ShareTrace> other : s.shareTraces.entrySet()) {
            if (other.getValue().viaEventId == e.id) {
                for (State.ShareEvent oe : s.shareEvents) {
                    if (oe.id == other.getKey()) {
                        reads += oe.type == State.ShareEvent.VIEW ? 1 : 0;
                        reshares += oe.type == State.ShareEvent.RESHARE ? 1 : 0;
                    }
                }
            }
        }
        o.put("readCount", reads);
        o.put("reshareCount", reshares);
        return o;
    }

    /** The event's trace; an event left with no detail has an empty one. */
    private static State.ShareTrace trace(State s, State.ShareEvent e) {
        State.ShareTrace t = s.shareTraces.get(e.id);
        return t == null ? new State.ShareTrace() : t;
    }

    private static List<State.ShareEvent> eventsOf(State s, int userId) {
        List<State.ShareEvent> list = new ArrayList<>();
        for (State.ShareEvent e : s.shareEvents) {
            if (e.userId == userId && e.type >= State.ShareEvent.VIEW && e.type <= State.ShareEvent.MY_SHARE) {
                list.add(e);
            }
        }
        return list;
    }

    private static List<State.ShareEvent> newestFirst(List<State.ShareEvent> events) {
        events.sort(Comparator.comparingLong((State.ShareEvent e) -> e.time)
                .thenComparingInt(e -> e.id).reversed());
        return events;
    }

    private static String title(State s, int newsId) {
        for (State.Article a : s.articles) {
            if (a.newsId == newsId) {
                return a.title;
            }
        }
        return "";
    }

    private static void count(Map<String, Integer> counts, String label) {
        counts.put(label, counts.getOrDefault(label, 0) + 1);
    }

    /** {label, cnt} by count, at most six. */
    private static JSONArray tags(Map<String, Integer> counts) {
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(counts.entrySet());
        entries.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
        JSONArray list = new JSONArray();
        for (Map.Entry<String, Integer> e : entries.subList(0, Math.min(MAX_TAGS, entries.size()))) {
            JSONObject tag = new JSONObject(true);
            tag.put("label", e.getKey());
            tag.put("cnt", e.getValue());
            list.add(tag);
        }
        return list;
    }

    /** The price range (万元) a guide price falls in. */
    private static String priceBand(double referPrice) {
        if (referPrice < 10) {
            return "10万以下";
        }
        if (referPrice < 20) {
            return "10-20万";
        }
        if (referPrice < 30) {
            return "20-30万";
        }
        return "30万以上";
    }

    /** Monday 00:00 of this week, as the app's lists split 本周 from 上周. */
    private static long startOfWeek() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        return c.getTimeInMillis();
    }
}
