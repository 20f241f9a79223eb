/*
 * The constructor sets color and percent; startAngle and sweepAngle stay 0 until callers assign
 * them.
 */
package com.melviria.hunter.bean;

/**
 * describe： 饼状图实体
 */

public class PieModel {
    public int color;
    public float percent;
    public float startAngle;
    public float sweepAngle;

    public PieModel(int color, float percent) {
        this.color = color;
        this.percent = percent;
    }


}
