/*
 * Holds app-wide constants: the version name, read once from the application context, and feature
 * switches.
 */
package com.melviria.hunter;

import com.youth.xframe.utils.XAppUtils;

public class Config {

    public static final String APP_VERSION = XAppUtils.getVersionName(AutoApp.getContext());

    public static final boolean IM_OPEN = true;

    public static final boolean STATISTICS_OPEN = true;

}
