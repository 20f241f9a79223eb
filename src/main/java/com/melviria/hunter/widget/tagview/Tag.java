package com.melviria.hunter.widget.tagview;

import android.graphics.Color;

/**
 * One chip of a {@link TagView}: its text and how it is drawn. Colours are ARGB ints, sizes in
 * px except tagTextSize (sp).
 */
public class Tag {

    public String text;
    public int tagTextColor = Color.WHITE;
    public float tagTextSize = 14f;
    /**
     * Fill colour of the chip.
     */
    public int layoutColor = Color.GRAY;
    /**
     * Corner radius of the chip, px.
     */
    public float radius;
    /**
     * Outline width and deletability: the callers set 0 and false, and chips have neither.
     */
    public float layoutBorderSize;
    public boolean isDeletable;

    public Tag(String text) {
        this.text = text;
    }
}
