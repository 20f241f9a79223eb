/* Stand-in for XFrame (com.youth.xframe): the ListView/GridView adapter with a helper per row, written from this app's callers. */
package com.youth.xframe.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for ListView/GridView rows of one layout. Each row gets a helper from
 * {@link #getAdapterHelper} and is filled by {@link #convert}.
 */
public abstract class BaseQuickAdapter<T, H extends BaseAdapterHelper> extends BaseAdapter {

    protected final Context context;
    protected final int layoutResId;
    private final List<T> mData = new ArrayList<>();

    public BaseQuickAdapter(Context context, int layoutResId) {
        this.context = context;
        this.layoutResId = layoutResId;
    }

    /** Fills the row of item through its helper. */
    protected abstract void convert(H helper, T item);

    /** The helper (and so the row view) for position. */
    protected abstract H getAdapterHelper(int position, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        H helper = getAdapterHelper(position, convertView, parent);
        convert(helper, getItem(position));
        return helper.getView();
    }

    public void addAll(List<T> items) {
        if (items != null) {
            mData.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }
}
