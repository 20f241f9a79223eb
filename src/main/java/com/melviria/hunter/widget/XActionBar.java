package com.melviria.hunter.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.melviria.hunter.R;

/**
 * The title bar of every screen: a back/left icon (leftOne), an optional small avatar beside it
 * (leftTwo), a centred title and two right-hand slots (rightOne to the left of rightTwo). Each
 * right slot shows either a text or an icon; icons are drawn as the view's background, so callers
 * can swap them with setBackgroundResource. Slots stay hidden until they are set.
 */
public class XActionBar extends RelativeLayout {

    private static final int TEXT_COLOR = Color.parseColor("#333333");

    private ImageView mLeftOne;
    private ImageView mLeftTwoIv;
    private TextView mTitle;
    private TextView mRightOne;
    private TextView mRightTwo;

    public XActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.WHITE);
        setMinimumHeight(dp(48));

        mLeftOne = new ImageView(context);
        mLeftOne.setId(View.generateViewId());
        LayoutParams lpLeft = new LayoutParams(dp(24), dp(24));
        lpLeft.addRule(ALIGN_PARENT_LEFT);
        lpLeft.addRule(CENTER_VERTICAL);
        lpLeft.leftMargin = dp(12);
        mLeftOne.setVisibility(GONE);
        addView(mLeftOne, lpLeft);

        mLeftTwoIv = new ImageView(context);
        mLeftTwoIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams lpLeftTwo = new LayoutParams(dp(30), dp(30));
        lpLeftTwo.addRule(RIGHT_OF, mLeftOne.getId());
        lpLeftTwo.addRule(CENTER_VERTICAL);
        // With leftOne gone the avatar sits at the left edge instead.
        lpLeftTwo.alignWithParent = true;
        lpLeftTwo.leftMargin = dp(12);
        mLeftTwoIv.setVisibility(GONE);
        addView(mLeftTwoIv, lpLeftTwo);

        mTitle = new TextView(context);
        mTitle.setTextColor(TEXT_COLOR);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitle.setSingleLine(true);
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTitle.setGravity(Gravity.CENTER);
        // Leaves room for the icons on both sides so a long title never covers them.
        mTitle.setMaxWidth(context.getResources().getDisplayMetrics().widthPixels - dp(180));
        LayoutParams lpTitle = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpTitle.addRule(CENTER_IN_PARENT);
        addView(mTitle, lpTitle);

        LinearLayout right = new LinearLayout(context);
        right.setOrientation(LinearLayout.HORIZONTAL);
        right.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams lpRight = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lpRight.addRule(ALIGN_PARENT_RIGHT);
        lpRight.rightMargin = dp(12);
        addView(right, lpRight);

        mRightOne = newRightView(context);
        mRightTwo = newRightView(context);
        right.addView(mRightOne);
        right.addView(mRightTwo);
    }

    private TextView newRightView(Context context) {
        TextView tv = new TextView(context);
        tv.setTextColor(TEXT_COLOR);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setSingleLine(true);
        tv.setGravity(Gravity.CENTER);
        tv.setVisibility(GONE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = dp(12);
        tv.setLayoutParams(lp);
        return tv;
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    // ---------------------------------------------------------------- title

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public TextView getTitle() {
        return mTitle;
    }

    public void setTitleColor(int color) {
        mTitle.setTextColor(color);
    }

    public void setTilteClickListener(View.OnClickListener listener) {
        mTitle.setOnClickListener(listener);
    }

    // ---------------------------------------------------------------- background

    public void setBg(@DrawableRes int drawableRes) {
        setBackgroundResource(drawableRes);
    }

    public void setBgColor(int color) {
        setBackgroundColor(color);
    }

    // ---------------------------------------------------------------- left side

    /**
     * Shows the back icon on the left; a click finishes the given activity.
     */
    public void hasFinishBtn(final Activity activity) {
        setLeftOne(R.drawable.btn_back_press, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    public void setLeftOne(@DrawableRes int drawableRes, View.OnClickListener listener) {
        mLeftOne.setBackgroundResource(drawableRes);
        mLeftOne.setOnClickListener(listener);
        mLeftOne.setVisibility(VISIBLE);
    }

    public ImageView getLeftOne() {
        return mLeftOne;
    }

    /** The small (avatar) image beside the left icon, hidden until a caller shows it. */
    public ImageView getLeftTwoIv() {
        return mLeftTwoIv;
    }

    // ---------------------------------------------------------------- right side

    public void setRightOne(@DrawableRes int drawableRes, View.OnClickListener listener) {
        setIcon(mRightOne, drawableRes, listener);
    }

    /**
     * Shows a text action; an http(s) address is loaded as an icon instead (the web pages' menu
     * items give either a title or an icon address). An empty text hides the slot.
     */
    public void setRightOne(String text, View.OnClickListener listener) {
        setText(mRightOne, text, listener);
    }

    public TextView getRightOne() {
        return mRightOne;
    }

    /** Same view as {@link #getRightOne()}, e.g. as an anchor for a drop-down menu. */
    public TextView getmRightOne() {
        return mRightOne;
    }

    public void setRightTwo(@DrawableRes int drawableRes, View.OnClickListener listener) {
        setIcon(mRightTwo, drawableRes, listener);
    }

    public void setRightTwo(String text, View.OnClickListener listener) {
        setText(mRightTwo, text, listener);
    }

    public TextView getRightTwo() {
        return mRightTwo;
    }

    /**
     * Shows or hides the avatar beside the left icon and the two right slots.
     */
    public void setVisible(boolean leftTwo, boolean rightOne, boolean rightTwo) {
        mLeftTwoIv.setVisibility(leftTwo ? VISIBLE : GONE);
        setVisible(rightOne, rightTwo);
    }

    /**
     * Shows or hides the two right slots.
     */
    public void setVisible(boolean rightOne, boolean rightTwo) {
        mRightOne.setVisibility(rightOne ? VISIBLE : GONE);
        mRightTwo.setVisibility(rightTwo ? VISIBLE : GONE);
    }

    private void setIcon(TextView view, @DrawableRes int drawableRes, View.OnClickListener listener) {
        clearIconLoad(view);
        view.setText("");
        sizeAsIcon(view, true);
        view.setBackgroundResource(drawableRes);
        view.setOnClickListener(listener);
        view.setVisibility(VISIBLE);
    }

    private void setText(final TextView view, String text, View.OnClickListener listener) {
        view.setOnClickListener(listener);
        if (TextUtils.isEmpty(text)) {
            view.setText("");
            view.setVisibility(GONE);
            return;
        }
        view.setVisibility(VISIBLE);
        if (text.startsWith("http://") || text.startsWith("https://")) {
            view.setText("");
            sizeAsIcon(view, true);
            Glide.with(view).load(text).into(new IconTarget(view));
        } else {
            clearIconLoad(view);
            view.setBackground(null);
            sizeAsIcon(view, false);
            view.setText(text);
        }
    }

    /** Cancels a web icon still loading into the slot (or releases a loaded one). */
    private void clearIconLoad(TextView view) {
        IconTarget pending = new IconTarget(view);
        if (pending.getRequest() != null) {
            Glide.with(view).clear(pending);
        }
    }

    /** Draws a web icon as the slot's background. */
    private static class IconTarget extends CustomViewTarget<TextView, Drawable> {
        IconTarget(TextView view) {
            super(view);
        }

        @Override
        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            getView().setBackground(resource);
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            getView().setBackground(errorDrawable);
        }

        @Override
        protected void onResourceCleared(@Nullable Drawable placeholder) {
            getView().setBackground(placeholder);
        }
    }

    private void sizeAsIcon(TextView view, boolean icon) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int size = icon ? dp(24) : ViewGroup.LayoutParams.WRAP_CONTENT;
        if (lp.width != size || lp.height != size) {
            lp.width = size;
            lp.height = size;
            view.setLayoutParams(lp);
        }
    }
}
