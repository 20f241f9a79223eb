/* Stand-in for XFrame (com.youth.xframe): the row helper of BaseQuickAdapter, written from this app's callers. */
package com.youth.xframe.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.youth.xframe.utils.imageload.XImage;

/**
 * One ListView/GridView row: inflates the layout and offers setters by child id.
 */
public class BaseAdapterHelper {

    private final View mConvertView;
    private final SparseArray<View> mViews = new SparseArray<>();

    protected BaseAdapterHelper(Context context, ViewGroup parent, int layoutId, int position) {
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /** The row view. */
    public View getView() {
        return mConvertView;
    }

    /** The child view with this id (cached after the first look-up), or null. */
    public <V extends View> V getView(int viewId) {
        return XViewHolder.findCached(mViews, mConvertView, viewId);
    }

    public BaseAdapterHelper setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /** Shows the view, or hides it with GONE. */
    public BaseAdapterHelper setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseAdapterHelper setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    /** Loads a url, file, uri or drawable id into the ImageView through XImage. */
    public BaseAdapterHelper setImageUrl(int viewId, Object url) {
        XImage.getInstance().load(getView(viewId), url);
        return this;
    }

    public BaseAdapterHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
