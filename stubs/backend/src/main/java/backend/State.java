/* Stand-in for the app's backend server: its in-memory state (records and counters). */
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Everything the stand-in server holds. Handlers and tests work on it while holding its lock
 * ({@code synchronized (state)}); {@link Backend} does that for both.
 */
public class State {

    public final Map<Integer, Account> accounts = new LinkedHashMap<>();
    public final Map<Integer, Task> tasks = new LinkedHashMap<>();
    public final Map<Integer, Activity> activities = new LinkedHashMap<>();
    public final List<Article> articles = new ArrayList<>();
    public final List<QuickReport> quickReports = new ArrayList<>();
    public final Map<Integer, Moment> moments = new LinkedHashMap<>();
    public final List<Message> messages = new ArrayList<>();
    public final List<ShareEvent> shareEvents = new ArrayList<>();
    public final List<CustomerOrder> customerOrders = new ArrayList<>();
    public final List<Follow> follows = new ArrayList<>();
    public final List<Score> scores = new ArrayList<>();
    public final Map<String, Upload> uploads = new LinkedHashMap<>();
    /** deviceCode → the last push registration from that device. */
    public final Map<String, Device> devices = new LinkedHashMap<>();
    /** phone → the last SMS code sent to it. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** The splash ad OPEN_AD answers, or null for none. */
    public Ad openAd;
    /** The newest app version UPDATE_APP offers, or null for none. */
    public Version latestVersion;

    private int mNextId = 1000;

    /** A fresh id, unique across all records. */
    public int nextId() {
        return ++mNextId;
    }

    public Account accountByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (Account a : accounts.values()) {
            if (token.equals(a.token)) {
                return a;
            }
        }
        return null;
    }

    public Account accountByPhone(String phone) {
        for (Account a : accounts.values()) {
            if (a.mobile.equals(phone)) {
                return a;
            }
        }
        return null;
    }

    /** A consultant's account. */
    public static class Account {
        public int userId;
        public String mobile;
        public String password;
        /** Issued at login; null while logged out. */
        public String token;
        public String nickName;
        public String realName = "";
        public String avatar = "";
        public String summary = "";
        public int cityId;
        public String cityName = "";
        public String brandIds = "";
        public String brandsName = "";
        /** Personal and company verification as shown ("未提交", "审核中", "已认证", …: the app's AuthManager reads these). */
        public String personalAuthenticationShwo = "未提交";
        public String companyAuthenticationShwo = "未提交";
        /** 0 none, 1 personal, 2 company. */
        public int authenticationStatus;
        public String alipay = "";
        public String alipayName = "";
        public int isDav;
        public int orgFlag;
        public int firstLogin = 1;
        public String pushToken = "";

        public String rongYunId() {
            return "hunter_" + userId;
        }
    }

    /** A bounty task: mode 1 a car source (车源), mode 2 a customer looking for a car (客源). */
    public static class Task {
        public int id;
        public int mode;
        public int userId;
        public int masterBrandId;
        public int serialId;
        public int carId;
        public int provinceId;
        public int cityId;
        public String appearanceColor = "";
        public String innerColor = "";
        public int extColor;
        public int invoiceType;
        /** Prices in 万元. */
        public double carPrice;
        public double referPrice;
        /** Bounty in 元. */
        public int bountyPrice;
        public String remark = "";
        public String others = "";
        public List<String> pictures = new ArrayList<>();
        public String productedTime = "";
        public int taskCycle = 7;
        public int saleArea = 1;
        /** 1 draft, 2 published, 3 taken, 4 expired. */
        public int status = 2;
        /** 0 none, 1 置顶, 2 New, 3 优享. */
        public int tagId;
        /** How often it was viewed; "热度排序" sorts by it. */
        public int heat;
        public long launchTime;
        public long createTime;
        public long updateTime;
    }

    /** A manufacturer-direct activity. */
    public static class Activity {
        public int id;
        public String name;
        public String title;
        public String subject;
        public String banner = "";
        public String logo = "";
        public int amount;
        public int cAmount;
        public long beginTime;
        public long endTime;
        /** Cities it runs in; empty means nationwide. */
        public List<Integer> cityIds = new ArrayList<>();
        /** Shown in the home/list top rows. */
        public boolean top;
        public String h5Url = "";
        public String overUrl = "";
        public String yrUrl = "";
        /** userIds that signed up. */
        public List<Integer> joinedUserIds = new ArrayList<>();
    }

    public static class Article {
        public int newsId;
        public String title;
        public String categoryName;
        public String piccover = "";
        public long publishTime;
        public boolean recommend;
    }

    public static class QuickReport {
        public int id;
        public String title;
        public long publishTime;
        public int showPv;
    }

    /** A post in the consultants' circle. */
    public static class Moment {
        public int id;
        public int userId;
        public String content = "";
        public List<String> images = new ArrayList<>();
        public int cityId;
        public String cityName = "";
        /** 1 text/pictures, 2 pictures, 3 shared car source, 4 shared customer source, 5 ad. */
        public int msgType = 1;
        /** The shared task for msgType 3 and 4. */
        public int questId;
        public String adTitle = "";
        public String adImage = "";
        public String adLink = "";
        public int isTop;
        /** 1 shown, 0 under review (seen by its author only). */
        public int status = 1;
        public boolean deleted;
        public long createTime;
        public long updateTime;
    }

    /** A system message to one user. */
    public static class Message {
        public int id;
        public int userId;
        public String title = "";
        public String content = "";
        public String routeUrl = "";
        public boolean read;
        public long createTime;
    }

    /** A trace left by someone who opened content the user shared. */
    public static class ShareEvent {
        public static final int VIEW = 1;
        public static final int RESHARE = 2;
        public static final int ORDER = 3;
        public static final int MY_SHARE = 4;
        public int id;
        public int userId;
        public int type;
        public long time;
    }

    /** A customer a consultant registered for an activity; verified once the sale is checked. */
    public static class CustomerOrder {
        public int id;
        public int userId;
        public int activityId;
        public String customerName = "";
        public String mobile = "";
        public boolean verified;
        public long createTime;
    }

    public static class Follow {
        public int followerId;
        public int targetId;

        public Follow(int followerId, int targetId) {
            this.followerId = followerId;
            this.targetId = targetId;
        }
    }

    /** A rating one user gave another after a task. */
    public static class Score {
        public int fromUserId;
        public int toUserId;
        public int questId;
        public int score;
    }

    public static class Upload {
        public String id;
        public String fileName;
        public String contentType;
        public byte[] bytes;
        public int userId;
    }

    public static class Device {
        public String deviceCode;
        public int osType;
        public String osVersion;
        public String pushToken;
        public int userId;
    }

    public static class Ad {
        public String picUrl;
        public String webUrl;
    }

    public static class Version {
        public int versionCode;
        public String versionName;
        public String url;
        public String updateContent = "";
        public boolean force;
        public boolean ignorable = true;
        public String md5 = "";
    }

    // ---- issue 7 ----
    /** invitee userId → the userId of the inviter whose code they bound (BIND_INVITATION_CODE_URL). */
    public final Map<Integer, Integer> inviterOf = new HashMap<>();

    /** The code an account hands out to invite others. */
    public static String invitationCode(Account a) {
        return "HT" + a.userId;
    }

    public Account accountByInvitationCode(String code) {
        for (Account a : accounts.values()) {
            if (invitationCode(a).equalsIgnoreCase(code)) {
                return a;
            }
        }
        return null;
    }

    // ---- issue 15 ----
    /** People outside the app (WeChat users) who opened what consultants shared, by wxUid. */
    public final Map<Integer, WxUser> wxUsers = new LinkedHashMap<>();
    /** ShareEvent id → what the trace is about: the article, the WeChat user, the share it came through. */
    public final Map<Integer, ShareTrace> shareTraces = new LinkedHashMap<>();
    /** Temporary call numbers handed out (GET_SERVICE_NUM) → the userId they ring. */
    public final Map<String, Integer> callNumbers = new LinkedHashMap<>();

    public static class WxUser {
        public int wxUid;
        public String nickName = "";
        public String headImgUrl = "";
    }

    public static class ShareTrace {
        /** The article shared or opened (State.Article.newsId). */
        public int newsId;
        /** The WeChat user who left it; 0 for the consultant's own share. */
        public int wxUid;
        /** The share (a MY_SHARE or RESHARE event id) a view, reshare or lead came through. */
        public int viaEventId;
        /** Where the WeChat user came from, e.g. "微信好友", "朋友圈". */
        public String source = "";
        /** The car model the opened content is about (reference data), or 0. */
        public int carId;
        /** What a lead (ORDER) left. */
        public String customerName = "";
        public String mobile = "";
    }
}
