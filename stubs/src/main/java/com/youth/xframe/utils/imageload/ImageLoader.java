/* Stand-in for XFrame (com.youth.xframe): image loader contract, written from this app's callers. */
package com.youth.xframe.utils.imageload;

import android.widget.ImageView;

/**
 * Implemented by the app (GlideImageLoader) and installed with XFrame.initXImageLoader.
 */
public interface ImageLoader {

    void load(ImageView imageView, Object resourceid);

    /** With a placeholder/error drawable. */
    void load(ImageView imageView, Object resourceid, int defalult);

    /** With a transformation object the loader understands. */
    void load(ImageView imageView, Object resourceid, Object transformation);

    void load(ImageView imageView, Object resourceid, int defalult, Object transformation);
}
