/*
 * A text view that counts from one number to another over a 1500 ms animation, in either integer
 * or two-decimal mode. setFloat or setInteger stores the range and mode. start then builds a fresh
 * ValueAnimator whose update listener rewrites the text on every frame and marks the view stopped
 * once the final frame arrives. mPlayingState is the only record of whether a run is active, and
 * both cancel and start rely on it.
 */
package com.melviria.hunter.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.melviria.hunter.utils.NumberUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class RiseNumberTextView extends AppCompatTextView {
    private static final int STOPPED = 0,RUNNING = 1;

    private float toNumber;//结束数字
    private float fromNumber;//开始数字
    private int mPlayingState = STOPPED;
    private long duration = 1500;
    private int numberType = 2;//1是整数，2是浮点数
    private ValueAnimator valueAnimatorFloat,valueAnimatorInt;

    public RiseNumberTextView(Context context, AttributeSet attr) {
        super(context, attr);
        // Only this constructor, and the one-argument constructor that delegates to it, applies
        // the white colour and the 40sp size. The style-attribute constructor keeps whatever the
        // attributes give.
        int colorPrimary = Color.parseColor("#ffffff");
        setTextColor(colorPrimary);
        setTextSize(40);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RiseNumberTextView(Context context) {
        this(context, null);
    }

    /**
     * Formats with at least one integer digit and exactly two decimals: 0.5 becomes 0.50, and
     * 3.14159 becomes 3.14.
     */
    private DecimalFormat fnum = new DecimalFormat("##0.00"); //后面两位小数点

    public boolean isRunning(){
        return mPlayingState == RUNNING;
    }

    private void runFloat(){
        valueAnimatorFloat = ValueAnimator.ofFloat(fromNumber, toNumber);
        valueAnimatorFloat.setDuration(duration);
        valueAnimatorFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                setText(fnum.format(Float.parseFloat(valueAnimator.getAnimatedValue().toString())));
                // Reaching fraction 1 is what returns the state to STOPPED, so a run that finishes
                // normally can be started again without calling cancel.
                if (valueAnimator.getAnimatedFraction() >= 1) {
                    mPlayingState = STOPPED;
                }

            }
        });
        valueAnimatorFloat.start();
    }

    private void runInt(){
        valueAnimatorInt = ValueAnimator.ofInt((int)fromNumber, (int)toNumber);
        valueAnimatorInt.setDuration(duration);
        valueAnimatorInt.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Integer frames are formatted by getFormatText rather than fnum.
                setText(getFormatText(Integer.parseInt(valueAnimator.getAnimatedValue().toString())));
                if (valueAnimator.getAnimatedFraction() >= 1) {
                    mPlayingState = STOPPED;
                }

            }
        });
        valueAnimatorInt.start();
    }

    public void cancel(){
        if (isRunning()){
            if(valueAnimatorFloat!=null){
                valueAnimatorFloat.cancel();
            }
            if(valueAnimatorInt!=null){
                valueAnimatorInt.cancel();
            }
            mPlayingState = STOPPED;
        }
    }

    public void start() {
        if (!isRunning()) {
            mPlayingState = RUNNING;
            if(numberType==1){
                runInt();
            }else{
                runFloat();
            }
        } else {
            // Calling start while a run is active restarts it. Both animators are cancelled and
            // the state drops to STOPPED, so the recursive call takes the first branch and
            // recurses only one level.
            cancel();
            mPlayingState = STOPPED;
            start();
        }
    }

    public void setFloat(float from,float to){
        this.toNumber = to;
        this.numberType = 2;
        this.fromNumber = from;
    }

    /**
     * The bounds are stored as floats, and runInt casts them back to int, so setInteger(0, 250)
     * animates 0 through 250.
     */
    public void setInteger(int from,int to){
        this.toNumber = to;
        this.numberType = 1;
        this.fromNumber = from;
    }

    private String getFormatText(int price){
        BigDecimal rounded = new BigDecimal(NumberUtils.getRoundDouble(price,0).doubleValue());
        return NumberUtils.formatPrice(rounded);
    }
}
