package com.melviria.hunter.widget.complexText;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A TextView with clickable spans that consumes a touch only when it lands on a span. Touches on
 * plain text are left to the parent (e.g. the list row's own click), which a plain TextView with a
 * LinkMovementMethod would swallow.
 */
public class TextViewFixTouchConsume extends AppCompatTextView {

    /**
     * Set by the movement method while it handles a touch on a span; cleared at the start of
     * every touch event.
     */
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

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        linkHit = false;
        boolean res = super.onTouchEvent(event);
        // With a link movement method in place only span hits are consumed.
        if (getMovementMethod() instanceof LinkMovementMethod) {
            return linkHit;
        }
        return res;
    }

    /**
     * Handles touches on ClickableSpans (down selects, up clicks) and reports a hit to a
     * TextViewFixTouchConsume through {@link #linkHit}; touches elsewhere are not consumed.
     */
    public static class LocalLinkMovementMethod extends LinkMovementMethod {
        private static LocalLinkMovementMethod sInstance;

        public static LocalLinkMovementMethod getInstance() {
            if (sInstance == null) {
                sInstance = new LocalLinkMovementMethod();
            }
            return sInstance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                Layout layout = widget.getLayout();
                if (layout == null) {
                    return false;
                }
                int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
                int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
                // A touch right of the line's last character is not on the span it clamps to.
                if (links.length != 0 && x <= layout.getLineRight(line)) {
                    if (action == MotionEvent.ACTION_UP) {
                        links[0].onClick(widget);
                    } else {
                        Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
                    }
                    if (widget instanceof TextViewFixTouchConsume) {
                        ((TextViewFixTouchConsume) widget).linkHit = true;
                    }
                    return true;
                }
                Selection.removeSelection(buffer);
                Touch.onTouchEvent(widget, buffer, event);
                return false;
            }
            return Touch.onTouchEvent(widget, buffer, event);
        }
    }
}
