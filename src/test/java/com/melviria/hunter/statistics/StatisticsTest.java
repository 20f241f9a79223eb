package com.melviria.hunter.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.melviria.hunter.Host;
import com.melviria.hunter.R;
import com.melviria.hunter.statistics.model.StatisticsClick;
import com.melviria.hunter.ui.activity.MainActivity;
import com.melviria.hunter.ui.base.XFragmentContainerActivity;
import com.melviria.hunter.ui.fragment.InviteFragment;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import backend.State;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * The screens shown are counted as pages (Umeng); a tracked click, the invite poster shared to
 * WeChat, is counted and also queued as a local StatisticsClick row. Nothing starts the upload of
 * that queue (its address in this environment is a fixed LAN IP), so the rows stay stored.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    @Test
    public void pagesAndTheInviteShareClickAreRecorded() {
        State.Account me = Host.backend().addAccount("13800001641", "pw1641", "何顾问");
        int before = MobclickAgent.getEvents().size();
        MainActivity main = Host.start();
        Host.login(main, me.mobile, "pw1641");

        Host.click(main.findViewById(R.id.rl_five));
        Host.click(main.findViewById(R.id.rl_invite));
        XFragmentContainerActivity invite = (XFragmentContainerActivity) Host.next(main);
        Fragment shown = invite.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(InviteFragment.class, shown.getClass());
        Host.click(invite.findViewById(R.id.ll_wechat));
        assertEquals(Wechat.NAME, ShareSDK.getLastSharedPlatform());

        List<String> recorded = MobclickAgent.getEvents().subList(before, MobclickAgent.getEvents().size())
                .stream().map(e -> e.id).collect(Collectors.toList());
        assertTrue(recorded.toString(), recorded.contains("page:MainActivity"));
        assertTrue(recorded.toString(), recorded.contains("page:LoginActivity"));
        assertTrue(recorded.toString(), recorded.contains("page:XFragmentContainerActivity"));
        assertTrue(recorded.toString(), recorded.contains("BH_INVITE_SHARE"));
        List<StatisticsClick> queued = LitePal.where("ClickId = ?", "BH_INVITE_SHARE").find(StatisticsClick.class);
        assertEquals(1, queued.size());
        assertEquals("0", queued.get(0).getPageId());
    }
}
