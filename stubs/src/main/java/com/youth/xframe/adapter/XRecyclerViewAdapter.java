/* Stand-in for XFrame (com.youth.xframe): the RecyclerView list adapter with header/footer views, empty/error states and load-more, written from this app's callers. */
package com.youth.xframe.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a caller-owned list (the list given to the constructor is the one
 * {@link #getDataLists()} returns and every data operation changes).
 * <p>
 * Rows, top to bottom: header views, then either the data rows, footer views and the load-more
 * row, or (after {@link #showEmpty()} / {@link #showError()}) one full-width state view. Data
 * rows use the layout {@link #getItemLayoutResId} returns, which is also their view type.
 * Positions given to listeners, {@link #bindData} and {@link #getItem} are data positions.
 */
public abstract class XRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(XViewHolder holder, View view, int position);
    }

    public interface OnLoadMoreListener {
        /** The load-more row came into view: load the next page. */
        void onLoadMore();

        /** The failed load-more row was tapped: load that page again. */
        void onRetry();
    }

    public interface OnRetryClickListener {
        /** The error view was tapped. */
        void onRetryClick();
    }

    private static final int TYPE_HEADER = -100;
    private static final int TYPE_FOOTER = -101;
    private static final int TYPE_LOAD_MORE = -102;
    private static final int TYPE_STATE = -103;

    private static final int STATE_CONTENT = 0;
    private static final int STATE_EMPTY = 1;
    private static final int STATE_ERROR = 2;

    private static final int LOAD_NONE = 0;
    private static final int LOAD_LOADING = 1;
    private static final int LOAD_COMPLETE = 2;
    private static final int LOAD_ERROR = 3;

    private static final String DEFAULT_EMPTY = "暂无数据";

    private final RecyclerView mRecyclerView;
    private final Context mContext;
    private final List<T> mDataLists;
    private final int mLayoutId;
    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();

    private int mState = STATE_CONTENT;
    private String mEmptyText = DEFAULT_EMPTY;
    private boolean mLoadMoreEnabled;
    private int mLoadState = LOAD_NONE;
    /** A load-more request is out; no other is sent until the adapter hears back. */
    private boolean mLoadingMore;
    private final Runnable mCheckLoadMore = new Runnable() {
        @Override
        public void run() {
            checkLoadMore();
        }
    };

    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private OnLoadMoreListener mOnLoadMoreListener;
    private OnRetryClickListener mOnRetryClickListener;

    /** Rows use {@link #getItemLayoutResId}, which subclasses override. */
    public XRecyclerViewAdapter(@NonNull RecyclerView recyclerView, List<T> dataLists) {
        this(recyclerView, dataLists, 0);
    }

    /** Every row uses layoutId unless {@link #getItemLayoutResId} is overridden. */
    public XRecyclerViewAdapter(@NonNull RecyclerView recyclerView, List<T> dataLists, int layoutId) {
        mRecyclerView = recyclerView;
        mContext = recyclerView.getContext();
        mDataLists = dataLists == null ? new ArrayList<T>() : dataLists;
        mLayoutId = layoutId;
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                postCheckLoadMore();
            }
        });
    }

    /** Fills one data row. */
    protected abstract void bindData(XViewHolder holder, T data, int position);

    /** The layout (and view type) of the data row at position. */
    public int getItemLayoutResId(T data, int position) {
        return mLayoutId;
    }

    public Context getContext() {
        return mContext;
    }

    // ---- data ----

    public List<T> getDataLists() {
        return mDataLists;
    }

    public int getDataCount() {
        return mDataLists.size();
    }

    public T getItem(int position) {
        return mDataLists.get(position);
    }

    public void add(int position, T data) {
        mDataLists.add(position, data);
        onDataChanged();
    }

    public void addAll(List<T> list) {
        if (list != null && list != mDataLists) {
            mDataLists.addAll(list);
        }
        onDataChanged();
    }

    public void remove(int position) {
        mDataLists.remove(position);
        onDataChanged();
    }

    /** Puts newData where oldData is; does nothing when oldData is not in the list. */
    public void replace(T oldData, T newData) {
        int index = mDataLists.indexOf(oldData);
        if (index >= 0) {
            mDataLists.set(index, newData);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        mDataLists.clear();
        mLoadingMore = false;
        notifyDataSetChanged();
    }

    /**
     * Takes one page of a paged request. Page 1 (or less) replaces the rows, later pages append.
     * An empty first page shows the empty view; otherwise hasMore switches load-more on, or
     * shows the "no more" row. Returns the page to request next: page + 1 when rows came,
     * else page.
     */
    public int interfaceSuccess(List<T> list, int page, boolean hasMore) {
        boolean gotRows = list != null && !list.isEmpty();
        if (page <= 1) {
            if (list != mDataLists) {
                mDataLists.clear();
            }
        }
        if (gotRows && list != mDataLists) {
            mDataLists.addAll(list);
        }
        mLoadingMore = false;
        if (mDataLists.isEmpty()) {
            mLoadMoreEnabled = false;
            mLoadState = LOAD_NONE;
            showEmpty();
            return page;
        }
        mState = STATE_CONTENT;
        if (hasMore) {
            mLoadMoreEnabled = true;
            mLoadState = LOAD_LOADING;
        } else {
            mLoadMoreEnabled = false;
            mLoadState = LOAD_COMPLETE;
        }
        notifyDataSetChanged();
        postCheckLoadMore();
        return gotRows ? page + 1 : page;
    }

    private void onDataChanged() {
        mLoadingMore = false;
        if (!mDataLists.isEmpty()) {
            mState = STATE_CONTENT;
        }
        notifyDataSetChanged();
        postCheckLoadMore();
    }

    // ---- header and footer views ----

    public void addHeaderView(View view) {
        if (view != null && !mHeaderViews.contains(view)) {
            mHeaderViews.add(view);
            notifyDataSetChanged();
        }
    }

    public void removeHeaderView(View view) {
        if (mHeaderViews.remove(view)) {
            detach(view);
            notifyDataSetChanged();
        }
    }

    public void addFooterView(View view) {
        if (view != null && !mFooterViews.contains(view)) {
            mFooterViews.add(view);
            notifyDataSetChanged();
        }
    }

    public void removeFooterView(View view) {
        if (mFooterViews.remove(view)) {
            detach(view);
            notifyDataSetChanged();
        }
    }

    public int getHeaderCount() {
        return mHeaderViews.size();
    }

    // ---- states ----

    public void showEmpty() {
        showEmpty(DEFAULT_EMPTY);
    }

    /** Replaces the rows (not the headers) with a view showing text. */
    public void showEmpty(String text) {
        mEmptyText = text;
        mState = STATE_EMPTY;
        mLoadingMore = false;
        notifyDataSetChanged();
    }

    /** Replaces the rows (not the headers) with an error view; a tap calls the OnRetryClickListener. */
    public void showError() {
        mState = STATE_ERROR;
        mLoadingMore = false;
        notifyDataSetChanged();
    }

    public void showContent() {
        mState = STATE_CONTENT;
        notifyDataSetChanged();
    }

    // ---- load more ----

    /** Switches the load-more row on (it then asks the listener for more when shown) or off. */
    public void isLoadMore(boolean loadMore) {
        mLoadMoreEnabled = loadMore;
        mLoadingMore = false;
        if (loadMore) {
            mLoadState = LOAD_LOADING;
        } else if (mLoadState == LOAD_LOADING) {
            mLoadState = LOAD_NONE;
        }
        notifyDataSetChanged();
        postCheckLoadMore();
    }

    /** Ends load-more with a "no more" row. */
    public void showLoadComplete() {
        mLoadMoreEnabled = false;
        mLoadingMore = false;
        mLoadState = LOAD_COMPLETE;
        notifyDataSetChanged();
    }

    /** Shows a failed load-more row; a tap calls OnLoadMoreListener.onRetry(). */
    public void showLoadError() {
        mLoadingMore = false;
        mLoadState = LOAD_ERROR;
        notifyDataSetChanged();
    }

    /** Checks after the current layout pass, so the listener may change the list at once. */
    private void postCheckLoadMore() {
        mRecyclerView.removeCallbacks(mCheckLoadMore);
        mRecyclerView.post(mCheckLoadMore);
    }

    /** Asks for the next page once when the load-more row (the last row) is on screen. */
    private void checkLoadMore() {
        if (!mLoadMoreEnabled || mLoadState != LOAD_LOADING || mLoadingMore
                || mOnLoadMoreListener == null || mState != STATE_CONTENT
                || mRecyclerView.getAdapter() != this || mDataLists.isEmpty()) {
            return;
        }
        RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        if (!(lm instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        if (last != RecyclerView.NO_POSITION && last >= getItemCount() - 1) {
            mLoadingMore = true;
            mOnLoadMoreListener.onLoadMore();
        }
    }

    // ---- listeners ----

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        mOnRetryClickListener = listener;
    }

    void dispatchChildClick(XViewHolder holder, View view) {
        int position = dataPosition(holder);
        if (mOnItemChildClickListener != null && position >= 0) {
            mOnItemChildClickListener.onItemChildClick(holder, view, position);
        }
    }

    private int dataPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return -1;
        }
        position -= mHeaderViews.size();
        return position >= 0 && position < mDataLists.size() ? position : -1;
    }

    // ---- RecyclerView.Adapter ----

    private boolean hasLoadRow() {
        return mLoadState != LOAD_NONE && !mDataLists.isEmpty();
    }

    @Override
    public int getItemCount() {
        int count = mHeaderViews.size();
        if (mState != STATE_CONTENT) {
            return count + 1;
        }
        return count + mDataLists.size() + mFooterViews.size() + (hasLoadRow() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int headers = mHeaderViews.size();
        if (position < headers) {
            return TYPE_HEADER;
        }
        if (mState != STATE_CONTENT) {
            return TYPE_STATE;
        }
        int index = position - headers;
        if (index < mDataLists.size()) {
            return getItemLayoutResId(mDataLists.get(index), index);
        }
        index -= mDataLists.size();
        return index < mFooterViews.size() ? TYPE_FOOTER : TYPE_LOAD_MORE;
    }

    /** True for header, footer, state and load-more rows, which span a whole grid row. */
    public boolean isFullSpanType(int viewType) {
        return viewType == TYPE_HEADER || viewType == TYPE_FOOTER
                || viewType == TYPE_LOAD_MORE || viewType == TYPE_STATE;
    }

    /** Whether the adapter position is a data row (used by the decorations). */
    public boolean isDataPosition(int position) {
        int index = position - mHeaderViews.size();
        return mState == STATE_CONTENT && index >= 0 && index < mDataLists.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
            case TYPE_FOOTER:
                FrameLayout box = new FrameLayout(mContext);
                box.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new PlainHolder(box);
            case TYPE_LOAD_MORE:
                return new LoadMoreHolder(mContext);
            case TYPE_STATE:
                return new StateHolder(mContext);
            default:
                View view = LayoutInflater.from(mContext).inflate(viewType, parent, false);
                final XViewHolder holder = new XViewHolder(this, view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = dataPosition(holder);
                        if (mOnItemClickListener != null && position >= 0) {
                            mOnItemClickListener.onItemClick(v, position);
                        }
                    }
                });
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int position = dataPosition(holder);
                        return mOnItemLongClickListener != null && position >= 0
                                && mOnItemLongClickListener.onItemLongClick(v, position);
                    }
                });
                return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int headers = mHeaderViews.size();
        switch (holder.getItemViewType()) {
            case TYPE_HEADER:
                putInto((ViewGroup) holder.itemView, mHeaderViews.get(position));
                break;
            case TYPE_FOOTER:
                putInto((ViewGroup) holder.itemView,
                        mFooterViews.get(position - headers - mDataLists.size()));
                break;
            case TYPE_LOAD_MORE:
                ((LoadMoreHolder) holder).bind();
                break;
            case TYPE_STATE:
                ((StateHolder) holder).bind();
                break;
            default:
                int index = position - headers;
                bindData((XViewHolder) holder, mDataLists.get(index), index);
                break;
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) lm;
            final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isFullSpanType(getItemViewType(position))) {
                        return grid.getSpanCount();
                    }
                    return old.getSpanSize(position);
                }
            });
        }
    }

    /** Moves a header/footer view into the row box that shows it now. */
    private static void putInto(ViewGroup box, View view) {
        if (view.getParent() == box) {
            return;
        }
        box.removeAllViews();
        detach(view);
        box.addView(view);
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }

    private static class PlainHolder extends RecyclerView.ViewHolder {
        PlainHolder(View itemView) {
            super(itemView);
        }
    }

    /** The full-width empty or error view; the error view retries on a tap. */
    private class StateHolder extends RecyclerView.ViewHolder {
        final TextView mText;

        StateHolder(Context context) {
            super(new TextView(context));
            mText = (TextView) itemView;
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mText.setLayoutParams(lp);
            mText.setMinHeight(dp(200));
            mText.setGravity(Gravity.CENTER);
            mText.setTextColor(Color.parseColor("#999999"));
            mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }

        void bind() {
            if (mState == STATE_ERROR) {
                mText.setText("加载失败，点击重试");
                mText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnRetryClickListener != null) {
                            mOnRetryClickListener.onRetryClick();
                        }
                    }
                });
            } else {
                mText.setText(mEmptyText);
                mText.setOnClickListener(null);
                mText.setClickable(false);
            }
        }
    }

    /** The last row while paging: loading, no more, or failed (tap to retry). */
    private class LoadMoreHolder extends RecyclerView.ViewHolder {
        final ProgressBar mProgress;
        final TextView mText;

        LoadMoreHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout row = (LinearLayout) itemView;
            row.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER);
            mProgress = new ProgressBar(context);
            row.addView(mProgress, new LinearLayout.LayoutParams(dp(18), dp(18)));
            mText = new TextView(context);
            mText.setTextColor(Color.parseColor("#999999"));
            mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            mText.setPadding(dp(8), 0, 0, 0);
            row.addView(mText);
        }

        void bind() {
            mProgress.setVisibility(mLoadState == LOAD_LOADING ? View.VISIBLE : View.GONE);
            if (mLoadState == LOAD_ERROR) {
                mText.setText("加载失败，点击重试");
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mLoadState != LOAD_ERROR) {
                            return;
                        }
                        mLoadState = LOAD_LOADING;
                        mLoadingMore = true;
                        notifyDataSetChanged();
                        if (mOnLoadMoreListener != null) {
                            mOnLoadMoreListener.onRetry();
                        }
                    }
                });
            } else {
                mText.setText(mLoadState == LOAD_COMPLETE ? "没有更多了" : "正在加载...");
                itemView.setOnClickListener(null);
                itemView.setClickable(false);
            }
        }
    }
}
