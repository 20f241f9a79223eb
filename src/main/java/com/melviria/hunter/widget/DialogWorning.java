package com.melviria.hunter.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melviria.hunter.R;

/**
 * Warning before an action that can't be undone (delete, hand over, leave without saving): the
 * title carries a warning icon and the positive button is red.
 */
public class DialogWorning extends TwoButtonDialog {

    private static final int RED = Color.parseColor("#F5484A");

    private DialogWorning(Context context, Builder builder) {
        super(context, builder);
        mTitleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_warning_nor, 0, 0, 0);
        mTitleView.setCompoundDrawablePadding(dp(6));
        // Wraps the text and is centred itself, so the icon sits right beside the title.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTitleView.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        mTitleView.setLayoutParams(lp);
        mTitleView.setTextColor(RED);
        mPositiveView.setTextColor(RED);
    }

    public static class Builder extends TwoButtonDialog.Builder<Builder, DialogWorning> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public DialogWorning create() {
            return new DialogWorning(mContext, this);
        }
    }
}
