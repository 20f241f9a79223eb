/*
 * Centered dialog with a message and two buttons, each forwarding its click to an optional
 * listener. Callers set the message, button text, colours and listeners through the setters before
 * showing it. Clicks never dismiss the dialog, so the listeners must do so.
 */
package com.melviria.hunter.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melviria.hunter.R;
import com.melviria.hunter.utils.Judge;

public class MyDialog extends Dialog {

    private TextView tv_content;

    private TextView tv_left;

    private TextView tv_right;

    private OnLeftListener onLeftListener;

    private OnRightListener onRightListener;

    public MyDialog(@NonNull Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_common);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attr = window.getAttributes();
            if (attr != null) {
                attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
                attr.width = WindowManager.LayoutParams.WRAP_CONTENT;
                attr.gravity = Gravity.CENTER;
            }
        }
        // Touches outside do not cancel it, so closing needs a listener's dismiss or the back key.
        setCanceledOnTouchOutside(false);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_left = (TextView) findViewById(R.id.tv_left);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners are looked up at click time, so one set after the dialog is shown
                // still takes effect; with none set the click does nothing.
                if (!Judge.isEmpty(onLeftListener)) {
                    onLeftListener.onLeftClick();
                }
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Judge.isEmpty(onRightListener)) {
                    onRightListener.onRightClick();
                }
            }
        });
    }

    public void setContent(String content) {
        tv_content.setText(content);
    }

    /**
     * text_color is passed straight to setTextColor, so it must be a colour value rather than a
     * resource id. isBlueBgm switches between the blue and the default button background.
     */
    public void setLeft(String text, int text_color, boolean isBlueBgm) {
        tv_left.setText(text);
        tv_left.setTextColor(text_color);
        if (isBlueBgm)
            tv_left.setBackgroundResource(R.drawable.bg_blue_button);
        else
            tv_left.setBackgroundResource(R.drawable.shape_dialog_button);
    }

    public void setRight(String text, int text_color, boolean isBlueBgm) {
        tv_right.setText(text);
        tv_right.setTextColor(text_color);
        if (isBlueBgm)
            tv_right.setBackgroundResource(R.drawable.bg_blue_button);
        else
            tv_right.setBackgroundResource(R.drawable.shape_dialog_button);
    }

    public void setOnLeftListener(OnLeftListener onLeftListener) {
        this.onLeftListener = onLeftListener;
    }

    public void setOnRightListener(OnRightListener onRightListener) {
        this.onRightListener = onRightListener;
    }

    public interface OnRightListener {
        void onRightClick();
    }

    public interface OnLeftListener {
        void onLeftClick();
    }
}
