/* Stand-in for XFrame (com.youth.xframe): image loading facade, written from this app's callers. */
package com.youth.xframe.utils.imageload;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * XImage.getInstance().load(...) hands each call to the ImageLoader given to
 * XFrame.initXImageLoader. With no loader installed, local sources (resource id, Bitmap,
 * Drawable) are set directly and anything else shows the placeholder, if one is given.
 */
public final class XImage {

    private static final XImage INSTANCE = new XImage();
    private static ImageLoader sLoader;

    private XImage() {
    }

    public static void init(ImageLoader loader) {
        sLoader = loader;
    }

    public static XImage getInstance() {
        return INSTANCE;
    }

    public void load(ImageView imageView, Object resource) {
        if (sLoader != null) {
            sLoader.load(imageView, resource);
        } else {
            setLocal(imageView, resource, 0);
        }
    }

    public void load(ImageView imageView, Object resource, int placeholder) {
        if (sLoader != null) {
            sLoader.load(imageView, resource, placeholder);
        } else {
            setLocal(imageView, resource, placeholder);
        }
    }

    public void load(ImageView imageView, Object resource, Object transformation) {
        if (sLoader != null) {
            sLoader.load(imageView, resource, transformation);
        } else {
            setLocal(imageView, resource, 0);
        }
    }

    public void load(ImageView imageView, Object resource, int placeholder, Object transformation) {
        if (sLoader != null) {
            sLoader.load(imageView, resource, placeholder, transformation);
        } else {
            setLocal(imageView, resource, placeholder);
        }
    }

    private static void setLocal(ImageView imageView, Object resource, int placeholder) {
        if (imageView == null) {
            return;
        }
        if (resource instanceof Integer) {
            imageView.setImageResource((Integer) resource);
        } else if (resource instanceof Bitmap) {
            imageView.setImageBitmap((Bitmap) resource);
        } else if (resource instanceof Drawable) {
            imageView.setImageDrawable((Drawable) resource);
        } else if (placeholder != 0) {
            imageView.setImageResource(placeholder);
        }
    }
}
