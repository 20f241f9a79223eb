/*
 * Holds the URLs for every server endpoint the app calls, chosen once from a stored network mode.
 * ONLINE is read from SPUtils, and it picks the base URL of each server group (main, dynamic feed,
 * account, evaluation, car catalogue). Each endpoint constant is then a base plus a relative path.
 * These fields are not compile-time constants because ONLINE is read at runtime. They are
 * therefore initialised in the order they are declared, so a base must stay declared above every
 * endpoint built on it.
 */
package com.melviria.hunter.http;

import com.melviria.hunter.utils.SPUtils;

public class API {
    /**
     * A constant true, set independently of ONLINE; none of the URL choices below read it.
     */
    public final static boolean FINAL = true;

    // 1: online, 2: test, anything else: pre-release
    public final static int ONLINE = SPUtils.get("netStatus", 1);
    /**
     * The online and pre-release main bases share the same host and path and differ only in
     * scheme, https versus http.
     */
    public static final String URL_ONLINE = "https://app.api.autoportal.example/huitongche/hunter/";
    public static final String URL_PRE = "http://app.api.autoportal.example/huitongche/hunter/";
    public static final String URL_TEST = "http://192.168.3.30:8080/hunter/";
    /**
     * The nested ternary checks 1 first, then 2, and uses the pre-release URL otherwise. For
     * example, ONLINE 2 gives URL_TEST. The base ends in a slash, so paths below are appended
     * without a leading slash: with ONLINE 1, LOGIN_URL becomes the online base followed by
     * "password/login".
     */
    public static final String URL_BASE = (ONLINE == 1 ? URL_ONLINE : (ONLINE == 2 ? URL_TEST : URL_PRE));

    public static final String URL_ONLINE_DYNAMIC = "https://app.api.autoportal.example/dynamic/";
    public static final String URL_PRE_DYNAMIC = "http://app.api.autoportal.example/dynamic/";
    public static final String URL_TEST_DYNAMIC = "http://192.168.3.31:8080/";
    /**
     * The pre-release and test account bases are declared here among the dynamic-feed URLs, but
     * only URL_BASE_ACCOUNT reads them.
     */
    public static final String URL_PRE_ACCOUNT = "http://app.api.autoportal.example/account/";
    public static final String URL_TEST_ACCOUNT = "http://192.168.3.31:8081/";
    /**
     * Picks the feed and moment server base with the same 1 / 2 / other rule as URL_BASE.
     */
    public static final String URL_BASE_DYNAMIC = (ONLINE == 1 ? URL_ONLINE_DYNAMIC : (ONLINE == 2 ? URL_TEST_DYNAMIC : URL_PRE_DYNAMIC));

    public static final String URL_ONLINE_ACCOUNT = "https://app.api.autoportal.example/account/";
    /**
     * Picks the account server base, which is used by the wallet endpoints, with the same
     * three-way rule.
     */
    public static final String URL_BASE_ACCOUNT = (ONLINE == 1 ? URL_ONLINE_ACCOUNT : (ONLINE == 2 ? URL_TEST_ACCOUNT : URL_PRE_ACCOUNT));


    public static final String URL_ONLINE_EVALUATION = "https://app.api.autoportal.example/huitongche/evaluation/";
    public static final String URL_PRE_EVALUATION = "http://app.api.autoportal.example/huitongche/evaluation/";
    public static final String URL_TEST_EVALUATION = "http://192.168.3.30:8080/evaluation/";
    /**
     * Picks the evaluation server base, which is used by the star-score and rating endpoints, with
     * the same rule.
     */
    public static final String URL_BASE_EVALUATION = (ONLINE == 1 ? URL_ONLINE_EVALUATION : (ONLINE == 2 ? URL_TEST_EVALUATION : URL_PRE_EVALUATION));

    /**
     * The catalogue base has no separate named constants; its three choices are written inline in
     * the ternary.
     */
    public static final String URL_DAQUAN = (ONLINE == 1 ? "https://app.api.autoportal.example/" : (ONLINE == 2 ? "http://192.168.3.154:8080/" : "http://app.api.autoportal.example/"));
    /**
     * This choice has only two branches. Any ONLINE value other than 1, including the pre-release
     * values, sends statistics to the test address rather than to a pre-release one.
     */
    public static final String STATISTICS_SEND_Url = (ONLINE == 1 ? "https://log.autoportal.example/index.php" : "http://192.168.3.89");
    /**
     * Does not depend on ONLINE, so every network mode uses the same location service.
     */
    public static final String GET_CITYINFO_BY_LATLON = "https://ask.api.autoportal.example/location/";

    /**
     * Province, brand, series and colour lookups are built on URL_DAQUAN rather than on URL_BASE.
     */
    public static final String GET_PROVINCE_LIST = URL_DAQUAN + "news/city/queryCityList";
    public static final String ALL_MASTER = URL_DAQUAN + "car/carmaster/masterlist";
    /**
     * Ends in a slash, so the caller has to append a further path segment before requesting it.
     */
    public static final String ALL_MASTER_SERIAL = URL_DAQUAN + "car/carmaster/seriallist/";
    public static final String ALL_MASTER_SERIAL_CARS = URL_DAQUAN + "app/carserial/querySumUpCars";
    /**
     * The task and quest endpoints from here on are relative to the main URL_BASE.
     */
    public static final String TAB_ONE_LIST = URL_BASE + "quest/cars";
    public static final String TAB_TWO_LIST = URL_BASE + "findCarQuestListByUser";
    public static final String GET_PUBLISHED_TASK_LIST = URL_BASE + "getSendQuestByUser";
    public static final String GET_ACCEPTED_TASK_LIST = URL_BASE + "getAcceptQuestByUser";
    public static final String LOGIN_URL = URL_BASE + "password/login";
    /**
     * Holds the same URL as GET_DEAL_TASK_LIST further down. Changing this path leaves the other
     * constant unchanged.
     */
    public static final String TASK_DEAL_URL = URL_BASE + "getDealQuestByUser";
    public static final String TASK_DELIVERY_LIST_URL = URL_BASE + "getBidderList";
    public static final String TASK_DELIVERY_URL = URL_BASE + "questHandle";
    public static final String CHANGE_PWD_URL = URL_BASE + "user/modifyPassword";
    public static final String GET_USER_INFO_URL = URL_BASE + "user/userOutline";
    public static final String CHANGE_USER_INFO_URL = URL_BASE + "user/updateUserInfo";
    public static final String GET_CAR_DETAIL_URL = URL_BASE + "getCarDetail";
    public static final String PUBLISH_CAR_SOURCE_URL = URL_BASE + "publishQuest";
    /**
     * Both draft endpoints use lowercase path segments, so this spelling has to match the server
     * exactly.
     */
    public static final String CAR_SOURCE_DRAFT_URL = URL_BASE + "getcarsourcedraft";
    public static final String PUBLISH_FIND_CAR_URL = URL_BASE + "seekCar/pub";
    public static final String FIND_CAR_DRAFT_URL = URL_BASE + "getsearchcardraft";
    public static final String GET_FIND_CAR_TASK_DETAIL = URL_BASE + "getSearchCarDetail";
    /**
     * The image upload path goes to the main server, not to a separate file server.
     */
    public static final String UPLOADIMG_URL = URL_BASE + "file/upload";
    public static final String DELETE_TASK = URL_BASE + "delete";
    public static final String ACCEPT_FIND_CAR_TASK_URL = URL_BASE + "seekcar/takequest";
    public static final String MODIFY_PRICE = URL_BASE + "modifyTakerCarPrice";
    public static final String ACCEPT_FIND_PEOPLE_TASK_URL = URL_BASE + "carsource/takequest";
    public static final String UP_OR_DOWN_URL = URL_BASE + "questSetStatus";
    public static final String CANCEL_TASK = URL_BASE + "questCancels";
    public static final String PAY = URL_BASE + "requestPay";
    /**
     * Ends in a slash like ALL_MASTER_SERIAL, so a series id is expected to be appended by the
     * caller.
     */
    public static final String CHOOSE_COLOR = URL_DAQUAN + "car/serial/queryCarAllColorsBySerialId/";

    /**
     * The version check, upload, audit and user-lookup endpoints all hang off URL_BASE.
     */
    public static final String UPDATE_APP = URL_BASE + "version";
    public static final String SUBMIT_URL = URL_BASE + "dataUploading";
    public static final String GET_SERVICE_NUM = URL_BASE + "getTempCallNumber";
    public static final String GET_PICTURE_URL = URL_BASE + "getDataUploaded";
    public static final String PASS_URL = URL_BASE + "changeAduitStatus";
    public static final String GET_USER_INFO_ID = URL_BASE + "user/getUserInfo";

    /**
     * Verification codes are requested from the main server. VERIFY_CODE_LOGIN_URL, which logs in
     * with such a code, is declared further down.
     */
    public static final String GET_MSG_CODE_URL = URL_BASE + "sendVerifyCode";
    public static final String CHANGE_NAME = URL_BASE + "user/updateNickName";
    public static final String SUBMIT_AUTHENTICATION = URL_BASE + "user/authenticationSubmit";
    /**
     * Both authentication submit paths are kept, and each caller decides which one to post to.
     */
    public static final String SUBMIT_AUTHENTICATION_NEW = URL_BASE + "user/newAuthenticationSubmit";

    public static final String ALIPAY_BIND = URL_BASE + "user/updateAliPayAccount";
    public static final String ALIPAY_UN_BIND = URL_BASE + "user/untieAliPayAccount";
    /**
     * The wallet endpoints use URL_BASE_ACCOUNT, so in test mode they go to the account test host
     * instead of the main one.
     */
    public static final String GET_WALLET_DETAIL = URL_BASE_ACCOUNT + "wallet/getAccountMoney";
    public static final String GET_WALLET_LIST = URL_BASE_ACCOUNT + "wallet/getACPage";
    public static final String GET_MoneySchedule = URL_BASE_ACCOUNT + "wallet/getWithdrawApplyStatus";
    public static final String COMMIT_WITHDRAW_APPLY_URL = URL_BASE_ACCOUNT + "wallet/commitWithdrawApply";
    public static final String GET_MONEY_SCHEDULE_LIST = URL_BASE_ACCOUNT + "wallet/getWithdrawApplyList";
    public static final String GET_INCOME_DETAIL = URL_BASE_ACCOUNT + "wallet/getACDetail";
    public static final String VERIFY_CODE_LOGIN_URL = URL_BASE + "verifyCodeLogin";
    public static final String BIND_INVITATION_CODE_URL = URL_BASE + "user/bindInvitationCode";
    /**
     * Follow and attention endpoints use the dynamic base; ALL_LIST just below returns to
     * URL_BASE.
     */
    public static final String ATTENTION_COUNT = URL_BASE_DYNAMIC + "feed/findUserAttentionCount";
    public static final String FOLLOW_LIST = URL_BASE_DYNAMIC + "feed/getUserAttentionByUser";
    public static final String ALL_LIST = URL_BASE + "user/allBroker";
    public static final String GET_ALL_COUPON = URL_BASE + "coupon/getTotalList";
    public static final String get_VALID_LIST = URL_BASE + "coupon/getValidList";

    /**
     * The check, add and delete follow actions share the "feed/" prefix on the dynamic server.
     */
    public static final String CHECK_FOLLOWED = URL_BASE_DYNAMIC + "feed/validUserAttention";
    public static final String DO_FOLLOWED = URL_BASE_DYNAMIC + "feed/addUserAttention";
    public static final String CANCEL_FOLLOWED = URL_BASE_DYNAMIC + "feed/delUserAttention";
    public static final String GET_INVITE_INFO = URL_BASE + "user/inviteDetail";

    public static final String CHANGE_USER_AVATAR = URL_BASE + "user/updateAvatar";
    /**
     * Star scores and DO_EVALUATION are served by the evaluation base. NEW_PAY_URL between them
     * stays on URL_BASE.
     */
    public static final String USER_STAR = URL_BASE_EVALUATION + "score/user";
    public static final String NEW_PAY_URL = URL_BASE + "requestNewPay";
    public static final String DO_EVALUATION = URL_BASE_EVALUATION + "score/add";

    public static final String UPDATE_ATTENTION_BRANDS = URL_BASE + "user/updateAttentionBrands";

    /**
     * The third-tab feed page comes from the dynamic server, while the token and location updates
     * after it go to URL_BASE.
     */
    public static final String GET_TAB_THREE_LIST = URL_BASE_DYNAMIC + "feed/getFeedsPage";
    public static final String GET_RONGYUN_TOKEN = URL_BASE + "user/getRongYunToken";
    public static final String REFRESH_RONGYUN_TOKEN = URL_BASE + "user/refreshRongYunToken";
    public static final String REFRESH_JPUSH_TOKEN = URL_BASE + "user/refreshPushToken";
    public static final String UPDATE_LOCATION = URL_BASE + "user/updateLocation";
    public static final String CHECKING_DATA = URL_BASE + "user/authenticationInfo";
    public static final String CANCEL_QUEST = URL_BASE + "cancelTake";
    /**
     * The "coin/" endpoints from here to OPEN_AD form the activity and verification group on the
     * main server.
     */
    public static final String ACTIVITY_CAR_LIST = URL_BASE + "coin/verification/getCarList";
    public static final String ACTIVITY_SERIAL_LIST = URL_BASE + "coin/verification/getSerialList";
    public static final String ACTIVITY_SHOP = URL_BASE + "coin/verification/getDealerList";
    public static final String SECOND_CHOOSE_FIRST = URL_BASE + "coin/verification/getFirstLevelBrokerList";
    public static final String CHECK_COUPON = URL_BASE + "coin/verification/getCouponValidate";
    public static final String GET_MY_CUSTOMER_LIST = URL_BASE + "coin/verification/getCustList";
    public static final String ADD_CLIENT = URL_BASE + "coin/seedBorker/cadd";
    public static final String GET_STATICS = URL_BASE + "coin/verification/statics";
    public static final String GET_MY_BANK_INFO = URL_BASE + "coin/seedBorker/getBrokerBankBase";
    public static final String GET_TOP_N_ACTIVITIES = URL_BASE + "coin/topnActivities";
    public static final String COMPANY_DETAIL = URL_BASE + "coin/getActivityDetailInfo";
    public static final String GET_ACTIVITIES = URL_BASE + "coin/getActivitiesList";
    public static final String GET_MY_ACTIVITIES = URL_BASE + "coin/seedBorker/my/activities";
    public static final String GET_COUPON_BY_ACTIVITY_SERIAL = URL_BASE + "coin/verification/getCoupons";
    public static final String GET_REWARD_LIST = URL_BASE + "coin/seedBorker/my/commission/brands";
    public static final String GET_REWARD_CAR_LIST = URL_BASE + "coin/seedBorker/my/commission/details";
    public static final String GET_TOTAL_REWARD = URL_BASE + "coin/seedBorker/my/commission/total";
    public static final String GET_MY_TICKET_LIST = URL_BASE + "coin/app/coupon/findCouponByUser";
    public static final String SIGN_UP_ACTIVITY = URL_BASE + "coin/seedBorker/signupActivity";
    public static final String CANCEL_ORDER = URL_BASE + "coin/verification/cancel";
    /**
     * Has the same path as DO_SEARCH_AGENT below, so both constants resolve to one URL.
     */
    public static final String SEARCH_CLIENT = URL_BASE + "coin/verification/seachBroker";
    public static final String UPDATE_BANK_INFO = URL_BASE + "coin/seedBorker/updateBrokersBankInfo";
    public static final String GET_BANK_BY_MOBILE = URL_BASE + "coin/seedBorker/getBrokersActivityBankInfo";
    public static final String DO_SUBMIT = URL_BASE + "coin/verification/submitVerification";
    public static final String GET_SUBMIT = URL_BASE + "coin/verification/getVerificationOrderInfo";
    public static final String DO_SEARCH_AGENT = URL_BASE + "coin/verification/seachBroker";
    public static final String OPEN_AD = URL_BASE + "openShow";

    /**
     * The newer coupon list path sits beside GET_ALL_COUPON, which reads "coupon/getTotalList".
     */
    public static final String GET_COUPON_LIST = URL_BASE + "coupon/getNewTotalList";


    /**
     * These three repeat TASK_DEAL_URL, GET_ACCEPTED_TASK_LIST and GET_PUBLISHED_TASK_LIST with
     * identical paths.
     */
    public static final String GET_DEAL_TASK_LIST = URL_BASE + "getDealQuestByUser";
    public static final String GET_ACCEPT_TASK_LIST = URL_BASE + "getAcceptQuestByUser";
    public static final String GET_SEND_TASK_LIST = URL_BASE + "getSendQuestByUser";
    public static final String ADD_PAY = URL_BASE + "appenRequestNewPay";
    /**
     * The three bounty price endpoints differ only in the code inside the path segment, so each
     * must be used with its own request.
     */
    public static final String BEFORE_CHANGE = URL_BASE + "upC20BountyPrice";
    public static final String AFTER_CHANGE = URL_BASE + "upC21BountyPrice";
    public static final String ASK_ENCREASE = URL_BASE + "upC111BountyPrice";
    public static final String SEARCH_SHOP = URL_BASE + "coin/verification/dealerList";

    /**
     * The moment endpoints live on the dynamic base. AGENT_QUAN_LIST below resolves to the same
     * URL as this one.
     */
    public static final String GET_USER_MOMENT_LIST = URL_BASE_DYNAMIC + "moment/getUserMomentList";
    public static final String GET_MY_MOMENT_LIST = URL_BASE_DYNAMIC + "moment/getMyMomentList";
    public static final String GET_MOMENT_LIST = URL_BASE_DYNAMIC + "moment/getMomentList";
    public static final String POST_MOMENT = URL_BASE_DYNAMIC + "moment/publishStandardMoment";
    public static final String DEL_MOMENT = URL_BASE_DYNAMIC + "moment/deleteMoment";
    /**
     * Message list and read-state calls go to the main server; SET_READ takes ids and ALL_READ
     * marks everything read per user.
     */
    public static final String GET_MESSAGE_LIST = URL_BASE + "getMessageList";
    public static final String SET_READ = URL_BASE + "setMessageReadByIds";
    public static final String ALL_READ = URL_BASE + "setMessageReadByUser";
    public static final String CHANGE_DESC = URL_BASE + "user/updateUserSummary";
    public static final String AGENT_INFO = URL_BASE + "user/getUserInfoById";
    public static final String AGENT_MISSION_LIST = URL_BASE + "getHunterTaskListByUser";
    public static final String AGENT_QUAN_LIST = URL_BASE_DYNAMIC + "moment/getUserMomentList";
    public static final String UNREAD_MESSAGE_COUNT = URL_BASE + "getUserUnReadCount";
    /**
     * The news endpoints are paths on URL_BASE, not on URL_DAQUAN, even though the province list
     * shares the "news/" prefix on the catalogue server.
     */
    public static final String GET_RECOMMEND_NEWS = URL_BASE + "news/getRecommendList";
    public static final String GET_COMMON_NEWS = URL_BASE + "news/list";

    public static final String GET_QUICKREPORT = URL_BASE + "news/getQuickReport";
    /**
     * The share-tracking endpoints use the "newsshare/" prefix, except the customer log list,
     * which uses "wx/".
     */
    public static final String GET_FOOTPRINT_LIST = URL_BASE + "newsshare/getUserShareList";
    public static final String GET_CUSTOMER_DETAIL = URL_BASE + "newsshare/getCustomerDetail";
    public static final String GET_NEW_SHARE_INFO = URL_BASE + "newsshare/getUserShareStatistics";
    public static final String GET_CUSTOMER_DETAIL_LIST = URL_BASE + "wx/getUserLogByUserId";
    public static final String GET_UNREAD_COUNT = URL_BASE + "newsshare/getUserUnReadShareCount";
    public static final String GET_SHARE_DETAIL = URL_BASE +"newsshare/getReShareDetail";
}
