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
        /** Personal and company verification as shown ("未认证", "审核中", "已认证"). */
        public String personalAuthenticationShwo = "未认证";
        public String companyAuthenticationShwo = "未认证";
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

    // ---- issue 14 ----
    /** A 4S dealer of manufacturer-direct activities (seeded from verification.json). */
    public static class Dealer {
        public int id;
        public String name = "";
        public String address = "";
        public double longitude;
        public double latitude;
        /** First letter of the name's pinyin, for the A–Z index. */
        public String initial = "";
        public String cityName = "";
        public List<Integer> activityIds = new ArrayList<>();
    }

    public final Map<Integer, Dealer> dealers = new LinkedHashMap<>();
    /** activityId → the car series it promotes (seeded from verification.json). */
    public final Map<Integer, List<Integer>> activitySeries = new HashMap<>();
    /** userId → the dealer a first-tier (4S) consultant works at; others are second-tier. */
    public final Map<Integer, Integer> dealerOfBroker = new HashMap<>();

    /** Where a customer order stands in its sale verification (核销), by order id. */
    public static class Verification {
        public static final int OPEN = 0;
        public static final int IN_REVIEW = 1;
        public static final int REJECTED = 3;
        public static final int TAKEN = 4;
        public static final int APPROVED = 6;
        public static final int WITHDRAWN = 7;
        public int orderId;
        /** The car series the customer was added for (ADD_CLIENT serial_id). */
        public int serialId;
        public int status = OPEN;
        /** 1 the order's own consultant submitted; 2 the cooperating consultant's submission covers it. */
        public int hxType;
        /** The order whose submission set this one's status (itself when it was submitted). */
        public int byOrderId;
        public String remark = "";
        /** The last DO_SUBMIT form of this order (kept when withdrawn, for editing). */
        public Map<String, String> form;
    }

    public final Map<Integer, Verification> verifications = new HashMap<>();

    /** The verification record of an order, made on first use. */
    public Verification verificationOf(int orderId) {
        Verification v = verifications.get(orderId);
        if (v == null) {
            v = new Verification();
            v.orderId = orderId;
            verifications.put(orderId, v);
        }
        return v;
    }

    /** A cash-back voucher (返现券) handed to a customer added to an activity. */
    public static class Coupon {
        public String code;
        public int activityId;
        public int serialId;
        /** The consultant who added the customer, and the order. */
        public int userId;
        public int orderId;
        public int amount;
        public long endDate;
        /** 1 valid, 2 used, 3 expired. */
        public int status = 1;
    }

    public final Map<String, Coupon> coupons = new LinkedHashMap<>();

    /** A payee bank account as last given in a verification. */
    public static class BankAccount {
        public String mobile = "";
        public String bankUserName = "";
        public String idCardNo = "";
        public String bankAccount = "";
        public String bankName = "";
        public String subBankName = "";
    }

    /** mobile → the bank account last given for that person. */
    public final Map<String, BankAccount> bankAccounts = new HashMap<>();
}
