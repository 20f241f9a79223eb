/*
 * Turns a Builder's title, message, button texts and listeners into a dialog whose views are all
 * made in code, with no layout file. A subclass's Builder gathers the values through chained
 * setters, and its create() hands the Builder to this constructor. The constructor reads the
 * Builder's fields once. Setter calls made after that change only the Builder, not the dialog
 * already built. Each button click goes through newButton's listener, which reports which button
 * was clicked and then closes the dialog.
 */
package com.melviria.hunter.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melviria.hunter.R;

/**
 * The common frame of the app's confirmation dialogs (DialogOkCancel, DialogMsgConfirm,
 * DialogWorning): an optional title, a message and a row with the negative button on the left and
 * the positive one on the right, built in code on a white rounded card. A click calls the button's
 * listener with this dialog and {@link DialogInterface#BUTTON_POSITIVE} or
 * {@link DialogInterface#BUTTON_NEGATIVE}, then dismisses the dialog.
 */
abstract class TwoButtonDialog extends Dialog {

    /**
     * These colours are package-visible. GRAY colours the message and the negative button, and
     * BLUE colours the positive button.
     */
    static final int BLUE = Color.parseColor("#2896FE");
    static final int TEXT = Color.parseColor("#333333");
    static final int GRAY = Color.parseColor("#666666");
    private static final int LINE = Color.parseColor("#E5E5E5");

    /**
     * All four views exist even when hidden or not added, so subclasses can restyle them once this
     * constructor returns.
     */
    protected final TextView mTitleView;
    protected final TextView mMessageView;
    protected final TextView mPositiveView;
    protected final TextView mNegativeView;

    TwoButtonDialog(Context context, Builder<?, ?> builder) {
        super(context, R.style.Dialog);
        // This must run before setContentView; requesting a window feature after content has been
        // added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable card = new GradientDrawable();
        card.setColor(Color.WHITE);
        card.setCornerRadius(dp(8));
        root.setBackground(card);

        mTitleView = new TextView(context);
        mTitleView.setTextColor(TEXT);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setPadding(dp(20), dp(20), dp(20), 0);
        mTitleView.setText(builder.mTitle);
        // A null or empty title is GONE, so it takes no space in the vertical layout.
        mTitleView.setVisibility(TextUtils.isEmpty(builder.mTitle) ? View.GONE : View.VISIBLE);
        root.addView(mTitleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mMessageView = new TextView(context);
        mMessageView.setTextColor(GRAY);
        mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mMessageView.setGravity(Gravity.CENTER);
        mMessageView.setLineSpacing(dp(4), 1f);
        // The top padding is larger when there is no title. At density 2, that is 28dp = 56px with
        // no title and 12dp = 24px under a title.
        mMessageView.setPadding(dp(20), dp(TextUtils.isEmpty(builder.mTitle) ? 28 : 12), dp(20), dp(24));
        mMessageView.setText(builder.mMessage);
        mMessageView.setVisibility(TextUtils.isEmpty(builder.mMessage) ? View.GONE : View.VISIBLE);
        root.addView(mMessageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(LINE);
        // The height is 1 raw pixel, not 1dp, so the rule stays a hairline on every screen.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        mNegativeView = newButton(context, builder.mNegativeText, GRAY, builder.mNegativeListener, DialogInterface.BUTTON_NEGATIVE);
        mPositiveView = newButton(context, builder.mPositiveText, BLUE, builder.mPositiveListener, DialogInterface.BUTTON_POSITIVE);
        // With a negative text, the row is negative button, 1px divider, positive button. Both
        // buttons have width 0 and weight 1, so they split the width equally. Without a negative
        // text, mNegativeView is built but never added, and the positive button fills the row
        // alone.
        boolean hasNegative = !TextUtils.isEmpty(builder.mNegativeText);
        if (hasNegative) {
            buttons.addView(mNegativeView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            View divider = new View(context);
            divider.setBackgroundColor(LINE);
            buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        buttons.addView(mPositiveView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        // Centred in the window's content frame, whatever minimum width the dialog theme gives it.
        setContentView(root, new FrameLayout.LayoutParams(dp(280), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The window background is transparent, so only the white rounded card shows, with no
        // square frame behind it.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Each button gets its own listener and a fixed which constant, captured as final for the
     * anonymous click handler.
     */
    private TextView newButton(Context context, CharSequence text, int color,
                               final DialogInterface.OnClickListener listener, final int which) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(TwoButtonDialog.this, which);
                }
                // The dialog is dismissed after the listener has run, whether or not a listener
                // was given. The listener therefore still sees the dialog showing.
                dismiss();
            }
        });
        return button;
    }

    /**
     * The value is rounded to the nearest pixel by adding 0.5 and truncating. For example, 12dp at
     * density 2.625 gives 31.5, plus 0.5 is 32.0, which becomes 32px.
     */
    int dp(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Collects the title, message and buttons; {@code create()} of each dialog's own Builder builds
     * it. The positive button defaults to 确定, the negative one to 取消.
     */
    abstract static class Builder<B extends Builder<B, D>, D extends TwoButtonDialog> {
        /**
         * The fields are package-private so the TwoButtonDialog constructor reads them directly.
         */
        final Context mContext;
        CharSequence mTitle;
        CharSequence mMessage;
        CharSequence mPositiveText = "确定";
        CharSequence mNegativeText = "取消";
        DialogInterface.OnClickListener mPositiveListener;
        DialogInterface.OnClickListener mNegativeListener;

        Builder(Context context) {
            mContext = context;
        }

        @SuppressWarnings("unchecked")
        private B self() {
            // The unchecked cast holds because B is bound to the concrete subclass Builder.
            // Setters return that type, so a subclass's own setters can follow in the same chain.
            return (B) this;
        }

        public B setTitle(CharSequence title) {
            mTitle = title;
            return self();
        }

        public B setMessage(CharSequence message) {
            mMessage = message;
            return self();
        }

        public B setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            // A null or empty text keeps the current label, so the default stays. The listener is
            // replaced in every case, even by null.
            if (!TextUtils.isEmpty(text)) {
                mPositiveText = text;
            }
            mPositiveListener = listener;
            return self();
        }

        public B setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            if (!TextUtils.isEmpty(text)) {
                mNegativeText = text;
            }
            mNegativeListener = listener;
            return self();
        }

        /**
         * Each subclass builds its dialog here, passing this Builder to its constructor.
         */
        public abstract D create();
    }
}
