/* Stand-in for youth banner (com.youth.banner): the loader a banner asks to make each page's
   ImageView and to show one image item in it, written from this app's callers. */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** Makes the view of one banner page. */
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    /** Shows {@code path}, one item of the list given to the banner, in {@code imageView}. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
