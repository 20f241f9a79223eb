/*
 * A car-source task's detail screen is opened by searching the resource tab's list for the task's
 * remark and tapping its row. The first test runs a verified user through follow and unfollow, the
 * call prompt, sharing and accepting, checking each against backend state read through inState.
 * The second shows that an unverified user is sent to personal authentication instead of
 * accepting, and that the user's own task hides the bottom bar and the follow button.
 */
package com.melviria.hunter.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melviria.hunter.Host;
import com.melviria.hunter.R;
import com.melviria.hunter.ui.activity.MainActivity;
import com.melviria.hunter.ui.activity.PersonalAuthenticationActivity;
import com.melviria.hunter.ui.adapter.TabOneAdapter;
import com.melviria.hunter.ui.fragment.TabOneFragment;
import com.melviria.hunter.widget.XActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.ShareSDK;
import backend.State;

/** A car-source task's detail, opened from its row in the 客源 tab's 车源 list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")  // a tall phone: the list gets room below the tab's filter bar
public class CarSourceDetailTest {

    @Test
    public void followCallShareAndAccept() {
        // The second argument is true for both accounts here; the second test passes false for the
        // account that gets the authentication prompt.
        State.Account pub = Tasks.account("车商丙", true);
        State.Account me = Tasks.account("顾问丙", true);
        State.Task task = Tasks.task(1, pub, Tasks.MODEL, Tasks.GUANGZHOU, 800, "批次甲");
        // The follow is stored before the app starts, so the detail's follow check answers with
        // 已关注.
        Host.backend().follow(me.userId, pub.userId);
        MainActivity main = Host.start();
        Host.login(main, me.mobile, "pw123456");
        Activity detail = open(main, task);
        assertEquals("风驰X7 2024款 2.0T 两驱尊享型", Host.text(detail, R.id.tv_car_brand));
        assertEquals("车商丙", Host.text(detail, R.id.tv_name));

        // already following the publisher: the button shows it once the check has answered
        Host.waitUntil(() -> Host.text(detail, R.id.iv_attention).equals("已关注"));
        Host.click(detail.findViewById(R.id.iv_attention));
        Host.waitUntil(() -> Host.text(detail, R.id.iv_attention).equals("关注"));
        assertEquals("取消关注成功！", ShadowToast.getTextOfLatestToast());
        assertFalse(follows(me, pub));
        Host.click(detail.findViewById(R.id.iv_attention));
        Host.waitUntil(() -> Host.text(detail, R.id.iv_attention).equals("已关注"));
        assertTrue(follows(me, pub));

        // The dialled number must be one the backend maps to the publisher's userId in
        // callNumbers.
        Host.click(detail.findViewById(R.id.tv_consult));
        Host.waitUntil(() -> Host.dialogShows("确认电话联系任务发布者？"));
        Host.clickInDialog("呼叫");
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        String number = dial.getData().getSchemeSpecificPart();
        assertEquals(Integer.valueOf(pub.userId), Host.backend().inState(st -> st.callNumbers.get(number)));

        // The action bar's right button opens the share dialog, and its WeChat option shares a
        // title that starts with the model.
        Host.click(((XActionBar) detail.findViewById(R.id.xab)).getRightOne());
        Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_wechat));
        assertTrue(ShareSDK.getLastShared().getTitle().startsWith("风驰X7 2024款"));

        // Accepting needs the confirm dialog first; after the success dialog the backend holds an
        // ACTIVE bid for this user.
        Host.click(detail.findViewById(R.id.tv_accept));
        Host.clickInDialog("确认");
        Host.waitUntil(() -> Host.dialogShows("赏金任务领取成功！"));
        State.Bid take = Host.backend().inState(s -> s.bidOf(task.id, me.userId));
        assertEquals(State.Bid.ACTIVE, take.state);
    }

    @Test
    public void acceptNeedsVerificationAndOwnTaskHasNoActions() {
        State.Account pub = Tasks.account("车商丁", true);
        State.Account me = Tasks.account("顾问丁", false);
        State.Task task = Tasks.task(1, pub, Tasks.OTHER_MODEL, Tasks.GUANGZHOU, 600, "批次丁");
        State.Task own = Tasks.task(1, me, Tasks.OTHER_MODEL, Tasks.SHANGHAI, 700, "批次自己");
        MainActivity main = Host.start();
        Host.login(main, me.mobile, "pw123456");
        Activity detail = open(main, task);

        Host.click(detail.findViewById(R.id.tv_accept));
        assertEquals("领取车源任务需要通过个人认证，请提交认证信息！", ShadowToast.getTextOfLatestToast());
        assertEquals(PersonalAuthenticationActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // The refused accept leaves no bid in the backend.
        assertNull(Host.backend().inState(s -> s.bidOf(task.id, me.userId)));

        // The first detail is finished so the next one opened is the user's own task.
        detail.finish();
        Activity mine = open(main, own);
        assertEquals(View.GONE, mine.findViewById(R.id.rl_bottom).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.iv_attention).getVisibility());
    }

    /**
     * Reads the backend's follow list for an entry from a to b.
     */
    private static boolean follows(State.Account a, State.Account b) {
        return Host.backend().inState(s -> s.follows.stream().anyMatch(f -> f.followerId == a.userId && f.targetId == b.userId));
    }

    /** Searches the 车源 list for the task's word and opens its row. */
    private static Activity open(MainActivity main, State.Task task) {
        Host.click(main.findViewById(R.id.rl_two));
        TabOneFragment tab = Host.fragment(main, TabOneFragment.class);
        RecyclerView list = (RecyclerView) Tasks.view(tab, R.id.recyclerView);
        Tasks.search(tab, task.remark);
        TabOneAdapter rows = (TabOneAdapter) list.getAdapter();
        // Waits until the adapter holds exactly two entries and the one at position 1 is the task;
        // that row is then clicked.
        Host.waitUntil(() -> rows.getDataCount() == 2 && rows.getItem(1).getId() == task.id);
        Tasks.clickRow(list, 1);
        return Tasks.openedDetail(main);
    }
}
