/* Stand-in for the app's backend server: its in-memory state (records and counters). */
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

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
    /** The invite poster's backgrounds (URLs of uploads) the content host lists. */
    public final List<String> posterBackgrounds = new ArrayList<>();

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
        /** Personal and company verification as shown ("未提交", "待完善", "审核中", "已驳回", "已认证"). */
        public String personalAuthenticationShwo = "未提交";
        public String companyAuthenticationShwo = "未提交";
        /** 0 none, 1 personal, 2 company. */
        public int authenticationStatus;
        public String alipay = "";
        public String alipayName = "";
        public int firstLogin = 1;
        /** Available wallet money in 元; payments take from it, rewards add to it (see {@link State#book}). */
        public double balance;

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
        /** 1 draft, 2 published (上架), 3 taken down (下架), 4 handed to a bidder (已领取), 5 done (已完成). */
        public int status = 2;
        /** Posted to 顾问圈 when it goes up (the publisher ticked 同步发布到顾问圈: autoCreateMoment). */
        public boolean toMoments;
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
        /** The task the post is the card of, or 0 for a post of text and pictures. */
        public int questId;
        public int cityId;
        public String cityName = "";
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

    /** A customer a consultant registered for an activity; its sale verification is {@link SaleVerification}. */
    public static class CustomerOrder {
        public int id;
        public int userId;
        public int activityId;
        public String customerName = "";
        public String mobile = "";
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

    /** A stored file, served at {@code Backend.BASE + "upload/" + id} with any extension. */
    public static class Upload {
        public String id;
        public String contentType;
        public byte[] bytes;
        public int userId;
    }

    /** Stores the bytes as an upload under a fresh id (or {@code id} when given). */
    public Upload store(String id, String contentType, byte[] bytes) {
        Upload u = new Upload();
        u.id = id != null ? id : UUID.randomUUID().toString().replace("-", "");
        u.contentType = contentType;
        u.bytes = bytes;
        uploads.put(u.id, u);
        return u;
    }

    /** The account a device's push registration belongs to (0 logged out). */
    public static class Device {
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

    // ---- invitations ----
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

    // ---- identity verification and sign-up rewards ----
    /** userId → what the user submitted for personal (type 1) verification. */
    public final Map<Integer, Verification> personalVerifications = new LinkedHashMap<>();
    /** userId → what the user submitted for company (type 2) verification. */
    public final Map<Integer, Verification> companyVerifications = new LinkedHashMap<>();
    /** The sign-up reward activities the invite screen shows. */
    public final List<RegActivity> regActivities = new ArrayList<>();

    /** Verification data as submitted; its state is the account's *AuthenticationShwo. */
    public static class Verification {
        public String name = "";
        public String idCard = "";
        public int cityId;
        public String idCardFaceImg = "";
        public String idCardBackImg = "";
        public String companyName = "";
        public String businessLicenseImg = "";
        public String refuseReason = "";
    }

    /** A cash reward (bonusMoney, 元) for inviting. */
    public static class RegActivity {
        public String actDesc = "";
        public int bonusMoney;
    }

    // ---- taking tasks, hand-over and deal proof ----
    /** Takes of tasks, oldest first: the takers of a car source, the bidders (with their price) on a customer source. */
    public final List<Bid> bids = new ArrayList<>();
    /** taskId → the deal made when its publisher handed the task to one bid. */
    public final Map<Integer, Deal> deals = new LinkedHashMap<>();
    /** Tasks their publisher cancelled, and tasks deleted. */
    public final Set<Integer> cancelledTaskIds = new HashSet<>();
    public final Set<Integer> deletedTaskIds = new HashSet<>();

    /** The user's latest bid on the task, or null. */
    public Bid bidOf(int taskId, int userId) {
        Bid last = null;
        for (Bid b : bids) {
            if (b.taskId == taskId && b.userId == userId) {
                last = b;
            }
        }
        return last;
    }

    /** A new active bid of the user on the task. */
    public Bid addBid(int taskId, int userId, double price) {
        Bid bid = new Bid();
        bid.id = nextId();
        bid.taskId = taskId;
        bid.userId = userId;
        bid.carPrice = price;
        bid.createTime = System.currentTimeMillis();
        bid.updateTime = bid.createTime;
        bids.add(bid);
        return bid;
    }

    public static class Bid {
        public static final int ACTIVE = 0;
        public static final int WITHDRAWN = 1;
        /** Won, then given up by the bidder. */
        public static final int GIVEN_UP = 2;
        public int id;
        public int taskId;
        public int userId;
        /** The bidder's price in 元 (customer sources). */
        public double carPrice;
        public int state = ACTIVE;
        public long createTime;
        public long updateTime;
    }

    /** A task handed to one bid, and the deal proof that follows. */
    public static class Deal {
        public static final int PROOF_NONE = 0;
        public static final int PROOF_PENDING = 1;
        public static final int PROOF_PASSED = 2;
        public static final int PROOF_REJECTED = 3;
        public int bidId;
        public int takerId;
        /** Customer sources: whether the taker paid the commission (索佣); set when that payment settles. */
        public boolean commissionPaid;
        public String vin = "";
        public String invoice = "";
        public String contract = "";
        public int proofStatus = PROOF_NONE;
        /** Why the proof was rejected. */
        public String rejectReason = "";
    }

    // ---- wallet ----
    /** Every account's wallet movements, oldest first. */
    public final List<LedgerEntry> ledger = new ArrayList<>();
    public final List<WithdrawApply> withdrawApplies = new ArrayList<>();
    /** Discount coupons (优惠券) the user pays with. */
    public final List<Coupon> coupons = new ArrayList<>();
    /** Cash-back vouchers (返现券) with a code. */
    public final List<Ticket> tickets = new ArrayList<>();
    /** userId → the bank account kept for activity payouts. */
    public final Map<Integer, BankAccount> bankAccounts = new HashMap<>();

    /**
     * Books a wallet movement: adds (INCOME) or takes (EXPENSE) {@code amount} 元 to or from the
     * account's balance and appends the ledger record. Callers check the balance first.
     */
    public LedgerEntry book(Account a, int type, double amount, String title, String channel) {
        LedgerEntry e = new LedgerEntry();
        e.id = nextId();
        e.userId = a.userId;
        e.type = type;
        e.amount = amount;
        e.title = title;
        e.channel = channel;
        e.time = System.currentTimeMillis();
        a.balance = Math.round((a.balance + (type == LedgerEntry.INCOME ? amount : -amount)) * 100) / 100.0;
        ledger.add(e);
        return e;
    }

    /** One wallet movement of one account. */
    public static class LedgerEntry {
        public static final int INCOME = 0;
        public static final int EXPENSE = 1;
        public int id;
        public int userId;
        /** INCOME or EXPENSE. */
        public int type;
        /** 元, positive. */
        public double amount;
        public long time;
        /** What it was for, e.g. "悬赏任务支付", "提现", "活动奖励". */
        public String title = "";
        /** Where the money came from or went, e.g. "钱包余额", "支付宝". */
        public String channel = "";
        /** The label of the title row on the detail screen; empty shows "备注". */
        public String detailName = "";
        /** What that row shows, e.g. a withdrawal's order number; empty shows the title. */
        public String detail = "";
    }

    /** A withdrawal to the account's Alipay; its money left the balance when it was applied for. */
    public static class WithdrawApply {
        public static final int PENDING = 0;
        public int id;
        public int userId;
        public String applyOrder;
        public double amount;
        public String payeeAccount;
        public int status = PENDING;
        public long createTime;
    }

    public static class Coupon {
        public int id;
        public int userId;
        public String name = "";
        /** Face value and the least order it applies to, in 元. */
        public int amount;
        public int limitAmount;
        public long endTime;
        public boolean used;
    }

    public static class Ticket {
        public int id;
        public int userId;
        public String code;
        public String name = "";
        /** 元. */
        public int amount;
        public long endTime;
        public boolean used;
    }

    public static class BankAccount {
        public String bankUserName = "";
        public String idCardNo = "";
        public String bankAccount = "";
        public String bankName = "";
        public String subBankName = "";
    }

    // ---- manufacturer-direct activities ----
    /** activityId → what its detail page shows besides the activity record itself. */
    public final Map<Integer, ActivityDetail> activityDetails = new LinkedHashMap<>();
    /** Sign-ups for activities, each with the payout bank account given. */
    public final List<Signup> signups = new ArrayList<>();
    /** Rewards paid out to consultants for activity sales. */
    public final List<Reward> rewards = new ArrayList<>();

    /** An activity's detail: the HTML text, the cars with their rewards, videos and documents. */
    public static class ActivityDetail {
        public String html = "";
        public List<ActivityCar> cars = new ArrayList<>();
        public List<ActivityFile> videos = new ArrayList<>();
        public List<ActivityFile> files = new ArrayList<>();
    }

    /** A series in an activity: the buyer's cash coupon and the consultant's reward, in 元. */
    public static class ActivityCar {
        public int serialId;
        public int cAmount;
        public int amountFinal;
    }

    /** A stored upload shown on an activity's detail page. */
    public static class ActivityFile {
        public String url;
        public String fileName;
        public long fileSize;
        public String cover = "";
    }

    public static class Signup {
        public int id;
        public int userId;
        public int activityId;
        public String bankUserName;
        public String bankAccont;
        public String bankName;
        public String subBankName;
        public long time;
    }

    /** A reward for one car (model) sold in an activity. */
    public static class Reward {
        public int id;
        public int userId;
        public int activityId;
        public int carId;
        public int amount;
        public long date;
    }

    // ---- task payments and bounty changes ----
    /** Every payment asked for, paid or not: the ledger of what wallet or Alipay payments took. */
    public final List<Payment> payments = new ArrayList<>();
    /**
     * Bounty or commission changes asked for on a task, to be paid by the other side, and the
     * commission changes a customer source's publisher makes before hand-over (paid: nothing to pay).
     */
    public final List<BountyAdjust> bountyAdjusts = new ArrayList<>();

    /**
     * A payment for a task: KIND_BOUNTY the whole bounty (a car source's publisher, a customer
     * source's taker), KIND_RAISE a difference (a raised bounty or commission). payType 1 Alipay,
     * 3 wallet.
     */
    public static class Payment {
        public static final int KIND_BOUNTY = 1;
        public static final int KIND_RAISE = 2;
        public String tradeNo;
        public int questId;
        public int kind;
        public int payType;
        public double amount;
        public int couponId;
        /** The bounty the task has once this is paid (KIND_RAISE). */
        public int targetBountyPrice;
        /** The adjust this pays, or 0. */
        public int bountyAdjustId;
        public boolean paid;
    }

    /** A change of a task's bounty from {@code beforePrice} to {@code targetPrice}, open until paid. */
    public static class BountyAdjust {
        public int id;
        public int questId;
        public int beforePrice;
        public int targetPrice;
        public String reason = "";
        public boolean paid;
    }

    // ---- dealers and sale verification ----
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
    public static class SaleVerification {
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

    public final Map<Integer, SaleVerification> saleVerifications = new HashMap<>();

    /** The verification record of an order, made on first use. */
    public SaleVerification verificationOf(int orderId) {
        SaleVerification v = saleVerifications.get(orderId);
        if (v == null) {
            v = new SaleVerification();
            v.orderId = orderId;
            saleVerifications.put(orderId, v);
        }
        return v;
    }

    /** A cash-back voucher (返现券) handed to a customer added to an activity. */
    public static class Voucher {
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

    public final Map<String, Voucher> vouchers = new LinkedHashMap<>();

    /** A payee bank account as last given in a verification. */
    public static class PayoutAccount {
        public String mobile = "";
        public String bankUserName = "";
        public String idCardNo = "";
        public String bankAccount = "";
        public String bankName = "";
        public String subBankName = "";
    }

    /** mobile → the bank account last given for that person. */
    public final Map<String, PayoutAccount> payoutAccounts = new HashMap<>();

    // ---- chat ----
    /** userId → the chat (IM) token last issued to the user. */
    public final Map<Integer, String> rongYunTokens = new HashMap<>();

    // ---- share traces and calls ----
    /** People outside the app (WeChat users) who opened what consultants shared, by wxUid. */
    public final Map<Integer, WxUser> wxUsers = new LinkedHashMap<>();
    /** ShareEvent id → what the trace is about: the article, the WeChat user, the share it came through. */
    public final Map<Integer, ShareTrace> shareTraces = new LinkedHashMap<>();
    /** Temporary call numbers handed out (GET_SERVICE_NUM) → the userId they ring. */
    public final Map<String, Integer> callNumbers = new LinkedHashMap<>();

    public static class WxUser {
        public int wxUid;
        public String nickName = "";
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
