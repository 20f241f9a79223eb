package com.melviria.hunter.widget.complexText;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

/**
 * The post-title TextView that SnsTxtStyleUtil styles and TextStyleUtils' link handling reports
 * span hits to ({@link #linkHit}). No layout or screen of the app creates one, so it keeps only
 * those members and behaves as a plain TextView.
 */
public class TextViewFixTouchConsume extends AppCompatTextView {

    /** Set by a link movement method when a touch lands on a clickable span. */
    public boolean linkHit;

    public TextViewFixTouchConsume(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes the post flags (pinned, good, post type) that SnsTxtStyleUtil styles the text with; the
     * markers are drawn into the text itself, so the view keeps nothing of them.
     */
    public void setTopGood(boolean isTop, boolean isGood, int type) {
    }

    /** The movement method SnsTxtStyleUtil sets for clickable spans. */
    public static class LocalLinkMovementMethod extends LinkMovementMethod {
        private static LocalLinkMovementMethod sInstance;

        public static LocalLinkMovementMethod getInstance() {
            if (sInstance == null) {
                sInstance = new LocalLinkMovementMethod();
            }
            return sInstance;
        }
    }
}
