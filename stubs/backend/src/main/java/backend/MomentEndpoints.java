/* Stand-in for the app's backend server: publishing and managing posts, and a consultant's home page. */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static backend.Backend.BAD_REQUEST;
import static backend.Backend.DYNAMIC;
import static backend.Backend.HUNTER;
import static backend.Backend.NOT_FOUND;
import static backend.Backend.Reply;

/**
 * Endpoints of API.java: moment/publishStandardMoment (POST_MOMENT), moment/deleteMoment
 * (DEL_MOMENT), moment/getMyMomentList, moment/getUserMomentList (AGENT_QUAN_LIST),
 * user/getUserInfoById (AGENT_INFO), getHunterTaskListByUser (AGENT_MISSION_LIST) and
 * getTempCallNumber (GET_SERVICE_NUM).
 */
class MomentEndpoints {
    static final int MAX_CONTENT = 500;
    static final int MAX_IMAGES = 9;

    static void register(final Backend b) {
        final State s = b.state();
        final Reference ref = b.reference();
        final Views views = new Views(s, ref);

        // POST_MOMENT {title, content, imageUrls "u1,u2,", cityId, cityName} → the new post's id
        b.authed(DYNAMIC + "moment/publishStandardMoment", (r, a) -> {
            String content = r.str("content");
            if (content.trim().isEmpty()) {
                return Reply.fail(BAD_REQUEST, "内容不能为空");
            }
            if (content.trim().length() > MAX_CONTENT) {
                return Reply.fail(BAD_REQUEST, "内容不得多于500字");
            }
            List<String> images = new ArrayList<>();
            for (String url : r.str("imageUrls").split(",")) {
                if (!url.trim().isEmpty()) {
                    if (b.uploadAt(url.trim()) == null) {
                        return Reply.fail(BAD_REQUEST, "图片不存在");
                    }
                    images.add(url.trim());
                }
            }
            if (images.size() > MAX_IMAGES) {
                return Reply.fail(BAD_REQUEST, "最多上传9张图片");
            }
            State.Moment m = b.addMoment(a.userId, content);
            m.images.addAll(images);
            m.cityId = r.integer("cityId", 0);
            m.cityName = m.cityId == 0 ? "" : r.str("cityName");
            return Reply.ok(String.valueOf(m.id));
        });

        // DEL_MOMENT {momentId} → ""; only the author's own post
        b.authed(DYNAMIC + "moment/deleteMoment", (r, a) -> {
            State.Moment m = s.moments.get(r.integer("momentId", 0));
            if (m == null || m.deleted) {
                return Reply.fail(NOT_FOUND, "动态不存在");
            }
            if (m.userId != a.userId) {
                return Reply.fail(BAD_REQUEST, "只能删除自己的动态");
            }
            m.deleted = true;
            m.updateTime = System.currentTimeMillis();
            return Reply.ok("");
        });

        // GET_MY_MOMENT_LIST {pageNum, pageSize} → {list: [Moment], total, …}: the user's own posts
        b.authed(DYNAMIC + "moment/getMyMomentList", (r, a) -> {
            return Reply.ok(momentsOf(s, views, a.userId, false, r));
        });

        // AGENT_QUAN_LIST {pageNum, pageSize, userId} → {list: [Moment], total, …}: what others see of the user's posts
        b.route(DYNAMIC + "moment/getUserMomentList", r -> Reply.ok(momentsOf(s, views, r.integer("userId", 0), true, r)));

        // AGENT_INFO {uid} → {userId, nickName, avatar, cityName, summary, isDv, evaluationScore, masterBrands, shareBean}
        b.route(HUNTER + "user/getUserInfoById", r -> {
            State.Account a = s.accounts.get(r.integer("uid", 0));
            if (a == null) {
                return Reply.fail(NOT_FOUND, "用户不存在");
            }
            JSONObject o = new JSONObject(true);
            o.put("userId", a.userId);
            o.put("nickName", a.nickName);
            o.put("avatar", a.avatar);
            o.put("cityName", a.cityName);
            o.put("summary", a.summary);
            o.put("isDv", 0);
            o.put("evaluationScore", Double.parseDouble(views.scoreOf(a.userId)));
            JSONArray brands = new JSONArray();
            for (String id : a.brandIds.split(",")) {
                if (!id.trim().isEmpty() && ref.brands.containsKey(Integer.parseInt(id.trim()))) {
                    JSONObject brand = new JSONObject(true);
                    brand.put("logoUrl", ref.brands.get(Integer.parseInt(id.trim())).getString("logo"));
                    brands.add(brand);
                }
            }
            o.put("masterBrands", brands);
            JSONObject share = new JSONObject(true);
            share.put("title", a.nickName + "的主页");
            share.put("summary", a.summary);
            share.put("targetUrl", Backend.BASE + "h5/card/" + a.userId);
            o.put("shareBean", share);
            return Reply.ok(o);
        });

        // AGENT_MISSION_LIST {pageNum, pageSize, uid} → {list: [Quest], total, …}: the user's published tasks
        b.route(HUNTER + "getHunterTaskListByUser", r -> {
            int uid = r.integer("uid", 0);
            List<State.Task> tasks = new ArrayList<>();
            for (State.Task t : s.tasks.values()) {
                if (t.userId == uid && t.status == 2) {
                    tasks.add(t);
                }
            }
            tasks.sort(Views.NEWEST);
            List<JSONObject> quests = new ArrayList<>();
            for (State.Task t : tasks) {
                JSONObject q = views.quest(t);
                q.put("questMode", t.mode);
                quests.add(q);
            }
            return Reply.ok(Views.page(quests, r, 20));
        });

        // GET_SERVICE_NUM {taskId, targetUserId} → a temporary number that rings the target (or the task's owner)
        b.authed(HUNTER + "getTempCallNumber", (r, a) -> {
            int target = r.integer("targetUserId", 0);
            if (target == 0 && s.tasks.containsKey(r.integer("taskId", 0))) {
                target = s.tasks.get(r.integer("taskId", 0)).userId;
            }
            if (!s.accounts.containsKey(target)) {
                return Reply.fail(NOT_FOUND, "用户不存在");
            }
            if (target == a.userId) {
                return Reply.fail(BAD_REQUEST, "不能联系自己");
            }
            String number = String.format("170%08d", s.callNumbers.size() + 1);
            s.callNumbers.put(number, target);
            return Reply.ok(number);
        });
    }

    /** The user's posts not deleted, newest first, as a page; {@code shownOnly} leaves out those under review. */
    private static JSONObject momentsOf(State s, Views views, int userId, boolean shownOnly, Req r) {
        List<State.Moment> moments = new ArrayList<>();
        for (State.Moment m : s.moments.values()) {
            if (m.userId == userId && !m.deleted && (!shownOnly || m.status == 1)) {
                moments.add(m);
            }
        }
        moments.sort(Comparator.comparingInt((State.Moment m) -> m.id).reversed());
        List<JSONObject> list = new ArrayList<>();
        for (State.Moment m : moments) {
            list.add(views.moment(m));
        }
        return Views.page(list, r, 30);
    }
}
