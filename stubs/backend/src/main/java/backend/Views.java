/* Stand-in for the app's backend server: the JSON shapes its records are answered in. */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Records → the JSON the app's beans read (field names as in bean/*.java and the presenters).
 */
class Views {
    private final State mState;
    private final Reference mRef;

    Views(State state, Reference ref) {
        mState = state;
        mRef = ref;
    }

    /** The page the request's pageNum and pageSize (default {@code defaultSize}) name; see below. */
    static JSONObject page(List<?> items, Req r, int defaultSize) {
        return page(items, Math.max(1, r.integer("pageNum", 1)), Math.max(1, r.integer("pageSize", defaultSize)));
    }

    /** A page of {@code items}: {list, total, pageNum, pageSize, hasNextPage}; pageNum from 1. */
    static JSONObject page(List<?> items, int pageNum, int pageSize) {
        int total = items.size();
        int from = Math.min(total, Math.max(0, (pageNum - 1) * pageSize));
        int to = Math.min(total, from + pageSize);
        JSONObject page = new JSONObject(true);
        page.put("list", new JSONArray(new ArrayList<Object>(items.subList(from, to))));
        page.put("total", total);
        page.put("pageNum", pageNum);
        page.put("pageSize", pageSize);
        page.put("hasNextPage", to < total);
        return page;
    }

    /** The window of {@code items} the request's skip and take name (take defaults to all). */
    static <T> List<T> window(List<T> items, Req r) {
        int skip = Math.min(items.size(), Math.max(0, r.integer("skip", 0)));
        int take = Math.max(0, r.integer("take", items.size()));
        return items.subList(skip, Math.min(items.size(), skip + take));
    }

    /** Newest launched first. */
    static final Comparator<State.Task> NEWEST = Comparator.comparingLong((State.Task t) -> t.launchTime).reversed()
            .thenComparing(Comparator.comparingInt((State.Task t) -> t.id).reversed());

    /** A coupon as CouponBean reads it; status "1" usable, "2" used, "100" expired. */
    static JSONObject coupon(State.Coupon c, long now) {
        JSONObject o = new JSONObject(true);
        o.put("id", String.valueOf(c.id));
        o.put("showName", c.name);
        o.put("amount", String.valueOf(c.amount));
        o.put("amountInt", String.valueOf(c.amount));
        o.put("limitAmount", String.valueOf(c.limitAmount));
        o.put("endDate", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(c.endTime)));
        o.put("expire", c.endTime < now ? 1 : 0);
        o.put("status", c.used ? "2" : c.endTime < now ? "100" : "1");
        return o;
    }

    JSONObject quest(State.Task t) {
        JSONObject q = new JSONObject(true);
        q.put("id", t.id);
        q.put("questId", t.id);
        q.put("mode", t.mode);
        q.put("questMode", 0);
        q.put("userId", t.userId);
        State.Account owner = mState.accounts.get(t.userId);
        q.put("userName", owner == null ? "" : owner.nickName);
        q.put("masterBrandId", t.masterBrandId);
        q.put("brandId", t.masterBrandId);
        q.put("masterBrandName", mRef.brandName(t.masterBrandId));
        q.put("brandName", mRef.brandName(t.masterBrandId));
        q.put("serialId", t.serialId);
        q.put("serialName", mRef.seriesName(t.serialId));
        q.put("carId", t.carId);
        JSONObject model = mRef.models.get(t.carId);
        String carName = model == null ? "" : model.getString("name");
        int year = model == null ? 0 : model.getIntValue("year");
        q.put("carName", carName);
        q.put("carparamName", carName);
        q.put("carYear", year);
        q.put("carShowName", model == null ? mRef.seriesName(t.serialId)
                : mRef.seriesName(t.serialId) + " " + year + "款 " + carName);
        q.put("provinceId", t.provinceId);
        q.put("provinceName", mRef.provinceName(t.provinceId));
        q.put("cityId", t.cityId);
        q.put("cityName", mRef.cityName(t.cityId));
        q.put("appearanceColor", t.appearanceColor);
        q.put("innerColor", t.innerColor);
        q.put("extColor", t.extColor);
        q.put("invoiceType", t.invoiceType);
        q.put("invoiceTypeName", t.invoiceType == 1 ? "公司开票" : t.invoiceType == 2 ? "第三方开票" : "不开票");
        q.put("carPrice", t.carPrice);
        q.put("referPrice", t.referPrice);
        q.put("bountyPrice", t.bountyPrice);
        q.put("remark", t.remark);
        q.put("others", t.others);
        JSONArray pictures = new JSONArray();
        for (int i = 0; i < t.pictures.size(); i++) {
            JSONObject p = new JSONObject(true);
            p.put("id", i + 1);
            p.put("questId", t.id);
            p.put("url", t.pictures.get(i));
            pictures.add(p);
        }
        q.put("questPicture", pictures);
        String cover = t.pictures.isEmpty() ? "" : t.pictures.get(0);
        q.put("customPicUrl", cover);
        q.put("bottomurl", cover);
        q.put("productedTime", t.productedTime);
        q.put("taskCycle", t.taskCycle);
        q.put("saleArea", t.saleArea);
        q.put("status", t.status);
        q.put("tagId", 0);
        q.put("isDeleted", 0);
        q.put("launchTime", t.launchTime);
        q.put("createTime", t.createTime);
        q.put("updateTime", t.updateTime);
        return q;
    }

    /** status 1 running, 2 coming, 0 over, as DirectJson names them. */
    static int activityStatus(State.Activity a, long now) {
        return now < a.beginTime ? 2 : now > a.endTime ? 0 : 1;
    }

    JSONObject activity(State.Activity a, State.Account viewer, long now) {
        JSONObject o = new JSONObject(true);
        int status = activityStatus(a, now);
        o.put("id", a.id);
        o.put("name", a.name);
        o.put("title", a.title);
        o.put("subject", a.subject);
        o.put("banner", a.banner);
        o.put("logo", a.logo);
        o.put("amount", a.amount);
        o.put("cAmount", a.cAmount);
        o.put("beginTime", a.beginTime);
        o.put("endTime", a.endTime);
        o.put("status", status);
        o.put("joined", viewer != null && a.joinedUserIds.contains(viewer.userId));
        o.put("h5Url", a.h5Url);
        o.put("overUrl", a.overUrl);
        o.put("yrUrl", a.yrUrl);
        return o;
    }

    /** An article as the lists hand it to {@code viewer}: a logged-in consultant's link names him (?uid=). */
    JSONObject article(State.Article a, State.Account viewer) {
        JSONObject o = new JSONObject(true);
        o.put("newsId", a.newsId);
        o.put("title", a.title);
        o.put("categoryName", a.categoryName);
        o.put("piccover", a.piccover);
        o.put("publishTimeStamp", a.publishTime);
        o.put("urlMobile", Backend.BASE + "h5/news/" + a.newsId + (viewer == null ? "" : "?uid=" + viewer.userId));
        return o;
    }

    JSONObject quickReport(State.QuickReport r) {
        JSONObject o = new JSONObject(true);
        o.put("title", r.title);
        o.put("publishTimeShow", new java.text.SimpleDateFormat("MM月dd日").format(new java.util.Date(r.publishTime)));
        o.put("showPv", r.showPv);
        o.put("urlMobile", Backend.BASE + "h5/report/" + r.id);
        return o;
    }

    /** Average of the scores the user received, one decimal ("0.0" with none). */
    String scoreOf(int userId) {
        int sum = 0;
        int n = 0;
        for (State.Score s : mState.scores) {
            if (s.toUserId == userId) {
                sum += s.score;
                n++;
            }
        }
        return String.format(java.util.Locale.US, "%.1f", n == 0 ? 0.0 : (double) sum / n);
    }

    JSONObject moment(State.Moment m) {
        JSONObject o = new JSONObject(true);
        o.put("id", m.id);
        o.put("createUserId", m.userId);
        State.Account a = mState.accounts.get(m.userId);
        JSONObject user = new JSONObject(true);
        user.put("userId", m.userId);
        user.put("nickName", a == null ? "" : a.nickName);
        user.put("avatarThumbnail", a == null ? "" : a.avatar);
        user.put("authenticationStatus", a == null ? 0 : a.authenticationStatus);
        user.put("evaluationScore", Double.parseDouble(scoreOf(m.userId)));
        user.put("isDv", 0);
        o.put("createUser", user);
        o.put("content", m.content);
        o.put("isTop", 0);
        o.put("cityId", m.cityId);
        o.put("cityName", m.cityName);
        o.put("status", m.status);
        State.Task t = mState.tasks.get(m.questId);
        o.put("msgType", t == null ? 1 : t.mode == 1 ? 3 : 4);
        if (t != null) {
            JSONObject q = quest(t);
            q.put("questLogo", q.getString("customPicUrl"));
            JSONArray quests = new JSONArray();
            quests.add(q);
            o.put("momentQuest", quests);
            o.put("routeUrl", "bh://taskDetail?taskid=" + t.id + "&detailtype=" + (t.mode - 1));
        }
        o.put("createTime", m.createTime);
        o.put("updateTime", m.updateTime);
        JSONArray images = new JSONArray();
        for (String url : m.images) {
            JSONObject img = new JSONObject(true);
            img.put("url", url);
            img.put("thumbnailUrl", url);
            images.add(img);
        }
        o.put("momentImage", images);
        return o;
    }

    /** The full profile of the logged-in user (what login and userOutline answer). */
    JSONObject user(State.Account a) {
        JSONObject o = profile(a);
        o.put("token", a.token);
        o.put("mobile", a.mobile);
        o.put("firstLogin", a.firstLogin);
        o.put("personalAuthenticationShwo", a.personalAuthenticationShwo);
        o.put("companyAuthenticationShwo", a.companyAuthenticationShwo);
        o.put("alipay", a.alipay);
        o.put("alipayName", a.alipayName);
        o.put("alipayShow", a.alipay.isEmpty() ? "未绑定" : "已绑定");
        o.put("orgFlag", 0);
        o.put("h5Url", Backend.BASE + "h5/card/" + a.userId);
        return o;
    }

    /** What others may see of a user (GET_USER_INFO_ID). */
    JSONObject profile(State.Account a) {
        JSONObject o = new JSONObject(true);
        o.put("userId", a.userId);
        o.put("nickName", a.nickName);
        o.put("realName", a.realName);
        o.put("avatar", a.avatar);
        o.put("summary", a.summary);
        o.put("cityId", a.cityId);
        o.put("cityName", a.cityName);
        o.put("brandsName", a.brandsName);
        o.put("brandNames", a.brandsName);
        o.put("rongYunId", a.rongYunId());
        o.put("authStatus", a.authenticationStatus);
        o.put("isDav", 0);
        return o;
    }
}
