/* Stand-in for MMKV (com.tencent.mmkv): only the initialize call, written from this app's callers. */
package com.tencent.mmkv;

import android.content.Context;

/** Key-value store set up once by the application; the app stores nothing in it, so set-up does nothing. */
public class MMKV {

    public static void initialize(Context context) {
    }
}
