/* Stand-in for XFrame (com.youth.xframe): the framework entry point, written from this app's callers. */
package com.youth.xframe;

import android.content.Context;

import com.youth.xframe.utils.http.IHttpEngine;
import com.youth.xframe.utils.http.XHttp;
import com.youth.xframe.utils.imageload.ImageLoader;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.utils.log.XLog;
import com.youth.xframe.widget.loadingview.XLoadingView;

/**
 * Holds the application context for the X* utilities and wires the engines the app hands in.
 */
public final class XFrame {

    private static Context sContext;

    private XFrame() {
    }

    /** Called by XApplication.onCreate with the application. */
    public static void init(Context context) {
        sContext = context;
    }

    /** The application context. */
    public static Context getContext() {
        return sContext;
    }

    public static Object getSystemService(String name) {
        return getContext().getSystemService(name);
    }

    /** Turns XLog output on. */
    public static void initXLog() {
        XLog.setEnabled(true);
    }

    /** Returns the shared configuration of every XLoadingView. */
    public static XLoadingView.Config initXLoadingView() {
        return XLoadingView.getConfig();
    }

    public static void initXHttp(IHttpEngine engine) {
        XHttp.init(engine);
    }

    public static void initXImageLoader(ImageLoader loader) {
        XImage.init(loader);
    }
}
