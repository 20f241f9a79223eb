/*
 * Drives the rating flow from the bidder's side in a Robolectric run. A customer-source task is
 * seeded as a deal whose proof already passed. The bidder signs in, opens the task from 我的任务 and
 * rates the publisher. The test checks the empty-rating toast, the score stored in the backend
 * state and how the detail looks once the rating screen's result comes back.
 */
package com.melviria.hunter.task;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.RatingBar;

import com.melviria.hunter.Host;
import com.melviria.hunter.R;
import com.melviria.hunter.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.State;

/** Rating the counterpart once the deal is done; the task then shows as done with the rating. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateTest {

    @Test
    public void rateThePublisherAfterTheDeal() {
        State.Account pub = Tasks.account("买家庚", true);
        State.Account me = Tasks.account("顾问庚", true);
        State.Task quest = Tasks.task(2, pub, Tasks.MODEL, Tasks.SHANGHAI, 1500, "批次甲");
        // With PROOF_PASSED, MyTasks.deal stores the deal with a VIN and an invoice and sets the
        // task's status to 5, the stage at which 评价 is offered.
        MyTasks.deal(quest, MyTasks.bid(quest, me, 150000), State.Deal.PROOF_PASSED);
        MainActivity main = Host.start();
        Host.login(main, me.mobile, "pw123456");

        Activity mine = Tasks.myTaskDetail(main, quest);
        Host.click(Tasks.shown(mine, "评价"));
        Activity rate = Host.next(mine);
        Host.click(rate.findViewById(R.id.bt));
        // Submitting before any star is picked is refused with this toast, and the rating screen
        // is not finished.
        assertEquals("请评价", ShadowToast.getTextOfLatestToast());
        Host.click(rate.findViewById(R.id.iv4));
        assertEquals("好", Host.text(rate, R.id.tv));
        Host.click(rate.findViewById(R.id.bt));
        Host.waitUntil(rate::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // The newest entry in the state's scores list is the one this submit added. Tapping iv4
        // gave a score of 4, from the bidder to the publisher.
        State.Score score = Host.backend().inState(s -> s.scores.get(s.scores.size() - 1));
        assertEquals(me.userId, score.fromUserId);
        assertEquals(pub.userId, score.toUserId);
        assertEquals(4, score.score);

        // back on the detail: done, no second 评价, the rating given shows
        Host.returnResult(mine, rate);
        // The detail is checked only after the rating screen's result has been handed back to it.
        // The wait on 已完成 then covers the detail's reload.
        Host.waitUntil(() -> "已完成".equals(Host.text(mine, R.id.tv_status)));
        assertEquals(View.GONE, mine.findViewById(R.id.rl_bottom1).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_star).getVisibility());
        assertEquals(4f, ((RatingBar) mine.findViewById(R.id.rb_star)).getRating(), 0f);
        assertEquals("好", Host.text(mine, R.id.tv_star_count));
    }
}
