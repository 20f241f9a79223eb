/*
 * Receives a URL from the launching intent and wraps it in a WebBean marked as coming from "push".
 * It hands the bean to RouteManager and finishes at once, showing no content of its own. The
 * bean's back-close flag is set from isExistMainActivity, which checks whether MainActivity is the
 * base activity of one of the ten most recent tasks.
 */
package com.melviria.hunter.ui.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.param.WebBean;
import com.melviria.hunter.ui.base.BaseActivity;
import com.melviria.hunter.utils.manager.RouteManager;

import java.util.List;

public class RouteActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_1px;
    }

    @Override
    protected void onPre() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first, as every Activity requires, before the intent is read.
        super.onCreate(savedInstanceState);

        // url is null when the launching intent lacks the extra; it is passed to
        // WebBean.getWebPage unchanged.
        String url = getIntent().getStringExtra("url");

        WebBean webBean = WebBean.getWebPage(url);
        webBean.setFrom("push");

        // backClose is true only when MainActivity already roots one of the recent tasks.
        if (isExistMainActivity(MainActivity.class)) {
            webBean.setBackClose(true);
        } else {
            webBean.setBackClose(false);
        }
        RouteManager.getInstance(this).route(webBean);
        // Finishes immediately after routing, so this activity only forwards the request.
        finish();
    }

    /**
     * 判断某一个类是否存在任务栈里面
     */
    private boolean isExistMainActivity(Class<?> cls) {
        boolean isExist = false;
        Intent intent = new Intent(this, cls);
        ComponentName cmpName = intent.resolveActivity(getPackageManager());
        if (cmpName != null) { // 说明系统中存在这个activity
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            // Only ten tasks are inspected, so a MainActivity rooting an older task is not found
            // and false is returned; false is also returned when the class does not resolve.
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10); // 获取最近的10个任务的信息
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                if (taskInfo.baseActivity.equals(cmpName)) { // 说明它已经启动了
                    isExist = true;
                    break;  //跳出循环，优化效率
                }
            }
        }
        return isExist;
    }
}
