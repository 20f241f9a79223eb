package com.melviria.hunter.content;

import static com.melviria.hunter.Host.shows;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melviria.hunter.Host;
import com.melviria.hunter.R;
import com.melviria.hunter.bean.param.WebBean;
import com.melviria.hunter.ui.activity.MainActivity;
import com.melviria.hunter.ui.activity.WebActivity;
import com.melviria.hunter.ui.fragment.ArticleListFragment;
import com.melviria.hunter.ui.fragment.CompanyDetailFragment;
import com.melviria.hunter.ui.fragment.HomePageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Backend;
import backend.State;

/** The home feed shows the news, the morning report, the top activities and the new-leads badge. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class HomeFeedTest {

    @Test
    public void showsNewsReportActivitiesAndNewLeads() {
        Backend b = Host.backend();
        State.Account me = b.addAccount("13800001501", "pw1501", "高顾问");
        b.addShareEvent(me.userId, State.ShareEvent.VIEW);
        b.addShareEvent(me.userId, State.ShareEvent.ORDER);
        MainActivity main = Host.start();
        HomePageFragment home = Host.fragment(main.getSupportFragmentManager(), HomePageFragment.class);
        View view = home.getView();

        // 推荐 lists the recommended articles only; 新闻 lists every one
        View recommended = page(home, 0);
        Host.waitUntil(() -> shows(recommended, "紧凑型SUV市场上月销量回升") && shows(view, "车市早报：多地发布购车补贴细则"));
        assertEquals(false, shows(recommended, "车顾问如何在淡季稳住成交"));
        home.mVp.setCurrentItem(1);
        Host.waitUntil(() -> shows(page(home, 1), "车顾问如何在淡季稳住成交"));

        // the morning report opens its page
        Host.click(home.RlQuickReport);
        Intent report = Social.started(main);
        assertEquals(WebActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(Backend.BASE + "h5/report/1", ((WebBean) report.getSerializableExtra("bean")).getUrl());

        // the new-leads badge, once logged in: the unread traces of 全部 (2), 访问 (1) and 留资 (1)
        Host.login(main, "13800001501", "pw1501");
        Host.click(main.findViewById(R.id.rl_one));
        TextView tip = view.findViewById(R.id.tv_customer_tip);
        Host.waitUntil(() -> tip.isShown() && tip.getText().toString().equals("4"));

        // my business card is the page the login names
        Host.click(view.findViewById(R.id.fl_card));
        assertEquals(Backend.BASE + "h5/card/" + me.userId,
                ((WebBean) Social.started(main).getSerializableExtra("bean")).getUrl());

        // the top activities fetched on this start show on the next one, and open their detail
        MainActivity again = Host.start();
        HomePageFragment home2 = Host.fragment(again.getSupportFragmentManager(), HomePageFragment.class);
        assertEquals(View.VISIBLE, home2.llTopOne.getVisibility());
        ListView top = home2.mListView;
        assertEquals(true, shows(top, "风驰X7 春季直供"));
        top.performItemClick(top.getChildAt(0), 0, 0);
        Host.idle();
        assertEquals(CompanyDetailFragment.class.getName(), Social.started(again).getStringExtra("class_name"));
    }

    /** The view of the home tab's news page {@code type} (0 推荐, 1 新闻). */
    private static View page(HomePageFragment home, int type) {
        for (android.support.v4.app.Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof ArticleListFragment && f.getArguments().getInt("type") == type) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + type);
    }
}
