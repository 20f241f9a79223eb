/* Stand-in for the app's backend server: manufacturer-direct activities (detail, sign-up, mine, rewards). */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Backend.BAD_REQUEST;
import static backend.Backend.HUNTER;
import static backend.Backend.NOT_FOUND;
import static backend.Backend.Reply;

/**
 * Endpoints of API.java: coin/getActivityDetailInfo (COMPANY_DETAIL),
 * coin/seedBorker/signupActivity (SIGN_UP_ACTIVITY), coin/seedBorker/my/activities
 * (GET_MY_ACTIVITIES), coin/seedBorker/my/commission/total, …/brands and …/details
 * (GET_TOTAL_REWARD, GET_REWARD_LIST, GET_REWARD_CAR_LIST). An activity's detail is made the
 * first time it is asked for: its text from the activity, its cars from the reference series its
 * name names, and its rules as a PDF stored with the uploads.
 */
public class ActivityEndpoints {

    static void register(final Backend b) {
        final State s = b.state();
        final Reference ref = b.reference();
        final Views views = new Views(s, ref);

        // COMPANY_DETAIL {activityId[, token]} → CompanyDetailBean
        b.route(HUNTER + "coin/getActivityDetailInfo", r -> {
            State.Activity a = s.activities.get(r.integer("activityId", 0));
            if (a == null) {
                return Reply.fail(NOT_FOUND, "活动不存在");
            }
            State.Account viewer = s.accountByToken(r.str("token"));
            State.ActivityDetail d = detail(s, ref, a);
            JSONObject o = new JSONObject(true);
            o.put("name", a.name);
            o.put("banner_url", a.banner);
            o.put("end_time", a.endTime);
            o.put("h5Url", a.h5Url);
            o.put("detail", d.html);
            o.put("joined", viewer != null && a.joinedUserIds.contains(viewer.userId));
            JSONArray cars = new JSONArray();
            for (State.ActivityCar c : d.cars) {
                JSONObject car = new JSONObject(true);
                Integer brandId = ref.brandOfSeries.get(c.serialId);
                car.put("carLogo", brandId == null ? "" : ref.brands.get(brandId).getString("logo"));
                car.put("carName", ref.seriesName(c.serialId));
                car.put("cAmount", c.cAmount);
                car.put("amountFinal", c.amountFinal);
                cars.add(car);
            }
            o.put("accountConfigs", cars);
            o.put("videos", files(d.videos));
            o.put("files", files(d.files));
            return Reply.ok(o);
        });

        // SIGN_UP_ACTIVITY {activityId, bankUserName, bankAccont, bankName, subBankName, token}
        // → SignBean{activityId, signupResult 1, brokerType (1 for an organisation's member), mobile}
        b.authed(HUNTER + "coin/seedBorker/signupActivity", (r, user) -> {
            State.Activity a = s.activities.get(r.integer("activityId", 0));
            if (a == null) {
                return Reply.fail(NOT_FOUND, "活动不存在");
            }
            if (!user.personalAuthenticationShwo.contains("已认证")) {
                return Reply.fail(BAD_REQUEST, "请先进行认证");
            }
            if (Views.activityStatus(a, System.currentTimeMillis()) != 1) {
                return Reply.fail(BAD_REQUEST, "活动不在报名时间内");
            }
            if (a.joinedUserIds.contains(user.userId)) {
                return Reply.fail(BAD_REQUEST, "您已报名该活动");
            }
            for (String field : new String[]{"bankUserName", "bankAccont", "bankName", "subBankName"}) {
                if (!r.has(field)) {
                    return Reply.fail(BAD_REQUEST, "请填写完整的收款账户");
                }
            }
            State.Signup su = new State.Signup();
            su.id = s.nextId();
            su.userId = user.userId;
            su.activityId = a.id;
            su.bankUserName = r.str("bankUserName");
            su.bankAccont = r.str("bankAccont");
            su.bankName = r.str("bankName");
            su.subBankName = r.str("subBankName");
            su.time = System.currentTimeMillis();
            s.signups.add(su);
            a.joinedUserIds.add(user.userId);
            JSONObject o = new JSONObject(true);
            o.put("activityId", a.id);
            o.put("signupResult", 1);
            o.put("brokerType", 0);
            o.put("mobile", user.mobile);
            return Reply.ok(o);
        });

        // GET_MY_ACTIVITIES {token, skip, take, type} → [ActivityBean] the user joined, the latest
        // sign-up first; type 0 all of them, any other type only those running now
        b.authed(HUNTER + "coin/seedBorker/my/activities", (r, user) -> {
            long now = System.currentTimeMillis();
            int type = r.integer("type", 0);
            List<State.Activity> mine = new ArrayList<>();
            for (State.Activity a : s.activities.values()) {
                if (a.joinedUserIds.contains(user.userId) && (type == 0 || Views.activityStatus(a, now) == 1)) {
                    mine.add(a);
                }
            }
            mine.sort(Comparator.comparingLong((State.Activity a) -> signedUpAt(s, a, user)).reversed());
            JSONArray list = new JSONArray();
            for (State.Activity a : Views.window(mine, r)) {
                list.add(views.activity(a, user, now));
            }
            return Reply.ok(list);
        });

        // GET_TOTAL_REWARD {token[, brandId]} → {amount}: the sum of the user's rewards (of the brand)
        b.authed(HUNTER + "coin/seedBorker/my/commission/total", (r, user) -> {
            int brandId = r.integer("brandId", 0);
            int total = 0;
            for (State.Reward w : rewardsOf(s, user)) {
                if (brandId == 0 || brandId == brandOfModel(ref, w.carId)) {
                    total += w.amount;
                }
            }
            JSONObject o = new JSONObject(true);
            o.put("amount", total);
            return Reply.ok(o);
        });

        // GET_REWARD_LIST {token, skip, take} → [RewardBean{carId brand id, carName brand name,
        // carLogo, amount}]: the user's rewards summed by brand
        b.authed(HUNTER + "coin/seedBorker/my/commission/brands", (r, user) -> {
            Map<Integer, Integer> byBrand = new LinkedHashMap<>();
            for (State.Reward w : rewardsOf(s, user)) {
                byBrand.merge(brandOfModel(ref, w.carId), w.amount, Integer::sum);
            }
            List<JSONObject> brands = new ArrayList<>();
            for (Map.Entry<Integer, Integer> e : byBrand.entrySet()) {
                JSONObject o = new JSONObject(true);
                JSONObject brand = ref.brands.get(e.getKey());
                o.put("carId", e.getKey());
                o.put("carName", ref.brandName(e.getKey()));
                o.put("carLogo", brand == null ? "" : brand.getString("logo"));
                o.put("amount", e.getValue());
                brands.add(o);
            }
            return Reply.ok(new JSONArray(new ArrayList<Object>(Views.window(brands, r))));
        });

        // GET_REWARD_CAR_LIST {token, skip, take, brandId} → [RewardBean{carName, amount, date}]:
        // the user's rewards for cars of the brand, newest first
        b.authed(HUNTER + "coin/seedBorker/my/commission/details", (r, user) -> {
            int brandId = r.integer("brandId", 0);
            List<JSONObject> rows = new ArrayList<>();
            for (State.Reward w : rewardsOf(s, user)) {
                if (brandOfModel(ref, w.carId) != brandId) {
                    continue;
                }
                JSONObject model = ref.models.get(w.carId);
                Integer serialId = ref.seriesOfModel.get(w.carId);
                JSONObject o = new JSONObject(true);
                o.put("carId", w.carId);
                o.put("carName", (serialId == null ? "" : ref.seriesName(serialId) + " ")
                        + (model == null ? "" : model.getString("name")));
                o.put("amount", w.amount);
                o.put("date", w.date);
                rows.add(o);
            }
            return Reply.ok(new JSONArray(new ArrayList<Object>(Views.window(rows, r))));
        });
    }

    /**
     * Records a reward of {@code amount} 元 to the user for a car (model id) sold in the activity
     * (an approved sale verification pays it; tests set rewards up with it).
     */
    public static State.Reward addReward(Backend b, int userId, int activityId, int carId, int amount) {
        return b.inState(s -> {
            State.Reward w = new State.Reward();
            w.id = s.nextId();
            w.userId = userId;
            w.activityId = activityId;
            w.carId = carId;
            w.amount = amount;
            w.date = System.currentTimeMillis();
            s.rewards.add(w);
            return w;
        });
    }

    // ---- set-up helpers for tests ----

    /** Stores a video with its cover picture URL and shows it on the activity's detail page. */
    public static State.ActivityFile addVideo(Backend b, int activityId, String fileName, byte[] bytes, String cover) {
        return b.inState(s -> {
            State.ActivityFile f = store(s, fileName, "video/mp4", bytes);
            f.cover = cover;
            detail(s, b.reference(), s.activities.get(activityId)).videos.add(f);
            return f;
        });
    }

    // ---- workings ----

    /** The activity's detail, made from the activity and the reference data the first time. */
    static State.ActivityDetail detail(State s, Reference ref, State.Activity a) {
        State.ActivityDetail d = s.activityDetails.get(a.id);
        if (d != null) {
            return d;
        }
        d = new State.ActivityDetail();
        d.html = "<html><body><h3>" + a.title + "</h3><p>" + a.subject + "</p><p>活动时间："
                + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(a.beginTime)) + " 至 "
                + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(a.endTime))
                + "</p></body></html>";
        for (Map.Entry<Integer, JSONObject> e : ref.series.entrySet()) {
            if (a.name.contains(e.getValue().getString("name"))) {
                State.ActivityCar c = new State.ActivityCar();
                c.serialId = e.getKey();
                c.cAmount = a.cAmount;
                c.amountFinal = a.amount;
                d.cars.add(c);
            }
        }
        d.files.add(store(s, "活动规则.pdf", "application/pdf",
                rulesPdf("Activity " + a.id + " rules: reward up to " + a.amount + " yuan")));
        s.activityDetails.put(a.id, d);
        return d;
    }

    private static State.ActivityFile store(State s, String fileName, String contentType, byte[] bytes) {
        State.Upload u = s.store(null, contentType, bytes);
        String ext = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : "";
        State.ActivityFile f = new State.ActivityFile();
        f.url = Backend.BASE + "upload/" + u.id + ext;
        f.fileName = fileName;
        f.fileSize = bytes.length;
        return f;
    }

    /** A one-page PDF showing {@code text} (ASCII) in Helvetica. */
    static byte[] rulesPdf(String text) {
        String content = "BT /F1 14 Tf 50 780 Td (" + text.replace("\\", "\\\\").replace("(", "\\(")
                .replace(")", "\\)") + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    private static JSONArray files(List<State.ActivityFile> files) {
        JSONArray list = new JSONArray();
        for (State.ActivityFile f : files) {
            JSONObject o = new JSONObject(true);
            o.put("fileUrl", f.url);
            o.put("fileName", f.fileName);
            o.put("fileSize", f.fileSize);
            o.put("fileCover", f.cover);
            list.add(o);
        }
        return list;
    }

    private static List<State.Reward> rewardsOf(State s, State.Account user) {
        List<State.Reward> mine = new ArrayList<>();
        for (State.Reward w : s.rewards) {
            if (w.userId == user.userId) {
                mine.add(w);
            }
        }
        mine.sort(Comparator.comparingLong((State.Reward w) -> w.date).reversed()
                .thenComparing(Comparator.comparingInt((State.Reward w) -> w.id).reversed()));
        return mine;
    }

    private static int brandOfModel(Reference ref, int carId) {
        Integer serialId = ref.seriesOfModel.get(carId);
        Integer brandId = serialId == null ? null : ref.brandOfSeries.get(serialId);
        return brandId == null ? 0 : brandId;
    }

    /** When the user signed up for the activity here (0 when joined otherwise). */
    private static long signedUpAt(State s, State.Activity a, State.Account user) {
        long at = 0;
        for (State.Signup su : s.signups) {
            if (su.userId == user.userId && su.activityId == a.id) {
                at = Math.max(at, su.time);
            }
        }
        return at;
    }
}
