/* Stand-in for XFrame (com.youth.xframe): the sticky group-header decoration, written from this app's callers. */
package com.youth.xframe.adapter.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.youth.xframe.adapter.XRecyclerViewAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Group headers for a vertical list: rows with the same header id (adjacent) form a group, a
 * header is drawn above the first row of each group, and the header of the top group stays
 * pinned at the top until the next group's header pushes it away. The id -1 means "no header";
 * any other value, negative ones included (group names' hash codes), is a group.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    /** Supplies the group ids and header views. */
    public interface IStickyHeaderAdapter<T extends RecyclerView.ViewHolder> {
        long getHeaderId(int position);

        T onCreateHeaderViewHolder(ViewGroup parent);

        void onBindHeaderViewHolder(T viewholder, int position);
    }

    private static final long NO_HEADER_ID = -1L;

    private final IStickyHeaderAdapter mAdapter;
    private final Map<Long, RecyclerView.ViewHolder> mHeaders = new HashMap<>();

    public StickyHeaderDecoration(IStickyHeaderAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * false (the app's only choice): the header adapter is given data positions of the list's
     * {@link XRecyclerViewAdapter}, whose header views get no group header.
     */
    public void setIncludeHeader(boolean includeHeader) {
    }

    /** The data position to ask the header adapter about, or -1 for rows without a group header. */
    private int toStickyPosition(RecyclerView parent, int adapterPosition) {
        XRecyclerViewAdapter<?> adapter = (XRecyclerViewAdapter<?>) parent.getAdapter();
        return adapter.isDataPosition(adapterPosition) ? adapterPosition - adapter.getHeaderCount() : -1;
    }

    private long headerId(int stickyPosition) {
        return stickyPosition < 0 ? NO_HEADER_ID : mAdapter.getHeaderId(stickyPosition);
    }

    /** Whether the row starts a group: it has a header id that differs from the row above. */
    private boolean startsGroup(RecyclerView parent, int adapterPosition) {
        int pos = toStickyPosition(parent, adapterPosition);
        long id = headerId(pos);
        if (id == NO_HEADER_ID) {
            return false;
        }
        int prev = adapterPosition > 0 ? toStickyPosition(parent, adapterPosition - 1) : -1;
        return prev < 0 || headerId(prev) != id;
    }

    @SuppressWarnings("unchecked")
    private View headerView(RecyclerView parent, int stickyPosition) {
        long id = mAdapter.getHeaderId(stickyPosition);
        RecyclerView.ViewHolder holder = mHeaders.get(id);
        if (holder == null) {
            holder = mAdapter.onCreateHeaderViewHolder(parent);
            mHeaders.put(id, holder);
        }
        mAdapter.onBindHeaderViewHolder(holder, stickyPosition);
        View header = holder.itemView;
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        int widthSpec = View.MeasureSpec.makeMeasureSpec(Math.max(width, 0), View.MeasureSpec.EXACTLY);
        int heightSpec = lp != null && lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(widthSpec, heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return header;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int adapterPosition = parent.getChildAdapterPosition(view);
        int top = 0;
        if (startsGroup(parent, adapterPosition)) {
            top = headerView(parent, toStickyPosition(parent, adapterPosition)).getHeight();
        }
        outRect.set(0, top, 0, 0);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        int left = parent.getPaddingLeft();
        boolean pinnedDrawn = false;
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int adapterPosition = parent.getChildAdapterPosition(child);
            int pos = toStickyPosition(parent, adapterPosition);
            long id = headerId(pos);
            if (id == NO_HEADER_ID) {
                continue;
            }
            boolean first = startsGroup(parent, adapterPosition);
            if (pinnedDrawn && !first) {
                continue;
            }
            View header = headerView(parent, pos);
            int height = header.getHeight();
            int childTop = child.getTop() + Math.round(child.getTranslationY());
            int top;
            if (!pinnedDrawn) {
                // the top group's header sticks to the top, pushed up by the next group's header
                top = first ? Math.max(parent.getPaddingTop(), childTop - height) : parent.getPaddingTop();
                int nextTop = nextGroupHeaderTop(parent, i, id);
                if (nextTop != Integer.MIN_VALUE && nextTop < top + height) {
                    top = nextTop - height;
                }
                pinnedDrawn = true;
            } else {
                top = childTop - height;
            }
            c.save();
            c.translate(left, top);
            header.draw(c);
            c.restore();
        }
    }

    /** Top of the next visible group's header below child i, or MIN_VALUE if none. */
    private int nextGroupHeaderTop(RecyclerView parent, int from, long id) {
        for (int j = from + 1; j < parent.getChildCount(); j++) {
            View next = parent.getChildAt(j);
            int adapterPosition = parent.getChildAdapterPosition(next);
            int pos = toStickyPosition(parent, adapterPosition);
            long nextId = headerId(pos);
            if (nextId != NO_HEADER_ID && nextId != id && startsGroup(parent, adapterPosition)) {
                int top = next.getTop() + Math.round(next.getTranslationY());
                return top - headerView(parent, pos).getHeight();
            }
        }
        return Integer.MIN_VALUE;
    }
}
