/* Stand-in for the app's backend server: manufacturer-direct customers and their sale verifications. */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;

import static backend.Backend.BAD_REQUEST;
import static backend.Backend.HUNTER;
import static backend.Backend.NOT_FOUND;
import static backend.Backend.Reply;

/**
 * Endpoints of API.java: coin/verification/getCustList (GET_MY_CUSTOMER_LIST), …/cancel
 * (CANCEL_ORDER), coin/seedBorker/cadd (ADD_CLIENT),
 * …/getSerialList, …/getCarList, …/getDealerList (ACTIVITY_SHOP),
 * …/getFirstLevelBrokerList (SECOND_CHOOSE_FIRST), …/getCouponValidate (CHECK_COUPON), …/getCoupons
 * (GET_COUPON_BY_ACTIVITY_SERIAL), …/seachBroker (SEARCH_CLIENT = DO_SEARCH_AGENT),
 * coin/seedBorker/getBrokersActivityBankInfo (GET_BANK_BY_MOBILE), …/submitVerification (DO_SUBMIT)
 * and …/getVerificationOrderInfo (GET_SUBMIT).
 *
 * <p>A consultant working at one of an activity's 4S dealers ({@link State#dealerOfBroker}) is
 * first-tier (brokerRole 1) for it; every other one is second-tier and names the dealer and its
 * first-tier consultant in the verification. Adding a customer hands them a voucher for the series;
 * a submitted verification uses it up and waits for review (status 1); another consultant's order
 * for the same customer then shows as covered by the partner (status 1, hxType 2) or taken by
 * someone else (status 4).
 */
public class VerificationEndpoints {
    private static final Random sRandom = new Random();
    private static final String[] BANK_FIELDS = {"name", "mobile", "idCardNo", "bankCard", "bankName", "subBankName"};

    static void register(final Backend b) {
        final State s = b.state();
        final Reference ref = b.reference();
        seed(s);

        // GET_MY_CUSTOMER_LIST {token, page, size, status?, search?} → [TaskBean], newest first
        b.authed(HUNTER + "coin/verification/getCustList", (r, a) -> {
            long now = System.currentTimeMillis();
            String search = r.str("search").trim();
            List<Integer> group = r.has("status") ? group(r.integer("status", -1)) : null;
            List<JSONObject> rows = new ArrayList<>();
            for (State.CustomerOrder o : s.customerOrders) {
                int status = statusOf(s, o, now);
                if (o.userId != a.userId || (group != null && !group.contains(status))
                        || (!search.isEmpty() && !o.mobile.contains(search) && !o.customerName.contains(search))) {
                    continue;
                }
                rows.add(task(s, o, status));
            }
            Collections.reverse(rows);
            return Reply.ok(Views.page(rows, Math.max(1, r.integer("page", 1)), Math.max(1, r.integer("size", 40))).get("list"));
        });

        // ADD_CLIENT POST {token, activity_id, user_mobile, user_name, serial_id} → ""; the customer
        // gets a voucher of the activity for the series
        b.authed(HUNTER + "coin/seedBorker/cadd", (r, a) -> {
            State.Activity act = s.activities.get(r.integer("activity_id", 0));
            String mobile = r.str("user_mobile").trim();
            String name = r.str("user_name").trim();
            int serialId = r.integer("serial_id", 0);
            long now = System.currentTimeMillis();
            if (act == null || !act.joinedUserIds.contains(a.userId)) {
                return Reply.fail(BAD_REQUEST, "请选择您报名的活动");
            }
            if (Views.activityStatus(act, now) != 1) {
                return Reply.fail(BAD_REQUEST, "活动未在进行中");
            }
            if (!seriesOf(s, act.id).contains(serialId)) {
                return Reply.fail(BAD_REQUEST, "请选择活动车型");
            }
            if (name.isEmpty()) {
                return Reply.fail(BAD_REQUEST, "请输入客户姓名");
            }
            if (!mobile.matches("1\\d{10}")) {
                return Reply.fail(BAD_REQUEST, "请输入正确的手机号");
            }
            for (State.CustomerOrder o : s.customerOrders) {
                if (o.userId == a.userId && o.activityId == act.id && o.mobile.equals(mobile)) {
                    return Reply.fail(BAD_REQUEST, "该客户已添加");
                }
            }
            State.CustomerOrder o = b.addCustomerOrder(a.userId, act.id, name, mobile);
            s.verificationOf(o.id).serialId = serialId;
            State.Voucher c = new State.Voucher();
            do {
                c.code = String.format("%08d", sRandom.nextInt(100000000));
            } while (s.vouchers.containsKey(c.code));
            c.activityId = act.id;
            c.serialId = serialId;
            c.userId = a.userId;
            c.orderId = o.id;
            c.amount = act.cAmount;
            c.endDate = act.endTime;
            s.vouchers.put(c.code, c);
            return Reply.ok("");
        });

        // ACTIVITY_SERIAL_LIST {activityId} → [{serialId, serialName, logo}]
        b.route(HUNTER + "coin/verification/getSerialList", r -> {
            JSONArray list = new JSONArray();
            for (int serialId : seriesOf(s, r.integer("activityId", 0))) {
                JSONObject o = new JSONObject(true);
                o.put("serialId", serialId);
                o.put("serialName", ref.seriesName(serialId));
                o.put("logo", "");
                list.add(o);
            }
            return Reply.ok(list);
        });

        // ACTIVITY_CAR_LIST {serialId} → [{carId, carName, carYear}]
        b.route(HUNTER + "coin/verification/getCarList", r -> {
            JSONArray list = new JSONArray();
            int serialId = r.integer("serialId", 0);
            for (Integer carId : ref.models.keySet()) {
                if (Integer.valueOf(serialId).equals(ref.seriesOfModel.get(carId))) {
                    JSONObject m = ref.models.get(carId);
                    JSONObject o = new JSONObject(true);
                    o.put("carId", carId);
                    o.put("carName", m.getString("name"));
                    o.put("carYear", m.getIntValue("year"));
                    list.add(o);
                }
            }
            return Reply.ok(list);
        });

        // ACTIVITY_SHOP {activityId, keyword?} → [SelectActivityShopBean] by initial, then name
        b.route(HUNTER + "coin/verification/getDealerList", r -> {
            int activityId = r.integer("activityId", 0);
            String keyword = r.str("keyword").trim();
            List<State.Dealer> found = new ArrayList<>();
            for (State.Dealer d : s.dealers.values()) {
                if (d.activityIds.contains(activityId) && (keyword.isEmpty() || d.name.contains(keyword)
                        || d.address.contains(keyword) || d.cityName.contains(keyword))) {
                    found.add(d);
                }
            }
            found.sort(Comparator.comparing((State.Dealer d) -> d.initial).thenComparing(d -> d.name));
            JSONArray list = new JSONArray();
            for (State.Dealer d : found) {
                JSONObject o = new JSONObject(true);
                o.put("dealerId", d.id);
                o.put("dealerName", d.name);
                o.put("dealerAddress", d.address);
                o.put("longitude", d.longitude);
                o.put("latitude", d.latitude);
                o.put("initial", d.initial);
                o.put("cityname", d.cityName);
                list.add(o);
            }
            return Reply.ok(list);
        });

        // SECOND_CHOOSE_FIRST {activityId, dealerId} → [{brokerId, brokerName, mobile}]: the
        // dealer's first-tier consultants signed up for the activity
        b.route(HUNTER + "coin/verification/getFirstLevelBrokerList", r -> {
            State.Activity act = s.activities.get(r.integer("activityId", 0));
            int dealerId = r.integer("dealerId", 0);
            JSONArray list = new JSONArray();
            for (State.Account a : s.accounts.values()) {
                if (act != null && act.joinedUserIds.contains(a.userId)
                        && Integer.valueOf(dealerId).equals(s.dealerOfBroker.get(a.userId))) {
                    JSONObject o = new JSONObject(true);
                    o.put("brokerId", a.userId);
                    o.put("brokerName", nameOf(a));
                    o.put("mobile", a.mobile);
                    list.add(o);
                }
            }
            return Reply.ok(list);
        });

        // CHECK_COUPON {activityId, serialId, code} → "" when the voucher can be used
        b.route(HUNTER + "coin/verification/getCouponValidate", r -> {
            String error = couponError(s.vouchers.get(r.str("code").trim()), r.integer("activityId", 0),
                    r.integer("serialId", 0), 0, System.currentTimeMillis());
            return error == null ? Reply.ok("") : Reply.fail(BAD_REQUEST, error);
        });

        // GET_COUPON_BY_ACTIVITY_SERIAL {token, activityId, serialId} → [TicketBean] the user's
        // usable vouchers of that activity and series
        b.authed(HUNTER + "coin/verification/getCoupons", (r, a) -> {
            int activityId = r.integer("activityId", 0);
            int serialId = r.integer("serialId", 0);
            long now = System.currentTimeMillis();
            JSONArray list = new JSONArray();
            for (State.Voucher c : s.vouchers.values()) {
                if (c.userId == a.userId && couponError(c, activityId, serialId, 0, now) == null) {
                    JSONObject o = new JSONObject(true);
                    o.put("code", c.code);
                    o.put("amount", c.amount);
                    o.put("show_name", ref.seriesName(c.serialId));
                    o.put("end_date", c.endDate);
                    o.put("status", c.status);
                    list.add(o);
                }
            }
            return Reply.ok(list);
        });

        // DO_SEARCH_AGENT / SEARCH_CLIENT {activityId, qryMobile} → {brokerName, mobile} of a
        // consultant signed up for the activity (the app shows a refusal's message as a warning)
        b.route(HUNTER + "coin/verification/seachBroker", r -> {
            State.Account me = s.accountByToken(r.str("token"));
            State.Account a = s.accountByPhone(r.str("qryMobile").trim());
            State.Activity act = s.activities.get(r.integer("activityId", 0));
            if (a == null) {
                return Reply.fail(NOT_FOUND, "未找到该车顾问");
            }
            if (me != null && me.userId == a.userId) {
                return Reply.fail(BAD_REQUEST, "不能选择自己");
            }
            if (act == null || !act.joinedUserIds.contains(a.userId)) {
                return Reply.fail(BAD_REQUEST, "该车顾问未参加此活动");
            }
            JSONObject o = new JSONObject(true);
            o.put("brokerName", nameOf(a));
            o.put("mobile", a.mobile);
            return Reply.ok(o);
        });

        // GET_BANK_BY_MOBILE {mobiles: "m1,m2", activityId} → [BankByMobileBean] known for those
        b.route(HUNTER + "coin/seedBorker/getBrokersActivityBankInfo", r -> {
            JSONArray list = new JSONArray();
            for (String mobile : r.str("mobiles").split(",")) {
                State.PayoutAccount bank = s.payoutAccounts.get(mobile.trim());
                if (bank != null) {
                    list.add(JSON.toJSON(bank));
                }
            }
            return Reply.ok(list);
        });

        // DO_SUBMIT POST SubmitBean.generateHashmap() → ""; the order goes to review
        b.authed(HUNTER + "coin/verification/submitVerification", (r, a) -> {
            State.CustomerOrder o = order(s, r.integer("activityBrokerCustomerId", 0));
            if (o == null || o.userId != a.userId) {
                return Reply.fail(NOT_FOUND, "客户不存在");
            }
            long now = System.currentTimeMillis();
            int status = statusOf(s, o, now);
            if (status == 5) {
                return Reply.fail(BAD_REQUEST, "活动已结束，无法核销");
            }
            if (status != State.SaleVerification.OPEN && status != State.SaleVerification.REJECTED
                    && status != State.SaleVerification.WITHDRAWN) {
                return Reply.fail(BAD_REQUEST, "该客户当前不能核销");
            }
            int serialId = r.integer("serialId", 0);
            if (!seriesOf(s, o.activityId).contains(serialId)
                    || !Integer.valueOf(serialId).equals(ref.seriesOfModel.get(r.integer("carId", 0)))) {
                return Reply.fail(BAD_REQUEST, "请选择购买车款");
            }
            String partner = r.str("cooperationBrokerMobile").trim();
            if (brokerRole(s, a.userId, o.activityId) != 1) {
                State.Dealer d = s.dealers.get(r.integer("cooperationDealerId", 0));
                if (d == null || !d.activityIds.contains(o.activityId)) {
                    return Reply.fail(BAD_REQUEST, "请选择4S店");
                }
                State.Account first = s.accountByPhone(partner);
                if (first == null || !Integer.valueOf(d.id).equals(s.dealerOfBroker.get(first.userId))) {
                    return Reply.fail(BAD_REQUEST, "请选择4S店车顾问");
                }
            } else if (!partner.isEmpty() && s.accountByPhone(partner) == null) {
                return Reply.fail(BAD_REQUEST, "合作车顾问不存在");
            }
            State.Voucher c = s.vouchers.get(r.str("code").trim());
            String couponError = couponError(c, o.activityId, serialId, o.id, now);
            if (couponError != null) {
                return Reply.fail(BAD_REQUEST, couponError);
            }
            String receiptImg = r.str("receiptImg");
            if (receiptImg.isEmpty() || b.uploadAt(receiptImg) == null) {
                return Reply.fail(BAD_REQUEST, "请上传发票照片");
            }
            if (!r.has("receiptCode") || !r.has("vin") || !r.has("dealPrize")) {
                return Reply.fail(BAD_REQUEST, "请填写发票信息");
            }
            if (!complete(r, "")) {
                return Reply.fail(BAD_REQUEST, "请填写购车人银行账户");
            }
            if (!complete(r, "broker")) {
                return Reply.fail(BAD_REQUEST, "请填写您的银行账户");
            }
            if (!partner.isEmpty() && !complete(r, "cooperation")) {
                return Reply.fail(BAD_REQUEST, "请填写合作车顾问银行账户");
            }
            State.SaleVerification v = s.verificationOf(o.id);
            v.form = new LinkedHashMap<>(r.params);
            v.form.remove("token");
            v.status = State.SaleVerification.IN_REVIEW;
            v.hxType = 1;
            v.byOrderId = o.id;
            v.remark = "";
            c.status = 2;
            c.orderId = o.id;
            for (String prefix : new String[]{"", "broker", "cooperation"}) {
                if (complete(r, prefix)) {
                    saveBank(s, r, prefix);
                }
            }
            for (State.CustomerOrder other : s.customerOrders) {
                int otherStatus = statusOf(s, other, now);
                if (other.id != o.id && other.activityId == o.activityId && other.mobile.equals(o.mobile)
                        && (otherStatus == State.SaleVerification.OPEN || otherStatus == State.SaleVerification.REJECTED
                        || otherStatus == State.SaleVerification.WITHDRAWN)) {
                    State.SaleVerification ov = s.verificationOf(other.id);
                    boolean partnersOrder = s.accounts.get(other.userId).mobile.equals(partner);
                    ov.status = partnersOrder ? State.SaleVerification.IN_REVIEW : State.SaleVerification.TAKEN;
                    ov.hxType = partnersOrder ? 2 : 0;
                    ov.byOrderId = o.id;
                }
            }
            return Reply.ok("");
        });

        // GET_SUBMIT {activityBrokerCustomerId} → SubmitBean: the order's last submitted form
        b.authed(HUNTER + "coin/verification/getVerificationOrderInfo", (r, a) -> {
            State.CustomerOrder o = order(s, r.integer("activityBrokerCustomerId", 0));
            State.SaleVerification v = o == null ? null : s.saleVerifications.get(o.id);
            if (o == null || o.userId != a.userId || v == null || v.form == null) {
                return Reply.fail(NOT_FOUND, "核销信息不存在");
            }
            JSONObject bean = new JSONObject(true);
            for (java.util.Map.Entry<String, String> e : v.form.entrySet()) {
                bean.put(e.getKey().equals("dealPrize") ? "dealPrice" : e.getKey(), e.getValue());
            }
            return Reply.ok(bean);
        });

        // CANCEL_ORDER POST {activityBrokerCustomerId, token} → ""; withdraws the user's own
        // submission (the form is kept for editing, the voucher is free again)
        b.authed(HUNTER + "coin/verification/cancel", (r, a) -> {
            State.CustomerOrder o = order(s, r.integer("activityBrokerCustomerId", 0));
            if (o == null || o.userId != a.userId) {
                return Reply.fail(NOT_FOUND, "客户不存在");
            }
            State.SaleVerification v = s.verificationOf(o.id);
            if (v.status != State.SaleVerification.IN_REVIEW || v.hxType != 1) {
                return Reply.fail(BAD_REQUEST, v.hxType == 2 ? "该核销由合作车顾问提交，不能撤回" : "当前状态不能撤回");
            }
            v.status = State.SaleVerification.WITHDRAWN;
            reopen(s, o.id);
            return Reply.ok("");
        });
    }

    /**
     * The review of a submitted verification (the operator's side): approved, each order it covers
     * paid the reward the activity names for the car sold, or rejected with a reason.
     */
    public static void review(Backend b, int orderId, boolean approved, String remark) {
        b.inState(s -> {
            review(b, s, orderId, approved, remark);
            return null;
        });
    }

    private static void review(Backend b, State s, int orderId, boolean approved, String remark) {
        State.SaleVerification v = s.verificationOf(orderId);
        if (approved) {
            int carId = Integer.parseInt(v.form.get("carId"));
            for (State.SaleVerification each : s.saleVerifications.values()) {
                if (each.byOrderId == orderId && each.status == State.SaleVerification.IN_REVIEW) {
                    each.status = State.SaleVerification.APPROVED;
                    reward(b, order(s, each.orderId), carId);
                }
            }
        } else {
            v.status = State.SaleVerification.REJECTED;
            v.remark = remark;
            reopen(s, orderId);
        }
    }

    /** Pays the order's consultant the reward its activity names for the model's series, if it names one. */
    private static void reward(Backend b, State.CustomerOrder o, int carId) {
        Integer serialId = b.reference().seriesOfModel.get(carId);
        State.Activity act = b.state().activities.get(o.activityId);
        for (State.ActivityCar c : ActivityEndpoints.detail(b.state(), b.reference(), act).cars) {
            if (serialId != null && c.serialId == serialId) {
                ActivityEndpoints.addReward(b, o.userId, o.activityId, carId, c.amountFinal);
            }
        }
    }

    /** The order's submission no longer stands: its voucher is free and the orders it covered reopen. */
    private static void reopen(State s, int orderId) {
        for (State.Voucher c : s.vouchers.values()) {
            if (c.orderId == orderId && c.status == 2) {
                c.status = 1;
            }
        }
        for (State.SaleVerification each : s.saleVerifications.values()) {
            if (each.byOrderId == orderId && each.orderId != orderId) {
                each.status = State.SaleVerification.OPEN;
                each.hxType = 0;
                each.byOrderId = 0;
            }
        }
    }

    /** The order's status as the list shows it: 5 once its activity is over and nothing is submitted. */
    static int statusOf(State s, State.CustomerOrder o, long now) {
        State.SaleVerification v = s.saleVerifications.get(o.id);
        int status = v == null ? State.SaleVerification.OPEN : v.status;
        State.Activity act = s.activities.get(o.activityId);
        boolean open = status == State.SaleVerification.OPEN || status == State.SaleVerification.REJECTED
                || status == State.SaleVerification.WITHDRAWN;
        return open && act != null && now > act.endTime ? 5 : status;
    }

    /** The statuses a to-do tab (全部 -1, 待核销 0, 审核中 1, 已完成 6, 已过期 5) lists. */
    static List<Integer> group(int status) {
        switch (status) {
            case 0:
                return Arrays.asList(State.SaleVerification.OPEN, State.SaleVerification.REJECTED, State.SaleVerification.WITHDRAWN);
            case 5:
                return Arrays.asList(State.SaleVerification.TAKEN, 5);
            default:
                return Collections.singletonList(status);
        }
    }

    private static JSONObject task(State s, State.CustomerOrder o, int status) {
        State.Activity act = s.activities.get(o.activityId);
        State.SaleVerification v = s.saleVerifications.get(o.id);
        JSONObject t = new JSONObject(true);
        t.put("id", o.id);
        t.put("activityId", o.activityId);
        t.put("customerName", o.customerName);
        t.put("mobile", o.mobile);
        t.put("taskStatusName", status == State.SaleVerification.IN_REVIEW ? "审核中" : status == State.SaleVerification.REJECTED ? "已驳回" : status == State.SaleVerification.TAKEN ? "已被核销"
                : status == 5 ? "已过期" : status == State.SaleVerification.APPROVED ? "已完成" : "待核销");
        t.put("actName", act == null ? "" : act.name);
        t.put("logo", act == null ? "" : act.logo);
        t.put("amount", act == null ? 0 : act.amount);
        t.put("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date(o.createTime)));
        t.put("status", status);
        t.put("brokerRole", brokerRole(s, o.userId, o.activityId));
        t.put("hxType", v == null ? 0 : v.hxType);
        t.put("remark", v == null ? "" : v.remark);
        return t;
    }

    /** 1 for a consultant of one of the activity's 4S dealers, 2 otherwise. */
    static int brokerRole(State s, int userId, int activityId) {
        State.Dealer d = s.dealers.get(s.dealerOfBroker.get(userId));
        return d != null && d.activityIds.contains(activityId) ? 1 : 2;
    }

    /** Why the voucher can't be used for that activity and series (by order {@code orderId}), or null. */
    private static String couponError(State.Voucher c, int activityId, int serialId, int orderId, long now) {
        if (c == null) {
            return "返现券不存在";
        }
        if (c.activityId != activityId) {
            return "该返现券不属于本活动";
        }
        if (c.serialId != serialId) {
            return "该返现券不适用于所选车系";
        }
        if (c.status == 2 && c.orderId != orderId) {
            return "该返现券已使用";
        }
        return now > c.endDate ? "该返现券已过期" : null;
    }

    /** Whether the six bank fields with {@code prefix} (name, mobile, idCardNo, …) are all given. */
    private static boolean complete(Req r, String prefix) {
        for (String field : BANK_FIELDS) {
            if (!r.has(key(prefix, field))) {
                return false;
            }
        }
        return true;
    }

    private static void saveBank(State s, Req r, String prefix) {
        State.PayoutAccount bank = new State.PayoutAccount();
        bank.bankUserName = r.str(key(prefix, "name"));
        bank.mobile = r.str(key(prefix, "mobile"));
        bank.idCardNo = r.str(key(prefix, "idCardNo"));
        bank.bankAccount = r.str(key(prefix, "bankCard"));
        bank.bankName = r.str(key(prefix, "bankName"));
        bank.subBankName = r.str(key(prefix, "subBankName"));
        s.payoutAccounts.put(bank.mobile, bank);
    }

    private static String key(String prefix, String field) {
        return prefix.isEmpty() ? field : prefix + Character.toUpperCase(field.charAt(0)) + field.substring(1);
    }

    private static State.CustomerOrder order(State s, int id) {
        for (State.CustomerOrder o : s.customerOrders) {
            if (o.id == id) {
                return o;
            }
        }
        return null;
    }

    private static List<Integer> seriesOf(State s, int activityId) {
        List<Integer> series = s.activitySeries.get(activityId);
        return series == null ? Collections.<Integer>emptyList() : series;
    }

    private static String nameOf(State.Account a) {
        return a.realName.isEmpty() ? a.nickName : a.realName;
    }

    /** Loads the activities' series and dealers from verification.json beside reference.json. */
    private static void seed(State s) {
        JSONObject json = JSON.parseObject(Reference.read("/backend/verification.json"));
        for (Object o : json.getJSONArray("activitySeries")) {
            JSONObject a = (JSONObject) o;
            s.activitySeries.put(a.getIntValue("activityId"), a.getJSONArray("serialIds").toJavaList(Integer.class));
        }
        for (Object o : json.getJSONArray("dealers")) {
            State.Dealer d = ((JSONObject) o).toJavaObject(State.Dealer.class);
            s.dealers.put(d.id, d);
        }
    }
}
