package com.melviria.hunter.widget.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

/**
 * Entry of the image picker. Configure with the chained setters, then {@code start(...)}: the
 * caller gets {@link #REQUEST_IMAGE} in onActivityResult, with the picked images' file paths as
 * an {@code ArrayList<String>} under {@link #EXTRA_RESULT} (no data when the pick was cancelled).
 * <p>
 * Example: {@code MultiImageSelector.create().camera(true).single().start(this)}.
 */
public class MultiImageSelector {

    /** The request code the picker is started with. */
    public static final int REQUEST_IMAGE = 13579;
    /** Result extra: ArrayList&lt;String&gt; of file paths. */
    public static final String EXTRA_RESULT = "select_result";

    static final String EXTRA_CAMERA = "show_camera";
    static final String EXTRA_MULTI = "select_multi";
    static final String EXTRA_MAX_COUNT = "max_select_count";
    static final String EXTRA_ORIGIN = "default_list";

    private boolean mCamera;
    private boolean mMulti = true;
    private int mMaxCount = 9;
    private ArrayList<String> mOrigin;

    private MultiImageSelector() {
    }

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    /** Whether taking a new photo with the camera is offered beside the gallery. */
    public MultiImageSelector camera(boolean show) {
        mCamera = show;
        return this;
    }

    /** Picks one image; the result holds exactly that one. */
    public MultiImageSelector single() {
        mMulti = false;
        return this;
    }

    /** Picks several images; the result is the origin list plus the new picks, up to maxCount. */
    public MultiImageSelector multi() {
        mMulti = true;
        return this;
    }

    public MultiImageSelector maxCount(int count) {
        mMaxCount = count;
        return this;
    }

    /** The images already chosen (file paths). */
    public MultiImageSelector origin(ArrayList<String> images) {
        mOrigin = images;
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(createIntent(activity), REQUEST_IMAGE);
    }

    public void start(Fragment fragment) {
        fragment.startActivityForResult(createIntent(fragment.getContext()), REQUEST_IMAGE);
    }

    private Intent createIntent(Context context) {
        Intent intent = new Intent(context, MultiImageSelectorActivity.class);
        intent.putExtra(EXTRA_CAMERA, mCamera);
        intent.putExtra(EXTRA_MULTI, mMulti);
        intent.putExtra(EXTRA_MAX_COUNT, mMaxCount);
        if (mOrigin != null) {
            intent.putStringArrayListExtra(EXTRA_ORIGIN, new ArrayList<>(mOrigin));
        }
        return intent;
    }
}
