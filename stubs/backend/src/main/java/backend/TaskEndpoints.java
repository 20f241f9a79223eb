/* Stand-in for the app's backend server: a task's public detail, taking and bidding, follows, calls and ratings. */
package backend;

import com.alibaba.fastjson.JSONObject;

import static backend.Backend.BAD_REQUEST;
import static backend.Backend.DYNAMIC;
import static backend.Backend.EVALUATION;
import static backend.Backend.HUNTER;
import static backend.Backend.NOT_FOUND;
import static backend.Backend.Reply;

/**
 * Endpoints of API.java: carsource/takequest, seekcar/takequest, modifyTakerCarPrice,
 * feed/validUserAttention, feed/addUserAttention, feed/delUserAttention and
 * score/add (DO_EVALUATION). The caller is the account whose token the request carries.
 */
class TaskEndpoints {

    static void register(final Backend b) {
        final State s = b.state();
        final Views views = new Views(s, b.reference());

        // ACCEPT_FIND_PEOPLE_TASK_URL {questId}: take a car-source task
        b.authed(HUNTER + "carsource/takequest", (r, a) -> {
            State.Task t = open(s, r.integer("questId", 0), 1);
            if (t == null) {
                return Reply.fail(NOT_FOUND, "任务不存在或已下架");
            }
            if (t.userId == a.userId) {
                return Reply.fail(BAD_REQUEST, "不能领取自己的任务");
            }
            if (s.takeOf(t.id, a.userId) != null) {
                return Reply.fail(BAD_REQUEST, "您已领取过该任务");
            }
            addTake(s, t, a, 0);
            return Reply.ok("");
        });

        // ACCEPT_FIND_CAR_TASK_URL {questId, carPrice}: offer a car price (元) on a customer source
        b.authed(HUNTER + "seekcar/takequest", (r, a) -> {
            State.Task t = open(s, r.integer("questId", 0), 2);
            if (t == null) {
                return Reply.fail(NOT_FOUND, "任务不存在或已下架");
            }
            if (t.userId == a.userId) {
                return Reply.fail(BAD_REQUEST, "不能给自己的任务出价！");
            }
            int price = r.integer("carPrice", 0);
            if (price < 1) {
                return Reply.fail(BAD_REQUEST, "请输入正确的出价");
            }
            if (s.takeOf(t.id, a.userId) != null) {
                return Reply.fail(BAD_REQUEST, "您已出价，请修改出价");
            }
            addTake(s, t, a, price);
            return Reply.ok("");
        });

        // MODIFY_PRICE {questId, carPrice}: change one's offer while the publisher has not chosen
        b.authed(HUNTER + "modifyTakerCarPrice", (r, a) -> {
            State.Take take = s.takeOf(r.integer("questId", 0), a.userId);
            if (take == null || take.takeStatus != State.Take.OFFERED) {
                return Reply.fail(BAD_REQUEST, "当前状态不能修改出价");
            }
            int price = r.integer("carPrice", 0);
            if (price < 1) {
                return Reply.fail(BAD_REQUEST, "请输入正确的出价");
            }
            take.carPrice = price;
            take.updateTime = System.currentTimeMillis();
            return Reply.ok("");
        });

        // CHECK_FOLLOWED {targetId} → whether the caller follows the target
        b.authed(DYNAMIC + "feed/validUserAttention", (r, a) -> {
            return Reply.ok(follow(s, a.userId, r.integer("targetId", 0)) != null);
        });

        // DO_FOLLOWED {targetId}
        b.authed(DYNAMIC + "feed/addUserAttention", (r, a) -> {
            int target = r.integer("targetId", 0);
            if (!s.accounts.containsKey(target)) {
                return Reply.fail(NOT_FOUND, "用户不存在");
            }
            if (target == a.userId) {
                return Reply.fail(BAD_REQUEST, "不能关注自己");
            }
            if (follow(s, a.userId, target) == null) {
                s.follows.add(new State.Follow(a.userId, target));
            }
            return Reply.ok("");
        });

        // CANCEL_FOLLOWED {targetId}
        b.authed(DYNAMIC + "feed/delUserAttention", (r, a) -> {
            s.follows.remove(follow(s, a.userId, r.integer("targetId", 0)));
            return Reply.ok("");
        });

        // DO_EVALUATION {questId, score 1..5}: a party of a done deal rates the other party once
        b.authed(EVALUATION + "score/add", (r, a) -> {
            State.Task t = s.tasks.get(r.integer("questId", 0));
            if (t == null) {
                return Reply.fail(NOT_FOUND, "任务不存在");
            }
            int score = r.integer("score", 0);
            if (score < 1 || score > 5) {
                return Reply.fail(BAD_REQUEST, "请评价");
            }
            State.Take deal = deal(s, t);
            if (deal == null) {
                return Reply.fail(BAD_REQUEST, "任务未成交，暂不能评价");
            }
            int to = a.userId == t.userId ? deal.userId : a.userId == deal.userId ? t.userId : 0;
            if (to == 0) {
                return Reply.fail(BAD_REQUEST, "您不是该任务的参与方");
            }
            if (rated(s, t.id, a.userId)) {
                return Reply.fail(BAD_REQUEST, "您已评价过");
            }
            State.Score sc = new State.Score();
            sc.fromUserId = a.userId;
            sc.toUserId = to;
            sc.questId = t.id;
            sc.score = score;
            s.scores.add(sc);
            return Reply.ok("");
        });
    }

    /** A published task of the mode, or null. */
    private static State.Task open(State s, int id, int mode) {
        State.Task t = s.tasks.get(id);
        return t != null && t.mode == mode && t.status == 2 ? t : null;
    }

    private static void addTake(State s, State.Task t, State.Account a, int price) {
        State.Take take = new State.Take();
        take.id = s.nextId();
        take.questId = t.id;
        take.userId = a.userId;
        take.carPrice = price;
        take.takeStatus = State.Take.OFFERED;
        take.createTime = System.currentTimeMillis();
        take.updateTime = take.createTime;
        s.takes.add(take);
    }

    private static State.Follow follow(State s, int followerId, int targetId) {
        for (State.Follow f : s.follows) {
            if (f.followerId == followerId && f.targetId == targetId) {
                return f;
            }
        }
        return null;
    }

    /** The take the task was dealt to, or null. */
    private static State.Take deal(State s, State.Task t) {
        for (State.Take take : s.takes) {
            if (take.questId == t.id && take.takeStatus == State.Take.DEAL_DONE) {
                return take;
            }
        }
        return null;
    }

    private static boolean rated(State s, int questId, int userId) {
        for (State.Score sc : s.scores) {
            if (sc.questId == questId && sc.fromUserId == userId) {
                return true;
            }
        }
        return false;
    }

    /**
     * What a task's detail (MyTaskEndpoints answers it) shows of taking and bidding here: the
     * publisher, share info, the caller's take (takeStatus -1 without one, myTakeInfo) and, while
     * takes decide it, the caller's businessStatus; a public view (from=1) counts toward its heat.
     */
    static void overlay(State s, Views views, State.Task t, State.Account viewer, Req r, JSONObject q) {
        if (r.integer("from", 0) == 1) {
            t.heat++;
        }
        State.Account owner = s.accounts.get(t.userId);
        JSONObject user = new JSONObject(true);
        user.put("userId", t.userId);
        user.put("userName", owner == null ? "" : owner.nickName);
        user.put("userAvatar", owner == null ? "" : owner.avatar);
        user.put("isDaV", owner == null ? 0 : owner.isDav);
        user.put("userAuthStatus", owner != null && owner.personalAuthenticationShwo.contains("已认证") ? 1 : 0);
        user.put("businessAuthStatus", owner != null && owner.companyAuthenticationShwo.contains("已认证") ? 1 : 0);
        user.put("userAvgEvaluation", Double.parseDouble(views.scoreOf(t.userId)));
        q.put("userInfo", user);
        JSONObject share = new JSONObject(true);
        share.put("title", q.getString("carShowName") + " 悬赏" + t.bountyPrice + "元");
        share.put("content", q.getString("cityName") + " " + t.remark);
        share.put("linkUrl", Backend.BASE + "h5/task/" + t.id);
        share.put("icon", q.getString("customPicUrl"));
        q.put("shareInfo", share);
        State.Take mine = viewer == null ? null : s.takeOf(t.id, viewer.userId);
        q.put("takeStatus", mine == null ? -1 : mine.takeStatus);
        if (mine != null) {
            JSONObject info = new JSONObject(true);
            info.put("id", mine.id);
            info.put("questId", t.id);
            info.put("userId", mine.userId);
            info.put("carPrice", mine.carPrice);
            info.put("takeStatus", mine.takeStatus);
            info.put("isDeleted", 0);
            info.put("createTime", mine.createTime);
            info.put("updateTime", mine.updateTime);
            q.put("myTakeInfo", info);
        }
        State.Take deal = deal(s, t);
        int status = businessStatus(s, t, viewer, mine, deal);
        if (status != 0) {
            q.put("takerId", deal == null ? q.getIntValue("takerId") : deal.userId);
            q.put("businessStatus", status);
            q.put("businessStatusName", statusName(status));
        }
    }

    /**
     * The viewer's stage of the task: 1xxxx car source, 2xxxx customer source; x1xxx publisher,
     * x2xxx taker. Offers waiting (11010 / 21001 / 12010 / 22001), chosen (12020 / 22003), deal
     * done and to rate (11090 / 12090 / 21080 / 22080), rated (one step on); 0 otherwise.
     */
    private static int businessStatus(State s, State.Task t, State.Account viewer, State.Take mine, State.Take deal) {
        if (viewer == null) {
            return 0;
        }
        boolean car = t.mode == 1;
        int base = (car ? 10000 : 20000) + (viewer.userId == t.userId ? 1000 : 2000);
        int done = car ? 90 : 80;
        if (viewer.userId == t.userId) {
            if (deal != null) {
                return base + done + (rated(s, t.id, viewer.userId) ? 10 : 0);
            }
            for (State.Take take : s.takes) {
                if (take.questId == t.id && take.takeStatus == State.Take.OFFERED) {
                    return base + (car ? 10 : 1);
                }
            }
            return 0;
        }
        if (mine == null) {
            return 0;
        }
        switch (mine.takeStatus) {
            case State.Take.DEAL_DONE:
                return base + done + (rated(s, t.id, viewer.userId) ? 10 : 0);
            case State.Take.CHOSEN:
                return base + (car ? 20 : 3);
            default:
                return base + (car ? 10 : 1);
        }
    }

    private static String statusName(int status) {
        switch (status) {
            case 11010:
            case 21001:
                return "待交付";
            case 12010:
                return "已领取";
            case 22001:
                return "已出价";
            case 12020:
                return "进行中";
            case 22003:
                return "中标";
            case 11090:
            case 12090:
            case 21080:
            case 22080:
                return "待评价";
            case 11100:
            case 12100:
            case 21090:
            case 22090:
                return "已完成";
            default:
                return "";
        }
    }
}
