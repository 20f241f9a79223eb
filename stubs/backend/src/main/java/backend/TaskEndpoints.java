/* Stand-in for the app's backend server: taking and bidding on tasks, follows and ratings. */
package backend;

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

        // ACCEPT_FIND_PEOPLE_TASK_URL {questId}: take a car-source task
        b.authed(HUNTER + "carsource/takequest", (r, a) -> {
            State.Task t = open(s, r.integer("questId", 0), 1);
            if (t == null) {
                return Reply.fail(NOT_FOUND, "任务不存在或已下架");
            }
            if (t.userId == a.userId) {
                return Reply.fail(BAD_REQUEST, "不能领取自己的任务");
            }
            if (s.bidOf(t.id, a.userId) != null) {
                return Reply.fail(BAD_REQUEST, "您已领取过该任务");
            }
            s.addBid(t.id, a.userId, 0);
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
            if (s.bidOf(t.id, a.userId) != null) {
                return Reply.fail(BAD_REQUEST, "您已出价，请修改出价");
            }
            s.addBid(t.id, a.userId, price);
            return Reply.ok("");
        });

        // MODIFY_PRICE {questId, carPrice}: change one's offer while the publisher has not chosen
        b.authed(HUNTER + "modifyTakerCarPrice", (r, a) -> {
            State.Bid bid = s.bidOf(r.integer("questId", 0), a.userId);
            if (bid == null || bid.state != State.Bid.ACTIVE || s.deals.containsKey(bid.taskId)) {
                return Reply.fail(BAD_REQUEST, "当前状态不能修改出价");
            }
            int price = r.integer("carPrice", 0);
            if (price < 1) {
                return Reply.fail(BAD_REQUEST, "请输入正确的出价");
            }
            bid.carPrice = price;
            bid.updateTime = System.currentTimeMillis();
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
            State.Deal deal = s.deals.get(t.id);
            if (deal == null || deal.proofStatus != State.Deal.PROOF_PASSED) {
                return Reply.fail(BAD_REQUEST, "任务未成交，暂不能评价");
            }
            int to = a.userId == t.userId ? deal.takerId : a.userId == deal.takerId ? t.userId : 0;
            if (to == 0) {
                return Reply.fail(BAD_REQUEST, "您不是该任务的参与方");
            }
            if (rating(s, t.id, a.userId) != null) {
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

    private static State.Follow follow(State s, int followerId, int targetId) {
        for (State.Follow f : s.follows) {
            if (f.followerId == followerId && f.targetId == targetId) {
                return f;
            }
        }
        return null;
    }

    /** The rating the user gave on the task, or null. */
    static State.Score rating(State s, int questId, int userId) {
        for (State.Score sc : s.scores) {
            if (sc.questId == questId && sc.fromUserId == userId) {
                return sc;
            }
        }
        return null;
    }
}
