/* Stand-in for XFrame (com.youth.xframe): base Application, written from this app's callers. */
package com.youth.xframe.base;

import android.app.Application;

import com.youth.xframe.XFrame;

/**
 * Gives XFrame the application context before the subclass's own onCreate code runs.
 */
public class XApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        XFrame.init(this);
    }
}
