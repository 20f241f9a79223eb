/*
 * Shows post body text in an AppCompatTextView with an optional "置顶" icon, clickable mainland
 * mobile numbers, and a fold that cuts long text to three lines ending in a tappable "...展开".
 * format measures the raw text, then either shows it whole through createTop or shows
 * createSummary. In the second case it adds a click listener that toggles between createContent
 * and createSummary. Both of those builders go through create, which prepends the icon placeholder
 * and appends a coloured label. LocalLinkMovementMethod maps touches to MyURLSpan and PhoneSpan
 * hits.
 */
package com.melviria.hunter.widget.complexText;

import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.melviria.hunter.AutoApp;
import com.melviria.hunter.R;
import com.melviria.hunter.utils.Judge;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextStyleUtils {

    /**
     * @param isTop    是否置顶
     */
    public static void format(final AppCompatTextView textView, final String mText, boolean isTop, boolean isFactor) {
        textView.setMovementMethod(LocalLinkMovementMethod.getInstance());
        // isFactor shows the whole text with no fold and no click toggle, capped at 99 lines.
        if (isFactor) {
            textView.setOnClickListener(null);
            textView.setText(createTop(textView, mText, isTop));
            textView.setMaxLines(99);
            textView.requestLayout();
        } else {
            format(textView, mText, isTop);
        }
    }

    public static void format(final AppCompatTextView textView, final String mText, final boolean isTop) {
        if (Judge.isEmpty(textView)) return;
        textView.setOnClickListener(null);
        if (Judge.isEmpty(mText)) {//显示空界面
            // Empty text still goes through createTop, which hides the view unless it is pinned,
            // leaving only the top icon.
            textView.setText(createTop(textView, "", isTop));
        } else {
            textView.setText(mText);
            // The line count decides whether the text is long enough to fold.
            final int count = textView.getLineCount();
            // Text under three lines needs no fold. If the view has no layout yet, getLineCount
            // returns 0 and this branch is taken.
            if (count < 3) {
                textView.setText(createTop(textView, mText, isTop));
            } else {
                // createSummary reads the layout of the raw text just set, so this must follow the
                // setText above.
                textView.setText(createSummary(textView, mText, isTop));
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppCompatTextView tv = (AppCompatTextView) v;
                        if (tv.getLineCount() >= 3) {
                            // Text ending with "...展开" is treated as collapsed, so the click expands
                            // it. Otherwise the click collapses it back to three lines.
                            if (tv.getText().toString().endsWith("..." + "展开")) {
                                tv.setText(createContent(mText, isTop));
                                tv.setMaxLines(Integer.MAX_VALUE);
                                tv.requestLayout();
                            } else {
                                tv.setText(createSummary(tv, mText, isTop));
                                tv.setMaxLines(3);
                                tv.requestLayout();
                            }
                        }
                    }
                });
            }
        }
        // Runs after every branch, so the view starts folded; only the click listener lifts the
        // limit.
        textView.setMaxLines(3);
        textView.requestLayout();

    }

    /**
     * The two-character "置顶" is a placeholder that the image span draws over; the phone span
     * offsets shift by two inside builderTop.
     */
    private static Spanned createTop(final AppCompatTextView textView, String mText, boolean isTop) {
        SpannableStringBuilder text = getClickablePhoneSpan(mText);
        SpannableStringBuilder builderTop;
        if (isTop) {
            builderTop = new SpannableStringBuilder("置顶");
            textView.setVisibility(View.VISIBLE);
            VerticalImageSpan imageSpan = new VerticalImageSpan(AutoApp.getContext(), R.drawable.ic_top);
            builderTop.setSpan(imageSpan, 0, "置顶".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builderTop.append(text);
        } else {
            builderTop = text;
            textView.setVisibility(TextUtils.isEmpty(mText) ? View.GONE : View.VISIBLE);
        }
        return builderTop;
    }

    /**
     * Shared by the expanded and folded forms: optional top icon, then the content with its phone
     * span, then the label in the given colour.
     */
    private static Spanned create(CharSequence content, String label, int color, boolean isTop) {
        SpannableStringBuilder text = getClickablePhoneSpan(content);
        SpannableStringBuilder builderTop;
        if (isTop) {
            builderTop = new SpannableStringBuilder("置顶");
            VerticalImageSpan imageSpan = new VerticalImageSpan(AutoApp.getContext(), R.drawable.ic_top);
            builderTop.setSpan(imageSpan, 0, "置顶".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builderTop.append(text);
        } else {
            builderTop = text;
        }
        if (!Judge.isEmpty(label)) {
            SpannableStringBuilder builderBottom = new SpannableStringBuilder(label);
            builderBottom.setSpan(new ForegroundColorSpan(color), 0, label.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builderTop = builderTop.append(builderBottom);
        }
        return builderTop;
    }

    private static Spanned createContent(String mText, boolean isTop) {
        return create(mText, "收起", Color.parseColor("#4F7DAF"), isTop);
    }

    /**
     * Cuts the text at the third line so "...展开" fits on it. Example: the third line starts at 40
     * and holds 15 characters; if breakText fits 12 in the width left after the label, len is 12,
     * or 10 when pinned, and the summary is mText[0, 52) or [0, 50) plus the label.
     */
    private static Spanned createSummary(final AppCompatTextView textView, String mText, boolean isTop) {
        Layout layout = textView.getLayout();
        // Line index 2 is the third line; the layout exists because format only folds text with
        // three or more lines.
        int start = layout.getLineStart(2);
        int end = layout.getLineEnd(2) - start;
        CharSequence content = mText.subSequence(start, mText.length());
        float moreWidth = textView.getPaint().measureText("..." + "展开", 0, ("..." + "展开").length());
        float maxWidth = layout.getWidth() - moreWidth;
        int len = textView.getPaint().breakText(content, 0, content.length(), true, maxWidth, null);
        // A third line ending in a newline loses that character so the label stays on the same
        // line.
        if (end - 1 < content.length() && content.charAt(end - 1) == '\n') {
            end = end - 1;
        }
        len = Math.min(len, end);
        if (isTop) {
            // Two characters fewer, to make room for the "置顶" placeholder that create prepends.
            len = len - "置顶".length();
        }
        return create(mText.subSequence(0, start + len), "..." + "展开", Color.parseColor("#4F7DAF"), isTop);
    }

    public static SpannableStringBuilder getClickablePhoneSpan(CharSequence charSequence) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(charSequence);
        // Optional "(86)" then an 11-digit mobile number starting 13x, 15x other than 154, or 180,
        // 181, 182, 185 to 189.
        Pattern pattern = Pattern.compile("(\\(86\\))?(13[0-9]|15[0-35-9]|18[0125-9])\\d{8}");
        Matcher matcher = pattern.matcher(charSequence);
        // Only the first match becomes clickable and coloured; later numbers stay plain.
        if (matcher.find()) {
            PhoneSpan span = new PhoneSpan(matcher.group(0));
            spannableString.setSpan(span, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#4F7DAF")), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    public static class LocalLinkMovementMethod extends LinkMovementMethod {
        /**
         * Lazily created shared instance, reused by every view that installs it.
         */
        static LocalLinkMovementMethod sInstance;

        public static LocalLinkMovementMethod getInstance() {
            if (sInstance == null)
                sInstance = new LocalLinkMovementMethod();

            return sInstance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer,
                                    MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                // Converts the touch point into text coordinates by removing padding and adding
                // scroll, then into a character offset.
                int x = (int) event.getX();
                int y = (int) event.getY();
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();
                x += widget.getScrollX();
                y += widget.getScrollY();
                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                MyURLSpan[] link = buffer.getSpans(off, off, MyURLSpan.class);
                PhoneSpan[] phoneSpans = buffer.getSpans(off, off, PhoneSpan.class);
                // A link wins over a phone number at the same offset. Down selects the span range
                // as press feedback; up fires the click.
                if (link.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(widget);
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        Selection.setSelection(buffer,
                                buffer.getSpanStart(link[0]),
                                buffer.getSpanEnd(link[0]));
                    }
                    // Records on the custom view that this touch hit a link.
                    if (widget instanceof TextViewFixTouchConsume) {
                        ((TextViewFixTouchConsume) widget).linkHit = true;
                    }
                    return true;
                } else if (phoneSpans.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        phoneSpans[0].onClick(widget);
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        Selection.setSelection(buffer,
                                buffer.getSpanStart(phoneSpans[0]),
                                buffer.getSpanEnd(phoneSpans[0]));
                    }
                } else {
                    // No span was hit: clear the highlight, let Touch handle scrolling, and return
                    // false so the touch is not reported as handled.
                    Selection.removeSelection(buffer);
                    Touch.onTouchEvent(widget, buffer, event);
                    return false;
                }
            }
            // Move and cancel events, and phone hits, end here.
            return Touch.onTouchEvent(widget, buffer, event);
        }
    }
}
