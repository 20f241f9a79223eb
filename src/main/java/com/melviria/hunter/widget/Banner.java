package com.melviria.hunter.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A picture carousel: a ViewPager whose pages the {@link ImageLoader} fills, one per item of
 * {@link #setImages}, looping endlessly and turning every {@link #setDelayTime delay} ms while
 * not touched. Centred dots show the current page. Tapping a page tells the
 * {@link OnBannerListener} its index. Call {@link #start()} after the setters.
 */
public class Banner extends FrameLayout {

    private final ViewPager mPager;
    private final LinearLayout mDots;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final List<Object> mImages = new ArrayList<>();
    private List<Object> mShown = new ArrayList<>();
    private ImageLoader mImageLoader;
    private OnBannerListener mListener;
    private int mDelayTime = 2000;
    private boolean mStarted;

    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            if (mShown.size() > 1) {
                mPager.setCurrentItem(mPager.getCurrentItem() + 1, true);
                mHandler.postDelayed(this, mDelayTime);
            }
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int margin = dp(8);
        mDots = new LinearLayout(context);
        mDots.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams dlp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dlp.setMargins(margin, margin, margin, margin);
        addView(mDots, dlp);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(toRealPosition(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Jumps from the copies at either end to the real page, so the loop has no seam.
                int count = mShown.size();
                if (state == ViewPager.SCROLL_STATE_IDLE && count > 1) {
                    int current = mPager.getCurrentItem();
                    if (current == 0) {
                        mPager.setCurrentItem(count, false);
                    } else if (current == count + 1) {
                        mPager.setCurrentItem(1, false);
                    }
                }
            }
        });
    }

    /** The items to show; each one is handed to the image loader as the {@code path}. */
    public Banner setImages(List<?> images) {
        mImages.clear();
        mImages.addAll(images);
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    /** The indicator is always the dots (1, the style the app asks for). */
    public Banner setBannerStyle(int style) {
        return this;
    }

    /** The dots always sit centred along the bottom (6, the one position the app asks for). */
    public Banner setIndicatorGravity(int gravity) {
        return this;
    }

    /** The time in ms each page stays before the carousel turns. */
    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    /** Builds the pages from the current settings and starts turning them. */
    public Banner start() {
        // The pages show the list as it is now; a later setImages shows on the next start().
        mShown = new ArrayList<>(mImages);
        final int count = mShown.size();
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // With more than one picture, a copy of the last comes first and a copy of the
                // first comes last.
                return count > 1 ? count + 2 : count;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final int real = toRealPosition(position);
                ImageView view = mImageLoader.createImageView(getContext());
                mImageLoader.displayImage(getContext(), mShown.get(real), view);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.OnBannerClick(real);
                    }
                });
                container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        buildIndicator(count);
        if (count > 1) {
            mPager.setCurrentItem(1, false);
        }
        showIndicator(0);
        mStarted = true;
        startAutoPlay();
        return this;
    }

    private int toRealPosition(int position) {
        int count = mShown.size();
        if (count <= 1) {
            return 0;
        }
        return ((position - 1) % count + count) % count;
    }

    private void buildIndicator(int count) {
        mDots.removeAllViews();
        boolean dots = count > 1;
        mDots.setVisibility(dots ? VISIBLE : GONE);
        if (!dots) {
            return;
        }
        int size = dp(6);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = lp.rightMargin = dp(3);
            mDots.addView(dot, lp);
        }
    }

    private void showIndicator(int real) {
        for (int i = 0; i < mDots.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == real ? Color.WHITE : 0x88FFFFFF);
            mDots.getChildAt(i).setBackground(d);
        }
    }

    private void startAutoPlay() {
        mHandler.removeCallbacks(mTurn);
        if (mStarted && mShown.size() > 1) {
            mHandler.postDelayed(mTurn, mDelayTime);
        }
    }

    private void stopAutoPlay() {
        mHandler.removeCallbacks(mTurn);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Holds still while a finger is down.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopAutoPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }
}
