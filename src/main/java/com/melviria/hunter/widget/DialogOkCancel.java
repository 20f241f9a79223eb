package com.melviria.hunter.widget;

import android.content.Context;

/**
 * Question dialog with 取消 on the left and 确定 on the right (texts as the caller gives them),
 * an optional title and a centred message.
 */
public class DialogOkCancel extends TwoButtonDialog {

    private DialogOkCancel(Context context, Builder builder) {
        super(context, builder);
    }

    public static class Builder extends TwoButtonDialog.Builder<Builder, DialogOkCancel> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public DialogOkCancel create() {
            return new DialogOkCancel(mContext, this);
        }
    }
}
