/* Stand-in for the app's backend server: my tasks, a task's detail, hand-over, deal proof and its review. */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static backend.Backend.BAD_REQUEST;
import static backend.Backend.HUNTER;
import static backend.Backend.NOT_FOUND;
import static backend.Backend.Reply;

/**
 * Endpoints of API.java: getDealQuestByUser, getAcceptQuestByUser, getSendQuestByUser (the three
 * lists of TaskFragment), getCarDetail and getSearchCarDetail (a task as the viewer sees it),
 * questCancels, cancelTake, questSetStatus, delete, getBidderList, questHandle, dataUploading,
 * getDataUploaded and changeAduitStatus.
 *
 * <p>A task's businessStatus depends on who looks: its publisher sees 11xxx (car source) or 21xxx
 * (customer source), a bidder 12xxx or 22xxx. Car sources: the taker uploads the deal proof and
 * the publisher reviews it; customer sources: the publisher uploads and the taker reviews, after
 * paying the commission.
 */
class MyTaskEndpoints {
    private static final String NO_RIGHT = "无权操作该任务";

    static void register(final Backend b) {
        final State s = b.state();
        final Views views = new Views(s, b.reference());

        // GET_DEAL_TASK_LIST {token, mode, pageSize, pageNum, queryType}: the tasks I published
        b.authed(HUNTER + "getDealQuestByUser", (r, a) -> list(s, views, r, a, 0));
        // GET_ACCEPT_TASK_LIST: the tasks I bid on
        b.authed(HUNTER + "getAcceptQuestByUser", (r, a) -> list(s, views, r, a, 1));
        // GET_SEND_TASK_LIST: my published tasks with their shelf state
        b.authed(HUNTER + "getSendQuestByUser", (r, a) -> list(s, views, r, a, 2));

        // GET_CAR_DETAIL_URL / GET_FIND_CAR_TASK_DETAIL {id[, from][, mockStatus]} → Quest. The
        // viewer comes from the token; mockStatus (the status the list showed) is not needed; a
        // public view (from=1) counts toward the task's heat.
        Backend.Handler detail = r -> {
            State.Task t = s.tasks.get(r.integer("id", 0));
            if (t == null) {
                return Reply.fail(NOT_FOUND, "任务不存在");
            }
            if (r.integer("from", 0) == 1) {
                t.heat++;
            }
            return Reply.ok(detail(s, views, t, s.accountByToken(r.str("token"))));
        };
        b.route(HUNTER + "getCarDetail", detail);
        b.route(HUNTER + "getSearchCarDetail", detail);

        // CANCEL_TASK {questId, mode}: the publisher closes the task, or the winner gives it up
        b.authed(HUNTER + "questCancels", (r, a) -> {
            State.Task t = s.tasks.get(r.integer("questId", 0));
            if (t == null) {
                return Reply.fail(NOT_FOUND, "任务不存在");
            }
            State.Deal d = s.deals.get(t.id);
            if (s.cancelledTaskIds.contains(t.id) || t.status == 5) {
                return Reply.fail(BAD_REQUEST, "任务已结束");
            }
            if (d != null && d.proofStatus == State.Deal.PROOF_PENDING) {
                return Reply.fail(BAD_REQUEST, "资料审核中，不能取消");
            }
            long now = System.currentTimeMillis();
            if (t.userId == a.userId) {
                s.cancelledTaskIds.add(t.id);
                t.status = 3;
            } else if (d != null && d.takerId == a.userId) {
                bid(s, d.bidId).state = State.Bid.GIVEN_UP;
                bid(s, d.bidId).updateTime = now;
                s.deals.remove(t.id);
                t.status = 2;
            } else {
                return Reply.fail(BAD_REQUEST, NO_RIGHT);
            }
            t.updateTime = now;
            return Reply.ok("");
        });

        // CANCEL_QUEST {questId}: withdraw my bid
        b.authed(HUNTER + "cancelTake", (r, a) -> {
            int taskId = r.integer("questId", 0);
            State.Bid bid = s.bidOf(taskId, a.userId);
            if (bid == null || bid.state != State.Bid.ACTIVE) {
                return Reply.fail(BAD_REQUEST, "没有可取消的竞标");
            }
            State.Deal d = s.deals.get(taskId);
            if (d != null && d.bidId == bid.id) {
                return Reply.fail(BAD_REQUEST, "已中标，请取消任务");
            }
            bid.state = State.Bid.WITHDRAWN;
            bid.updateTime = System.currentTimeMillis();
            return Reply.ok("");
        });

        // UP_OR_DOWN_URL {id, mode}: 1 put up again, 2 take down
        b.authed(HUNTER + "questSetStatus", (r, a) -> {
            State.Task t = s.tasks.get(r.integer("id", 0));
            if (t == null || t.userId != a.userId) {
                return Reply.fail(BAD_REQUEST, NO_RIGHT);
            }
            boolean open = !s.cancelledTaskIds.contains(t.id) && !s.deletedTaskIds.contains(t.id);
            int mode = r.integer("mode", 0);
            if (mode == 2 && open && t.status == 2 && !s.deals.containsKey(t.id)) {
                t.status = 3;
            } else if (mode == 1 && open && t.status == 3) {
                t.status = 2;
            } else {
                return Reply.fail(BAD_REQUEST, mode == 1 ? "当前状态不能上架" : "当前状态不能下架");
            }
            t.updateTime = System.currentTimeMillis();
            return Reply.ok("");
        });

        // DELETE_TASK {ids}: comma-separated task ids
        b.authed(HUNTER + "delete", (r, a) -> {
            List<State.Task> tasks = new ArrayList<>();
            for (String id : r.str("ids").split(",")) {
                State.Task t = id.trim().matches("\\d+") ? s.tasks.get(Integer.parseInt(id.trim())) : null;
                if (t == null || t.userId != a.userId || s.deletedTaskIds.contains(t.id)) {
                    return Reply.fail(BAD_REQUEST, NO_RIGHT);
                }
                if (!canDelete(s, t)) {
                    return Reply.fail(BAD_REQUEST, "任务进行中，不能删除");
                }
                tasks.add(t);
            }
            for (State.Task t : tasks) {
                s.deletedTaskIds.add(t.id);
                if (t.status == 2) {
                    t.status = 3;
                }
                t.updateTime = System.currentTimeMillis();
            }
            return Reply.ok("");
        });

        // TASK_DELIVERY_LIST_URL {questId, pageNum, pageSize} → {list[bid rows], total}
        b.authed(HUNTER + "getBidderList", (r, a) -> {
            State.Task t = s.tasks.get(r.integer("questId", 0));
            if (t == null || t.userId != a.userId) {
                return Reply.fail(BAD_REQUEST, NO_RIGHT);
            }
            List<JSONObject> rows = new ArrayList<>();
            for (State.Bid bid : s.bids) {
                if (bid.taskId == t.id && bid.state == State.Bid.ACTIVE) {
                    State.Account u = s.accounts.get(bid.userId);
                    JSONObject o = new JSONObject(true);
                    o.put("id", bid.id);
                    o.put("questId", t.id);
                    o.put("userId", bid.userId);
                    o.put("avatar", u == null ? "" : u.avatar);
                    o.put("nickName", u == null ? "" : u.nickName);
                    o.put("carPrice", bid.carPrice);
                    o.put("updateTime", bid.updateTime);
                    rows.add(o);
                }
            }
            return Reply.ok(Views.page(rows, r, 20));
        });

        // TASK_DELIVERY_URL {id: the bid, carPrice}: hand the task to that bid
        b.authed(HUNTER + "questHandle", (r, a) -> {
            State.Bid bid = bid(s, r.integer("id", 0));
            State.Task t = bid == null ? null : s.tasks.get(bid.taskId);
            if (t == null || t.userId != a.userId) {
                return Reply.fail(BAD_REQUEST, NO_RIGHT);
            }
            if (bid.state != State.Bid.ACTIVE) {
                return Reply.fail(BAD_REQUEST, "对方已取消竞标");
            }
            if (s.deals.containsKey(t.id) || s.cancelledTaskIds.contains(t.id) || s.deletedTaskIds.contains(t.id)) {
                return Reply.fail(BAD_REQUEST, "任务已交付或已关闭");
            }
            State.Deal d = new State.Deal();
            d.bidId = bid.id;
            d.takerId = bid.userId;
            s.deals.put(t.id, d);
            t.status = 4;
            t.updateTime = System.currentTimeMillis();
            return Reply.ok("");
        });

        // SUBMIT_URL {questId, vin, invoice, contract}: the deal proof, by the side that uploads
        b.authed(HUNTER + "dataUploading", (r, a) -> {
            State.Task t = s.tasks.get(r.integer("questId", 0));
            State.Deal d = t == null ? null : s.deals.get(t.id);
            if (d == null || uploader(t, d) != a.userId) {
                return Reply.fail(BAD_REQUEST, NO_RIGHT);
            }
            if (t.mode == 2 && !d.commissionPaid) {
                return Reply.fail(BAD_REQUEST, "对方尚未支付索佣");
            }
            if (d.proofStatus == State.Deal.PROOF_PENDING || d.proofStatus == State.Deal.PROOF_PASSED) {
                return Reply.fail(BAD_REQUEST, "资料已提交");
            }
            if (r.str("vin").trim().isEmpty()) {
                return Reply.fail(BAD_REQUEST, "请输入车架号");
            }
            if (r.str("invoice").isEmpty() || b.uploadAt(r.str("invoice")) == null) {
                return Reply.fail(BAD_REQUEST, "请上传购车发票");
            }
            d.vin = r.str("vin").trim();
            d.invoice = r.str("invoice");
            d.contract = r.str("contract");
            d.proofStatus = State.Deal.PROOF_PENDING;
            t.updateTime = System.currentTimeMillis();
            return Reply.ok("");
        });

        // GET_PICTURE_URL {questId} → {vin, invoice, contract}, for the two sides of the deal
        b.authed(HUNTER + "getDataUploaded", (r, a) -> {
            State.Task t = s.tasks.get(r.integer("questId", 0));
            State.Deal d = t == null ? null : s.deals.get(t.id);
            if (d == null || (a.userId != t.userId && a.userId != d.takerId)) {
                return Reply.fail(BAD_REQUEST, NO_RIGHT);
            }
            if (d.proofStatus == State.Deal.PROOF_NONE) {
                return Reply.fail(NOT_FOUND, "尚未上传资料");
            }
            JSONObject o = new JSONObject(true);
            o.put("vin", d.vin);
            o.put("invoice", d.invoice);
            o.put("contract", d.contract);
            return Reply.ok(o);
        });

        // PASS_URL {questId, status: 2 pass / 3 reject, remark}: the review of the proof
        b.authed(HUNTER + "changeAduitStatus", (r, a) -> {
            State.Task t = s.tasks.get(r.integer("questId", 0));
            State.Deal d = t == null ? null : s.deals.get(t.id);
            if (d == null || reviewer(t, d) != a.userId) {
                return Reply.fail(BAD_REQUEST, NO_RIGHT);
            }
            if (d.proofStatus != State.Deal.PROOF_PENDING) {
                return Reply.fail(BAD_REQUEST, "资料不在待审核状态");
            }
            int status = r.integer("status", 0);
            if (status == 2) {
                d.proofStatus = State.Deal.PROOF_PASSED;
                d.rejectReason = "";
                t.status = 5;
            } else if (status == 3) {
                if (r.str("remark").trim().isEmpty()) {
                    return Reply.fail(BAD_REQUEST, "驳回原因不能为空");
                }
                d.proofStatus = State.Deal.PROOF_REJECTED;
                d.rejectReason = r.str("remark").trim();
            } else {
                return Reply.fail(BAD_REQUEST, "审核状态错误");
            }
            t.updateTime = System.currentTimeMillis();
            return Reply.ok("");
        });
    }

    /** Car sources: the taker uploads the proof; customer sources: the publisher. */
    private static int uploader(State.Task t, State.Deal d) {
        return t.mode == 1 ? d.takerId : t.userId;
    }

    private static int reviewer(State.Task t, State.Deal d) {
        return t.mode == 1 ? t.userId : d.takerId;
    }

    private static State.Bid bid(State s, int id) {
        for (State.Bid bid : s.bids) {
            if (bid.id == id) {
                return bid;
            }
        }
        return null;
    }

    private static int activeBids(State s, State.Task t) {
        int n = 0;
        for (State.Bid bid : s.bids) {
            if (bid.taskId == t.id && bid.state == State.Bid.ACTIVE) {
                n++;
            }
        }
        return n;
    }

    /** Neither handed over nor bid on, or closed. */
    private static boolean canDelete(State s, State.Task t) {
        return s.cancelledTaskIds.contains(t.id)
                || (!s.deals.containsKey(t.id) && activeBids(s, t) == 0);
    }

    /**
     * One of the three lists: 0 my published tasks to handle, 1 the tasks I bid on, 2 my published
     * tasks by shelf state. queryType 0 all, 1 交易中, 2 驳回, 3 交易完成, 4 交易关闭.
     */
    private static Reply list(State s, Views views, Req r, State.Account a, int type) {
        int mode = r.integer("mode", 1);
        int queryType = r.integer("queryType", 0);
        List<State.Task> tasks = new ArrayList<>();
        for (State.Task t : s.tasks.values()) {
            if (t.mode != mode || t.status == 1) {
                continue;
            }
            boolean mine = t.userId == a.userId;
            if ((type == 0 && mine && !s.deletedTaskIds.contains(t.id)) || (type == 2 && mine)
                    || (type == 1 && s.bidOf(t.id, a.userId) != null)) {
                if (type == 2 || queryType == 0 || queryType == group(businessStatus(s, t, a))) {
                    tasks.add(t);
                }
            }
        }
        tasks.sort(Comparator.comparingLong((State.Task t) -> t.updateTime).reversed()
                .thenComparing(Comparator.comparingInt((State.Task t) -> t.id).reversed()));
        List<JSONObject> rows = new ArrayList<>();
        for (State.Task t : tasks) {
            rows.add(task(s, views, t, a));
        }
        return Reply.ok(Views.page(rows, r, 40));
    }

    /** The filter group of a business status: 1 交易中, 2 驳回, 3 交易完成, 4 交易关闭. */
    private static int group(int status) {
        switch (status) {
            case 11060:
            case 12060:
            case 21050:
            case 22050:
                return 2;
            case 11090:
            case 11100:
            case 12090:
            case 21080:
            case 21090:
            case 22080:
                return 3;
            case 11040:
            case 11070:
            case 12030:
            case 12040:
            case 12070:
            case 12100:
            case 21020:
            case 21030:
            case 22020:
            case 22030:
            case 22090:
            case 22100:
                return 4;
            default:
                return 1;
        }
    }

    /**
     * The task's step as the viewer sees it (0 for one who neither published nor bid); a raise of
     * the bounty or commission asked for and unpaid shows as 11020 (car source, publisher) or
     * 22010 (customer source, taker), a deal the viewer rated as 11100 / 21090 (已完成) on
     * either side.
     */
    static int businessStatus(State s, State.Task t, State.Account viewer) {
        if (viewer == null) {
            return 0;
        }
        boolean car = t.mode == 1;
        boolean cancelled = s.cancelledTaskIds.contains(t.id);
        State.Deal d = s.deals.get(t.id);
        if (TaskEndpoints.rating(s, t.id, viewer.userId) != null) {
            return car ? 11100 : 21090;
        }
        if (t.userId == viewer.userId) {
            if (t.status == 1) {
                return car ? 10999 : 20999;
            }
            if (cancelled) {
                return car ? 11040 : 21030;
            }
            if (d == null) {
                return t.status == 3 ? (car ? 11070 : 21020) : (car ? 11010 : 21001);
            }
            switch (d.proofStatus) {
                case State.Deal.PROOF_PENDING:
                    return car ? 11050 : 21040;
                case State.Deal.PROOF_REJECTED:
                    return car ? 11060 : 21050;
                case State.Deal.PROOF_PASSED:
                    return car ? 11090 : 21080;
                default:
                    return car ? (PublishEndpoints.openAdjust(s, t) != null ? 11020 : 11030)
                            : d.commissionPaid ? 21010 : 21002;
            }
        }
        State.Bid bid = s.bidOf(t.id, viewer.userId);
        if (bid == null) {
            return 0;
        }
        if (bid.state == State.Bid.WITHDRAWN) {
            return car ? 12070 : 22100;
        }
        if (bid.state == State.Bid.GIVEN_UP) {
            return car ? 12100 : 22090;
        }
        if (cancelled) {
            return car ? 12040 : 22020;
        }
        if (d == null) {
            return car ? 12010 : 22001;
        }
        if (d.bidId != bid.id) {
            return car ? 12030 : 22030;
        }
        switch (d.proofStatus) {
            case State.Deal.PROOF_PENDING:
                return car ? 12050 : 22040;
            case State.Deal.PROOF_REJECTED:
                return car ? 12060 : 22050;
            case State.Deal.PROOF_PASSED:
                return car ? 12090 : 22080;
            default:
                return car ? 12020 : d.commissionPaid ? 22010 : 22003;
        }
    }

    static String businessStatusName(int status) {
        switch (status) {
            case 11010:
            case 12010:
            case 21001:
            case 22001:
                return "竞标中";
            case 11030:
                return "已领取";
            case 12020:
            case 22003:
                return "已中标";
            case 21002:
                return "待支付索佣";
            case 21010:
            case 22010:
                return "交易中";
            case 11050:
            case 12050:
            case 21040:
            case 22040:
                return "待审核";
            case 11060:
            case 12060:
            case 21050:
            case 22050:
                return "已驳回";
            case 11090:
            case 12090:
            case 21080:
            case 22080:
                return "审核通过";
            case 11070:
            case 21020:
                return "已下架";
            case 12030:
            case 22030:
                return "未中标";
            case 12070:
            case 22100:
                return "已取消竞标";
            case 12100:
            case 22090:
                return "已放弃";
            case 11100:
            case 21090:
                return "已完成";
            case 11040:
            case 12040:
            case 21030:
            case 22020:
                return "已取消";
            default:
                return "";
        }
    }

    /** A task with what its viewer's lists read: the step, the bids, the shelf state, an open bounty change. */
    static JSONObject task(State s, Views views, State.Task t, State.Account viewer) {
        JSONObject q = views.quest(t);
        int businessStatus = businessStatus(s, t, viewer);
        State.Deal d = s.deals.get(t.id);
        boolean deleted = s.deletedTaskIds.contains(t.id);
        boolean cancelled = s.cancelledTaskIds.contains(t.id);
        q.put("questMode", t.mode);
        q.put("masterName", q.getString("masterBrandName"));
        q.put("businessStatus", businessStatus);
        q.put("businessStatusName", businessStatusName(businessStatus));
        q.put("auditStatus", 2);
        q.put("auditRemark", "");
        q.put("isDeleted", deleted ? 1 : 0);
        q.put("questStatusName", deleted ? "已删除" : cancelled ? "已关闭"
                : t.status == 2 ? "已上架" : t.status == 3 ? "已下架" : t.status == 4 ? "已领取" : t.status == 5 ? "已完成" : "");
        q.put("canOutAway", !deleted && !cancelled && t.status == 2 && d == null ? 1 : 0);
        q.put("canDelete", !deleted && canDelete(s, t) ? 1 : 0);
        q.put("takerId", d == null ? 0 : d.takerId);
        q.put("userCount", activeBids(s, t));
        double min = 0;
        for (State.Bid bid : s.bids) {
            if (bid.taskId == t.id && bid.state == State.Bid.ACTIVE && (min == 0 || bid.carPrice < min)) {
                min = bid.carPrice;
            }
        }
        q.put("minCarPrice", min);
        State.Bid mine = viewer == null ? null : s.bidOf(t.id, viewer.userId);
        q.put("myCarPrice", mine == null ? 0 : mine.carPrice);
        q.put("materialRemark", d != null && d.proofStatus == State.Deal.PROOF_REJECTED ? d.rejectReason : "");
        State.BountyAdjust open = PublishEndpoints.openAdjust(s, t);
        q.put("bountyAjustId", open == null ? 0 : open.id);
        q.put("bountyAjustRemark", PublishEndpoints.adjustReason(s, t));
        if (open != null) {
            JSONObject info = new JSONObject(true);
            info.put("bountyAjustId", open.id);
            info.put("beforeTargetBountyPrice", open.beforePrice);
            info.put("targetBountyPrice", open.targetPrice);
            info.put("ajustReasons", open.reason);
            q.put("bountyAjustInfo", info);
        }
        return q;
    }

    /**
     * A task's detail: the list fields with the publisher, what a share shows, the viewer's own
     * take (takeStatus -1 without an active one, 0 waiting, 1 chosen, 5 deal done) and the rating
     * the viewer gave (evaluation).
     */
    private static JSONObject detail(State s, Views views, State.Task t, State.Account viewer) {
        JSONObject q = task(s, views, t, viewer);
        State.Account owner = s.accounts.get(t.userId);
        JSONObject user = new JSONObject(true);
        user.put("userId", t.userId);
        user.put("userName", owner == null ? "" : owner.nickName);
        user.put("userAvatar", owner == null ? "" : owner.avatar);
        user.put("isDaV", 0);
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
        State.Bid mine = viewer == null ? null : s.bidOf(t.id, viewer.userId);
        State.Deal d = s.deals.get(t.id);
        q.put("takeStatus", mine == null || mine.state != State.Bid.ACTIVE ? -1
                : d == null || d.bidId != mine.id ? 0 : d.proofStatus == State.Deal.PROOF_PASSED ? 5 : 1);
        if (mine != null) {
            JSONObject info = new JSONObject(true);
            info.put("carPrice", mine.carPrice);
            q.put("myTakeInfo", info);
        }
        State.Score rating = viewer == null ? null : TaskEndpoints.rating(s, t.id, viewer.userId);
        if (rating != null) {
            JSONObject evaluation = new JSONObject(true);
            evaluation.put("userName", viewer.nickName);
            evaluation.put("score", rating.score);
            q.put("evaluation", evaluation);
        }
        return q;
    }
}
