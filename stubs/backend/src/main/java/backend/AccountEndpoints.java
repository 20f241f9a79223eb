/* Stand-in for the app's backend server: invite codes, password change and system messages. */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static backend.Backend.BAD_REQUEST;
import static backend.Backend.HUNTER;
import static backend.Backend.Reply;

/**
 * Endpoints of API.java: user/bindInvitationCode, user/modifyPassword, getMessageList,
 * setMessageReadByIds and setMessageReadByUser. The user is the one whose {@code token} the request
 * carries (the app's engine adds it where the call names none).
 */
class AccountEndpoints {

    static void register(final Backend b) {
        final State s = b.state();

        // BIND_INVITATION_CODE_URL {invitationCode} → ""; once per user, never their own code
        b.authed(HUNTER + "user/bindInvitationCode", (r, a) -> {
            State.Account inviter = s.accountByInvitationCode(r.str("invitationCode").trim());
            if (inviter == null) {
                return Reply.fail(BAD_REQUEST, "邀请码不存在");
            }
            if (inviter.userId == a.userId) {
                return Reply.fail(BAD_REQUEST, "不能填写自己的邀请码");
            }
            if (s.inviterOf.containsKey(a.userId)) {
                return Reply.fail(BAD_REQUEST, "您已绑定过邀请人");
            }
            s.inviterOf.put(a.userId, inviter.userId);
            return Reply.ok("");
        });

        // CHANGE_PWD_URL {originPassword, newPassword, confirmPassword} → ""
        b.authed(HUNTER + "user/modifyPassword", (r, a) -> {
            if (a.password.isEmpty() || !a.password.equals(r.str("originPassword"))) {
                return Reply.fail(BAD_REQUEST, "原密码错误");
            }
            String newPassword = r.str("newPassword");
            if (newPassword.isEmpty() || !newPassword.equals(r.str("confirmPassword"))) {
                return Reply.fail(BAD_REQUEST, "两次输入的新密码不一致");
            }
            a.password = newPassword;
            return Reply.ok("");
        });

        // GET_MESSAGE_LIST {pageNum, pageSize} → {list: [MessageListBean], total, …}, newest first
        b.authed(HUNTER + "getMessageList", (r, a) -> {
            List<State.Message> mine = new ArrayList<>();
            for (State.Message m : s.messages) {
                if (m.userId == a.userId) {
                    mine.add(m);
                }
            }
            mine.sort(Comparator.comparingLong((State.Message m) -> m.createTime)
                    .thenComparingInt(m -> m.id).reversed());
            List<JSONObject> list = new ArrayList<>();
            for (State.Message m : mine) {
                JSONObject o = new JSONObject(true);
                o.put("id", m.id);
                o.put("title", m.title);
                o.put("content", m.content);
                o.put("updateTime", m.createTime);
                o.put("isRead", m.read ? 1 : 0);
                o.put("linkUri", "");
                list.add(o);
            }
            return Reply.ok(Views.page(list, r, 30));
        });

        // SET_READ {ids: "id[,id…]"} → ""; marks those of the user's messages read
        b.authed(HUNTER + "setMessageReadByIds", (r, a) -> {
            Set<String> ids = new HashSet<>();
            for (String id : r.str("ids").split(",")) {
                ids.add(id.trim());
            }
            for (State.Message m : s.messages) {
                if (m.userId == a.userId && ids.contains(String.valueOf(m.id))) {
                    m.read = true;
                }
            }
            return Reply.ok("");
        });

        // ALL_READ {} → ""; marks every message of the user read
        b.authed(HUNTER + "setMessageReadByUser", (r, a) -> {
            for (State.Message m : s.messages) {
                if (m.userId == a.userId) {
                    m.read = true;
                }
            }
            return Reply.ok("");
        });
    }
}
