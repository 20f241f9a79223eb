/*
 * Gathers the string keys and code values under which user, city, location, session, device, push
 * and statistics settings are recorded, plus the Lead keys. The values are plain strings, so two
 * keys with the same text would share one stored entry.
 */
package com.melviria.hunter.common;

/**
 * SP 的内部参数
 */
public class SPConstants {

    public static class UserCons {
        //用户登录完成的用户信息对象
        public static final String USER_INFO = "USER_INFO";
        /**
         * Only the string text matters for stored data: changing "UserId" leaves values saved
         * under the old text unread, while renaming the constant does not.
         */
        public static final String SP_USERID = "UserId";
    }

    //普通的 SP名
    public static class CommonCons {
        public static final String CITY_INFO="CITY_INFO";//记录当前选择的 城市信息
        public static final String SP_CITYID ="cityid";
        public static final String SP_LOC_LONGITUDE="loc_longitude";
        public static final String SP_LOC_LATITUDE="loc_latitude";
        public static final String SP_STATISTICS_SESSIONID = "sp_sessionid";
        public static final String SP_DEVICEID = "deviceId";
    }

    //用来 存放系统配置的推送信息
    public static final String PUSH_CONFIG = "PUSH_CONFIG";


    /**
     * Names of the statistics config entries for send interval, network condition, session timeout
     * and send type.
     */
    public static final String SP_STATISTICS_CONFIG_SENDINTERVAL = "SendInterval";
    public static final String SP_STATISTICS_CONFIG_SENDNETCONDITION = "SendNetCondition";
    public static final String SP_STATISTICS_CONFIG_SESSIONTIMEOUT = "SessionTimeOut";
    public static final String SP_STATISTICS_CONFIG_SENDTYPE = "SendType";

    /**
     * 发送方式
     * 1:仅WIFI发送
     * 2:全网发送
     */
    public final static String STATISTICS_SEND_ONLYWIFI = "1";
    public final static String STATISTICS_SEND_ALL = "2";

    /**
     * Same codes as APPConstants.net_type, from "1" for 2G/3G to "4" for no network.
     */
    public static final String STATISTICS_NETWORK_2G_3G = "1";
    public static final String STATISTICS_NETWORK_WIFI = "2";
    public static final String STATISTICS_NETWORK_CELLNETWORK = "3";
    public static final String STATISTICS_NETWORK_NO = "4";


    /**
     * Each Lead key uses its own constant name as its text, so every key in the group is unique.
     */
    public static class Lead{
        public static final String LEAD_TYPE_NEWS_SHARE="LEAD_TYPE_NEWS_SHARE";
        public static final String LEAD_TYPE_CHAT_CARD="LEAD_TYPE_CHAT_CARD";
        public static final String LEAD_TYPE_CHAT_DETAIL="LEAD_TYPE_CHAT_DETAIL";
        public static final String LEAD_TYPE_QA_QUOTATION="LEAD_TYPE_QA_QUOTATION";
        public static final String LEAD_TYPE_SCORE="LEAD_TYPE_SCORE";
        public static final String LEAD_TYPE_CLUE="LEAD_TYPE_CLUE";
        public static final String LEAD_LIVE_SETTING="LEAD_LIVE_SETTING";
        public static final String LEAD_LIVE_MORE="LEAD_LIVE_MORE";
        public static final String LEAD_MY_SHOP="LEAD_MY_SHOP";

    }
}
