/*
 * Handles push broadcasts but acts only when the user opens a notification; the other recognised
 * actions fall through with no effect. The opened notification's extras are parsed as JSON, and
 * its Url field decides the destination. With a URL and MainActivity at the root of a running
 * task, the page is routed in place through RouteManager. Otherwise the app is started from
 * SplashActivity, and any URL is first persisted under push_url.
 */
package com.melviria.hunter.widget;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.melviria.hunter.AutoApp;
import com.melviria.hunter.bean.param.WebBean;
import com.melviria.hunter.ui.activity.MainActivity;
import com.melviria.hunter.ui.activity.SplashActivity;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.SPUtils;
import com.melviria.hunter.utils.manager.RouteManager;

import java.util.List;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
  private static final String TAG = "JPush";
  private NotificationManager nm;

  @Override public void onReceive(Context context, Intent intent) {
    Bundle bundle = intent.getExtras();

    if (nm == null) {
      nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
    } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
    } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
    } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
      // 用户点击打开了通知
      String extras = bundle.getString("cn.jpush.android.EXTRA");
      JSONObject json = JSONObject.parseObject(extras);
      // A null parse result leaves url null, which falls to the no-URL branch and only launches
      // the splash screen.
      String url = json == null ? null : json.getString("Url");
      if(!Judge.isEmpty(url)){//有url
        if(isExistMainActivity(MainActivity.class)){//主界面存在
          RouteManager.getInstance(MainActivity.getMain()).route(WebBean.getWebPage(url));
        }else{//主界面不存在
          // The URL is saved before launching so that it outlives this receiver call, which ends
          // once onReceive returns.
          SPUtils.save("push_url",url);
          SplashActivity.lauch(AutoApp.getContext());
        }
      }else{//无url
        SplashActivity.lauch(AutoApp.getContext());
      }
    } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
    } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
    }
  }

  /**
   * 判断某一个Activity 是否为运行中任务的根Activity
   *
   * @param clazz 要查找的Activity
   */
  @SuppressWarnings("deprecation")
  private boolean isExistMainActivity(Class<?> clazz) {
    Intent intent = new Intent(AutoApp.getContext(), clazz);
    ComponentName cmpName = intent.resolveActivity(AutoApp.getContext().getPackageManager());
    boolean flag = false;
    if (cmpName != null) { //说明系统中存在这个activity
      ActivityManager am = (ActivityManager) AutoApp.getContext().getSystemService(Context.ACTIVITY_SERVICE);
      // Only the first ten tasks returned are checked, and only each task's root activity. A task
      // rooted at SplashActivity with MainActivity on top therefore still yields false.
      List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10); //最多获取10个运行中的任务
      for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
        if (taskInfo.baseActivity.equals(cmpName)) { //说明它已经启动了
          flag = true;
          break;
        }
      }
    }
    return flag;
  }
}
