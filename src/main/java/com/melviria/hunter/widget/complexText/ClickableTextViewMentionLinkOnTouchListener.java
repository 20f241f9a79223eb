/*
 * Highlights a tapped link inside a TextView by swapping the image drawn over it. On press, the
 * listener finds the MyURLSpan under the finger. If that span's target starts with "http" or "bh",
 * it lays a pressed-state image span over the span's range. On release or cancel, it lays
 * normal-state images back over every such link span. The `find` field carries the hit result from
 * the press to the release, so the two events must come in that order for the images to be
 * restored.
 */
package com.melviria.hunter.widget.complexText;

import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.melviria.hunter.R;

public class ClickableTextViewMentionLinkOnTouchListener implements View.OnTouchListener {
    private static final String TAG = "ClickableTextViewMentionLinkOnTouchListener";

    /**
     * Set on a press that lands on a link and cleared only on release or cancel. It is shared by
     * every view this one listener instance is attached to.
     */
    private boolean find = false;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean res = false;

        Layout layout = ((TextView) v).getLayout();
        if (layout == null) {
            return res;
        }
        // Turns view coordinates into layout coordinates by removing the padding and adding the
        // scroll offset, so they match what Layout expects.
        int x = (int) event.getX() - ((TextView) v).getTotalPaddingLeft() + v.getScrollX();
        int y = (int) event.getY() - ((TextView) v).getTotalPaddingTop() + v.getScrollY();
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);

        TextView tv = (TextView) v;
        SpannableString value = SpannableString.valueOf(tv.getText());
        int start = 0, end = 0;
        Drawable imgDrawable = null;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                MyURLSpan[] urlSpans = value.getSpans(0, value.length(), MyURLSpan.class);
                // Holds the URL of the last span examined, which is the hit span when the loop
                // breaks.
                String content = "";
                for (MyURLSpan urlSpan : urlSpans) {
                    content = urlSpan.getUrl();
                    int s = value.getSpanStart(urlSpan);
                    int d = value.getSpanEnd(urlSpan);
                    // Both ends are inclusive, so a touch on the character just after a span's end
                    // still counts as a hit.
                    if (s <= offset && offset <= d) {
                        find = true;
                        start = s;
                        end = d;
                        break;
                    }
                }
                float lineWidth = layout.getLineWidth(line);
                // Rejects touches in the blank area right of the line's text. For example, with a
                // line width of 200 and x = 250, find becomes false even though the offset matched
                // a span.
                find &= lineWidth >= x;
                if (find) {
                    // The prefix test ignores case, so "HTTP" and "Bh" also match. Targets with
                    // any other prefix are treated as a hit but get no pressed image.
                    if (!TextUtils.isEmpty(content) && content.toLowerCase().startsWith("http")) {
                        imgDrawable = v.getContext().getResources().getDrawable(R.drawable.ic_lianjie_press);
                        imgDrawable.setBounds(0, 0, imgDrawable.getIntrinsicWidth(), imgDrawable.getIntrinsicHeight());
                        // Adds a new image span over exactly the link's range. The text must then
                        // be set again for the change to be drawn.
                        value.setSpan(new VerticalImageSpan(imgDrawable), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        tv.setText(value);
                    } else if (!TextUtils.isEmpty(content) && content.toLowerCase().startsWith("bh")) {
                        imgDrawable = v.getContext().getResources().getDrawable(R.drawable.btn_chakanxq_press);
                        imgDrawable.setBounds(0, 0, imgDrawable.getIntrinsicWidth(), imgDrawable.getIntrinsicHeight());
                        value.setSpan(new VerticalImageSpan(imgDrawable), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        tv.setText(value);
                    }
                }
                // Returns true only when the press hit a link, so the listener consumes just those
                // presses.
                res = find;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The restore pass runs only if the press hit a link. It walks every link span,
                // not just the pressed one.
                if (find) {
                    // restore the normal images of all link spans
                    MyURLSpan[] urlSpans1 = value.getSpans(0, value.length(), MyURLSpan.class);
                    for (MyURLSpan urlSpan : urlSpans1) {
                        String content1 = urlSpan.getUrl();
                        if (!TextUtils.isEmpty(content1) && content1.toLowerCase().startsWith("http")) {
                            start = value.getSpanStart(urlSpan);
                            end = value.getSpanEnd(urlSpan);
                            imgDrawable = v.getContext().getResources().getDrawable(R.drawable.ic_lianjie_nor);
                            imgDrawable.setBounds(0, 0, imgDrawable.getIntrinsicWidth(), imgDrawable.getIntrinsicHeight());
                            value.setSpan(new VerticalImageSpan(imgDrawable), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        } else if (!TextUtils.isEmpty(content1) && content1.toLowerCase().startsWith("bh")) {
                            start = value.getSpanStart(urlSpan);
                            end = value.getSpanEnd(urlSpan);
                            imgDrawable = v.getContext().getResources().getDrawable(R.drawable.btn_chakanxq_nor);
                            imgDrawable.setBounds(0, 0, imgDrawable.getIntrinsicWidth(), imgDrawable.getIntrinsicHeight());
                            value.setSpan(new VerticalImageSpan(imgDrawable), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                    }
                    ((TextView) v).setText(value);
                    // Cleared so the next gesture starts without a leftover hit.
                    find = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (find) {
                }
                break;
        }
        return res;
    }
}
