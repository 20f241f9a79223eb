package com.melviria.hunter.utils;

/**
 * Network state of the device, for the screens (the statistics package has the same check).
 */
public class NetUtil {

    /**
     * True when the device has a connected network.
     */
    public static boolean checkNet() {
        return com.melviria.hunter.statistics.utils.NetUtil.checkNet();
    }
}
