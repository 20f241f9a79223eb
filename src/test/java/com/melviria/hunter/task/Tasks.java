package com.melviria.hunter.task;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.melviria.hunter.Host;
import com.melviria.hunter.R;
import com.melviria.hunter.bean.param.WebBean;
import com.melviria.hunter.ui.activity.MainActivity;
import com.melviria.hunter.utils.manager.RouteManager;
import com.melviria.hunter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;

import backend.State;

/** Set-up and look-ups the task tests share. */
final class Tasks {
    static final int MODEL = 10201;  // 风驰 风驰X7 2024款 2.0T 两驱尊享型
    static final int OTHER_MODEL = 20101;  // 云岚 云岚S5 2023款 1.8T 精英版
    static final int GUANGZHOU = 301;
    static final int SHANGHAI = 201;

    private static int sPhone;

    private Tasks() {
    }

    /** A new account with the password "pw123456"; verified sets personal and company as 已认证. */
    static State.Account account(String nickName, boolean verified) {
        State.Account a = Host.backend().addAccount("13990" + String.format("%06d", ++sPhone), "pw123456", nickName);
        if (verified) {
            Host.backend().inState(s -> {
                a.personalAuthenticationShwo = "已认证";
                a.companyAuthenticationShwo = "已认证";
                return a;
            });
        }
        return a;
    }

    /** Taps the row at the adapter position, scrolled into view. */
    static void clickRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Host.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        Host.click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /**
     * Types the word into the list tab's search field once the tab's first load has shown, and
     * returns when the search's answer has.
     */
    static void search(Fragment tab, String word) {
        RefreshView refresh = (RefreshView) view(tab, R.id.refreshView);
        RecyclerView list = (RecyclerView) view(tab, R.id.recyclerView);
        Host.waitUntil(() -> !refresh.isRefreshing && ((XRecyclerViewAdapter<?>) list.getAdapter()).getDataCount() > 0);
        ((EditText) view(tab, R.id.et)).setText(word);
        Host.waitUntil(() -> !refresh.isRefreshing);
    }

    static View view(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    /** A published task whose remark holds a word its test searches the list for. */
    static State.Task task(int mode, State.Account pub, int carId, int cityId, int bounty, String remark) {
        State.Task t = Host.backend().addTask(mode, pub.userId, carId, cityId, bounty, 15);
        Host.backend().inState(s -> t.remark = remark);
        return t;
    }

    /** Opens one's own task through the app's link, as a push or a web page would. */
    static Activity myTaskDetail(MainActivity main, State.Task task) {
        RouteManager.getInstance(main).route(WebBean.getWebPage("bh://myTaskDetail?taskid=" + task.id
                + "&questmode=" + (task.mode == 1 ? 1 : 0) + "&taskmode=0"));
        return Host.next(main);
    }

    /** The view of the activity's window reading {@code text}, once it shows. */
    static View shown(Activity activity, String text) {
        Host.waitUntil(() -> Host.withText(activity.getWindow().getDecorView(), text) != null);
        return Host.withText(activity.getWindow().getDecorView(), text);
    }

    /** The detail screen a list row opened, once its detail has arrived. */
    static Activity openedDetail(Activity from) {
        Activity detail = Host.next(from);
        Host.waitUntil(() -> Host.text(detail, R.id.tv_car_brand).length() > 0);
        return detail;
    }
}
