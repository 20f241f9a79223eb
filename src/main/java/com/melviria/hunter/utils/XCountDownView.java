/*
 * A countdown timer counted in whole seconds that ticks once a second and forwards each tick and
 * the finish to an optional listener. When built with a TextView, the listener's TextView
 * overloads are called; otherwise the plain ones are.
 */
package com.melviria.hunter.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 倒计时 view
 */

public class XCountDownView extends CountDownTimer {
    private TextView mTv;
    private onCountDownListener listener;

    public XCountDownView(TextView tv, long millisInFuture) {
        // The argument is in seconds despite its name: 60 becomes 60,000 ms, with a 1,000 ms tick
        // interval.
        super(millisInFuture * 1000, 1000);
        mTv = tv;
    }

    public XCountDownView(long millisInFuture) {
        super(millisInFuture * 1000, 1000);
    }

    public void setListener(onCountDownListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division floors the remaining time: 4,999 ms reports 4.
        int second = (int) (millisUntilFinished / 1000);
        // With no listener set, ticks and the finish are dropped.
        if (listener != null) {
            if (mTv != null)
                listener.onTick(second, mTv);
            else
                listener.onTick(second);
        }
    }

    @Override
    public void onFinish() {
        if (listener != null) {
            if (mTv != null)
                listener.onFinish(mTv);
            else
                listener.onFinish();
        }
    }

    /**
     * Implementers must provide all four methods, but only the pair matching whether a TextView
     * was given is ever called.
     */
    public interface onCountDownListener {
        void onFinish();

        void onFinish(TextView tv);

        void onTick(int second);

        void onTick(int second, TextView tv);
    }
}
