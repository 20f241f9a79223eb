/* Stand-in for XFrame (com.youth.xframe): image loading facade, written from this app's callers. */
package com.youth.xframe.utils.imageload;

import android.widget.ImageView;

/**
 * XImage.getInstance().load(...) hands each call to the ImageLoader given to
 * XFrame.initXImageLoader.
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
        sLoader.load(imageView, resource);
    }

    public void load(ImageView imageView, Object resource, int placeholder) {
        sLoader.load(imageView, resource, placeholder);
    }

    public void load(ImageView imageView, Object resource, Object transformation) {
        sLoader.load(imageView, resource, transformation);
    }

    public void load(ImageView imageView, Object resource, int placeholder, Object transformation) {
        sLoader.load(imageView, resource, placeholder, transformation);
    }
}
