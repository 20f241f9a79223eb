/*
 * Shows text limited to mMaxLines with a coloured "more" label appended, and the full text with a
 * "less" label when expanded. An optional fixed prefix is drawn as an image when isTop is set. The
 * original text is kept in mText, and each layout pass rebuilds what is shown from it. A full
 * StaticLayout at the current width is measured against mMaxLines to choose between the plain
 * text, the summary and the full content. A click flips `expand` and requests layout, so the new
 * state appears on the next onLayout.
 */
package com.melviria.hunter.widget.complexText;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.melviria.hunter.AutoApp;
import com.melviria.hunter.R;

public class ExpandTextView extends AppCompatTextView {

    private boolean isTop = false;
    private CharSequence mText;
    private int mMaxLines;
    private String mMoreText;
    private int mMoreColor;
    private String mLessText;
    private int mLessColor;
    private boolean expand = false;
    private BufferType mBufferType = BufferType.NORMAL;

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attributeSet) {
        // Attributes are read by index 0 to 3 (more text, more color, less text, less color).
        // These indexes must match the attribute order declared for this styleable.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ReadMoreTextView);
        mMoreText = typedArray.getString(0);
        mLessText = typedArray.getString(2);
        mMoreColor = typedArray.getInteger(1, Color.parseColor("#2896fe"));
        mLessColor = typedArray.getInteger(3, Color.parseColor("#2896fe"));
        typedArray.recycle();
        setEllipsize(TextUtils.TruncateAt.END);

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles only when the full text needs more lines than mMaxLines. Shorter text
                // ignores clicks.
                if (createFullLayout().getLineCount() > mMaxLines) {
                    requestLayout();
                    expand = !expand;
                }
            }
        });
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Keeps the caller's unlabelled text. Internal updates go through setTextInternal so this
        // copy is never overwritten with a labelled version.
        mText = text;
        mBufferType = type;
        super.setText(mText, mBufferType);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // When the full text fits, it is shown with no label at all.
        if (createFullLayout().getLineCount() <= mMaxLines) {
            setTextInternal(createTop());
            return;
        }
        if (expand) {
            setTextInternal(createContent());
        } else {
            setTextInternal(createSummary());
        }

    }

    @Override
    public void setMaxLines(int maxlines) {
        // The value is not passed to TextView, so the view itself is not line-limited. It only
        // decides when to summarise and where to cut.
        mMaxLines = maxlines;
        requestLayout();
    }

    private void setTextInternal(Spanned text) {
        // Calls TextView's setText directly, which skips the override above and leaves mText
        // unchanged.
        super.setText(text, mBufferType);
    }

    private Layout createFullLayout() {
        // Needs getLayout() to be non-null, so it only works after the view has been laid out
        // once. The layout is measured at the current width with no extra line spacing.
        return new StaticLayout(createTop(), getPaint(), getLayout().getWidth(),
                Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
    }

    /**
     * Builds the optional image prefix plus content, then appends the label in the given colour.
     * The prefix characters are covered by an image span and are not drawn as text.
     */
    private Spanned create(CharSequence content, String label, int color) {
        SpannableStringBuilder stringBuilder;
        if(isTop){
            //加-置顶-span
            stringBuilder = new SpannableStringBuilder("置顶" + content);
            VerticalImageSpan imageSpan = new VerticalImageSpan(AutoApp.getContext(), R.drawable.ic_top);
            stringBuilder.setSpan(imageSpan, 0, "置顶".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else{
            stringBuilder = new SpannableStringBuilder(content);
        }
        //用于labelSpan==追加
        SpannableStringBuilder labelSpan = new SpannableStringBuilder(label);
        labelSpan.setSpan(new ForegroundColorSpan(color), 0, label.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return stringBuilder.append(labelSpan);
    }

    private Spanned createTop() {
        // Has a side effect: the view is hidden when there is no text and no prefix, and made
        // visible otherwise.
        setVisibility(VISIBLE);
        SpannableStringBuilder stringBuilder;
        if(isTop){
            //加-置顶-span
            stringBuilder = new SpannableStringBuilder("置顶" + mText);
            VerticalImageSpan imageSpan = new VerticalImageSpan(AutoApp.getContext(), R.drawable.ic_top);
            stringBuilder.setSpan(imageSpan, 0, "置顶".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else{
            stringBuilder = new SpannableStringBuilder(mText);
            if(TextUtils.isEmpty(mText)){
                setVisibility(GONE);
            }
        }
        return stringBuilder;
    }

    private Spanned createContent() {
        if (mLessText == null || mLessText.length() == 0) {
            return createTop();
        }
        return create(mText, mLessText, mLessColor);
    }

    private Spanned createSummary() {
        Spanned spanned;
        if (mMoreText == null || mMoreText.length() == 0) {
            return createTop();
        }
        Layout layout = createFullLayout();
        int prefix = isTop ? "置顶".length() : 0;
        // Full-layout offsets include the prefix, but mText does not, so the prefix length is
        // subtracted. The result is clamped to 0 for the case where the prefix sits on the cut
        // line.
        int start = Math.max(0, layout.getLineStart(mMaxLines - 1) - prefix);
        int end = layout.getLineEnd(mMaxLines - 1) - prefix - start;
        CharSequence summary = mText.subSequence(start, mText.length());
        float width = getPaint().measureText(mMoreText, 0, mMoreText.length());
        float realWidth = layout.getWidth() - width;
        // Counts how many characters after start fit in the width left after the label. With a
        // width of 300 and a label of 40 px, up to 260 px of text is kept.
        int length = getPaint().breakText(summary, 0, summary.length(), true, realWidth, null);
        // If the last visible line ends with a newline, that newline is dropped so the label stays
        // on the same line. The bounds check guards charAt.
        if (end - 1 < summary.length() && summary.charAt(end - 1) == '\n') {
            end--;
        }
        // Takes the smaller of what fits beside the label and what was on the line. For example,
        // min(30, 25) = 25 keeps mText[0, 45) followed by the label.
        length = Math.min(length, end);
        spanned = create(mText.subSequence(0, start + length), mMoreText, mMoreColor);
        return spanned;
    }


    private ClickableSpan mClickSpanListener = new ClickableSpan() {

        @Override
        public void onClick(View widget) {
            if (expand)
                setTextInternal(createContent());
            else {
                setTextInternal(createSummary());
            }

            expand = !expand;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    };

    public boolean isTop() {
        return isTop;
    }

    /**
     * No relayout is requested here, so the prefix change appears at the next layout pass.
     */
    public void setTop(boolean top) {
        isTop = top;
    }
}
