/*
 * Holds the custom permission name for push messages, scoped under the app's package.
 */
package com.melviria.hunter;

public final class Manifest {

    /**
     * JPush的权限
     */
    public static final class permission {

        public static final String JPUSH_MESSAGE = "com.melviria.hunter.permission.JPUSH_MESSAGE";
    }
}
