package com.melviria.hunter.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * Asks the user to check what they entered before it is submitted: the title is the request
 * (e.g. 请确认…), the message lists the entered details line by line, left-aligned in a grey box.
 * The positive button (确定 unless the caller names it) confirms; a negative button, when the
 * caller names one (e.g. 修改), just goes back.
 */
public class DialogMsgConfirm extends TwoButtonDialog {

    private DialogMsgConfirm(Context context, Builder builder) {
        super(context, builder);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTitleView.setTextColor(TEXT);

        GradientDrawable box = new GradientDrawable();
        box.setColor(Color.parseColor("#F5F6F8"));
        box.setCornerRadius(dp(4));
        mMessageView.setBackground(box);
        mMessageView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        mMessageView.setTextColor(TEXT);
        mMessageView.setPadding(dp(12), dp(10), dp(12), dp(10));
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mMessageView.getLayoutParams();
        lp.setMargins(dp(20), dp(14), dp(20), dp(20));
        mMessageView.setLayoutParams(lp);
    }

    public static class Builder extends TwoButtonDialog.Builder<Builder, DialogMsgConfirm> {

        public Builder(Context context) {
            super(context);
            // One button unless the caller asks for a second one.
            mNegativeText = null;
        }

        @Override
        public DialogMsgConfirm create() {
            return new DialogMsgConfirm(mContext, this);
        }
    }
}
