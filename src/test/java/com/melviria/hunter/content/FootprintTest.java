/*
 * Logs in, shares an article to a WeChat friend, and seeds footprints on the shared address: two
 * views by one visitor, a reshare by another, and contact details left by the first. The customer
 * footprint hub is then opened from the home tab. Its 全部 page, a lead's detail with a call, the
 * share's detail and the 潜客访问 page are checked in turn. The share must come first, because every
 * footprint is recorded against the address it returns.
 */
package com.melviria.hunter.content;

import static com.melviria.hunter.Host.shows;
import static com.melviria.hunter.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.melviria.hunter.Host;
import com.melviria.hunter.R;
import com.melviria.hunter.ui.activity.MainActivity;
import com.melviria.hunter.ui.fragment.CustomerDetailFragment;
import com.melviria.hunter.ui.fragment.CustomerFootprintFragment;
import com.melviria.hunter.ui.fragment.CustomerShareDetailFragment;
import com.melviria.hunter.ui.fragment.FootprintListFragment;
import com.melviria.hunter.ui.fragment.HomePageFragment;
import com.melviria.hunter.widget.recyclerviewtool.RefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import backend.Backend;
import backend.FootprintEndpoints;
import backend.State;
import cn.sharesdk.framework.ShareSDK;

/**
 * The footprints left on an article I shared: the list with its statistics, a lead's profile
 * with interests, visits and a call, and the share's detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class FootprintTest {

    @Test
    public void footprintsLeadAndShareDetail() throws Exception {
        Backend b = Host.backend();
        b.addAccount("13800001561", "pw1561", "卫顾问");
        MainActivity main = Host.start();
        Host.login(main, "13800001561", "pw1561");
        String shared = shareToAFriend(main, "紧凑型SUV市场上月销量回升");
        State.WxUser wang = FootprintEndpoints.wxUser(b, "王先生");
        State.WxUser zhao = FootprintEndpoints.wxUser(b, "赵女士");
        // Two views by the same visitor give 查看次数 2 but 查看人数 1 on the share's detail.
        FootprintEndpoints.view(b, shared, wang, "微信好友", 10201);
        FootprintEndpoints.view(b, shared, wang, "微信好友", 10101);
        // The reshare by the second visitor counts as 分享次数 1 and is not a visit.
        FootprintEndpoints.reshare(b, shared, zhao, "朋友圈");
        // The contact left by the first visitor makes the lead show the nickname with the left
        // name in parentheses, and fills tv_call.
        FootprintEndpoints.leaveContact(b, shared, wang, "王建国", "13912345678");
        Host.click(main.findViewById(R.id.rl_one));
        HomePageFragment home = Host.fragment(main.getSupportFragmentManager(), HomePageFragment.class);
        Host.click(home.getView().findViewById(R.id.fl_customer));
        CustomerFootprintFragment hub = Host.nextFragment(main, CustomerFootprintFragment.class);

        // 全部: every trace, newest first, and this week's counts (leads: 王先生 and 赵女士)
        View all = Host.fragment(hub.getChildFragmentManager(), FootprintListFragment.class).getView();
        RecyclerView list = all.findViewById(R.id.rv);
        Host.waitUntil(() -> shows(list, "留资") && shows(list, "赵女士") && shows(list, "我分享了"));
        assertEquals("2", text(all, R.id.tv1));
        assertEquals("1", text(all, R.id.tv3));
        assertEquals("1", text(all, R.id.tv5));
        // The share's own row sums both views.
        assertTrue(shows(Host.row(list, "我分享了"), "查看次数 2"));

        // a visit opens the lead: name, interests, visits, and the number they left
        Host.click(Host.row(list, "来自微信好友"));
        CustomerDetailFragment lead = Host.nextFragment(hub.getActivity(), CustomerDetailFragment.class);
        View detail = lead.getView();
        Host.waitUntil(() -> shows(detail, "王先生(王建国)") && shows(detail, "来自微信好友"));
        assertTrue(shows(detail, "风驰X7") && shows(detail, "风驰F3") && shows(detail, "50%"));
        assertTrue(shows(detail, "查看了|紧凑型SUV市场上月销量回升"));
        assertEquals("13912345678", text(detail, R.id.tv_call));
        // Calling asks for confirmation; "呼叫" starts a dial of the number the lead left.
        Host.click(detail.findViewById(R.id.rl_call));
        Host.clickInDialog("呼叫");
        Intent dial = Social.started(lead.getActivity());
        assertEquals("tel:13912345678", dial.getDataString());

        // my share's detail: its counts and who viewed it
        Host.click(Host.row(list, "我分享了"));
        CustomerShareDetailFragment detailOfShare = Host.nextFragment(hub.getActivity(), CustomerShareDetailFragment.class);
        View shareView = detailOfShare.getView();
        Host.waitUntil(() -> shows(shareView, "查看次数 2   查看人数 1   分享次数 1"));
        assertTrue(shows(shareView, "紧凑型SUV市场上月销量回升") && shows(shareView, "王先生"));

        // 潜客访问 lists the visits only, with its own counts
        ((ViewPager) hub.getView().findViewById(R.id.xvp)).setCurrentItem(1);
        View visits = page(hub, 1);
        Host.waitUntil(() -> shows(visits, "浏览了我的") && text(visits, R.id.tv2).equals("2"));
        assertEquals("本周访问", text(visits, R.id.tv1));
        // The reshare is not a visit, so its visitor is absent from this page.
        assertFalse(shows(visits, "赵女士"));
    }

    /**
     * Logged in, I pull the home tab's 推荐 list down, open the article and share it from its page
     * (whose share link is the page's own address) to a WeChat friend; returns the address shared.
     */
    private static String shareToAFriend(MainActivity main, String title) throws Exception {
        Host.click(main.findViewById(R.id.rl_one));
        RefreshView pull = Host.find(Social.articles(main).getView(), RefreshView.class);
        // Pulls the 推荐 list and waits for the refresh to end so the article row is present.
        pull.autoRefresh();
        Host.waitUntil(() -> !pull.isRefreshing);
        WebView page = Social.webView(Social.openArticle(main, title));
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "bh://share?platform=1&title="
                + URLEncoder.encode(title, "UTF-8") + "&desc=" + URLEncoder.encode("一文读懂", "UTF-8")
                + "&img_url=" + Backend.BASE + "upload/cover.jpg&link=" + shadowOf(page).getLastLoadedUrl());
        // Runs the share callback so its toast is shown before it is checked.
        Host.idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // The address recorded by the last ShareSDK share is the one the footprints are attached
        // to.
        return ShareSDK.getLastShared().getUrl();
    }

    /**
     * Scans the hub's child fragments for the FootprintListFragment whose "type" argument matches,
     * and fails the test with an AssertionError when there is none.
     */
    private static View page(CustomerFootprintFragment hub, int type) {
        for (Fragment f : hub.getChildFragmentManager().getFragments()) {
            if (f instanceof FootprintListFragment && f.getArguments().getInt("type") == type) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + type);
    }
}
