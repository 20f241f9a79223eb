/* Stand-in for the app's backend server: accounts, the start-up sync and the 我的 tab's counters. */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Random;

import static backend.Backend.DYNAMIC;
import static backend.Backend.EVALUATION;
import static backend.Backend.HUNTER;
import static backend.Backend.BAD_REQUEST;
import static backend.Backend.NOT_FOUND;
import static backend.Backend.Reply;

/**
 * Endpoints of API.java: sendVerifyCode, verifyCodeLogin, password/login, user/userOutline,
 * user/refreshPushToken, user/getUserInfo, openShow, version, coin/verification/statics,
 * feed/findUserAttentionCount, score/user, getUserUnReadCount and file/upload.
 */
class StartEndpoints {
    private static final Random sRandom = new Random();

    static void register(final Backend b) {
        final State s = b.state();
        final Views views = new Views(s, b.reference());

        // GET_MSG_CODE_URL {phoneNumber} → "" ; the code is kept for verifyCodeLogin
        b.route(HUNTER + "sendVerifyCode", r -> {
            String phone = r.str("phoneNumber");
            if (!phone.matches("1\\d{10}")) {
                return Reply.fail(BAD_REQUEST, "请输入正确的手机号");
            }
            s.smsCodes.put(phone, String.format("%06d", sRandom.nextInt(1000000)));
            return Reply.ok("");
        });

        // VERIFY_CODE_LOGIN_URL {phoneNumber, verifyCode} → the user (with token); new phones sign up
        b.route(HUNTER + "verifyCodeLogin", r -> {
            String phone = r.str("phoneNumber");
            String code = s.smsCodes.get(phone);
            if (code == null || !code.equals(r.str("verifyCode"))) {
                return Reply.fail(BAD_REQUEST, "验证码错误");
            }
            s.smsCodes.remove(phone);
            State.Account a = s.accountByPhone(phone);
            if (a == null) {
                a = b.addAccount(phone, "", "车顾问" + phone.substring(7));
            } else {
                a.firstLogin = 0;
            }
            b.issueToken(a);
            return Reply.ok(views.user(a));
        });

        // LOGIN_URL {login_name, pwd, code, osVersion, pushToken, appType, osType} → the user
        b.route(HUNTER + "password/login", r -> {
            State.Account a = s.accountByPhone(r.str("login_name"));
            if (a == null || a.password.isEmpty() || !a.password.equals(r.str("pwd"))) {
                return Reply.fail(BAD_REQUEST, "账号或密码错误");
            }
            a.firstLogin = 0;
            b.issueToken(a);
            return Reply.ok(views.user(a));
        });

        // GET_USER_INFO_URL {token} → the full user
        b.authed(HUNTER + "user/userOutline", (r, a) -> Reply.ok(views.user(a)));

        // REFRESH_JPUSH_TOKEN {osType, osVersion, deviceCode, pushToken} → ""; binds the device
        b.route(HUNTER + "user/refreshPushToken", r -> {
            String deviceCode = r.str("deviceCode");
            State.Device d = s.devices.get(deviceCode);
            if (d == null) {
                d = new State.Device();
                s.devices.put(deviceCode, d);
            }
            State.Account a = s.accountByToken(r.str("token"));
            d.userId = a == null ? 0 : a.userId;
            return Reply.ok("");
        });

        // GET_USER_INFO_ID {uid} → the public profile
        b.route(HUNTER + "user/getUserInfo", r -> {
            State.Account a = s.accounts.get(r.integer("uid", 0));
            return a == null ? Reply.fail(NOT_FOUND, "用户不存在") : Reply.ok(views.profile(a));
        });

        // OPEN_AD {} → {picUrl, webUrl}, or "" with no ad
        b.route(HUNTER + "openShow", r -> {
            if (s.openAd == null) {
                return Reply.ok("");
            }
            JSONObject ad = new JSONObject(true);
            ad.put("picUrl", s.openAd.picUrl);
            ad.put("webUrl", s.openAd.webUrl);
            return Reply.ok(ad);
        });

        // UPDATE_APP {client=2} → {url, versionCode, versionName, updateContent, isForce, isIgnorable, md5} or null
        b.route(HUNTER + "version", r -> {
            State.Version v = s.latestVersion;
            if (v == null) {
                return Reply.ok(null);
            }
            JSONObject o = new JSONObject(true);
            o.put("url", v.url);
            o.put("versionCode", String.valueOf(v.versionCode));
            o.put("versionName", v.versionName);
            o.put("updateContent", v.updateContent);
            o.put("isForce", v.force ? 1 : 0);
            o.put("isIgnorable", v.ignorable ? 1 : 0);
            o.put("md5", v.md5);
            return Reply.ok(o);
        });

        // GET_STATICS {token} → {noverified, verified}: the user's activity customers to verify
        // (the 待核销 tab) and in review (审核中)
        b.authed(HUNTER + "coin/verification/statics", (r, a) -> {
            long now = System.currentTimeMillis();
            int verified = 0;
            int noVerified = 0;
            for (State.CustomerOrder o : s.customerOrders) {
                if (o.userId == a.userId) {
                    int status = VerificationEndpoints.statusOf(s, o, now);
                    noVerified += VerificationEndpoints.group(0).contains(status) ? 1 : 0;
                    verified += VerificationEndpoints.group(1).contains(status) ? 1 : 0;
                }
            }
            JSONObject o = new JSONObject(true);
            o.put("noverified", noVerified);
            o.put("verified", verified);
            return Reply.ok(o);
        });

        // ATTENTION_COUNT {token} → {atCount: I follow, atFocusCount: follow me}
        b.authed(DYNAMIC + "feed/findUserAttentionCount", (r, a) -> {
            int atCount = 0;
            int atFocusCount = 0;
            for (State.Follow f : s.follows) {
                if (f.followerId == a.userId) {
                    atCount++;
                }
                if (f.targetId == a.userId) {
                    atFocusCount++;
                }
            }
            JSONObject o = new JSONObject(true);
            o.put("atCount", atCount);
            o.put("atFocusCount", atFocusCount);
            return Reply.ok(o);
        });

        // USER_STAR {token} → the user's average rating as text, e.g. "4.5"
        b.authed(EVALUATION + "score/user", (r, a) -> Reply.ok(views.scoreOf(a.userId)));

        // UNREAD_MESSAGE_COUNT → the number of the user's unread messages (needs a token)
        b.authed(HUNTER + "getUserUnReadCount", (r, a) -> {
            int unread = 0;
            for (State.Message m : s.messages) {
                if (m.userId == a.userId && !m.read) {
                    unread++;
                }
            }
            return Reply.ok(unread);
        });

        // UPLOADIMG_URL multipart {file, token} → the URL it is served back at
        b.authed(HUNTER + "file/upload", (r, a) -> {
            Req.FilePart file = r.files.get("file");
            if (file == null || file.bytes.length == 0) {
                return Reply.fail(BAD_REQUEST, "请选择要上传的图片");
            }
            State.Upload u = s.store(null, file.contentType == null ? "application/octet-stream" : file.contentType, file.bytes);
            u.userId = a.userId;
            String name = file.fileName == null ? "" : file.fileName.toLowerCase();
            String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg";
            return Reply.ok(Backend.BASE + "upload/" + u.id + ext);
        });
    }
}
