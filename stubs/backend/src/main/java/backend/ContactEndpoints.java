/* Stand-in for the app's backend server: the contact lists, following and the chat tokens. */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static backend.Backend.BAD_REQUEST;
import static backend.Backend.DYNAMIC;
import static backend.Backend.HUNTER;
import static backend.Backend.Reply;

/**
 * Endpoints of API.java: user/allBroker (ALL_LIST), feed/getUserAttentionByUser (FOLLOW_LIST),
 * user/getRongYunToken and user/refreshRongYunToken. The caller is the account whose token the
 * request carries. A chat token is {@code <rongYunId>@<random>}: the IM client takes the part
 * before the '@' as the connected user.
 */
class ContactEndpoints {

    static void register(final Backend b) {
        final State s = b.state();

        // ALL_LIST POST {cityId?, brandId?, pageNum, pageSize} → {list: [AddressBookBean], page: {pageNum, pages}},
        // the newest consultants first
        b.authed(HUNTER + "user/allBroker", (r, caller) -> {
            List<Object> list = new ArrayList<>();
            for (State.Account a : s.accounts.values()) {
                if (matches(a, r.integer("cityId", 0), r.integer("brandId", 0))) {
                    list.add(0, contact(a));
                }
            }
            int pageNum = Math.max(1, r.integer("pageNum", 1));
            int pageSize = Math.max(1, r.integer("pageSize", 10));
            JSONObject page = Views.page(list, pageNum, pageSize);
            JSONObject pages = new JSONObject(true);
            pages.put("pageNum", pageNum);
            pages.put("pages", (list.size() + pageSize - 1) / pageSize);
            page.put("page", pages);
            return Reply.ok(page);
        });

        // FOLLOW_LIST GET {cityId?, mbrandId?, pageNum, pageSize} → {list: [AddressBookBean], total}
        b.authed(DYNAMIC + "feed/getUserAttentionByUser", (r, me) -> {
            List<Object> list = new ArrayList<>();
            for (State.Follow f : s.follows) {
                State.Account a = s.accounts.get(f.targetId);
                if (f.followerId == me.userId && a != null
                        && matches(a, r.integer("cityId", 0), r.integer("mbrandId", 0))) {
                    list.add(contact(a));
                }
            }
            return Reply.ok(Views.page(list, r, 10));
        });

        // GET_RONGYUN_TOKEN POST {userIds} → ["{\"token\":\"<token>\",\"userId\":\"<rongYunId>\"}"], the caller's own
        b.authed(HUNTER + "user/getRongYunToken", (r, me) -> {
            if (r.integer("userIds", 0) != me.userId) {
                return Reply.fail(BAD_REQUEST, "只能获取自己的聊天令牌");
            }
            String token = s.rongYunTokens.get(me.userId);
            if (token == null) {
                token = newChatToken(s, me);
            }
            JSONObject entry = new JSONObject(true);
            entry.put("token", token);
            entry.put("userId", me.rongYunId());
            JSONArray answer = new JSONArray();
            answer.add(entry.toJSONString());
            return Reply.ok(answer);
        });

        // REFRESH_RONGYUN_TOKEN POST {userId} → a new token string for the caller
        b.authed(HUNTER + "user/refreshRongYunToken", (r, me) -> {
            if (r.integer("userId", 0) != me.userId) {
                return Reply.fail(BAD_REQUEST, "只能刷新自己的聊天令牌");
            }
            return Reply.ok(newChatToken(s, me));
        });
    }

    private static String newChatToken(State s, State.Account a) {
        String token = a.rongYunId() + "@" + UUID.randomUUID().toString().replace("-", "");
        s.rongYunTokens.put(a.userId, token);
        return token;
    }

    /** Whether the consultant is in the city and follows the brand (0: no filter). */
    private static boolean matches(State.Account a, int cityId, int brandId) {
        if (cityId != 0 && a.cityId != cityId) {
            return false;
        }
        return brandId == 0 || ("," + a.brandIds + ",").contains("," + brandId + ",");
    }

    /** An AddressBookBean row. */
    private static JSONObject contact(State.Account a) {
        JSONObject o = new JSONObject(true);
        o.put("userId", a.userId);
        o.put("rongYunId", a.rongYunId());
        o.put("nickName", a.nickName);
        o.put("realName", a.realName);
        o.put("avatar", a.avatar);
        o.put("cityName", a.cityName);
        o.put("brandName", a.brandsName);
        o.put("authStatus", a.authenticationStatus);
        return o;
    }
}
