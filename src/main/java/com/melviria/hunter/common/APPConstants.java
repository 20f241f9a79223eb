/*
 * Collects app-wide fixed values: default statistics counts, root, network, language and carrier
 * codes sent as strings, the APP_SP_NAME store name, an image quality setting, and app ids,
 * secrets and keys. Every member is static and final, so the values are read directly without an
 * instance.
 */
package com.melviria.hunter.common;

import com.melviria.hunter.Config;

/**
 * app 内部参数
 */
public class APPConstants {
    public static final int STATISTICS_INIT_TOTAL = 5;//开启页面的默认event
    public static final int STATISTICS_EVENT_TOTAL = 50;//默认商品的浏览，查看次数
    public static final int STATISTICS_ADV_TOTAL = 100;//默认广告的浏览，查看次数
    public static final int STATISTICS_HDCARPK_TOTAL = 50;//默认切线，查看次数

    public static final String STATISTICS_HAVEROOT = "1";//是否root
    public static final String STATISTICS_NOROOT = "0";

    /**
     * Network type codes are the strings "1" to "4", the same values as the STATISTICS_NETWORK_*
     * fields in SPConstants.
     */
    public static class net_type {
        public final static String STATISTICS_NETWORK_2G_3G = "1";
        public final static String STATISTICS_NETWORK_WIFI = "2";
        public final static String STATISTICS_NETWORK_CELLNETWORK = "3";
        public final static String STATISTICS_NETWORK_NO = "4";
    }

    public static class app_language {
        public final static String STATISTICS_LANGUAGE_SIMPLE = "1";
        public final static String STATISTICS_LANGUAGE_FANTI = "2";
        public final static String STATISTICS_LANGUAGE_ENGLISH = "3";
    }

    public static class net_provider {
        public final static String STATISTICS_PROVIDER_YIDONG = "1";
        public final static String STATISTICS_PROVIDER_LIANTONG = "2";
        public final static String STATISTICS_PROVIDER_DIANXIN = "3";
    }

    /**
     * Takes its value from Config.APP_VERSION, so both names read the same version.
     */
    public final static String APP_VERSION = Config.APP_VERSION;
    public final static String APP_SP_NAME = "autobusiness";
    public final static int COMPRESS_IMAGE_QUALITY=1000;


    /**
     * Ids and secrets come in pairs, and the DAQUAN pair is kept separate from the plain pair.
     */
    public final static String APP_ID="YOUR_APP_ID";
    public final static String APP_SECRET="YOUR_APP_SECRET";

    public final static String APP_ID_DAQUAN="YOUR_APP_ID_DAQUAN";
    public final static String APP_SECRET_DAQUAN="YOUR_APP_SECRET_DAQUAN";

    //友盟的APP——KEY
    public final static String UM_KEY="YOUR_UMENG_APP_KEY";

}
