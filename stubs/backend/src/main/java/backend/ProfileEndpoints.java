/* Stand-in for the app's backend server: the user's profile, identity verification and invitations
   (with the invite poster's backgrounds). */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static backend.Backend.BAD_REQUEST;
import static backend.Backend.HUNTER;
import static backend.Backend.Reply;

/**
 * Endpoints of API.java: user/updateAvatar, user/updateLocation, user/updateNickName,
 * user/updateUserSummary, user/updateAttentionBrands, user/authenticationInfo,
 * user/authenticationSubmit, user/newAuthenticationSubmit and user/inviteDetail. What they store,
 * user/userOutline shows. {@link #review} is the platform's reviewer deciding a verification. The
 * invite poster's backgrounds come from news/piece_content on an https host.
 */
public class ProfileEndpoints {
    static final int MAX_BRANDS = 3;

    static void register(final Backend b) {
        final State s = b.state();
        final Reference ref = b.reference();
        State.RegActivity reward = new State.RegActivity();
        reward.actDesc = "1.好友通过您的邀请码注册并通过个人认证，您可获得10元现金奖励；\n2.奖励在好友认证通过后发放到您的钱包。";
        reward.bonusMoney = 10;
        s.regActivities.add(reward);

        // CHANGE_USER_AVATAR {token, avatar} → "": the avatar must be a picture the user uploaded
        b.authed(HUNTER + "user/updateAvatar", (r, a) -> {
            State.Upload upload = r.has("avatar") ? b.uploadAt(r.str("avatar")) : null;
            if (upload == null || upload.userId != a.userId) {
                return Reply.fail(BAD_REQUEST, "请先上传头像图片");
            }
            a.avatar = r.str("avatar");
            return Reply.ok("");
        });

        // UPDATE_LOCATION {cityId, token} → "": the home city; 0 is 全部城市
        b.authed(HUNTER + "user/updateLocation", (r, a) -> {
            int cityId = r.integer("cityId", -1);
            if (cityId != 0 && !ref.cities.containsKey(cityId)) {
                return Reply.fail(BAD_REQUEST, "请选择正确的城市");
            }
            a.cityId = cityId;
            a.cityName = cityId == 0 ? "全部城市" : ref.cityName(cityId);
            return Reply.ok("");
        });

        // CHANGE_NAME {nickName, token} → ""
        b.authed(HUNTER + "user/updateNickName", (r, a) -> {
            String name = r.str("nickName").trim();
            if (name.isEmpty() || name.length() > 10) {
                return Reply.fail(BAD_REQUEST, "昵称需为1到10个字");
            }
            a.nickName = name;
            return Reply.ok("");
        });

        // CHANGE_DESC {summary, token} → ""
        b.authed(HUNTER + "user/updateUserSummary", (r, a) -> {
            String summary = r.str("summary").trim();
            if (summary.isEmpty() || summary.length() > 25) {
                return Reply.fail(BAD_REQUEST, "个人简介需为1到25个字");
            }
            a.summary = summary;
            return Reply.ok("");
        });

        // UPDATE_ATTENTION_BRANDS {token, brandIds "1,3"} → "": at most three known brands
        b.authed(HUNTER + "user/updateAttentionBrands", (r, a) -> {
            StringBuilder ids = new StringBuilder();
            StringBuilder names = new StringBuilder();
            int n = 0;
            for (String part : r.str("brandIds").split(",")) {
                if (part.trim().isEmpty()) {
                    continue;
                }
                int id;
                try {
                    id = Integer.parseInt(part.trim());
                } catch (NumberFormatException e) {
                    id = -1;
                }
                if (!ref.brands.containsKey(id)) {
                    return Reply.fail(BAD_REQUEST, "品牌不存在");
                }
                if (++n > MAX_BRANDS) {
                    return Reply.fail(BAD_REQUEST, "最多选择三个品牌！");
                }
                ids.append(n > 1 ? "," : "").append(id);
                names.append(n > 1 ? "、" : "").append(ref.brandName(id));
            }
            a.brandIds = ids.toString();
            a.brandsName = names.toString();
            return Reply.ok("");
        });

        // CHECKING_DATA {type 1 personal | 2 company, token} → CheckingAuthenticationBean
        b.authed(HUNTER + "user/authenticationInfo", (r, a) -> {
            boolean company = r.integer("type", 1) == 2;
            State.Verification v = (company ? s.companyVerifications : s.personalVerifications).get(a.userId);
            if (v == null) {
                v = new State.Verification();
            }
            JSONObject o = new JSONObject(true);
            if (company) {
                o.put("companyName", v.companyName);
                o.put("businessLicenseImg", v.businessLicenseImg);
            } else {
                o.put("name", v.name);
                o.put("idCard", v.idCard);
                o.put("cityId", v.cityId);
                o.put("cityName", ref.cityName(v.cityId));
                o.put("idCardFaceImg", v.idCardFaceImg);
                o.put("idCardBackImg", v.idCardBackImg);
            }
            o.put("refuseReason", v.refuseReason);
            o.put("statusName", company ? a.companyAuthenticationShwo : a.personalAuthenticationShwo);
            return Reply.ok(o);
        });

        // SUBMIT_AUTHENTICATION {type, name, idCard, idCardFaceImg, idCardBackImg, companyName,
        // businessLicenseImg, cityId, token} → "": the full form goes to review (审核中)
        b.authed(HUNTER + "user/authenticationSubmit", (r, a) -> {
            if (r.integer("type", 1) == 2) {
                if (a.companyAuthenticationShwo.equals("已认证")) {
                    return Reply.fail(BAD_REQUEST, "您已经通过企业认证！");
                }
                if (a.personalAuthenticationShwo.equals("未提交")) {
                    return Reply.fail(BAD_REQUEST, "请先进行个人认证");
                }
                if (r.str("companyName").trim().isEmpty()) {
                    return Reply.fail(BAD_REQUEST, "请输入企业全称！");
                }
                if (!uploadedBy(b, a, r.str("businessLicenseImg"))) {
                    return Reply.fail(BAD_REQUEST, "请上传营业执照！");
                }
                State.Verification v = new State.Verification();
                v.companyName = r.str("companyName").trim();
                v.businessLicenseImg = r.str("businessLicenseImg");
                s.companyVerifications.put(a.userId, v);
                a.companyAuthenticationShwo = "审核中";
                return Reply.ok("");
            }
            if (a.personalAuthenticationShwo.equals("已认证")) {
                return Reply.fail(BAD_REQUEST, "您已经通过个人认证！");
            }
            Reply refused = checkPerson(ref, r);
            if (refused != null) {
                return refused;
            }
            if (!uploadedBy(b, a, r.str("idCardFaceImg"))) {
                return Reply.fail(BAD_REQUEST, "请上传身份证正面照片！");
            }
            if (!uploadedBy(b, a, r.str("idCardBackImg"))) {
                return Reply.fail(BAD_REQUEST, "请上传身份证背面照片！");
            }
            State.Verification v = person(r);
            v.idCardFaceImg = r.str("idCardFaceImg");
            v.idCardBackImg = r.str("idCardBackImg");
            s.personalVerifications.put(a.userId, v);
            a.personalAuthenticationShwo = "审核中";
            return Reply.ok("");
        });

        // SUBMIT_AUTHENTICATION_NEW {type=1, name, idCard, cityId, token} → "": the first step;
        // the verification waits for its photos (待完善)
        b.authed(HUNTER + "user/newAuthenticationSubmit", (r, a) -> {
            if (a.personalAuthenticationShwo.equals("已认证")) {
                return Reply.fail(BAD_REQUEST, "您已经通过个人认证！");
            }
            Reply refused = checkPerson(ref, r);
            if (refused != null) {
                return refused;
            }
            s.personalVerifications.put(a.userId, person(r));
            a.personalAuthenticationShwo = "待完善";
            return Reply.ok("");
        });

        // GET_INVITE_INFO {token} → {code, count (invitees verified), allUserCount, amount, regActivitys}
        b.authed(HUNTER + "user/inviteDetail", (r, a) -> {
            String code = State.invitationCode(a);
            int all = 0;
            int verified = 0;
            for (java.util.Map.Entry<Integer, Integer> e : s.inviterOf.entrySet()) {
                if (e.getValue() == a.userId) {
                    all++;
                    State.Account invitee = s.accounts.get(e.getKey());
                    if (invitee != null && invitee.personalAuthenticationShwo.equals("已认证")) {
                        verified++;
                    }
                }
            }
            int amount = 0;
            JSONArray acts = new JSONArray();
            for (State.RegActivity act : s.regActivities) {
                amount += verified * act.bonusMoney;
                JSONObject o = new JSONObject(true);
                o.put("actDesc", act.actDesc);
                o.put("actUrl", Backend.BASE + "h5/invite/" + code);
                o.put("bonusMoney", act.bonusMoney);
                o.put("couponTotalMoney", 0);
                acts.add(o);
            }
            JSONObject o = new JSONObject(true);
            o.put("code", code);
            o.put("count", verified);
            o.put("allUserCount", all);
            o.put("amount", amount);
            o.put("regActivitys", acts);
            return Reply.ok(o);
        });

        // getInvitationBgImgs {names=app_hunter_haibao, app_id} → {"android": [url]}, no envelope:
        // the invite poster's backgrounds
        b.route("/news/piece_content", r -> Reply.bare(java.util.Collections.singletonMap("android", s.posterBackgrounds)));
    }

    /**
     * The reviewer's decision on the user's pending verification (type 1 personal, 2 company):
     * passed with a null {@code refuseReason}, else refused (已驳回) with it.
     */
    public static void review(Backend b, int userId, int type, String refuseReason) {
        synchronized (b.state()) {
            State s = b.state();
            State.Account a = s.accounts.get(userId);
            State.Verification v = (type == 2 ? s.companyVerifications : s.personalVerifications).get(userId);
            if (a == null || v == null) {
                throw new IllegalStateException("nothing submitted to review");
            }
            v.refuseReason = refuseReason == null ? "" : refuseReason;
            String status = refuseReason == null ? "已认证" : "已驳回";
            if (type == 2) {
                a.companyAuthenticationShwo = status;
                if (refuseReason == null) {
                    a.authenticationStatus = 2;
                }
            } else {
                a.personalAuthenticationShwo = status;
                if (refuseReason == null) {
                    a.realName = v.name;
                    a.authenticationStatus = Math.max(a.authenticationStatus, 1);
                }
            }
        }
    }

    private static Reply checkPerson(Reference ref, Req r) {
        if (r.str("name").trim().isEmpty()) {
            return Reply.fail(BAD_REQUEST, "请输入姓名");
        }
        if (!r.str("idCard").trim().matches("\\d{17}[\\dXx]")) {
            return Reply.fail(BAD_REQUEST, "请输入正确的身份证号码");
        }
        if (!ref.cities.containsKey(r.integer("cityId", 0))) {
            return Reply.fail(BAD_REQUEST, "请选择常驻地");
        }
        return null;
    }

    private static State.Verification person(Req r) {
        State.Verification v = new State.Verification();
        v.name = r.str("name").trim();
        v.idCard = r.str("idCard").trim();
        v.cityId = r.integer("cityId", 0);
        return v;
    }

    private static boolean uploadedBy(Backend b, State.Account a, String url) {
        State.Upload upload = url.isEmpty() ? null : b.uploadAt(url);
        return upload != null && upload.userId == a.userId;
    }
}
