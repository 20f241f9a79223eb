package com.melviria.hunter.task;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.melviria.hunter.Host;
import com.melviria.hunter.R;
import com.melviria.hunter.ui.activity.MainActivity;
import com.melviria.hunter.ui.fragment.TaskFragment;
import com.melviria.hunter.ui.fragment.TaskListFragment;

import backend.State;

/** What the tests of my tasks share: the 我的 tab's entries, lists, bids and deals. */
final class MyTasks {
    static final String PASSWORD = "pw123456";

    private MyTasks() {
    }

    /**
     * Taps entry {@code index} of the 我的 tab's second grid (0 已发处理, 1 已接处理, 2 已发任务) and
     * returns the TaskFragment it opens, titled as the entry reads, its first page loaded.
     */
    static TaskFragment openTasks(MainActivity main, int index) {
        Host.click(main.findViewById(R.id.rl_five));
        GridView grid = main.findViewById(R.id.gv_menu2);
        String label = Host.text(grid.getAdapter().getView(index, null, grid), R.id.tv_name);
        grid.performItemClick(grid.getChildAt(index), index, grid.getItemIdAtPosition(index));
        Host.idle();
        TaskFragment tasks = Host.fragment(Host.next(main), TaskFragment.class);
        assertEquals(label, tasks.mXab.getTitle().getText().toString());
        page(tasks, 1);
        return tasks;
    }

    /** The list page of the mode (1 车源任务, 2 客源任务), shown and loaded. */
    static TaskListFragment page(TaskFragment tasks, int mode) {
        tasks.mVp.setCurrentItem(mode - 1);
        Host.idle();
        for (Fragment f : tasks.getChildFragmentManager().getFragments()) {
            if (f instanceof TaskListFragment && f.getArguments().getInt("mode") == mode) {
                TaskListFragment list = (TaskListFragment) f;
                Host.waitUntil(() -> !list.mRefreshView.isRefreshing);
                return list;
            }
        }
        throw new AssertionError("no page for mode " + mode);
    }

    /** Reloads the page as a pull would, and waits for the answer. */
    static void reload(TaskListFragment list) {
        list.mRefreshView.autoRefresh();
        Host.waitUntil(() -> !list.mRefreshView.isRefreshing);
    }

    /** The row of the task in the list, laid out; null when the list doesn't hold it. */
    static View row(TaskListFragment list, State.Task task) {
        RecyclerView rv = list.mRv;
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 6000);
        for (int i = 0; i < list.mAdapter.getDataCount(); i++) {
            if (list.mAdapter.getItem(i).getQuestId() == task.id) {
                return rv.findViewHolderForAdapterPosition(i + list.mAdapter.getHeaderCount()).itemView;
            }
        }
        return null;
    }

    /** The text of view {@code id}, or null while it isn't visible. */
    static String text(View parent, int id) {
        TextView view = parent.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    static State.Account account(String phone, String nickName) {
        return Host.backend().addAccount(phone, PASSWORD, nickName);
    }

    /** An active bid of the user on the task, as a bid through the task's detail leaves it. */
    static State.Bid bid(State.Task task, State.Account bidder, double price) {
        return Host.backend().inState(s -> s.addBid(task.id, bidder.userId, price));
    }

    /**
     * The task handed to the bid as the hand-over leaves it; customer sources with the commission
     * paid. {@code proofStatus}: State.Deal.PROOF_* with a VIN and an invoice when not NONE.
     */
    static State.Deal deal(State.Task task, State.Bid bid, int proofStatus) {
        return Host.backend().inState(s -> {
            State.Deal d = new State.Deal();
            d.bidId = bid.id;
            d.takerId = bid.userId;
            d.commissionPaid = true;
            d.proofStatus = proofStatus;
            if (proofStatus != State.Deal.PROOF_NONE) {
                d.vin = "LFV3A23C8J3000001";
                d.invoice = "http://app.api.autoportal.example/upload/none.jpg";
            }
            s.deals.put(task.id, d);
            task.status = proofStatus == State.Deal.PROOF_PASSED ? 5 : 4;
            return d;
        });
    }

    static <T> T inState(java.util.function.Function<State, T> f) {
        return Host.backend().inState(f);
    }
}
