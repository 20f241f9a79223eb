/* Stand-in for the app's backend server: publishing tasks and paying for them (wallet, coupons, Alipay orders). */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import static backend.Backend.BAD_REQUEST;
import static backend.Backend.HUNTER;
import static backend.Backend.NOT_FOUND;
import static backend.Backend.Reply;

/**
 * Endpoints of API.java: getcarsourcedraft (CAR_SOURCE_DRAFT_URL), getsearchcardraft
 * (FIND_CAR_DRAFT_URL), publishQuest, seekCar/pub, coupon/getValidList, requestNewPay, appenRequestNewPay, upC111BountyPrice
 * (ASK_ENCREASE), upC20BountyPrice (BEFORE_CHANGE), upC21BountyPrice (AFTER_CHANGE), and the
 * Alipay notification an order names.
 *
 * <p>A car source is stored as a draft (status 1) when published and goes up (status 2) once its
 * bounty is paid; until then it is what the car-source draft answers. A customer source goes up
 * when published; its taker pays the commission later. A task going up is posted to 顾问圈 as its
 * card when its publisher ticked 同步发布到顾问圈 (autoCreateMoment 1).
 */
class PublishEndpoints {
    static final String ALIPAY_NOTIFY = HUNTER + "alipay/notify";
    static final int MIN_BOUNTY = 101;

    static void register(final Backend b) {
        final State s = b.state();
        final Reference ref = b.reference();
        final Views views = new Views(s, ref);

        // CAR_SOURCE_DRAFT_URL POST {token} → the user's unpaid car source, or {} with none
        b.authed(HUNTER + "getcarsourcedraft", (r, a) -> Reply.ok(draft(s, views, a, 1)));

        // FIND_CAR_DRAFT_URL POST {token} → the user's saved customer source, or {} with none
        b.authed(HUNTER + "getsearchcardraft", (r, a) -> Reply.ok(draft(s, views, a, 2)));

        // PUBLISH_CAR_SOURCE_URL POST {id, mode, masterBrandId, brandId, serialId, carId, colours,
        // provinceId, cityId, invoiceType, carPrice (万), referPrice, bountyPrice, remark, others,
        // picList, productedTime, taskCycle, saleArea, extColor, autoCreateMoment} → the quest id;
        // the task waits unpaid (status 1) for its bounty
        b.authed(HUNTER + "publishQuest", (r, a) -> {
            if (r.str("picList").isEmpty()) {
                return Reply.fail(BAD_REQUEST, "请至少上传一张图片！");
            }
            Object checked = store(b, s, ref, a, r, 1, 1);
            if (checked instanceof String) {
                return Reply.fail(BAD_REQUEST, (String) checked);
            }
            State.Task t = (State.Task) checked;
            t.pictures.clear();
            for (String url : r.str("picList").split(",")) {
                t.pictures.add(url);
            }
            t.productedTime = r.str("productedTime");
            t.saleArea = r.integer("saleArea", 1);
            return Reply.ok(String.valueOf(t.id));
        });

        // PUBLISH_FIND_CAR_URL POST {id, …, status 1 draft / 2 publish, bountyPrice, …} → the quest id
        b.authed(HUNTER + "seekCar/pub", (r, a) -> {
            int status = r.integer("status", 2) == 1 ? 1 : 2;
            if (status == 2 && r.integer("bountyPrice", 0) < MIN_BOUNTY) {
                return Reply.fail(BAD_REQUEST, "赏金不能低于" + MIN_BOUNTY);
            }
            Object checked = store(b, s, ref, a, r, 2, status);
            if (checked instanceof String) {
                return Reply.fail(BAD_REQUEST, (String) checked);
            }
            return Reply.ok(String.valueOf(((State.Task) checked).id));
        });

        // get_VALID_LIST GET {token, bountyPrice} → [CouponBean]: the user's unused, unexpired
        // coupons whose threshold the amount reaches, largest first
        b.authed(HUNTER + "coupon/getValidList", (r, a) -> {
            double amount = Double.parseDouble(r.has("bountyPrice") ? r.str("bountyPrice") : "0");
            long now = System.currentTimeMillis();
            JSONArray list = new JSONArray();
            s.coupons.stream()
                    .filter(c -> c.userId == a.userId && !c.used && c.endTime > now && c.limitAmount <= amount)
                    .sorted((x, y) -> y.amount - x.amount)
                    .forEach(c -> list.add(Views.coupon(c, now)));
            return Reply.ok(list);
        });

        // NEW_PAY_URL POST {questId, token, couponId, payType 1 Alipay / 3 wallet} → for Alipay the
        // order string, else "" once the wallet paid. The payer is the car source's publisher or
        // the customer source's taker; the whole bounty less the coupon.
        b.authed(HUNTER + "requestNewPay", (r, a) -> {
            State.Task t = s.tasks.get(r.integer("questId", 0));
            if (t == null) {
                return Reply.fail(NOT_FOUND, "任务不存在");
            }
            if (payer(s, t) != a.userId) {
                return Reply.fail(BAD_REQUEST, "无需支付");
            }
            if (bountyPaid(s, t)) {
                return Reply.fail(BAD_REQUEST, "该任务已支付");
            }
            State.Payment p = payment(t, State.Payment.KIND_BOUNTY, r.integer("payType", 1), t.bountyPrice);
            State.Coupon c = null;
            if (r.integer("couponId", 0) != 0) {
                for (State.Coupon each : s.coupons) {
                    if (each.id == r.integer("couponId", 0) && each.userId == a.userId) {
                        c = each;
                    }
                }
                if (c == null || c.used || c.endTime < System.currentTimeMillis() || c.limitAmount > t.bountyPrice) {
                    return Reply.fail(BAD_REQUEST, "优惠券不可用");
                }
                p.couponId = c.id;
                p.amount = Math.max(0, t.bountyPrice - c.amount);
            }
            return pay(b, a, p);
        });

        // ADD_PAY POST {questId, payType 1 Alipay / 3 wallet, bountyPrice = the difference} → for
        // Alipay the order string, else "" once the wallet paid: the bounty (or commission) rises by
        // it, or the open change it pays is settled
        b.authed(HUNTER + "appenRequestNewPay", (r, a) -> {
            State.Task t = s.tasks.get(r.integer("questId", 0));
            if (t == null) {
                return Reply.fail(NOT_FOUND, "任务不存在");
            }
            double diff = Double.parseDouble(r.has("bountyPrice") ? r.str("bountyPrice") : "0");
            if (diff <= 0) {
                return Reply.fail(BAD_REQUEST, "请输入正确的赏金金额(元)");
            }
            State.BountyAdjust open = openAdjust(s, t);
            if (payer(s, t) != a.userId || (t.status != 2 && t.status != 4)) {
                return Reply.fail(BAD_REQUEST, "无需支付");
            }
            State.Payment p = payment(t, State.Payment.KIND_RAISE, r.integer("payType", 1), diff);
            if (open != null) {
                p.bountyAdjustId = open.id;
                p.targetBountyPrice = open.targetPrice;
                p.amount = open.targetPrice - open.beforePrice;
            } else {
                p.targetBountyPrice = (int) Math.round(t.bountyPrice + diff);
            }
            return pay(b, a, p);
        });

        // The Alipay server's notification for an order it was paid: {out_trade_no, trade_status}
        b.route(ALIPAY_NOTIFY, r -> {
            for (State.Payment p : s.payments) {
                if (p.tradeNo.equals(r.str("out_trade_no")) && p.payType == 1) {
                    if ("TRADE_SUCCESS".equals(r.str("trade_status")) && !p.paid) {
                        settle(b, p);
                    }
                    return Reply.ok("success");
                }
            }
            return Reply.fail(NOT_FOUND, "订单不存在");
        });

        // ASK_ENCREASE POST {questId, bountyPrice = the new total, remark}: the taker of a car
        // source asks its publisher for a higher bounty
        b.authed(HUNTER + "upC111BountyPrice", (r, a) -> askChange(s, r, a, 1, true));

        // BEFORE_CHANGE POST {questId, bountyPrice, remark}: a customer source's publisher sets a
        // new commission before handing the task over (a change settled at once; its bidders see why)
        b.authed(HUNTER + "upC20BountyPrice", (r, a) -> {
            State.Task t = s.tasks.get(r.integer("questId", 0));
            if (t == null || t.mode != 2 || t.userId != a.userId || s.deals.containsKey(t.id)) {
                return Reply.fail(BAD_REQUEST, "当前状态不能修改索佣");
            }
            int price = r.integer("bountyPrice", 0);
            if (price <= 0) {
                return Reply.fail(BAD_REQUEST, "请输入正确的索佣金额(元)");
            }
            addAdjust(s, t, price, r.str("remark")).paid = true;
            t.bountyPrice = price;
            t.updateTime = System.currentTimeMillis();
            return Reply.ok("");
        });

        // AFTER_CHANGE POST {questId, bountyPrice = the new total, remark}: a customer source's
        // publisher asks the taker, who paid, for a higher commission
        b.authed(HUNTER + "upC21BountyPrice", (r, a) -> askChange(s, r, a, 2, false));
    }

    /** The user's latest task of the mode still in status 1, or {} with none. */
    private static JSONObject draft(State s, Views views, State.Account a, int mode) {
        State.Task latest = null;
        for (State.Task t : s.tasks.values()) {
            if (t.userId == a.userId && t.mode == mode && t.status == 1
                    && (latest == null || t.updateTime >= latest.updateTime)) {
                latest = t;
            }
        }
        return latest == null ? new JSONObject() : views.quest(latest);
    }

    /**
     * Creates the task, or updates the user's own one named by {@code id}, from the form; a String
     * is the refusal.
     */
    private static Object store(Backend b, State s, Reference ref, State.Account a, Req r, int mode, int status) {
        int carId = r.integer("carId", 0);
        int cityId = r.integer("cityId", 0);
        if (!ref.models.containsKey(carId)) {
            return "请选择车款！";
        }
        if (!ref.cities.containsKey(cityId)) {
            return "请选择城市！";
        }
        State.Task t = s.tasks.get(r.integer("id", 0));
        if (t == null || t.userId != a.userId || t.mode != mode || t.status != 1) {
            t = b.addTask(mode, a.userId, carId, cityId, 0, 0);
        }
        b.place(t, carId, cityId);
        t.bountyPrice = r.integer("bountyPrice", 0);
        t.updateTime = System.currentTimeMillis();
        t.status = status;
        t.carPrice = Double.parseDouble(r.has("carPrice") ? r.str("carPrice") : "0");
        t.appearanceColor = r.str("appearanceColor");
        t.innerColor = r.str("innerColor");
        t.extColor = r.integer("extColor", 0);
        t.invoiceType = r.integer("invoiceType", 0);
        t.remark = r.str("remark");
        t.others = r.str("others");
        t.taskCycle = r.integer("taskCycle", 7);
        t.toMoments = r.integer("autoCreateMoment", 0) == 1;
        if (status == 2) {
            launch(b, t);
        }
        return t;
    }

    /** Who pays the task's bounty: a car source's publisher, a customer source's taker (0 before one). */
    private static int payer(State s, State.Task t) {
        State.Deal d = s.deals.get(t.id);
        return t.mode == 1 ? t.userId : d == null ? 0 : d.takerId;
    }

    /** Whether the task's bounty (a car source's: it went up) or commission (a customer source's) is paid. */
    private static boolean bountyPaid(State s, State.Task t) {
        State.Deal d = s.deals.get(t.id);
        return t.mode == 1 ? t.status != 1 : d != null && d.commissionPaid;
    }

    static State.BountyAdjust openAdjust(State s, State.Task t) {
        State.BountyAdjust open = null;
        for (State.BountyAdjust adj : s.bountyAdjusts) {
            if (adj.questId == t.id && !adj.paid) {
                open = adj;
            }
        }
        return open;
    }

    /** ASK_ENCREASE / AFTER_CHANGE: who may ask is the taker (car source) or the publisher (customer source). */
    private static Reply askChange(State s, Req r, State.Account a, int mode, boolean byTaker) {
        State.Task t = s.tasks.get(r.integer("questId", 0));
        State.Deal d = t == null ? null : s.deals.get(t.id);
        boolean may = t != null && t.mode == mode && d != null
                && (byTaker ? d.takerId == a.userId : t.userId == a.userId && d.commissionPaid);
        if (!may || openAdjust(s, t) != null) {
            return Reply.fail(BAD_REQUEST, "当前状态不能调整金额");
        }
        int target = r.integer("bountyPrice", 0);
        if (target <= t.bountyPrice) {
            return Reply.fail(BAD_REQUEST, "金额需大于当前金额");
        }
        addAdjust(s, t, target, r.str("remark"));
        return Reply.ok("");
    }

    /** A change of the task's bounty (or commission) to {@code target}, for {@code reason}; open until paid. */
    private static State.BountyAdjust addAdjust(State s, State.Task t, int target, String reason) {
        State.BountyAdjust adj = new State.BountyAdjust();
        adj.id = s.nextId();
        adj.questId = t.id;
        adj.beforePrice = t.bountyPrice;
        adj.targetPrice = target;
        adj.reason = reason;
        s.bountyAdjusts.add(adj);
        return adj;
    }

    /** Why the task's bounty (or commission) last changed, or "" when it never did. */
    static String adjustReason(State s, State.Task t) {
        String reason = "";
        for (State.BountyAdjust adj : s.bountyAdjusts) {
            if (adj.questId == t.id) {
                reason = adj.reason;
            }
        }
        return reason;
    }

    private static State.Payment payment(State.Task t, int kind, int payType, double amount) {
        State.Payment p = new State.Payment();
        p.tradeNo = UUID.randomUUID().toString().replace("-", "");
        p.questId = t.id;
        p.kind = kind;
        p.payType = payType == 1 ? 1 : 3;
        p.amount = amount;
        return p;
    }

    /** Wallet: takes the amount from the balance and settles; Alipay: keeps the order and answers its string. */
    private static Reply pay(Backend b, State.Account a, State.Payment p) {
        State s = b.state();
        if (p.payType == 3) {
            if (a.balance < p.amount) {
                return Reply.fail(BAD_REQUEST, "钱包可用余额不足");
            }
            s.book(a, State.LedgerEntry.EXPENSE, p.amount,
                    p.kind == State.Payment.KIND_BOUNTY ? "任务赏金" : "增加赏金", "钱包余额");
            s.payments.add(p);
            settle(b, p);
            return Reply.ok("");
        }
        s.payments.add(p);
        State.Task t = s.tasks.get(p.questId);
        String subject = p.kind == State.Payment.KIND_BOUNTY ? "任务赏金" : "增加赏金";
        return Reply.ok("out_trade_no=" + p.tradeNo
                + "&total_amount=" + String.format(java.util.Locale.US, "%.2f", p.amount)
                + "&subject=" + enc(subject + t.id)
                + "&notify_url=" + enc(Backend.BASE + ALIPAY_NOTIFY.substring(1)));
    }

    /** What a paid payment does: a car source goes up or a commission is paid, a coupon is used, a bounty rises. */
    private static void settle(Backend b, State.Payment p) {
        State s = b.state();
        p.paid = true;
        State.Task t = s.tasks.get(p.questId);
        long now = System.currentTimeMillis();
        for (State.Coupon c : s.coupons) {
            if (c.id == p.couponId) {
                c.used = true;
            }
        }
        if (p.kind == State.Payment.KIND_BOUNTY) {
            if (t.status == 1) {
                launch(b, t);
            }
            if (t.mode == 2) {
                s.deals.get(t.id).commissionPaid = true;
            }
        } else {
            t.bountyPrice = p.targetBountyPrice;
            for (State.BountyAdjust adj : s.bountyAdjusts) {
                if (adj.id == p.bountyAdjustId) {
                    adj.paid = true;
                }
            }
        }
        t.updateTime = now;
    }

    /** The task goes up, and into 顾问圈 as its card when its publisher asked for that. */
    private static void launch(Backend b, State.Task t) {
        t.status = 2;
        t.launchTime = System.currentTimeMillis();
        if (t.toMoments) {
            b.addMoment(t.userId, "").questId = t.id;
        }
    }

    private static String enc(String text) {
        try {
            return URLEncoder.encode(text, StandardCharsets.UTF_8.name());
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
