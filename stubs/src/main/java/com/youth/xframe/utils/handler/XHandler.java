/* Stand-in for XFrame (com.youth.xframe): Handler, written from this app's callers. */
package com.youth.xframe.utils.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * A Handler on the main looper unless another looper is given, so it can be made on any thread.
 */
public class XHandler extends Handler {

    public XHandler() {
        super(Looper.getMainLooper());
    }

    public XHandler(Looper looper) {
        super(looper);
    }
}
