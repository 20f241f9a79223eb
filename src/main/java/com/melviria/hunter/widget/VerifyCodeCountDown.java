/*
 * Counts down 60 seconds in 1-second ticks on a TextView, showing the seconds left, then turns the
 * view back into an enabled white label and notifies an optional OnCountFinish.
 */
package com.melviria.hunter.widget;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

public class VerifyCodeCountDown extends CountDownTimer {
    private android.widget.TextView mTv;
    private OnCountFinish listener;

    public VerifyCodeCountDown(TextView tv, OnCountFinish listener) {
        super(60000, 1000);
        mTv = tv;
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59400 ms remaining shows "59s".
        int second = (int) (millisUntilFinished / 1000);
        mTv.setText(second + "s");
    }

    @Override
    public void onFinish() {
        // Only re-enables the view; nothing in this class disables it when counting starts.
        mTv.setEnabled(true);
        mTv.setTextColor(Color.parseColor("#ffffff"));
        mTv.setText("获取验证码");
        if (listener != null)
            listener.onFinish();
    }

    public interface OnCountFinish {
        void onFinish();
    }
}
