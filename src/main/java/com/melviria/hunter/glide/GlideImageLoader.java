/*
 * Implements the xframe ImageLoader with Glide: each load overload checks its inputs, then starts
 * a GlideApp request bound to the construction context and shows the result in the ImageView.
 * Overloads without a default image fall back to R.drawable.zhanwei_full on error; those with one
 * use it as both placeholder and error image.
 */
package com.melviria.hunter.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.melviria.hunter.GlideApp;
import com.melviria.hunter.R;
import com.melviria.hunter.utils.Judge;
import com.youth.xframe.utils.imageload.ImageLoader;

public class GlideImageLoader implements ImageLoader {
    private Context mContext;
    /**
     * Static, so each constructor call replaces it, and the newest instance is shared by every
     * reader of this field.
     */
    public static GlideCircleTransform circleTransform;

    public GlideImageLoader(Context context) {
        mContext = context;
        circleTransform = new GlideCircleTransform(mContext);
    }

    @Override
    public void load(ImageView imageView, Object resourceid) {
        // Returns without starting a request when the resource or view is empty, so the view keeps
        // its current image.
        if (Judge.isEmpty(resourceid) || Judge.isEmpty(imageView)) {
            return;
        }
        GlideApp.with(mContext).load(Judge.isEmpty(resourceid) ? R.drawable.zhanwei_full : resourceid).
                error(R.drawable.zhanwei_full).into(imageView);
    }

    /**
     * 加载默认图片
     */
    @Override
    public void load(ImageView imageView, Object resourceid, int defalult) {
        if (Judge.isEmpty(resourceid) || Judge.isEmpty(imageView)) {
            return;
        }
        GlideApp.with(mContext).load(resourceid).placeholder(defalult).error(defalult).into(imageView);
    }

    /**
     * 按传入的 BitmapTransformation 变换后加载
     */
    @Override
    public void load(ImageView imageView, Object resourceid, Object transformation) {
        // The transformation must also be non-empty, and because of the cast below it must be a
        // BitmapTransformation, or a ClassCastException is thrown.
        if (Judge.isEmpty(resourceid) || Judge.isEmpty(imageView) || Judge.isEmpty(transformation)) {
            return;
        }
        GlideApp.with(mContext).load(Judge.isEmpty(resourceid) ? R.drawable.zhanwei_full : resourceid).
                error(R.drawable.zhanwei_full).transform((BitmapTransformation) transformation).into(imageView);
    }

    @Override
    public void load(ImageView imageView, Object resourceid, int defalult, Object transformation) {
        if (Judge.isEmpty(resourceid) || Judge.isEmpty(imageView) || Judge.isEmpty(transformation)) {
            return;
        }
        GlideApp.with(mContext).load(resourceid).placeholder(defalult).error(defalult).transform((BitmapTransformation) transformation).into(imageView);
    }
}
