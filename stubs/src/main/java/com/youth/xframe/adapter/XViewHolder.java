/* Stand-in for XFrame (com.youth.xframe): the RecyclerView row holder of XRecyclerViewAdapter, written from this app's callers. */
package com.youth.xframe.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.youth.xframe.utils.imageload.XImage;

/**
 * One row of an {@link XRecyclerViewAdapter}: finds its child views by id (cached) and offers
 * the setters the rows use. Its view type is the row's layout id.
 */
public class XViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final XRecyclerViewAdapter<?> mAdapter;

    XViewHolder(XRecyclerViewAdapter<?> adapter, View itemView) {
        super(itemView);
        mAdapter = adapter;
    }

    /** The child view with this id (cached after the first look-up), or null. */
    public <V extends View> V getView(int viewId) {
        return findCached(mViews, itemView, viewId);
    }

    /** The child of root with this id, looked up once and then taken from cache. */
    @SuppressWarnings("unchecked")
    static <V extends View> V findCached(SparseArray<View> cache, View root, int viewId) {
        View view = cache.get(viewId);
        if (view == null) {
            view = root.findViewById(viewId);
            if (view != null) {
                cache.put(viewId, view);
            }
        }
        return (V) view;
    }

    public XViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public XViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    /** Shows the view, or hides it with GONE. */
    public XViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public XViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public XViewHolder setBackgroundRes(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
        return this;
    }

    public XViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    /** Loads a url, file, uri or drawable id into the ImageView through XImage. */
    public XViewHolder setImageUrl(int viewId, Object url) {
        XImage.getInstance().load(getView(viewId), url);
        return this;
    }

    /** As {@link #setImageUrl(int, Object)}, showing placeholderRes while loading and on failure. */
    public XViewHolder setImageUrl(int viewId, Object url, int placeholderRes) {
        XImage.getInstance().load(getView(viewId), url, placeholderRes);
        return this;
    }

    /** As {@link #setImageUrl(int, Object, int)}, with a bitmap transformation (e.g. a circle crop). */
    public XViewHolder setImageUrl(int viewId, Object url, int placeholderRes, Object transformation) {
        XImage.getInstance().load(getView(viewId), url, placeholderRes, transformation);
        return this;
    }

    /** Loads an avatar through XImage with the given transformation (the callers pass a circle crop). */
    public XViewHolder setImageUrlAvatar(int viewId, Object url, Object transformation) {
        XImage.getInstance().load(getView(viewId), url, transformation);
        return this;
    }

    /** Clicks on the child with this id go to the adapter's OnItemChildClickListener. */
    public XViewHolder bindChildClick(int viewId) {
        return bindChildClick(getView(viewId));
    }

    /** Clicks on this child view go to the adapter's OnItemChildClickListener. */
    public XViewHolder bindChildClick(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.dispatchChildClick(XViewHolder.this, v);
            }
        });
        return this;
    }
}
